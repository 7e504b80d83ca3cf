/*
 * Splits and re-cases identifiers. Camel-case words are split before uppercase letters, underscore
 * names are joined into camel case, and a first letter can be raised or lowered.
 */
package org.renbetix.common.text;

import java.util.ArrayList;
import java.util.List;

import org.renbetix.common.lang.ArrayUtils;
import org.renbetix.common.lang.CharUtils;
import org.renbetix.common.lang.StringUtils;

public class WordUtils {

	/**
	 * Returns everything before the first uppercase letter after index 0, so "getName" gives
	 * "get". Without such a letter, or when the length is 0 or 1, the value comes back whole.
	 */
	public static String getPrefix(String value) {
		if (value.length() <= 1)
			return value;
		char[] chars = CharUtils.toChars(value);
		for (int i = 1; i < chars.length; i++) {
			if (Character.isUpperCase(chars[i])) {
				return value.substring(0, i);
			}
		}
		return value;
	}

	/*
	 * 根据驼峰把单词分割
	 */
	@SuppressWarnings("unchecked")
	public static String[] splitByCamel(String value) {
		List<String> words = new ArrayList<String>();
		char[] chars = CharUtils.toChars(value);
		int last = 0;
		// Each uppercase letter after the first char starts a new word, so "getHTTPUrl" yields
		// get, H, T, T, P and Url.
		for (int i = 1; i < chars.length; i++) {
			if (Character.isUpperCase(chars[i])) {
				words.add(value.substring(last, i));
				last = i;
			}
		}
		if (last < chars.length) {
			words.add(value.substring(last, value.length()));
		}
		return (String[]) ArrayUtils.toArray(words, String.class);
	}

	public static String split2Camel(String name) {
		// Each piece is lowercased before its first letter is raised, so "USER_NAME" gives
		// "UserName"; the empty pieces from doubled underscores add nothing.
		String[] words = name.split("_");
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < words.length; i++) {
			String word = words[i].toLowerCase();
			result.append(firstToUpperCase(word));
		}
		return result.toString();
	}

	public static String firstToUpperCase(String value) {
		if (value.length() > 1) {
			return value.substring(0, 1).toUpperCase()
					+ value.substring(1);
		} else {
			return value.toUpperCase();
		}
	}

	public static String firstToLowerCase(String value) {
		if (value.length() > 1) {
			return value.substring(0, 1).toLowerCase()
					+ value.substring(1);
		} else {
			return value.toLowerCase();
		}
	}

	public static void main(String[] args) {
		String[] array = splitByCamel("str");
		System.out.println(StringUtils.toString(array));
	}
}
