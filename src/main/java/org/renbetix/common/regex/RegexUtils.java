/*
 * Whole-string regex test that compiles the pattern again on every call.
 */
package org.renbetix.common.regex;

import java.util.regex.Pattern;

public class RegexUtils {

	/**
	 * 描述:整串匹配正则，regex为null表示不过滤(全部匹配)，matchCase为false时忽略大小写
	 */
	public static boolean matches(String input, String regex, boolean matchCase) {
		if (regex == null) {
			return true;
		}
		// The whole input must match, so a against ab is false; UNICODE_CASE extends case folding
		// beyond ASCII.
		return Pattern.compile(regex, matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(input).matches();
	}

}
