package com.calbetia.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server (hosts api.example, service.example, app.example, fortune.example), which can't
 * be had. It listens on 127.0.0.1; the app's JVM reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT,
 * so a request line names the original URL ("GET http://api.example/zmtd/NewsList.do HTTP/1.1"). It reads request
 * lines itself, since Analysis.do's Content holds '|'. Replies are UTF-8 text in the forms UtilityMethod reads.
 * Beside this file: news.txt (the news items), weather.txt (Weather.do's cities and their weather) and images/ (the
 * pictures that News.do hands out). Each path is one entry of pages, so another path is one more pages.put(...).
 * By hand: java -cp target/test-classes com.calbetia.stub.StubServer [port [newest version [oldest supported]]]
 */
public class StubServer {
	/** A path's answer to its query parameters; null is a 404. */
	public interface Page {
		byte[] answer(Map<String, String> query) throws IOException;
	}

	public static final File HOME = new File(System.getProperty("basedir", "."), "stubs/server/com/calbetia/stub");
	public final Map<String, Page> pages = new HashMap<>();
	public volatile String newest, oldest; // 最新版本与仍支持的最旧版本
	public final List<Map<String, String>> analysis = Collections.synchronizedList(new ArrayList<>()); // Analysis.do 收到的统计
	private final ServerSocket socket;

	public StubServer(int port, String newestVersion, String oldestVersion) throws IOException {
		newest = newestVersion;
		oldest = oldestVersion;
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		pages.put("/zmtd/NewsList.do", q -> {
			StringBuilder list = new StringBuilder();
			for (String[] item : news()) {
				list.append(item[0]).append(',').append(item[1]).append('\n');
			}
			return text(list.toString());
		});
		pages.put("/zmtd/News.do", q -> {
			for (String[] item : news()) {
				if (item[0].equals(q.get("Newsid"))) {
					return text((item[2].isEmpty() ? "null" : "http://app.example/images/" + item[2]) + "\n" + item[3]);
				}
			}
			return null;
		});
		pages.put("/zmtd/Version.do", q -> {
			String version = q.get("Version");
			int code = compare(version, oldest) < 0 ? 2 : compare(version, newest) < 0 ? 1 : 0;
			return text(code + ",http://app.example/download/calbetia-" + newest + ".apk");
		});
		pages.put("/zmtd/Analysis.do", q -> {
			analysis.add(q);
			return text("ok");
		});
		pages.put("/zmtd/Weather.do", q -> {
			for (String[] city : lines("weather.txt", 3)) {
				if (city[0].equals(q.get("City"))) {
					return text(city[1] + "," + city[2]);
				}
			}
			return null;
		});
		for (File image : new File(HOME, "images").listFiles()) {
			pages.put("/images/" + image.getName(), q -> Files.readAllBytes(image.toPath()));
		}
		Thread thread = new Thread(this::serve, "stub-server");
		thread.setDaemon(true);
		thread.start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		socket.close();
	}

	// news.txt: id|title|image|body, '#' starts a comment line
	private static List<String[]> news() throws IOException {
		return lines("news.txt", 4);
	}

	// A data file beside this one: its lines split at '|' into at most limit fields; '#' starts a comment line
	private static List<String[]> lines(String file, int limit) throws IOException {
		List<String[]> items = new ArrayList<>();
		for (String line : Files.readAllLines(new File(HOME, file).toPath())) {
			if (!line.isBlank() && !line.startsWith("#")) {
				items.add(line.split("\\|", limit));
			}
		}
		return items;
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private void serve() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				client.setSoTimeout(10000);
				answer(client);
			} catch (Exception e) {
				// stop() closed the socket, or the client went away or sent no request line
			}
		}
	}

	private void answer(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
		String line = in.readLine(), header = line;
		while (header != null && !header.isEmpty()) { // 跳过请求头
			header = in.readLine();
		}
		if (line == null) {
			return;
		}
		String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' ')).replaceFirst("^http://[^/]*", "");
		int mark = target.indexOf('?');
		byte[] body;
		int status = 200;
		try {
			Page page = pages.get(mark < 0 ? target : target.substring(0, mark));
			body = page == null ? null : page.answer(query(mark < 0 ? "" : target.substring(mark + 1)));
			if (body == null) {
				status = 404;
				body = text("not found");
			}
		} catch (RuntimeException e) {
			status = 400;
			body = text("bad request: " + e);
		}
		boolean png = target.endsWith(".png");
		System.out.println("stub server: " + line + " -> " + status + " "
				+ (png ? body.length + " bytes" : new String(body, StandardCharsets.UTF_8).replace("\n", " / ")));
		OutputStream out = client.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Bad Request")
				+ "\r\nContent-Type: " + (png ? "image/png" : "text/plain; charset=UTF-8")
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(body);
		out.flush();
	}

	private static Map<String, String> query(String query) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "1.4.0", args.length > 2 ? args[2] : "1.0.0");
		System.out.println("stub server on 127.0.0.1:" + server.port() + ", data in " + HOME.getCanonicalPath());
		Thread.currentThread().join();
	}
}
