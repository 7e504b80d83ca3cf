/*
 * Starts one loopback HttpServer for the whole class and runs HttpClient against it. The server
 * has contexts that echo the request, set cookies, send gzip or deflate bodies and answer 404.
 * Each test builds its own HttpClient, so cookies and the last response body live in that client
 * across its calls within one test. The echo context joins method, Content-Type, body and Cookie
 * with "|", so one string assertion checks all four. start registers every context before
 * server.start(), and stop shuts the server down after the last test.
 */
package org.renbetix.common.http;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.renbetix.common.lang.IOUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** H1：本机回环上的 HTTP 服务器 */
public class HttpClientTest {

	/**
	 * Shared by every test in the class; it is created once in start and is not restarted between
	 * tests.
	 */
	static HttpServer server;
	/**
	 * Set only after the server starts, because port 0 lets the OS pick a free port and the real
	 * one is read back from getAddress.
	 */
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// 回显：方法、Content-Type、请求体、Cookie，以 GBK 返回
		server.createContext("/echo", ex -> reply(ex, 200, null, (ex.getRequestMethod() + "|"
				+ ex.getRequestHeaders().getFirst("Content-Type") + "|"
				+ new String(IOUtils.getBytes(ex.getRequestBody()), "GBK") + "|"
				+ ex.getRequestHeaders().getFirst("Cookie")).getBytes("GBK"), "text/html; charset=GBK"));
		// Sets the single cookie sid=s1. Later tests look for it in the echoed Cookie header to
		// prove the client stored it and sent it back.
		server.createContext("/login", ex -> {
			ex.getResponseHeaders().add("Set-Cookie", "sid=s1; Path=/");
			reply(ex, 200, null, "ok".getBytes(), "text/plain");
		});
		// One cookie value holds "=" characters and the other is empty. The test expects the value
		// "abc==" for the first, so a name/value split must happen at the first "=" only.
		server.createContext("/odd", ex -> {
			ex.getResponseHeaders().add("Set-Cookie", "tok=abc==; Path=/");
			ex.getResponseHeaders().add("Set-Cookie", "gone=; Path=/");
			reply(ex, 200, null, "ok".getBytes(), "text/plain");
		});
		server.createContext("/gz", ex -> {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// A request with no query string gets gzip; any query, such as "?d", gets zlib
			// deflate. The Content-Encoding header passed to reply follows the same test.
			OutputStream z = ex.getRequestURI().getQuery() == null ? new GZIPOutputStream(bo) : new DeflaterOutputStream(bo);
			z.write("压缩内容".getBytes("UTF-8"));
			// Closing the compressor writes its trailer into bo; reading bo before close would
			// give a truncated stream the client cannot inflate.
			z.close();
			reply(ex, 200, ex.getRequestURI().getQuery() == null ? "gzip" : "deflate", bo.toByteArray(), "text/plain; charset=UTF-8");
		});
		server.createContext("/missing", ex -> reply(ex, 404, null, "no".getBytes(), "text/plain"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * Headers must be added before sendResponseHeaders, which fixes the status and a body length
	 * equal to body.length. close then ends the exchange so the client sees the end of the
	 * response.
	 */
	static void reply(HttpExchange ex, int code, String enc, byte[] body, String type) throws java.io.IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		if (enc != null) {
			ex.getResponseHeaders().add("Content-Encoding", enc);
		}
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void h1_postGetCharsetCookies() throws Exception {
		HttpClient hc = new HttpClient();
		// The login call must come first so that sid=s1 is already stored when the POST goes out.
		hc.getHTML(base + "/login", "UTF-8");
		hc.postHTML(base + "/echo", "q=示例", "GBK");
		String expected = "POST|application/x-www-form-urlencoded; charset=GBK|q=示例|sid=s1";
		// The raw bytes are compared as GBK and the text is compared decoded. This checks that the
		// body was encoded as GBK on the way out and decoded with the reply's charset on the way
		// back.
		assertArrayEquals(expected.getBytes("GBK"), hc.getReponseBytes());
		assertEquals(expected, hc.getReponseText());
	}

	@Test
	public void postHTMLFormsAndGet() throws Exception {
		HttpClient hc = new HttpClient();
		// With an explicit content type, the echoed header is exactly "application/json" with no
		// charset appended, and no cookie is sent because this client has none.
		hc.postHTML(true, base + "/echo", "{}", "UTF-8", 2000, 2000, "application/json");
		assertEquals("POST|application/json|{}|null", hc.getReponseText());
		// A null body still goes out as a POST with the default form content type and an empty
		// body.
		hc.postHTML(base + "/echo", null, "UTF-8", 2000, 2000);
		assertEquals("POST|application/x-www-form-urlencoded; charset=UTF-8||null", hc.getReponseText());
		hc.getHTML(base + "/echo", "UTF-8", 2000, 2000);
		assertEquals("GET|null||null", hc.getReponseText());
	}

	@Test
	public void non200KeepsEarlierBody() throws Exception {
		HttpClient hc = new HttpClient();
		hc.getHTML(base + "/echo", "UTF-8");
		// The 404 reply does not replace the stored response, so the text from the earlier /echo
		// call is still returned.
		hc.getHTML(base + "/missing", "UTF-8");
		assertEquals("GET|null||null", hc.getReponseText());
	}

	@Test
	public void gzipAndDeflateBodies() throws Exception {
		HttpClient hc = new HttpClient();
		hc.getHTML(base + "/gz", "UTF-8");
		assertEquals("压缩内容", hc.getReponseText());
		hc.getHTML(base + "/gz?d", "UTF-8");
		assertEquals("压缩内容", hc.getReponseText());
	}

	@Test
	public void cookieValueWithEqualsOrEmpty() throws Exception {
		HttpClient hc = new HttpClient();
		hc.getHTML(base + "/odd", "UTF-8");
		assertEquals("abc==", hc.cookies.get("tok").value);
		assertEquals("", hc.cookies.get("gone").value);
		hc.getHTML(base + "/echo", "UTF-8");
		// Takes the text after the last "|", which is the echoed Cookie header. It is split on ";"
		// with no space expected, and the pieces are compared as a set so cookie order does not
		// matter.
		String sent = hc.getReponseText().substring(hc.getReponseText().lastIndexOf('|') + 1);
		assertEquals(new HashSet<String>(Arrays.asList("tok=abc==", "gone=")), new HashSet<String>(Arrays.asList(sent.split(";"))));
	}

	// H1 发现2：Cookie 只发回设置它的主机
	@Test
	public void cookiesStayWithTheirHost() throws Exception {
		// A second server on the same address but another port. Its reply is String.valueOf of the
		// Cookie header, so "null" means no cookie was sent there.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> reply(ex, 200, null, String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).getBytes(), "text/plain"));
		other.start();
		try {
			HttpClient hc = new HttpClient();
			hc.getHTML(base + "/login", "UTF-8");
			hc.getHTML("http://127.0.0.1:" + other.getAddress().getPort() + "/", "UTF-8");
			assertEquals("null", hc.getReponseText());
			hc.getHTML(base + "/echo", "UTF-8");
			assertEquals("GET|null||sid=s1", hc.getReponseText());
		} finally {
			other.stop(0);
		}
	}

	@Test
	public void uploadFileReportsRunningTotal() throws Exception {
		HttpClient hc = new HttpClient();
		byte[] data = new byte[1324];
		Arrays.fill(data, (byte) 'x');
		List<Object> totals = new ArrayList<Object>();
		// 1324 bytes are sent and the callback gets a running total in args[0]. Reading in
		// 1024-byte chunks gives 1024 and then 1024 + 300 = 1324.
		String r = hc.uploadFile(base + "/echo", new ByteArrayInputStream(data), "a.txt", args -> totals.add(args[0]));
		assertEquals("[1024, 1324]", totals.toString());
		// The multipart body expected here uses the fixed boundary "*****" and the field name
		// file1, with the file bytes followed by the closing boundary.
		assertTrue(r, r.startsWith("POST|multipart/form-data;boundary=*****|--*****\r\n"
				+ "Content-Disposition: form-data; name=\"file1\";filename=\"a.txt\"\r\n\r\n" + new String(data)
				+ "\r\n--*****--\r\n|"));
	}

	@Test
	public void rawStreamAndStaticDownloads() throws Exception {
		// getInputStream hands back the body undecoded: 0x1f is the first byte of the gzip header,
		// so no inflation took place.
		InputStream in = new HttpClient().getInputStream(base + "/gz", 2000, 2000);
		byte[] raw = IOUtils.getBytes(in);
		assertEquals((byte) 0x1f, raw[0]);
		assertEquals("压缩内容", new String(HttpClient.getResourceBytes(base + "/gz?d"), "UTF-8"));
		// The a/b parent directories do not exist yet, so getAndSaveResource has to create them
		// before it writes c.txt.
		File f = new File(Files.createTempDirectory("h1").toFile(), "a/b/c.txt");
		HttpClient.getAndSaveResource(base + "/gz", f.getPath());
		assertEquals("压缩内容", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
	}

	@Test
	public void staticDownloadsThrowOnNon200() throws Exception {
		try {
			HttpClient.getResourceBytes(base + "/missing");
			fail();
		} catch (Exception e) {
			// Only getResourceBytes puts the URL after the message. getAndSaveResource's message
			// below has no URL, and it leaves no file behind on failure.
			assertEquals("未获取成功" + base + "/missing", e.getMessage());
		}
		File f = new File(Files.createTempDirectory("h1").toFile(), "x.txt");
		try {
			HttpClient.getAndSaveResource(base + "/missing", f.getPath());
			fail();
		} catch (Exception e) {
			assertEquals("未获取成功", e.getMessage());
		}
		assertFalse(f.exists());
	}

	@Test
	public void parameterMapAndFormatUri() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("a", null);
		m.put("b", new String[] { "x", "y" });
		m.put("c", new String[0]);
		m.put("d", 5);
		// null and an empty array both become "", a String[] is joined with ",", and other values
		// are turned into text. The TreeMap sorts the keys so the expected string does not depend
		// on HashMap order.
		assertEquals("{a=, b=x,y, c=, d=5}", new java.util.TreeMap(HttpClient.getParameterMap(m)).toString());
		// Runs of slashes shrink to one, including the pair after "http:".
		assertEquals("http:/h/a/b", HttpClient.formatUri("http://h///a//b"));
	}
}
