/*
 * Second-level return-value descriptor whose subs nests Return3Desc. each is declared false here,
 * whereas DescriberUtils.getEach falls back to true only for annotations lacking it.
 */
package org.renbetix.common.code.describer;

public @interface Return2Desc {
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
	Return3Desc[] subs() default {};
}
