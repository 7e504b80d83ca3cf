// 应用开发商的更新服务器的替身（原服务器无法取得）。
// 从给定文件夹里的 APK 文件（名为 name-versionCode.apk）回答：
//   /check?versionCode=N  -> 比 N 新的最新 APK 的下载地址，没有则 "fail"
//   /apk/文件名            -> 该 APK 的字节（带 Content-Length）
// 启动：java stubs/update-server/updateserver/UpdateServer.java <APK 文件夹> <端口>
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {

	private static final Pattern APK = Pattern.compile(".+-(\\d+)\\.apk");

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("更新服务器替身：http://127.0.0.1:" + args[1] + "/ ，APK 文件夹 " + args[0]);
	}

	public static HttpServer start(File dir, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/check", ex -> {
			int newest = Integer.parseInt(ex.getRequestURI().getQuery().replaceAll(".*versionCode=(\\d+).*", "$1"));
			String name = null;
			for (File f : dir.listFiles()) {
				Matcher m = APK.matcher(f.getName());
				if (m.matches() && Integer.parseInt(m.group(1)) > newest) {
					newest = Integer.parseInt(m.group(1));
					name = f.getName();
				}
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			send(ex, 200, (name == null ? "fail" : "http://" + host + "/apk/" + name).getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/apk/", ex -> {
			File f = new File(dir, new File(ex.getRequestURI().getPath()).getName());
			if (f.isFile()) {
				send(ex, 200, Files.readAllBytes(f.toPath()));
			} else {
				send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length); // 带 Content-Length
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

}
