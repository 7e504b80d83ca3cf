/*
 * Prints a labelled percentage of current over total to two decimals, e.g. 1 of 3 prints "33.33%".
 */
package org.renbetix.common.fan;

import java.text.DecimalFormat;

public class ProgressUtils {
	private static DecimalFormat df=new DecimalFormat("0.00");
	
	public static void showProgress(String desc,int current,int total){
		
		System.out.println("["+desc+"]:"+df.format((double)current/total*100)+"%");
	}
	
}
