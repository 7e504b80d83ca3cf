/*
 * Declares the level whose subs take Return10Desc entries, with the same elements and unset
 * defaults as the others. ReturnDescriber handles every level alike, because it only checks that
 * subs is an array of a type whose simple name ends in Desc.
 */
package org.renbetix.common.code.describer;

public @interface Return9Desc {
	//虚拟字段名
    String name() default "";
	//注解简写
    String key() default "";
	//注解简写所从的Class
    Class keyFrom() default CNull.class;
	//声明类型
    Class type() default CNull.class;
	//顺序号增长
    int idx() default -1;
	//注释
    String comment() default "";
	//键值逗号分割，{@key:val,$key:val,$key:val2}
    String sameTo() default "";
	//子key的来源Class
    Class subKeyFrom() default CNull.class;
	//是否挂在逆父亲之下
    boolean rPojo() default true;
	//继承父亲的子annotation
    boolean subAllkeyFrom() default false;
	//子annotation
    Return10Desc[] subs() default {};
    //合并到父亲
    boolean append() default true;
    //指示当前变量是否是一个数组
    boolean each() default false;
}
