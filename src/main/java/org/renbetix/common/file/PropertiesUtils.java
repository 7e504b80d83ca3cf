/*
 * Loads java.util.Properties from a path, File or stream, and updates one key in a properties file
 * by reading the whole file, setting the key and storing the result back. Failures are rethrown as
 * RuntimeException.
 */
package org.renbetix.common.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {
    
    /**
     *  读取Properties文件
     * @param filePath
     * @return Properties
     */
    public static Properties read(final String filePath) {
        return read(new File(filePath));
    }
    
    /**
     * 读取Properties文件
     * @param file
     * @return Properties
     */
    public static Properties read(final File file) {
        // The inner finally closes the file stream even when load fails; the outer catch turns any
        // failure, a missing file included, into RuntimeException.
        final Properties proper = new Properties();
        try {
            final BufferedInputStream fis = new BufferedInputStream(
                    new FileInputStream(file));
            try {
                proper.load(fis);
            } finally {
                fis.close();
            }
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return proper;
    }
    
    /**
     * 从字节流读取
     * @param input
     * @return
     */
    public static Properties read(final InputStream input) {
        final Properties proper = new Properties();
        try {
            // The caller's stream is wrapped but not closed here, so whoever opened it must close
            // it.
            final BufferedInputStream fis = new BufferedInputStream(input);
            proper.load(fis);
        } catch (final Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return proper;
    }
    
    /**
     * 方法描述：将键值写到指定的 properties 文件中
     */
    public static void write(final String pathFile, final String key,
            final String value) {
        final Properties prop = new Properties();
        try {
            //读取属性
            if (new File(pathFile).exists()) {
                final InputStream inStream = new FileInputStream(pathFile);
                //引入属性列表
                try {
                    prop.load(inStream);
                } finally {
                    inStream.close();
                }
            }
            
            // setProperty replaces any existing value; the other keys read above are written back
            // too, but Properties.store rewrites the file, so its original comments and key order
            // are lost and a comment line and a date line are put at the top.
            prop.setProperty(key, value);
            
            //写入属性文件
            final FileOutputStream writer = new FileOutputStream(pathFile);
            
            //保存
            try {
                prop.store(writer, "");
            } finally {
                writer.close();
            }
            
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }
    
}
