/*
 * Global switch: when it is true, every G component paints antialiased.
 */
package org.renbetix.common.swing.g;

public class GConstance {

	public static boolean FONTSMOOTH = false;
}
