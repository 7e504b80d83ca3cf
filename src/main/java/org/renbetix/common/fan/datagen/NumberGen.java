/*
 * Returns random values from small up to but excluding large, by scaling Math.random by the span.
 */
package org.renbetix.common.fan.datagen;

import org.renbetix.common.lang.MathUtils;

public class NumberGen {

	public static int between(int smallInt, int largeInt) {

		// intValue truncates, so between(1, 3) yields 1 or 2 and never 3.
		return Double.valueOf(smallInt + MathUtils.multiply(Math.random(), largeInt - smallInt)).intValue();
	}

	public static double between(double smallDouble, double largeDouble) {
		return smallDouble + MathUtils.multiply(Math.random(), largeDouble - smallDouble);
	}

	// 测试一下
	public static void main(String args[]) {

		for (int i = 0; i < 1000; i++) {
			System.out.println(between(0.0, 100.0));
		}
	}
}
