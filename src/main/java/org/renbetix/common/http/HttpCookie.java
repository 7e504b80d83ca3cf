/*
 * Mutable holder for one cookie's name, value, path, domain and expiry text; every field is a
 * public string.
 */
package org.renbetix.common.http;

/**
 * 服务器设置的一个Cookie
 */
public class HttpCookie {

	public String key;
	public String value;
	public String path;
	public String domain;
	public String expires;

	public HttpCookie(String key, String value, String path, String domain, String expires) {
		this.key = key;
		this.value = value;
		this.path = path;
		this.domain = domain;
		this.expires = expires;
	}

}
