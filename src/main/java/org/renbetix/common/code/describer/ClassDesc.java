/*
 * Runtime annotation giving a type a comment, which DescriberUtils copies into descriptors that
 * have none.
 */
package org.renbetix.common.code.describer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类/接口注释描述
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassDesc {
    String comment() default "";
}
