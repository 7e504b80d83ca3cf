/*
 * Sends HTTP requests over HttpURLConnection and keeps state between them in each instance: the
 * bytes of the last response, the charset taken from its Content-Type, and a cookie map. Every
 * instance method attaches the stored cookies through syncCookie before connecting. Only the
 * seven-argument postHTML reads Set-Cookie headers and the charset back, so a login made through
 * it lets later calls on the same instance reuse the session. The short postHTML and getHTML
 * overloads all end in it. After a request, getReponseBytes or getReponseText give the body. The
 * static fetchers send no cookies and return or save the body directly.
 */
package org.renbetix.common.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.renbetix.common.apps.Callback;
import org.renbetix.common.js.JSONUtils;
import org.renbetix.common.lang.IOUtils;
import org.renbetix.common.lang.StringUtils;
import org.renbetix.common.log.Log;
import org.renbetix.common.net.URLUtils;

/**
 * 一个HttpClient的简单实现
 */
public class HttpClient {

	/**
	 * Set by uploadFile or by a 200 response in postHTML. A failed request leaves the previous
	 * value, and it is null before the first one.
	 */
	private byte[] reponseBytes;//返回结果
	/**
	 * Replaced only when a 200 response's Content-Type has a charset= part, so otherwise it keeps
	 * the last value seen, starting at UTF-8.
	 */
	private String reponseCharset = "UTF-8";//返回字符集

	/**
	 * Repeats replaceAll until no "//" is left, because one pass only shortens a run of slashes:
	 * "a///b" becomes "a//b", then "a/b".
	 */
	public static String formatUri(String uri) {
		for (; uri.indexOf("//") >= 0; uri = uri
				.replaceAll("//", "/"))
			;
		return uri;
	}

	public boolean debug = false;

	/**
	 * Sends the stored cookies set by this connection's host (and port), and those with no
	 * domain, as "k1=v1;k2=v2". No Cookie header is added when none of them is sent.
	 */
	public void syncCookie(HttpURLConnection conn) {
		StringBuffer sb = new StringBuffer();
		Iterator<HttpCookie> servCookie = cookies.values().iterator();
		while (servCookie.hasNext()) {
			HttpCookie next = servCookie.next();
			if (next.domain != null && !next.domain.equals(conn.getURL().getAuthority())) {
				continue; // 只发回设置它的主机;未记主机的(调用方自放的)照发
			}
			if (sb.length() > 0) {
				sb.append(";");
			}
			sb.append(next.key + "=" + next.value);
		}
		if (sb.length() > 0) {
			conn.setRequestProperty("Cookie", sb.toString());
		}
	}

	/**
	 * Posts the stream as one multipart/form-data part named file1 with the given filename.
	 * Returns the response decoded with the platform default charset and also stores its bytes. If
	 * a callback is given, it gets the running byte total after each chunk: a 2500-byte stream
	 * reports 1024, 2048, then 2500. The input stream is closed here.
	 */
	public String uploadFile(String remoteUrl, InputStream is, String filenameEncoded,
			Callback callback) throws Exception {
		String result;

		String BOUNDARY = "*****"; // 分界符

		URL url = new URL(remoteUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setRequestMethod("POST");// 提交模式
		conn.setDoOutput(true);// 允许输出
		conn.setDoInput(true);
		conn.setUseCaches(false);

		conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type",
				"multipart/form-data;" + "boundary=" + BOUNDARY);
		conn.setInstanceFollowRedirects(true);
		syncCookie(conn);
		DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
		// Framing: the part opens with "--" plus the boundary, an empty line ends its headers, and
		// after the data and a CRLF, "--boundary--" closes the body.
		String boundaryMessage1 = "--" + BOUNDARY + "\r\n";
		ds.writeBytes(boundaryMessage1);

		String boundaryMessage2 = "Content-Disposition: form-data; name=\"file1\";"
				+ "filename=\"" + filenameEncoded + "\"\r\n";
		ds.writeBytes(boundaryMessage2);
		ds.writeBytes("\r\n");

		// Write file
		//读取文件
		byte[] buffer = new byte[1024];
		int length = -1;

		int total = 0;

		while ((length = is.read(buffer)) != -1) {
			total += length;
			if (callback != null) {
				callback.execute(new Object[] { total });
			}
			ds.write(buffer, 0, length );
		}
		ds.writeBytes("\r\n");
		String endData = "--" + BOUNDARY + "--" + "\r\n";

		ds.writeBytes(endData);

		is.close();
		ds.flush();
		// The response is read while ds is still open; ds is closed only afterwards.
		reponseBytes = org.renbetix.common.lang.IOUtils.getBytes(conn.getInputStream());
		result = new String(reponseBytes);
		ds.close();
		return result;
	}

