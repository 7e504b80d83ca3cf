/*
 * Wraps Java object serialization: toBytes writes one object to a byte array, and revert rebuilds
 * an object by a serialize and deserialize round trip when its class differs from the class of the
 * same name that this code loads. Failures are rethrown as RuntimeException.
 */
package org.renbetix.common.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化工具类
 */
public class SerializeUtils {
    
    /**
     * 方法描述：将对象序列化为字节数组
     * @param obj
     * @return byte[]
     */
    public static byte[] toBytes(final Serializable obj) {
        try {
            final ByteArrayOutputStream bao = new ByteArrayOutputStream();
            new ObjectOutputStream(bao).writeObject(obj);
            // The bytes begin with the standard serialization stream header, so ObjectInputStream
            // is the way to read them back.
            return bao.toByteArray();
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * 方法描述：将对象恢复为当前类加载器下的类型
     * 若对象的类与当前加载的同名类不同，则通过序列化再反序列化重建对象
     *
     * @param obj
     * @return Object
     */
    public static Object revert(final Object obj) {
        if (obj == null) {
            return null;
        }
        final Class objClass = obj.getClass();
        final String className = objClass.getName();
        try {
            // Class.forName with one argument uses the loader of SerializeUtils, so a mismatch
            // means obj's class came from another loader, such as a child loader with its own copy
            // of the class.
            final Class cla = Class.forName(className);
            if (cla.equals(objClass)) {
                return obj;
            } else {
                final ByteArrayOutputStream bao = new ByteArrayOutputStream();
                new ObjectOutputStream(bao).writeObject(obj);
                final ByteArrayInputStream bai = new ByteArrayInputStream(
                    bao.toByteArray());
                // The copy is a new object graph, so later changes to it do not reach obj.
                return new ObjectInputStream(bai).readObject();
            }
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    
}
