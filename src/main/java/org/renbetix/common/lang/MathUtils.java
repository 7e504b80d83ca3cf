/*
 * Random index selection, inclusive or exclusive range checks, and double arithmetic routed
 * through BigDecimal. combinations picks distinct positions from an index pool and then sorts them
 * so the chosen elements keep their original order.
 */
package org.renbetix.common.lang;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.renbetix.common.fan.datagen.RandomGen;

public class MathUtils {
	/**
	 * For example, with A..E and size 2, drawing positions 3 and 1 sorts to [1, 3] and returns [B,
	 * D].
	 */
	public static List combinations(List list,int size) {
		List pool = new LinkedList();
		int len = list.size();
		for(int i=0;i<len;i++) {
			pool.add(i);
		}
		List picked = new LinkedList();
		for(int i=0;i<size;i++) {
			int index = RandomGen.random.nextInt(pool.size());
			// keep the drawn element itself, not its position in the shrinking pool
			picked.add(pool.remove(index));
		}
		Collections.sort(picked);
		List newlist = new LinkedList();
		for(Object obj : picked) {
			newlist.add(list.get((Integer)obj));
		}
		return newlist;
	}
	
	public static void main(String args[]) {
		List list = ListUtils.toList(new Object[]{"A","B","C","D","E"});
		System.out.println(MathUtils.combinations(list, 10));
	}
	
	
	public static boolean between(int value,int min,int max) {
		return between(value, min, max, true);
	}
	
	public static double add(final double v1,final double v2) {
		// Each double is converted with new BigDecimal(double), the operation is done in
		// BigDecimal, and the result is turned back into a double.
		BigDecimal bd1 = new BigDecimal(v1);
		return bd1.add(new BigDecimal(v2)).doubleValue();
	}
	
	public static double sub(final double v1,final double v2) {
		BigDecimal bd1 = new BigDecimal(v1);
		return bd1.subtract(new BigDecimal(v2)).doubleValue();
	}
	
	public static double multiply(final double v1,final double v2) {
		BigDecimal bd1 = new BigDecimal(v1);
		return bd1.multiply(new BigDecimal(v2)).doubleValue();
	}
	
	public static double divide(final double v1,final double v2) {
		return divide(v1, v2, 2);
	}
	
	/**
	 * scale is the result scale, rounded half-up. divide(1,3) gives 0.33, and a zero v2 throws
	 * ArithmeticException.
	 */
	public static double divide(final double v1,final double v2,int scale) {
		BigDecimal bd1 = new BigDecimal(v1);
		return bd1.divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static boolean between(int value,int min,int max,boolean includedge) {
		// With includedge the range is closed and otherwise open: between(5, 1, 5) is true but
		// between(5, 1, 5, false) is false.
		return includedge&&value>=min&&value<=max || !includedge&&value>min&&value<max;
	}
}
