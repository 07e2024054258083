/*
 * Stand-in for the store's servers (main, download and backup hosts of ServerConfig's development set).
 * Not the app: a small HTTP server on this machine that answers the store's API paths (ApiEndpoint) from
 * stubs/server/catalog.json, pages and searches for real, keeps what users send while it runs, and serves
 * small APK files for downloads. The pay pages answer unpaid unless a test calls setPaymentSucceeds(true).
 */
package stubs.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StoreStub {

	/** Every request the stub answered: path and parameters, for tests to read. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	final Map<String, List<JSONObject>> userData = Collections.synchronizedMap(new HashMap<String, List<JSONObject>>());
	private final JSONObject catalog;
	private final HttpServer server;
	private final File apkFile;
	private volatile boolean paymentSucceeds = false;
	private static StoreStub shared;

	public StoreStub(File catalogFile, File apk) throws IOException, JSONException {
		catalog = new JSONObject(new String(Files.readAllBytes(catalogFile.toPath()), StandardCharsets.UTF_8));
		apkFile = apk;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** One stub per JVM: the app keeps the host it read at its first start. */
	public static synchronized StoreStub shared() throws IOException, JSONException {
		if (shared == null) {
			File base = new File(System.getProperty("stubs.dir", "stubs/server"));
			shared = new StoreStub(new File(base, "catalog.json"), new File(System.getProperty("stubs.apk", "target/stub-app.apk")));
		}
		return shared;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** host:port as the app's development-server setting takes it. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	public void setPaymentSucceeds(boolean succeeds) {
		paymentSucceeds = succeeds;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			int at = path.indexOf("/appsplay/");
			if (at < 0) at = path.indexOf("/apps/");
			if (at < 0) at = path.indexOf("/img/");
			if (at < 0) at = path.indexOf("/event/");
			String api = at >= 0 ? path.substring(at) : path;
			Map<String, String> p = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			JSONObject raw = null;
			if (body.trim().startsWith("{")) raw = new JSONObject(body);
			else parseForm(body, p);
			if (raw != null) for (java.util.Iterator<String> i = raw.keys(); i.hasNext();) {
				String k = i.next();
				p.put(k, String.valueOf(raw.get(k)));
			}
			requests.add(api + " " + p);
			if (api.startsWith("/img/")) {
				send(ex, 200, "image/png", png());
			} else if (api.startsWith("/appsplay/down/")) {
				send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apkFile.toPath()));
			} else if (api.startsWith("/event/") || api.contains(".sky") || api.endsWith(".html")) {
				send(ex, 200, "text/html; charset=UTF-8", page(api, p).getBytes(StandardCharsets.UTF_8));
			} else {
				JSONObject reply = answer(api, p, raw);
				if (reply == null) {
					send(ex, 404, "text/plain", ("no such API: " + api).getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The pay and certification pages; payment stays unpaid unless a test said otherwise. */
	private String page(String api, Map<String, String> p) {
		if (api.contains("pay")) {
			return "<html><body><p>" + (paymentSucceeds ? "PAID" : "UNPAID") + "</p></body></html>";
		}
		return "<html><body><p>" + api + "</p></body></html>";
	}

	JSONObject answer(String api, Map<String, String> p, JSONObject raw) throws JSONException {
		String mno = str(p, "mno", str(p, "UID", "guest"));
		JSONObject r = ok();
		switch (api) {
		case "/appsplay/option/initSetting":
			return r.put("notice", "0").put("conn_try", "3").put("down_try", "50").put("retry_time", "5000");
		case "/appsplay/apps/versionChk":
			return r.put("update_yn", "N");
		case "/appsplay/user/info":
			return r.put("join_state", "Y").put("mno", "M" + Math.abs(str(p, "id", "guest").hashCode())).put("email", str(p, "id", ""))
					.put("type_cd", "GN").put("name", str(p, "id", "")).put("birthday", "19900101");
		case "/appsplay/member/NotBuyerCheck":
			return r.put("guest", "N");
		case "/appsplay/member/getApprovalRequiredProvisions":
			return r.put("PROVISIONS", stored(mno, "approval").isEmpty() ? provisions() : new JSONArray());
		case "/appsplay/member/getMaxProvisions":
			return r.put("PROVISIONS", provisions());
		case "/appsplay/member/getProvision":
			return r.put("PROVISIONS", new JSONArray().put(new JSONObject().put("PROVISION_NAME", "Terms " + str(p, "GUBUN", ""))
					.put("CONTENT_MOBILE", "Terms text of " + str(p, "GUBUN", "")).put("GUBUN", str(p, "GUBUN", ""))));
		case "/appsplay/member/updateMemberProvisionApproval":
			keep(mno, "approval", new JSONObject(p));
			return r;
		case "/appsplay/user/getNotBuyerAppCnt":
			return r.put("not_buyer_count", String.valueOf(stored(str(p, "device_id", ""), "order").size()));
		case "/appsplay/category/main":
			JSONArray cl = new JSONArray();
			for (JSONObject c : list(catalog.getJSONArray("categories"))) cl.put(new JSONObject().put("nid", c.getString("nid")).put("last_cate_yn", "N"));
			return r.put("cate_list", cl);
		case "/appsplay/category/depth":
			JSONArray sl = new JSONArray();
			for (JSONObject c : list(catalog.getJSONArray("categories"))) {
				if (!c.getString("nid").equals(str(p, "nid", ""))) continue;
				for (JSONObject s : list(c.getJSONArray("sub"))) {
					sl.put(new JSONObject(s.toString()).put("cid_count", String.valueOf(filter("nid", s.getString("nid"), null).size()))
							.put("image_icon", "/img/" + s.getString("nid") + ".png"));
				}
			}
			return r.put("cate_list", sl).put("banner_list", new JSONArray());
		case "/appsplay/recommend/specialEvent":
			return r.put("contents", new JSONObject());
		case "/appsplay/recommend/appsPlayTodayListV3":
			return today(r, p);
		case "/appsplay/recommend/eventListV3":
			return pageOf(r, list(catalog.getJSONArray("events")), p, 10, "event_list");
		case "/appsplay/recommend/specialistReviewListV3":
			return r.put("review", pageOf(new JSONObject(), list(catalog.getJSONArray("reviews")), p, 10, "review_list"));
		case "/appsplay/recommend/appStartReviewListV3":
			return pageOf(r, list(catalog.getJSONArray("reviews")), p, 10, "contents_list");
		case "/appsplay/category/contentslist":
			return pageOf(r, sorted(filter("nid", str(p, "nid", ""), null), str(p, "free_flag", "0")), p, 20, "contents_list");
		case "/appsplay/ranking/main":
			return pageOf(r, filter("top_nid", str(p, "nid", ""), null), p, 20, "contents_list");
		case "/appsplay/search/search":
			keep(mno, "search", new JSONObject().put("keyword", str(p, "keyword", "")));
			return pageOf(r, filter(null, null, str(p, "keyword", "")), p, 20, "contents_list");
		case "/appsplay/search/popular":
			return r.put("list", catalog.getJSONArray("popular"));
		case "/appsplay/search/history":
			JSONArray h = new JSONArray();
			for (JSONObject o : stored(mno, "search")) h.put(o.getString("keyword"));
			return r.put("history_list", h);
		case "/appsplay/search/historyDel":
			userData.remove(mno + "/search");
			return r;
		case "/appsplay/search/recommend":
			JSONArray words = new JSONArray();
			for (JSONObject o : filter(null, null, str(p, "keyword", ""))) words.put(new JSONObject().put("cid_nm", o.getString("cid_nm")));
			return r.put("word_list", words);
		case "/appsplay/search/smartFind/genre":
			return r.put("genre_list", catalog.getJSONObject("genres").optJSONArray(str(p, "nid", "")) == null ? new JSONArray()
					: catalog.getJSONObject("genres").getJSONArray(str(p, "nid", "")));
		case "/appsplay/search/smartFind/peopleRec":
			return r.put("people_list", catalog.getJSONArray("people"));
		case "/appsplay/search/smartFind/people":
			JSONArray pl = new JSONArray();
			for (JSONObject o : list(catalog.getJSONArray("people"))) if (o.getString("disp_name").toLowerCase().contains(str(p, "name", "").toLowerCase())) pl.put(o);
			return r.put("people_list", pl).put("name", str(p, "name", ""));
		case "/appsplay/search/smartFind/main":
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject o : filter("top_nid", str(p, "nid", ""), null)) {
				if (!str(p, "genre_nid", "").isEmpty() && !o.getString("genre_nid").equals(str(p, "genre_nid", ""))) continue;
				int y = Integer.parseInt(o.getString("year"));
				if (!str(p, "year_from", "").isEmpty() && y < Integer.parseInt(str(p, "year_from", "0"))) continue;
				if (!str(p, "year_to", "").isEmpty() && y > Integer.parseInt(str(p, "year_to", "9999"))) continue;
				found.add(o);
			}
			pageOf(r, found, p, 20, "people_list");
			return r.put("count", String.valueOf(found.size()));
		case "/appsplay/contents/detail":
			JSONObject item = item(str(p, "cid", ""));
			if (item == null) return fail("404", "No such content");
			return r.put("contents", withUserState(item, mno));
		case "/appsplay/contents/getCID":
			JSONArray byPkg = new JSONArray();
			for (JSONObject o : filter("package_name", str(p, "package_name", "~"), null)) byPkg.put(o);
			return r.put("cid", byPkg.length() > 0 ? byPkg.getJSONObject(0).getString("cid") : "");
		case "/appsplay/contents/wishAdd":
			if (hasCid(stored(mno, "wish"), str(p, "cid", ""))) return fail("351", "Already in the wish list");
			keep(mno, "wish", item(str(p, "cid", "")));
			return r;
		case "/appsplay/contents/wishDel":
			removeCid(stored(mno, "wish"), str(p, "cid", ""));
			return r;
		case "/appsplay/option/wishList":
			return pageOf(r, stored(mno, "wish"), p, 20, "contents_list");
		case "/appsplay/contents/estimate":
			List<JSONObject> est = new ArrayList<JSONObject>();
			for (JSONObject o : stored("all", "review")) if (o.getString("cid").equals(str(p, "cid", ""))) est.add(o);
			pageOf(r, est, p, 20, "estimatelist");
			return r.put("estimate_count", String.valueOf(est.size()));
		case "/appsplay/contents/estimateWriteProc":
			if (str(p, "content", "").trim().isEmpty()) return fail("400", "Write a review first");
			keep("all", "review", new JSONObject().put("cid", str(p, "cid", "")).put("mno", mno).put("name", mno)
					.put("reg_date", "202612151200").put("content", str(p, "content", "")).put("cestimate_seq", String.valueOf(++seq)));
			return r;
		case "/appsplay/contents/estimateDel":
			for (JSONObject o : stored("all", "review")) if (o.getString("cestimate_seq").equals(str(p, "cestimate_seq", ""))) {
				stored("all", "review").remove(o);
				break;
			}
			return r;
		case "/appsplay/option/couponRegProc":
			for (JSONObject c : list(catalog.getJSONArray("coupons"))) if (c.getString("coupon_no").equalsIgnoreCase(str(p, "coupon_no", str(p, "coupon_num", "")))) {
				keep(mno, "coupon", c);
				return r;
			}
			return fail("400", "Unknown coupon");
		case "/appsplay/option/coupon/poss":
			return pageOf(r, stored(mno, "coupon"), p, 20, "coupon_list");
		case "/appsplay/option/notiList":
			return pageOf(r, list(catalog.getJSONArray("notices")), p, 20, "noti_list");
		case "/appsplay/user/regPushDevice":
		case "/appsplay/apps/appSync":
		case "/appsplay/user/updateNotBuyerApp":
			keep(mno, api, new JSONObject(p));
			return r;
		case "/appsplay/apps/appList":
			return r.put("app_list", new JSONArray()).put("count", "0");
		case "/appsplay/contents/getVAUpdateTerm":
			return r.put("update_term", "7");
		case "/appsplay/contents/getContentsUpdateList":
			return r.put("update_list", new JSONArray());
		default:
			return null;
		}
	}

	private int seq = 0;

	private JSONObject today(JSONObject r, Map<String, String> p) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<JSONObject> all = list(catalog.getJSONArray("items"));
		for (int i = 0; i + 1 < all.size(); i += 2) {
			rows.add(new JSONObject().put("image_url_left", all.get(i).getString("image_icon")).put("link_url_left", "appsplaylink://detail?cid=" + all.get(i).getString("cid"))
					.put("image_url_right", all.get(i + 1).getString("image_icon")).put("link_url_right", "appsplaylink://detail?cid=" + all.get(i + 1).getString("cid")));
		}
		return pageOf(r, rows, p, 6, "today_list");
	}

	private JSONArray provisions() throws JSONException {
		JSONArray a = new JSONArray();
		for (String g : new String[] { "AP_PV01", "AP_PV10" }) {
			a.put(new JSONObject().put("SERVICE_ID", "APP_00001").put("GUBUN", g).put("VERSION", "1").put("LANGUAGE", "KO"));
		}
		return a;
	}

	private JSONObject withUserState(JSONObject item, String mno) throws JSONException {
		JSONObject o = new JSONObject(item.toString());
		o.put("me_wish_yn", hasCid(stored(mno, "wish"), item.getString("cid")) ? "Y" : "N");
		o.put("owner_yn", hasCid(stored(mno, "order"), item.getString("cid")) ? "Y" : "N");
		return o;
	}

	private List<JSONObject> sorted(List<JSONObject> l, String freeFlag) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : l) {
			boolean free = "0".equals(o.getString("price_sale"));
			if ("1".equals(freeFlag) && free) continue;
			if ("2".equals(freeFlag) && !free) continue;
			out.add(o);
		}
		return out;
	}

	private List<JSONObject> filter(String key, String value, String keyword) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list(catalog.getJSONArray("items"))) {
			if (key != null && !value.isEmpty() && !o.getString(key).equals(value)) continue;
			if (keyword != null && !(o.getString("cid_nm") + " " + o.getString("summary")).toLowerCase().contains(keyword.toLowerCase())) continue;
			out.add(o);
		}
		return out;
	}

	private JSONObject item(String cid) throws JSONException {
		for (JSONObject o : list(catalog.getJSONArray("items"))) if (o.getString("cid").equals(cid)) return o;
		return null;
	}

	static JSONObject pageOf(JSONObject r, List<JSONObject> all, Map<String, String> p, int defRows, String key) throws JSONException {
		int rows = Math.max(1, Integer.parseInt(str(p, "rows", String.valueOf(defRows))));
		int cpage = Math.max(1, Integer.parseInt(str(p, "cpage", "1")));
		int tpage = Math.max(1, (all.size() + rows - 1) / rows);
		JSONArray a = new JSONArray();
		for (int i = (cpage - 1) * rows; i < Math.min(all.size(), cpage * rows); i++) a.put(all.get(i));
		return r.put(key, a).put("cpage", String.valueOf(cpage)).put("tpage", String.valueOf(tpage)).put("totalRecordCount", String.valueOf(all.size()));
	}

	List<JSONObject> stored(String user, String kind) {
		synchronized (userData) {
			List<JSONObject> l = userData.get(user + "/" + kind);
			if (l == null) userData.put(user + "/" + kind, l = new CopyOnWriteArrayList<JSONObject>());
			return l;
		}
	}

	private void keep(String user, String kind, JSONObject o) {
		if (o != null) stored(user, kind).add(o);
	}

	private static boolean hasCid(List<JSONObject> l, String cid) {
		for (JSONObject o : l) if (cid.equals(o.optString("cid"))) return true;
		return false;
	}

	private static void removeCid(List<JSONObject> l, String cid) {
		for (JSONObject o : l) if (cid.equals(o.optString("cid"))) l.remove(o);
	}

	private static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("code", "200").put("res_msg", "OK");
	}

	private static JSONObject fail(String code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("res_msg", msg);
	}

	static String str(Map<String, String> p, String k, String def) {
		String v = p.get(k);
		return v == null ? def : v;
	}

	private static void parseForm(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq <= 0) continue;
			p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
		return out.toByteArray();
	}

	/** A 1x1 grey PNG, built here rather than shipped. */
	private static byte[] png() throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x4477AA);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
