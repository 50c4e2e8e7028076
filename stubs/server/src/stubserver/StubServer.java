package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's PHP backend, which these machines can't reach. It answers every endpoint
 * of UrlUtil ("/appapi.php?g=Appapi&c=...&a=...", routed by c and a as the app spells them) in the
 * JSON that ParserUtil reads, keeps its records in memory and serves the village's QR code
 * (/qrcode/VILLAGE_ID.png) and the about-us pages (/about/N.html). The records are read at every
 * start from stubs/server/seed.json, or from the file named by the property wwwwyb.seed.
 * Requests are handled one at a time on the server's single dispatcher thread.
 */
public class StubServer {

	/** One endpoint: takes the form (absent, "" and "null" values left out), returns the reply. */
	interface Api {
		JSONObject call(Map<String, String> p) throws Exception;
	}

	/** Turns a stored record into what a list sends. */
	interface View {
		JSONObject of(JSONObject record) throws Exception;
	}

	/** A refusal: its message goes to the app as errorMsg. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static final int PAGE_SIZE = 10;

	private final HttpServer http;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Set<String> tickets = new HashSet<String>();
	private final JSONObject account, village;
	private final List<JSONObject> areas, floors, doors, companies, owners, parcels, visitors,
			suggestions, replies, categories, phones, about;
	private int nextId = 1000;
	/** "http://host:port" of the request being handled, for the urls the replies carry. */
	private String base;

	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.http.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer serving http://" + server.host() + "/appapi.php");
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private StubServer(int port) throws IOException {
		String seedPath = System.getProperty("wwwwyb.seed", "stubs/server/seed.json");
		try {
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedPath)),
					StandardCharsets.UTF_8));
			account = seed.getJSONObject("account");
			village = seed.getJSONObject("village");
			areas = list(seed, "areas");
			floors = list(seed, "floors");
			doors = list(seed, "doors");
			companies = list(seed, "express_companies");
			owners = list(seed, "owners");
			parcels = list(seed, "parcels");
			visitors = list(seed, "visitors");
			suggestions = list(seed, "suggestions");
			replies = list(seed, "replies");
			categories = list(seed, "phone_categories");
			phones = list(seed, "phones");
			about = list(seed, "about");
		} catch (JSONException e) {
			throw new IOException("bad seed file " + seedPath, e);
		}
		routes();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	private static List<JSONObject> list(JSONObject seed, String key) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = seed.getJSONArray(key);
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private String host() {
		return http.getAddress().getAddress().getHostAddress() + ":" + getPort();
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String hostHeader = ex.getRequestHeaders().getFirst("Host");
			base = "http://" + (hostHeader != null ? hostHeader : host());
			if (path.equals("/appapi.php")) {
				Map<String, String> p = new HashMap<String, String>();
				form(ex.getRequestURI().getRawQuery(), p);
				form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
				send(ex, 200, "application/json; charset=UTF-8",
						api(p).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/qrcode/" + village.optString("village_id") + ".png")) {
				send(ex, 200, "image/png", qrCode());
			} else if (path.matches("/about/[1-9]\\d{0,3}\\.html")
					&& Integer.parseInt(path.replaceAll("\\D", "")) <= about.size()) {
				JSONObject page = about.get(Integer.parseInt(path.replaceAll("\\D", "")) - 1);
				String html = "<html><head><meta charset=\"utf-8\"><title>" + page.optString("title")
						+ "</title></head><body><h1>" + page.optString("title") + "</h1><p>"
						+ page.optString("content") + "</p></body></html>";
				send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void form(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			if (!value.isEmpty() && !value.equals("null")) {
				into.put(key, value);
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Checks the ticket (all but login and about-us) and the village, then runs the endpoint. */
	private JSONObject api(Map<String, String> p) throws JSONException {
		String route = p.get("c") + "/" + p.get("a");
		try {
			Api api = apis.get(route);
			if (api == null) {
				throw new Fail(404, "接口不存在：" + route);
			}
			if (!route.equals("House_login/login") && !route.equals("Appintro/index")
					&& !tickets.contains(p.get("ticket"))) {
				throw new Fail(2, "登录已失效，请重新登录");
			}
			if (p.containsKey("village_id") && !p.get("village_id").equals(village.optString("village_id"))) {
				throw new Fail(1, "小区不存在");
			}
			return api.call(p);
		} catch (Fail f) {
			return new JSONObject().put("errorCode", f.code).put("errorMsg", f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject().put("errorCode", 500).put("errorMsg", "服务器错误：" + e);
		}
	}

	// ---- endpoints ----

	private void routes() {
		apis.put("House_login/login", p -> {
			need(p, "account", "账号");
			need(p, "pwd", "密码");
			if (!p.get("account").equals(account.optString("account"))
					|| !p.get("pwd").equals(account.optString("pwd"))) {
				throw new Fail(1, "账号或密码错误");
			}
			String ticket = UUID.randomUUID().toString().replace("-", "");
			tickets.add(ticket);
			JSONObject user = new JSONObject().put("village_id", village.optString("village_id"))
					.put("village_name", village.optString("village_name"));
			return ok(new JSONObject().put("ticket", ticket).put("user", user));
		});

		// village settings
		apis.put("House_index/index", p -> {
			JSONObject v = copy(village).put("account", account.optString("account"));
			JSONObject region = new JSONObject();
			for (String level : new String[] { "province", "city", "area", "circle" }) {
				String id = village.optString(level + "_id");
				region.put(level + "_id", id).put(level + "_name", areaName(id));
			}
			return ok(new JSONObject().put("village", v.put("default", region)));
		});
		apis.put("House_index/villageEdit", p -> {
			for (String key : new String[] { "province_id", "city_id", "area_id", "circle_id" }) {
				if (p.containsKey(key) && areaName(p.get(key)).isEmpty()) {
					throw new Fail(1, "所选地区不存在");
				}
			}
			set(village, p, texts("property_phone", "property_address", "village_address", "province_id",
					"city_id", "area_id", "circle_id"), texts("longs", "lats", "property_price", "water_price",
					"electric_price", "gas_price", "park_price"), texts("has_custom_pay", "has_express_service",
					"has_visitor", "has_slide", "has_service_slide"));
			return ok(null);
		});
		apis.put("House_index/getProvince", p -> {
			JSONArray list = new JSONArray();
			for (JSONObject area : areas) {
				if (area.optString("area_pid").equals(need(p, "area_pid", "上级地区"))) {
					list.put(area);
				}
			}
			if (list.length() == 0) {
				throw new Fail(1, "没有下级地区");
			}
			return ok(list);
		});
		apis.put("House_index/see_qrcode", p -> ok(new JSONObject().put("img",
				base + "/qrcode/" + village.optString("village_id") + ".png")));

		// phone book
		apis.put("House_function/phone_category", p -> ok(page(categories, p, "list",
				c -> copy(c).put("village_id", village.optString("village_id"))
						.put("count", String.valueOf(where(phones, "cat_id", c.optString("cat_id")).size())))));
		apis.put("House_function/add_category", p -> {
			need(p, "cat_name", "分类名称");
			JSONObject c = new JSONObject().put("cat_id", newId()).put("cat_sort", "").put("cat_status", "1");
			set(c, p, texts("cat_name", "cat_sort", "cat_status"), texts(), texts());
			categories.add(0, c);
			return ok(null);
		});
		apis.put("House_function/edit_category", p -> {
			set(find(categories, "cat_id", p, "电话分类"), p, texts("cat_name", "cat_sort", "cat_status"),
					texts(), texts());
			return ok(null);
		});
		apis.put("House_function/delete_category", p -> {
			JSONObject c = find(categories, "cat_id", p, "电话分类");
			categories.remove(c);
			phones.removeAll(where(phones, "cat_id", c.optString("cat_id")));
			return ok(null);
		});
		apis.put("House_function/get_phone", p -> {
			String catId = find(categories, "cat_id", p, "电话分类").optString("cat_id");
			return ok(page(where(phones, "cat_id", catId), p, "list", x -> x));
		});
		apis.put("House_function/add_phone", p -> {
			find(categories, "cat_id", p, "电话分类");
			need(p, "name", "名称");
			need(p, "phone", "电话");
			JSONObject x = new JSONObject().put("pigcms_id", newId()).put("sort", "").put("status", "1");
			set(x, p, texts("cat_id", "name", "phone", "sort", "status"), texts(), texts());
			phones.add(0, x);
			return ok(null);
		});
		apis.put("House_function/edit_phone", p -> {
			set(find(phones, "pigcms_id", p, "电话"), p, texts("name", "phone", "sort", "status"), texts(), texts());
			return ok(null);
		});
		apis.put("House_function/delete_phone", p -> {
			phones.remove(find(phones, "pigcms_id", p, "电话"));
			return ok(null);
		});

		// owners
		View owner = o -> copy(o).put("village_id", village.optString("village_id"));
		apis.put("House_user/index", p -> ok(page(owners, p, "user_list", owner)));
		apis.put("House_user/owner_search", p -> {
			String word = p.containsKey("search") ? p.get("search") : "";
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject o : owners) {
				if ((o.optString("name") + "\n" + o.optString("phone") + "\n" + o.optString("usernum") + "\n"
						+ o.optString("address")).contains(word)) {
					found.add(o);
				}
			}
			return ok(page(found, p, "user_list", owner));
		});
		apis.put("House_user/add", p -> {
			JSONObject o = new JSONObject().put("pigcms_id", newId()).put("uid", newId()).put("water_price", 0)
					.put("electric_price", 0).put("gas_price", 0).put("park_price", 0).put("property_price", 0)
					.put("park_flag", 0);
			return saveOwner(o, p);
		});
		apis.put("House_user/eidt", p -> saveOwner(find(owners, "pigcms_id", p, "业主"), p));

		// parcels
		View parcel = x -> copy(x).put("village_id", village.optString("village_id"))
				.put("uid", one(owners, "phone", x.optString("phone")).optString("uid"))
				.put("express_name", one(companies, "idd", x.optString("express_type")).optString("name"));
		apis.put("House_function/express_search", p -> {
			long from = time(p.get("start_time"), false);
			long to = time(p.get("end_time"), true);
			// status 1 ("collected") covers 1, collected by the owner, and 2, by the property
			int wanted = p.containsKey("status") ? integer(p, "status") : -1;
			String word = p.containsKey("keyword") ? p.get("keyword").toUpperCase() : "";
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject x : parcels) {
				int status = x.optInt("status");
				if ((wanted == -1 || status == wanted || wanted == 1 && status == 2)
						&& (x.optString("express_no").toUpperCase().contains(word) || x.optString("phone").contains(word))
						&& x.optLong("add_time") >= from && x.optLong("add_time") <= to) {
					found.add(x);
				}
			}
			return ok(page(found, p, "list", parcel));
		});
		apis.put("House_function/express_list", p -> {
			JSONArray list = new JSONArray();
			for (JSONObject c : companies) {
				list.put(new JSONObject().put("idd", c.optString("idd")).put("name", c.optString("name")));
			}
			return ok(list);
		});
		apis.put("House_function/express_add", p -> {
			if (!p.containsKey("express_type")) {
				throw new Fail(1, "请选择快递公司");
			}
			find(companies, "idd", p.get("express_type"), "快递公司");
			need(p, "express_no", "快递单号");
			need(p, "phone", "收件人手机号");
			if (!where(parcels, "express_no", p.get("express_no")).isEmpty()) {
				throw new Fail(1, "该快递单号已登记");
			}
			JSONObject x = new JSONObject().put("idd", newId()).put("status", 0).put("add_time", now())
					.put("delivery_time", 0).put("memo", "");
			set(x, p, texts("express_type", "express_no", "phone", "memo"), texts(), texts());
			parcels.add(0, x);
			return ok(null);
		});
		apis.put("House_function/express_edit", p -> {
			collect(find(parcels, "idd", p.containsKey("idd") ? p.get("idd") : p.get("id"), "快递"), 1);
			return ok(null);
		});
		apis.put("House_function/express_del", p -> {
			parcels.remove(find(parcels, "idd", p.containsKey("idd") ? p.get("idd") : p.get("id"), "快递"));
			return ok(null);
		});
		apis.put("House_express/check_express_no", p -> {
			String no = need(p, "express_no", "快递单号");
			String type = null;
			for (JSONObject x : parcels) {
				if (x.optString("express_no").equalsIgnoreCase(no)) {
					type = x.optString("express_type");
				}
			}
			for (JSONObject c : companies) {
				if (type == null && !c.optString("prefix").isEmpty()
						&& no.toUpperCase().startsWith(c.optString("prefix"))) {
					type = c.optString("idd");
				}
			}
			if (type == null) {
				throw new Fail(1, "未查询到快递公司");
			}
			JSONObject c = find(companies, "idd", type, "快递公司");
			return ok(null).put("id", c.optString("idd")).put("name", c.optString("name"));
		});
		// the scan pickup: read by the app through error_code, 1 = done
		apis.put("House_express/express_edit", p -> {
			collect(find(parcels, "express_no", p, "快递单号"), p.containsKey("status") ? integer(p, "status") : 2);
			return ok(null).put("error_code", 1);
		});

		// visitors
		View visitor = v -> {
			JSONObject o = one(owners, "phone", v.optString("owner_phone"));
			return copy(v).put("owner_uid", o.optString("uid")).put("owner_name", o.optString("name"))
					.put("owner_address", o.optString("address"));
		};
		apis.put("House_function/visitor_srach", p -> {
			String word = p.containsKey("keyword") ? p.get("keyword") : "";
			int wanted = p.containsKey("status") ? integer(p, "status") : -1;
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject v : visitors) {
				if ((wanted == -1 || v.optInt("status") == wanted)
						&& (v.optString("visitor_name").contains(word) || v.optString("visitor_phone").contains(word))) {
					found.add(v);
				}
			}
			return ok(page(found, p, "list", visitor));
		});
		apis.put("House_function/visitor_add", p -> {
			need(p, "visitor_name", "访客姓名");
			need(p, "visitor_phone", "访客手机号");
			if (where(owners, "phone", need(p, "owner_phone", "业主手机号")).isEmpty()) {
				throw new Fail(1, "未找到该手机号的业主");
			}
			JSONObject v = new JSONObject().put("idd", newId()).put("visitor_type", 255).put("status", 0)
					.put("add_time", now()).put("pass_time", 0).put("memo", "");
			set(v, p, texts("visitor_name", "visitor_phone", "owner_phone", "memo"), texts(), texts("visitor_type"));
			visitors.add(0, v);
			return ok(null);
		});
		apis.put("House_function/visitor_chk", p -> {
			JSONObject v = find(visitors, "idd", p, "访客");
			if (v.optInt("status") != 0) {
				throw new Fail(1, "该访客已通行");
			}
			v.put("status", 1).put("pass_time", now());
			return ok(null);
		});
		apis.put("House_function/visitor_del", p -> {
			visitors.remove(find(visitors, "idd", p, "访客"));
			return ok(null);
		});

		// owners' messages
		apis.put("House_news/suggess", p -> ok(page(suggestions, p, "repair_list", x -> x)));
		apis.put("House_news/reply", p -> ok(page(replies, p, "reply_list", x -> x)));
		apis.put("House_news/suggess_read", p -> {
			find(suggestions, "pid", p, "留言").put("is_read", 1);
			return ok(null);
		});
		apis.put("House_news/read_reply", p -> {
			find(replies, "pigcms_id", p, "评论").put("is_read", 1);
			return ok(null);
		});
		apis.put("House_news/delete_suggess", p -> {
			suggestions.remove(find(suggestions, "pid", p, "留言"));
			return ok(null);
		});
		apis.put("House_news/delete_reply", p -> {
			replies.remove(find(replies, "pigcms_id", p, "评论"));
			return ok(null);
		});

		// floors and door locks
		apis.put("House_door/floor_list", p -> ok(page(floors, p, "door_list", x -> x)));
		View door = d -> {
			JSONObject f = one(floors, "floor_id", d.optString("floor_id"));
			return copy(d).put("floor_name", f.optString("floor_name")).put("floor_layer", f.optString("floor_layer"));
		};
		apis.put("House_door/get_door", p -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject d : doors) {
				if (!p.containsKey("door_device_id") || d.optString("door_device_id").equalsIgnoreCase(p.get("door_device_id"))) {
					found.add(d);
				}
			}
			return ok(page(found, p, "door_list", door));
		});
		apis.put("House_door/add_door", p -> {
			for (JSONObject d : doors) {
				if (d.optString("door_device_id").equalsIgnoreCase(need(p, "door_device_id", "设备编号"))) {
					throw new Fail(1, "该门禁设备已添加");
				}
			}
			JSONObject d = new JSONObject().put("door_id", newId()).put("door_status", 1);
			return saveDoor(d, p);
		});
		apis.put("House_door/save_door", p -> saveDoor(find(doors, "door_id", p, "门禁"), p));
		apis.put("House_door/del_door", p -> {
			doors.remove(find(doors, "door_id", p, "门禁"));
			return ok(null);
		});

		// about us: no ticket needed
		apis.put("Appintro/index", p -> {
			JSONArray list = new JSONArray();
			for (int i = 0; i < about.size(); i++) {
				list.put(new JSONObject().put("title", about.get(i).optString("title"))
						.put("url", base + "/about/" + (i + 1) + ".html"));
			}
			return ok(list);
		});
	}

	/** Adds (a record not yet listed) or edits an owner; usernum stays unique. */
	private JSONObject saveOwner(JSONObject o, Map<String, String> p) throws Exception {
		if (!owners.contains(o)) {
			need(p, "usernum", "业主编号");
			need(p, "name", "业主姓名");
			need(p, "phone", "手机号");
			need(p, "housesize", "房屋面积");
			need(p, "address", "住址");
		}
		for (JSONObject other : where(owners, "usernum", p.get("usernum"))) {
			if (other != o) {
				throw new Fail(1, "业主编号已存在");
			}
		}
		set(o, p, texts("usernum", "name", "phone", "housesize", "address"), texts("water_price",
				"electric_price", "gas_price", "park_price", "property_price"), texts("park_flag"));
		if (!owners.contains(o)) {
			owners.add(0, o);
		}
		return ok(null);
	}

	/** Adds (a record not yet listed) or edits a door lock. */
	private JSONObject saveDoor(JSONObject d, Map<String, String> p) throws Exception {
		need(p, "door_name", "门禁名称");
		if (need(p, "door_psword", "门禁密码").length() != 8) {
			throw new Fail(1, "门禁密码须为8位");
		}
		find(floors, "floor_id", p, "楼栋");
		set(d, p, texts("door_device_id", "door_name", "door_psword", "floor_id"), texts(), texts("door_status"));
		if (!doors.contains(d)) {
			doors.add(0, d);
		}
		return ok(null);
	}

	/** Marks a parcel collected (1 by the owner, 2 by the property), once. */
	private void collect(JSONObject parcel, int status) throws JSONException {
		if (parcel.optInt("status") != 0) {
			throw new Fail(1, "该快递已领取");
		}
		parcel.put("status", status).put("delivery_time", now());
	}

	/** The village's QR code as a PNG, encoded from its current data. */
	private byte[] qrCode() throws Exception {
		String text = "小区：" + village.optString("village_name") + "\n地址：" + village.optString("village_address")
				+ "\n物业电话：" + village.optString("property_phone");
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 2);
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---- helpers ----

	private static JSONObject ok(Object result) throws JSONException {
		JSONObject reply = new JSONObject().put("errorCode", 0).put("errorMsg", "success");
		return result == null ? reply : reply.put("result", result);
	}

	/** One page of the records (PAGE_SIZE, or page_coun when sent), or all of them when no page is asked. */
	private static JSONObject page(List<JSONObject> records, Map<String, String> p, String key, View view)
			throws Exception {
		boolean paged = p.containsKey("page");
		int size = paged ? (p.containsKey("page_coun") ? Math.max(1, integer(p, "page_coun")) : PAGE_SIZE)
				: Math.max(1, records.size());
		int page = paged ? Math.max(1, integer(p, "page")) : 1;
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
			list.put(view.of(records.get(i)));
		}
		return new JSONObject().put("totalPage", (records.size() + size - 1) / size).put(key, list);
	}

	private static String need(Map<String, String> p, String key, String label) {
		if (!p.containsKey(key)) {
			throw new Fail(1, "请填写" + label);
		}
		return p.get(key);
	}

	private static int integer(Map<String, String> p, String key) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (NumberFormatException e) {
			throw new Fail(1, "参数 " + key + " 应为整数");
		}
	}

	private static String[] texts(String... keys) {
		return keys;
	}

	/** Copies the fields the form sends (as text, decimal or integer) into the record; others stay. */
	private static void set(JSONObject record, Map<String, String> p, String[] texts, String[] decimals,
			String[] integers) throws JSONException {
		for (String key : decimals) {
			if (p.containsKey(key)) {
				try {
					double value = Double.parseDouble(p.get(key).trim());
					if (Double.isNaN(value) || Double.isInfinite(value)) {
						throw new NumberFormatException();
					}
				} catch (NumberFormatException e) {
					throw new Fail(1, "参数 " + key + " 应为数字");
				}
			}
		}
		for (String key : integers) {
			if (p.containsKey(key)) {
				integer(p, key);
			}
		}
		for (String key : texts) {
			if (p.containsKey(key)) {
				record.put(key, p.get(key));
			}
		}
		for (String key : decimals) {
			if (p.containsKey(key)) {
				record.put(key, Double.parseDouble(p.get(key).trim()));
			}
		}
		for (String key : integers) {
			if (p.containsKey(key)) {
				record.put(key, integer(p, key));
			}
		}
	}

	private static List<JSONObject> where(List<JSONObject> records, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject record : records) {
			if (record.optString(key).equals(value)) {
				found.add(record);
			}
		}
		return found;
	}

	/** The record whose key equals the form's value of that key. */
	private static JSONObject find(List<JSONObject> records, String key, Map<String, String> p, String what) {
		return find(records, key, p.get(key), what);
	}

	private static JSONObject find(List<JSONObject> records, String key, String value, String what) {
		if (value == null) {
			throw new Fail(1, "缺少" + what + "编号");
		}
		List<JSONObject> found = where(records, key, value);
		if (found.isEmpty()) {
			throw new Fail(1, what + "不存在");
		}
		return found.get(0);
	}

	private static JSONObject copy(JSONObject record) throws JSONException {
		return new JSONObject(record.toString());
	}

	/** The first record whose key equals value, or an empty one. */
	private static JSONObject one(List<JSONObject> records, String key, String value) {
		List<JSONObject> found = where(records, key, value);
		return found.isEmpty() ? new JSONObject() : found.get(0);
	}

	private String areaName(String id) {
		return one(areas, "area_id", id).optString("area_name");
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** A search bound typed by hand: yyyy-MM-dd, with an optional HH:mm or HH:mm:ss; "/" and "." also divide dates. */
	private static long time(String text, boolean end) {
		if (text == null) {
			return end ? Long.MAX_VALUE : 0;
		}
		String t = text.trim().replace('/', '-').replace('.', '-');
		for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			ParsePosition position = new ParsePosition(0);
			Date date = new SimpleDateFormat(pattern).parse(t, position);
			if (date != null && position.getIndex() == t.length()) {
				long seconds = date.getTime() / 1000;
				return end ? seconds + (pattern.length() == 10 ? 86399 : pattern.length() == 16 ? 59 : 0) : seconds;
			}
		}
		throw new Fail(1, "时间格式不正确，请按 2024-06-01 的格式填写");
	}
}
