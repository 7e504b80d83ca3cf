/*
 * Deepest return-value descriptor level, with the same attributes as Return2Desc but no subs, so
 * return nesting ends here.
 */
package org.renbetix.common.code.describer;

public @interface Return10Desc {
	String name() default "";
		String comment() default "";
		String key() default "";
		Class type() default CNull.class;
		Class keyFrom() default CNull.class;
		Class subKeyFrom() default CNull.class;
		boolean rPojo() default true;
		boolean each() default false;
		boolean append() default true;
		int idx() default -1;
		String sameTo() default "";
		boolean subAllkeyFrom() default false;
}
