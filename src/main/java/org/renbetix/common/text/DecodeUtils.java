package org.renbetix.common.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecodeUtils {

	public static String UnicodeToString(String text) {

		String regex = "(\\\\u([0-9a-fA-F]{4}))";

		Pattern pattern = Pattern.compile(regex);

		Matcher m = pattern.matcher(text);

		while (m.find()) {

			int value = Integer.parseInt(m.group(2), 16);

			char resultC = (char) value;

			// String.replace swaps every copy of this escape at once, while the matcher keeps
			// scanning the unchanged original text.
			text = text.replace(m.group(1), resultC + "");

		}

		return text;

	}

	public static void main(String[] args) {

		String s = "09\\u60C5\\u4EBA\\u8282\\u9650\\u91CF\\u7248";

		System.err.println(UnicodeToString(s));

	}

}
