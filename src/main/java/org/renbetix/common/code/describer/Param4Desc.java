/*
 * Fourth nesting level, found in Param3Desc.subs. key selects the Map entry, or idx the List
 * element (defaulting to array position), and subs carries Param5Desc entries one level deeper.
 */
package org.renbetix.common.code.describer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Param4Desc {
	String name() default "";
	int idx() default -1;
	String comment() default "";
	boolean unnull() default false;
	String validate() default "";
	int length() default -1;
	String message() default "";
	String key() default "";
	Class keyFrom() default CNull.class;
	Class subKeyFrom() default CNull.class;
	Class type() default CNull.class;
	boolean vfield() default true;
	boolean filter() default true;
	Param5Desc[] subs() default {};
}
