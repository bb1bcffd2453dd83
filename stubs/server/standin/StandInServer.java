// Stand-in for the app's backend (amber2_server): an in-memory server on loopback, seeded from data.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class StandInServer {

	/** One endpoint: computes the reply from the request and the state. */
	public interface Api {
		JsonObject handle(Req req) throws Exception;
	}

	/** A request as the app sends it: the JSON input (POST "input=", PUT body, GET query or multipart "input" part) and any uploaded files. */
	public static class Req {
		public String method, path;
		public JsonObject input = new JsonObject();
		public Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		public String str(String key) {
			JsonElement e = input.get(key);
			return e == null || e.isJsonNull() ? null : e.getAsString();
		}
	}

	public static final Gson GSON = new Gson();
	public final JsonObject db;
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	public final Map<String, byte[]> attachments = new HashMap<String, byte[]>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Random random = new Random();
	private final HttpServer http;
	private int nextId = 1000;

	public StandInServer(int port) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("data.json");
		db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		in.close();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		seed();
		AccountApi.register(this);
		MapApi.register(this);
		WalletApi.register(this);
		OrderApi.register(this);
		RentalApi.register(this);
		RentOrderApi.register(this);
		ChargeApi.register(this);
		ColonyApi.register(this);
		http.createContext("/", this::exchange);
		http.start();
	}

	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8090));
		System.out.println("stand-in server at " + server.url());
	}

	/** The base address the app takes as its "autocar.server" setting. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/amber2_server/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Registers an endpoint by its path after the context root, e.g. "iface/cust/custLogin". */
	public void on(String path, Api api) {
		apis.put(path, api);
	}

	public static JsonObject reply(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("returnCode", code);
		o.addProperty("returnMsg", msg);
		return o;
	}

	public static JsonObject ok() {
		return reply("10000", "成功");
	}

	public static JsonObject fail(String msg) {
		return reply("1010", msg);
	}

	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	/** The first row of a table whose field has the value, or null. */
	public JsonObject find(String table, String field, String value) {
		for (JsonElement e : db.getAsJsonArray(table)) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject customer(String mobile) {
		return find("customers", "mobile", mobile);
	}

	/** Gives the seeded images their picture attachments, the notices their ids and the customers their read marks. */
	private void seed() throws IOException {
		for (JsonElement e : db.getAsJsonArray("images")) {
			e.getAsJsonObject().addProperty("imgUrl", putAttachment(png(e.getAsJsonObject().get("color").getAsString(), 640, 320)));
		}
		for (JsonElement e : db.getAsJsonArray("notices")) {
			e.getAsJsonObject().addProperty("msgSendRecordId", newId());
		}
		for (JsonElement e : db.getAsJsonArray("customers")) {
			e.getAsJsonObject().add("readMsgs", new JsonArray());
		}
	}

	/** A picture of one colour, standing in for the photos the real service keeps. */
	public static byte[] png(String color, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.decode(color));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** "Sends" a verification code: prints it and keeps it for the verify calls. */
	public synchronized String sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("SMS " + phone + " " + code);
		return code;
	}

	public synchronized String putAttachment(byte[] data) {
		String id = newId();
		attachments.put(id, data);
		return id;
	}

	private void exchange(HttpExchange ex) throws IOException {
		byte[] out;
		int status = 200;
		String type = "application/json;charset=UTF-8";
		try {
			Req req = parse(ex);
			Api api = apis.get(req.path);
			if ("iface/attach/qryAttachInfo".equals(req.path)) {
				out = attachments.get(req.str("id"));
				type = "image/png";
				if (out == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
			} else if (files.containsKey(req.path)) {
				out = files.get(req.path);
				type = req.path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
				if ("HEAD".equals(req.method)) {
					ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
					ex.sendResponseHeaders(200, -1);
					ex.close();
					return;
				}
			} else {
				JsonObject r;
				synchronized (this) {
					r = api == null ? fail("no such service: " + req.path) : api.handle(req);
				}
				status = r.has("httpStatus") ? r.remove("httpStatus").getAsInt() : 200;
				out = r.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = fail("server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req req = new Req();
		req.method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		int root = path.indexOf("_server/");
		req.path = (root < 0 ? path.substring(1) : path.substring(root + 8)).replaceAll("^/+", "");
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					req.input.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (contentType.startsWith("multipart/")) {
			multipart(req, body, contentType.substring(contentType.indexOf("boundary=") + 9).replaceAll(";.*", "").replace("\"", ""));
		} else if (body.length > 0) {
			String text = new String(body, StandardCharsets.UTF_8);
			json(req, text.startsWith("input=") ? text.substring(6) : text);
		}
		return req;
	}

	private static void json(Req req, String text) {
		JsonElement e = JsonParser.parseString(text);
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				req.input.add(en.getKey(), en.getValue());
			}
		}
	}

	/** Splits a multipart body: the "input" part is the JSON input, parts with a file name are files. */
	private static void multipart(Req req, byte[] body, String boundary) {
		String latin = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary;
		int at = latin.indexOf(sep);
		while (at >= 0) {
			int start = at + sep.length();
			int next = latin.indexOf(sep, start);
			if (next < 0) {
				break;
			}
			String part = latin.substring(start, next);
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd > 0) {
				String head = part.substring(0, headEnd);
				String name = head.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
				byte[] data = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				if (head.contains("filename=")) {
					req.files.put(name, data);
				} else if ("input".equals(name)) {
					json(req, new String(data, StandardCharsets.UTF_8));
				} else {
					req.input.addProperty(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}
}
