/*
 * Shared helpers for the in-memory compiler: the source charset name and a URI builder that turns
 * URISyntaxException into unchecked IllegalArgumentException.
 */
package org.renbetix.common.code.compile;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 内存编译用到的常量和方法
 */
class Utils {

	/**
	 * 源文件字符集
	 */
	static final String ENCODING = "UTF-8";

	/**
	 * 描述:字符串转为URI，格式错误抛出IllegalArgumentException
	 */
	static URI toURI(String name) {
		try {
			return new URI(name);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
