/*
 * Case-sensitive whole-string regex check on a value's toString; a null value never matches.
 */
package org.renbetix.common.regex;

public class ValidatorUtils {

	/**
	 * 描述:值的文本是否整串匹配正则
	 */
	public static boolean isMatch(String regex, Object value) {
		return value != null && RegexUtils.matches(value.toString(), regex, true);
	}

}