	/**
	 * Posts form-encoded content with 6000 ms connect and read timeouts. The body goes to the
	 * response fields and is not returned.
	 */
	public void postHTML(String remoteUrl, String content, String charset)
			throws Exception {
		postHTML(remoteUrl, content, charset, 6000, 6000);
	}

	/**
	 * GET with the same 6000 ms timeouts. The charset only fills the content type, which postHTML
	 * sends for POST alone.
	 */
	public void getHTML(String remoteUrl, String charset) throws Exception {
		getHTML(remoteUrl, charset, 6000, 6000);
	}

	public void getHTML(String remoteUrl, String charset, int connectTimeout,
			int readTimeout) throws Exception {
		postHTML(false, remoteUrl, null, charset, connectTimeout, readTimeout,
				"application/x-www-form-urlencoded; charset=" + charset);
	}

	public void postHTML(String remoteUrl, String content, String charset,
			int connectTimeout, int readTimeout) throws Exception {
		postHTML(true, remoteUrl, content, charset, connectTimeout, readTimeout,
				"application/x-www-form-urlencoded; charset=" + charset);
	}

	/**
	 * Sample run: posts an empty GBK body and prints the response decoded as GBK.
	 */
	public static void main(String args[]) throws Exception {
		HttpClient httpClient = new HttpClient();
		httpClient.postHTML(
				"http://203.0.113.10:80/cellindex.gl?did=DEVICE_ID",
				"", "GBK");
		System.out.println(new String(httpClient.getReponseBytes(), "GBK"));
	}

