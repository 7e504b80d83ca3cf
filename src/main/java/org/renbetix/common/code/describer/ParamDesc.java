/*
 * Top-level descriptor for one method parameter, listed in MethodDesc.params in parameter order.
 * DescriberUtils turns it into a ParamDescriber whose type is replaced by the declared parameter
 * class. Class attributes left at CNull are read back as null, meaning unset.
 */
package org.renbetix.common.code.describer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 方法字段描述<br>
 * @see MethodDesc
 * @see FieldDesc
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamDesc {

	String name() default "";
	
    /**
     * 字段数据属性
     */
    int idx() default -1;

    /**
     * 字段描述
     */
    String comment() default "";

    /**
     * 字段不可为空
     * 
     * @return
     */
    boolean unnull() default false;

    /**
     * 字段正则校验
     * 
     * @return
     */
    String validate() default "";

    /**
     * 字段长度
     * 
     * @return
     */
    int length() default -1;

    /**
     * 校验消息
     */
    String message() default "";

    /**
     * 字段或对象别名key
     */
    String key() default "";

    /**
     * key字段所在定义类，可由keyFrom自动填充该值
     */
    Class keyFrom() default CNull.class;

    /**
     * 子字段所在定义类
     */
    Class subKeyFrom() default CNull.class;

    /**
     * 类型
     */
    Class type() default CNull.class;

    /**
     * 是否从keyFrom中的字段读取FieldDesc
     */
    boolean vfield() default true;
    
    /**
     * 是否需要过滤字段:
     * 如果把数据转换成map，而此map存在着原数据定义中不需要保留的字段时，会主动去除这些字段
     * 默认为true
     */
    boolean filter() default true;
    
    /**
     * Child descriptors for Map entries (by key) or List elements (by idx or position); deeper
     * levels use Param2Desc through Param10Desc.
     */
    Param2Desc[] subs() default {};
}
