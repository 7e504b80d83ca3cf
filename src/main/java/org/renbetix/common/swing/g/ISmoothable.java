/*
 * Declares a constant flag that, as an interface field, is implicitly public static final and
 * false.
 */
package org.renbetix.common.swing.g;

public interface ISmoothable {
	// 默认关闭
	boolean smoothable = false;
}
