/*
 * The stand-in backend of the app: a small working replacement, written from the app's callers, for its own
 * server that cannot be had here. JDK HttpServer on 127.0.0.1, Gson for JSON. Routes are the paths after
 * "index.php/" that util/UrlUtil builds (e.g. "exam/version"); other paths (e.g. "avatar.php") route by their
 * name without "/". Requests under index.php/ must carry UrlUtil's signature (query time and
 * encry_time = md5(time + Constant.interface_KEY)); a bad one is refused with result "0".
 * Form posts and multipart uploads are parsed into Request. A byte[] answer is sent as it is (an image). Answers are computed from the request and the
 * in-memory State; the operators' lists come from data.json beside this file.
 * Run alone: java -cp <test-classes>:<gson jar> com.fendetro.zs119.publicbj.server.StandInServer 8119
 * (from the repository root, where it finds data.json). Each area adds its routes in its own XxxRoutes class
 * and one register line in the constructor.
 */
package com.fendetro.zs119.publicbj.server;

import com.fendetro.zs119.publicbj.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

	/** One endpoint: the answer (a String as it is, anything else as JSON) from the request and the state. */
	public interface Handler {
		Object handle(Request request, State state) throws Exception;
	}

	private static final String SIGNED_PREFIX = "/index.php/";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public final State state;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private HttpServer server;
	private ExecutorService executor;

	public StandInServer(State state) {
		this.state = state;
		ExamRoutes.register(this);
		AccountRoutes.register(this);
		KnowledgeRoutes.register(this);
		QuizRoutes.register(this);
		StartRoutes.register(this);
		TeamRoutes.register(this);
		ContestRoutes.register(this);
		FinalsRoutes.register(this);
		NewsRoutes.register(this);
		SosRoutes.register(this);
		ReportRoutes.register(this);
	}

	/** Registers the handler of a route, e.g. "exam/version" (the path after index.php/). */
	public void route(String name, Handler handler) {
		routes.put(name, handler);
	}

	public static StandInServer start(int port) throws Exception {
		StandInServer standIn = new StandInServer(State.load());
		standIn.listen(port);
		return standIn;
	}

	public void listen(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::serve);
		server.start();
	}

	/** The port it listens on. */
	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8119;
		start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/index.php/");
	}

	private void serve(HttpExchange exchange) {
		int code = 200;
		String body;
		byte[] image = null;
		try {
			Request request = Request.parse(exchange.getRequestURI(), exchange.getRequestMethod(),
					exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
			request.host = exchange.getRequestHeaders().getFirst("Host");
			String path = exchange.getRequestURI().getPath();
			boolean signed = path.startsWith(SIGNED_PREFIX);
			String name = signed ? path.substring(SIGNED_PREFIX.length()) : path.substring(1);
			Handler handler = routes.get(name);
			if (handler == null) {
				code = 404;
				body = GSON.toJson(fail("没有这个接口: " + name));
			} else if (signed && !signatureOk(request)) {
				body = GSON.toJson(fail("签名错误"));
			} else {
				Object answer;
				synchronized (state) {
					answer = handler.handle(request, state);
				}
				image = answer instanceof byte[] ? (byte[]) answer : null;
				body = answer instanceof String ? (String) answer : GSON.toJson(answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = GSON.toJson(fail(String.valueOf(e)));
		}
		try {
			byte[] bytes = image != null ? image : body.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", image != null ? "image/jpeg" : "application/json; charset=utf-8");
			exchange.sendResponseHeaders(code, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	/** UrlUtil.getInterfaceDesKey: time=<unix s>&encry_time=urlencoded md5(time + interface_KEY). */
	private static boolean signatureOk(Request request) {
		String time = request.query.get("time");
		String encry = request.query.get("encry_time");
		return time != null && encry != null
				&& encry.equalsIgnoreCase(Crypto.md5(time + Constant.interface_KEY));
	}

	/** The refusal the app's callers check: result "0" with a message. */
	public static Map<String, Object> fail(String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "0");
		answer.put("msg", msg);
		return answer;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}
}
