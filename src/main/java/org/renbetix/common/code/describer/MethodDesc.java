package org.renbetix.common.code.describer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 方法描述，多用于描述信息打印成文档或者解析成JSON使用
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodDesc {
    /**
     * 方法说明
     */
    String comment() default "";

    /**
     * 方法参数
     */
    ParamDesc[] params() default {};

    /**
     * 方法返回值
     */
    ReturnDesc returns() default @ReturnDesc(keyFrom=CNull.class);
}