	/**
	 * 
	 * @param isPost 是否使用POST方式
	 * @param remoteUrl 发送URL路径
	 * @param content 发送内容
	 * @param charset 字符集
	 * @param connectTimeout 连接超时时长
	 * @param readTimeout 读取超时时长
	 * @param contentType 类型
	 * @throws Exception 抛出异常
	 */
	public void postHTML(boolean isPost, String remoteUrl, String content,
			String charset, int connectTimeout, int readTimeout,
			String contentType) throws Exception {
		URL url = new URL(remoteUrl);
		HttpURLConnection uc = (HttpURLConnection) url.openConnection();
		uc.setRequestMethod(isPost ? "POST" : "GET");
		uc.setConnectTimeout(connectTimeout);
		uc.setReadTimeout(readTimeout);

		uc.setDoOutput(true);
		uc.setDoInput(true);
		uc.setUseCaches(false);
		uc.setInstanceFollowRedirects(true);
		syncCookie(uc);
		// Stays empty when content is null, so the Content-Length of such a POST is 0.
		byte[] sendBytes = new byte[] {};
		if (isPost) {
			if (content != null) {
				sendBytes = content.getBytes(charset);
			}
			if (!StringUtils.isEmpty(contentType)) {
				uc.addRequestProperty("Content-Type", contentType);
			}
			// The length is the encoded byte count, not the character count: "示例" in UTF-8 is 6
			// bytes.
			uc.addRequestProperty("Content-Length", String.valueOf(sendBytes.length));
		}
		// Logs every stored cookie, including those that syncCookie holds back for another host.
		if (debug) {
			Log.debug("URL:" + remoteUrl);
			Log.debug("内容:" + content);
			StringBuffer sb = new StringBuffer();
			Iterator<HttpCookie> servCookie = cookies.values().iterator();
			while (servCookie.hasNext()) {
				HttpCookie next = servCookie.next();
				sb.append(next.key + "=" + next.value);
				if (servCookie.hasNext()) {
					sb.append(";");
				}
			}
			Log.debug("COOKIE:" + sb);
		}
		// All headers, cookies included, must be set before connect. The body is written after it.
		uc.connect();
		// 写入发送内容
		if (isPost) {
			OutputStream out = uc.getOutputStream();
			out.write(sendBytes);
			out.flush();
			out.close();
		}

		// Any other status only prints the code. No cookies, charset or body are taken, and
		// reponseBytes keeps its previous value.
		if (uc.getResponseCode() == 200) {
			String ce = uc.getContentEncoding();
			String contentTypeHeader = uc.getHeaderField("Content-Type");
			if (!StringUtils.isEmpty(contentTypeHeader)) {
				// Splits at ";" and takes the value after "charset=": "text/html; charset=GBK"
				// sets GBK.
				String[] typeParts = contentTypeHeader.split(";");
				for (String string : typeParts) {
					string = string.trim();
					if (string.startsWith("charset=")) {
						String[] charsetParts = string.split("charset=");
						if (charsetParts.length > 1) {
							reponseCharset = charsetParts[1].trim();
						}
					}
				}
			}
			// Header index 0 is the status line, whose key is null and would end the loop at once.
			// So the scan starts at 1 and stops at the first index with no key.
			int count = 1;

			String key;
			//加载COOKIES

			String domain = url.getAuthority(); // 设置Cookie的主机(含端口)
			while ((key = uc.getHeaderFieldKey(count)) != null) {
				if (key.equalsIgnoreCase("set-cookie")) {
					String setCookie = uc.getHeaderField(count);
					if (!StringUtils.isEmpty(setCookie)) {
						// Only the name=value part before the first ";" is kept. Attributes such
						// as Path or Expires are dropped. Split at the first "=" only: the value
						// may hold "=" ("sid=abc==") or be empty ("gone=").
						int end = setCookie.indexOf(";");
						String[] pair = (end >= 0 ? setCookie.substring(0, end)
								: setCookie).split("=", 2);

						// A cookie with the same name replaces the stored one, whatever host set
						// it. "sid=abc==; Path=/" gives key sid and value abc==.
						HttpCookie cookie = new HttpCookie(pair[0],
								pair[1], null, domain, null);
						cookies.put(cookie.key, cookie);
					}
				}
				count++;
			}

			InputStream is = null;
			// Content-Encoding picks the decoder: gzip goes through GZIPInputStream, deflate
			// through InflaterInputStream (zlib format), and anything else is read raw.
			if (ce != null) {
				if (-1 != ce.indexOf("gzip")) {
					is = new GZIPInputStream(uc.getInputStream());
				} else if (-1 != ce.indexOf("deflate")) {
					is = new InflaterInputStream(uc.getInputStream());
				} else {
					is = uc.getInputStream();
				}
			} else {
				is = uc.getInputStream();
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int current;
			// The whole body is buffered in memory before it is stored.
			while ((current = is.read(buf)) != -1) {
				os.write(buf, 0, current);
			}
			os.close();
			is.close();

			reponseBytes = os.toByteArray();
			if (debug) {
				Log.debug("返回:" + new String(reponseBytes));
			}
		} else {
			//返回非200信息
			System.out.println("responseCode:" + uc.getResponseCode());
		}
	}

	/**
	 * Opens a GET with the stored cookies and hands the raw stream to the caller, who must close
	 * it. Content-Encoding is not decoded and Set-Cookie headers are not stored.
	 */
	public InputStream getInputStream(String remoteUrl, int connectTimeout,
			int readTimeout) throws Exception {
		URL url = new URL(remoteUrl);
		HttpURLConnection uc = (HttpURLConnection) url.openConnection();
		uc.setRequestMethod("GET");
		uc.setConnectTimeout(connectTimeout);
		uc.setReadTimeout(readTimeout);
		syncCookie(uc);
		return uc.getInputStream();
	}

	/**
	 * Sample sequence: log in through postHTML and print the stored cookies, then upload a file on
	 * the same instance so the session cookie goes along.
	 */
	public static void main2(String args[]) throws Exception {
		String serviceUrl = "http://127.0.0.1:8081/mmvc/jsonrpc/call";
		String content = "rpc=coreRPC&method=login&params="
				+ URLUtils.encode(JSONUtils.toString(new Object[] { "admin",
						"PASSWORD", new HashMap() }));
		HttpClient hc = new HttpClient();
		hc.postHTML(serviceUrl, content, "UTF-8");
		for (HttpCookie cookie : hc.cookies.values()) {
			System.out.print(cookie.key + ":" + cookie.value);

		}
		System.out.println(hc.getReponseText());
		InputStream inputStreamByFilepath = org.renbetix.common.lang.IOUtils
				.getInputStreamByFilepath("c:/a.txt");
		String uploadFile = hc.uploadFile(
				"http://192.168.200.225:8081/mmvc/upload/?uploadPolicy=basDfileUP",
				inputStreamByFilepath, "a.txt", null);
		System.out.println(uploadFile);

		System.out.println(hc.getReponseText());
	}

	/**
	 * Sample sequence: log in, then make a second RPC call on the same instance, which sends the
	 * stored cookies back.
	 */
	public static void main3(String args[]) throws Exception {
		String serviceUrl = "http://203.0.113.20:9989/eos_han/mmvc/jsonrpc/call";
		String content = "rpc=coreRPC&method=login&params="
				+ URLUtils.encode(JSONUtils.toString(new Object[] { "admin",
						"PASSWORD", new HashMap() }));
		HttpClient hc = new HttpClient();
		hc.postHTML(serviceUrl, content, "UTF-8");
		for (HttpCookie cookie : hc.cookies.values()) {
			System.out.print(cookie.key + ":" + cookie.value);

		}
		System.out.println(hc.getReponseText());
		serviceUrl = "http://203.0.113.20:9989/eos_han/mmvc/jsonrpc/call";
		content = "rpc=basOrgRPC&method=queryL&params="
				+ URLUtils.encode(JSONUtils.toString(new Object[] { "示例" }));
		hc.postHTML(serviceUrl, content, "UTF-8");
		System.out.println(hc.getReponseText());
	}

	public byte[] getReponseBytes() {
		return reponseBytes;
	}

	/**
	 * Decodes the stored bytes with the last recorded charset. If that fails, including before any
	 * response is stored, it prints the stack trace and returns null.
	 */
	public String getReponseText() {
		try {
			return new String(reponseBytes, reponseCharset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Keyed by cookie name and kept for every request made through this instance; each is sent
	 * back only to the host that set it.
	 */
	public Map<String, HttpCookie> cookies = new HashMap<String, HttpCookie>();

	/**
	 * Sends no cookies and sets no timeouts. Creates missing parent directories and writes the
	 * decoded body to the file, replacing any earlier content. Any status but 200 throws.
	 */
	public static void getAndSaveResource(String remoteUrl, String filepath)
			throws Exception {
		URL url = new URL(remoteUrl);
		HttpURLConnection uc = (HttpURLConnection) url.openConnection();
		if (uc.getResponseCode() == 200) {
			String ce = uc.getContentEncoding();
			InputStream is = null;
			if (ce != null) {
				if (-1 != ce.indexOf("gzip")) {
					is = new GZIPInputStream(uc.getInputStream());
				} else if (-1 != ce.indexOf("deflate")) {
					is = new InflaterInputStream(uc.getInputStream());
				} else {
					is = uc.getInputStream();
				}
			} else {
				is = uc.getInputStream();
			}
			File file = new File(filepath);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(file);

			byte[] buf = new byte[1024];

			int current;
			while ((current = is.read(buf)) != -1) {
				fos.write(buf, 0, current);
			}
			fos.close();
			is.close();
		} else {
			throw new Exception("未获取成功");
		}
	}

	/**
	 * Same fetch as getAndSaveResource, but returns the body in memory. The exception message
	 * includes the URL.
	 */
	public static byte[] getResourceBytes(String remoteUrl) throws Exception {
		URL url = new URL(remoteUrl);
		HttpURLConnection uc = (HttpURLConnection) url.openConnection();
		if (uc.getResponseCode() == 200) {
			String ce = uc.getContentEncoding();
			InputStream is = null;
			if (ce != null) {
				if (-1 != ce.indexOf("gzip")) {
					is = new GZIPInputStream(uc.getInputStream());
				} else if (-1 != ce.indexOf("deflate")) {
					is = new InflaterInputStream(uc.getInputStream());
				} else {
					is = uc.getInputStream();
				}
			} else {
				is = uc.getInputStream();
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int current;
			while ((current = is.read(buf)) != -1) {
				os.write(buf, 0, current);
			}
			os.close();
			is.close();
			return os.toByteArray();
		} else {
			throw new Exception("未获取成功" + remoteUrl);
		}
	}

	/**
	 * Flattens a map with String keys to name-to-string. A String[] is joined with commas
	 * ({"a","b"} gives "a,b", and an empty array gives ""). Null becomes "", and anything else
	 * uses toString.
	 */
	public static Map getParameterMap(Map properties) {
		Map returnMap = new HashMap();
		String name = "";
		String value = "";
		for (Iterator entries = properties.entrySet().iterator(); entries
				.hasNext();) {
			Map.Entry entry = (Map.Entry) entries.next();
			name = (String) entry.getKey();
			Object valueObj = entry.getValue();
			if (null == valueObj) {
				value = "";
			} else if (valueObj instanceof String[]) {
				String[] values = (String[]) valueObj;
				value = "";
				for (int i = 0; i < values.length; i++) {
					value = value + values[i] + ",";
				}
				if (value.length() > 0) {
					value = value.substring(0, value.length() - 1);
				}
			} else {
				value = valueObj.toString();
			}
			returnMap.put(name, value);
		}
		return returnMap;
	}
}
