/*
 * Runtime annotation on a field, supplying comment, regex and length that readKeyFrom copies into
 * descriptors keyed to that field.
 */
package org.renbetix.common.code.describer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 字段描述定义
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldDesc {
    String name() default "";
    /**
     * 描述信息
     */
    String comment() default "";

    String validate() default "";

    Class<?>  validateEnumc() default Void.class;
    
    int length() default -1;
}
