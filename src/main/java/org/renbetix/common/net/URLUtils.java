/*
 * URL-encodes text as UTF-8 form data; spaces become plus signs.
 */
package org.renbetix.common.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class URLUtils {

	/**
	 * 描述:按UTF-8做URL编码，用于表单提交
	 */
	public static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

}
