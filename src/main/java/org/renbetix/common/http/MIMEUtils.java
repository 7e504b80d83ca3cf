/*
 * Maps file extensions to MIME types read from the mime.csv resource, which is loaded once when
 * the class initializes. Any failure while loading makes that initialization throw.
 */
package org.renbetix.common.http;

import java.util.HashMap;
import java.util.Map;

import org.renbetix.common.lang.IOUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * MIME工具
 */
public class MIMEUtils {

	private static Map mimes = new HashMap();

	static {
		try {
			String csv = IOUtils.getString(MIMEUtils.class.getResource(
					"/org/renbetix/common/http/mime.csv").openStream());
			String[] lines = csv.split("\n");
			for (String line : lines) {
				// 第一列为键, 第二列为值, 重复的键保留首次出现
				String[] columns = line.split(",");
				if (!mimes.containsKey(columns[0].trim()))
					mimes.put(columns[0].trim(), columns[1].trim());
			}
		} catch (Exception e) {
			throw new RuntimeException("MIME读取失败");
		}
	}

	/**
	 * Strips a leading dot and lowercases, so ".PNG" looks up "png". Returns null for an unknown
	 * extension.
	 */
	public static String getMIMEByExtention(String extention) {
		extention = StringUtils.removeStart(extention, ".");
		return (String) mimes.get(extention.toLowerCase());
	}
}
