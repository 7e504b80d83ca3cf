/*
 * Deepest level of nested parameter descriptors, with the same attributes as ParamDesc and read by
 * name through DescriberUtils. It has no subs attribute, so nesting stops here at the tenth level.
 * It is retained at run time so ParamDescriber can read it reflectively when it appears in a
 * Param9Desc's subs array.
 */
package org.renbetix.common.code.describer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Param10Desc {
	/**
	 * 字段名称
	 * @return
	 */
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
     * @return
     */
    String validate() default "";

    /**
     * 字段长度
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
    
    boolean filter() default true;
}
