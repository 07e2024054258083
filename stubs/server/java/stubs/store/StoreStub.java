/*
 * Stand-in for the store's servers (main, download and backup hosts of ServerConfig's development set,
 * with the pay pages payUrl/paySubmitUrl). Not the app: a small HTTP server on this machine that answers
 * the store's API paths (ApiEndpoint) from stubs/server/catalog.json, pages and searches for real, keeps
 * what users send (wishes, reviews, orders, gifts, coupons, uploads, search history, approvals, counselling)
 * in memory while it runs, and serves one small APK (target/stub-app.apk) for every download, an app's under its package.
 * The pay pages answer unpaid unless a test calls setPaymentSucceeds(true); a free order always succeeds.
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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StoreStub {

	/** Every request the stub answered: path and parameters, for tests to read. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final JSONObject catalog;
	private final Map<String, JSONObject> items = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> members = new CopyOnWriteArrayList<JSONObject>();
	/** Kept per kind: orders, wish, review, star, coupon, search, approval, sync, counsel, question, report, mileage, inapp, sms. */
	private final Map<String, List<JSONObject>> kept = Collections.synchronizedMap(new HashMap<String, List<JSONObject>>());
	private final Map<String, byte[]> uploadedImages = Collections.synchronizedMap(new HashMap<String, byte[]>());
	private final Map<String, Integer> visits = Collections.synchronizedMap(new HashMap<String, Integer>());
	private final HttpServer server;
	private final File apkFile;
	private volatile boolean paymentSucceeds = false;
	private int seq = 0;
	private static StoreStub shared;

	public StoreStub(File catalogFile, File apk) throws IOException, JSONException {
		catalog = new JSONObject(new String(Files.readAllBytes(catalogFile.toPath()), StandardCharsets.UTF_8));
		for (JSONObject o : list(catalog.getJSONArray("items"))) items.put(o.getString("cid"), o);
		members.addAll(list(catalog.getJSONArray("members")));
		apkFile = apk;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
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

	/** host:port as the app's development-server setting (appsplay.devServer) takes it. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	public void setPaymentSucceeds(boolean succeeds) {
		paymentSucceeds = succeeds;
	}

	/** A publisher puts out a new version of a package (the store app itself or a companion app). */
	public synchronized void publishVersion(String packageName, int versionCode, String versionName, boolean force) throws JSONException {
		catalog.getJSONObject("versions").put(packageName, new JSONObject().put("version_code", String.valueOf(versionCode))
				.put("version_name", versionName).put("force_update_yn", force ? "Y" : "N").put("improvement", "Version " + versionName));
	}

	public void stop() {
		server.stop(0);
	}

	/** The code in the last SMS the store sent to the phone, as its owner reads it. */
	public String smsCode(String phone) {
		String code = null;
		for (JSONObject s : kept("sms")) if (s.optString("phone").equals(phone)) code = s.optString("auth_no");
		return code;
	}

	// ------------------------------------------------------------------------------------------ transport

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String api = path;
			for (String mark : new String[] { "/appsplay/", "/appsplaypay/", "/img/", "/event/", "/apps/", "/certification/", "/font/", "/files/" }) {
				int at = path.indexOf(mark);
				if (at >= 0) {
					api = path.substring(at);
					break;
				}
			}
			Map<String, String> p = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] bodyBytes = readAll(ex.getRequestBody());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			JSONObject raw = null;
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			String body = new String(bodyBytes, StandardCharsets.UTF_8);
			if (type.startsWith("multipart/")) parseMultipart(bodyBytes, type, p, files);
			else if (body.trim().startsWith("{")) raw = new JSONObject(body);
			else parseForm(body, p);
			if (raw != null) for (Iterator<String> i = raw.keys(); i.hasNext();) {
				String k = i.next();
				p.put(k, String.valueOf(raw.get(k)));
			}
			requests.add(api + " " + p);
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			if (api.startsWith("/img/")) {
				byte[] img = uploadedImages.get(api);
				send(ex, 200, "image/png", img != null ? img : png(api.hashCode()));
			} else if (api.startsWith("/appsplay/down/")) {
				download(ex, api, p);
			} else if (api.startsWith("/appsplay/upload/uploadFile")) {
				upload(p, files);
				ex.getResponseHeaders().set("CODE", "200");
				send(ex, 200, "application/json", "{\"code\":\"200\"}".getBytes(StandardCharsets.UTF_8));
			} else if (api.startsWith("/api/1/streaming/")) {
				send(ex, 200, "application/json", streaming(p, base).toString().getBytes(StandardCharsets.UTF_8));
			} else if (ex.getRequestHeaders().getFirst("Host").startsWith("localhost")) {
				social(ex, path, p);
			} else if (api.startsWith("/appsplaypay/")) {
				send(ex, 200, "text/html; charset=UTF-8", payPage(api, p).getBytes(StandardCharsets.UTF_8));
			} else if (!api.startsWith("/appsplay/")) {
				send(ex, 200, "text/html; charset=UTF-8", ("<html><body><h1>" + api + "</h1><p>" + p + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else {
				JSONObject reply;
				synchronized (this) {
					reply = answer(api, p, raw);
				}
				if (reply == null) {
					send(ex, 404, "text/plain", ("no such API: " + api).getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/json; charset=UTF-8", absolute(reply, base).toString().getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The file of a download: free, owned or a vega app; resumable by Range. Not owned: HTTP 400 with code 501. */
	private void download(HttpExchange ex, String api, Map<String, String> p) throws IOException, JSONException {
		JSONObject item = items.get(str(p, "cid", ""));
		boolean allowed = api.endsWith("/updateapk") || (item != null && (free(item) || owned(item.getString("cid"), p)));
		if (!allowed) {
			send(ex, 400, "application/json", fail("501", "Not purchased").toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		File apk = apk(item);
		byte[] all = Files.readAllBytes(apk.toPath());
		if (item != null) keep("download", new JSONObject().put("cid", item.getString("cid")).put("who", who(p)));
		String etag = "\"" + all.length + "-" + apk.lastModified() + "\"";
		ex.getResponseHeaders().set("ETag", etag);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("CODE", "200");
		String range = ex.getRequestHeaders().getFirst("Range");
		String ifRange = ex.getRequestHeaders().getFirst("If-Range");
		if (range != null && range.startsWith("bytes=") && (ifRange == null || ifRange.equals(etag))) {
			int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
			if (from < all.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
				send(ex, 206, "application/vnd.android.package-archive", java.util.Arrays.copyOfRange(all, from, all.length));
				return;
			}
		}
		send(ex, 200, "application/vnd.android.package-archive", all);
	}

	/** An item's file: for an app, the stub APK under its package name and version code, built once by aapt. */
	private synchronized File apk(JSONObject item) {
		if (item == null || !item.has("package_name")) return apkFile;
		File f = new File(apkFile.getParentFile(), "stub-apk/" + item.optString("package_name") + ".apk");
		if (!f.exists()) {
			f.getParentFile().mkdirs();
			try {
				new ProcessBuilder("aapt", "package", "-f", "-M", new File(System.getProperty("stubs.dir", "stubs/server"), "apk/AndroidManifest.xml").getPath(),
						"-I", System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk"), "--rename-manifest-package",
						item.optString("package_name"), "--version-code", item.optString("version_code", "1"), "--replace-version", "-F", f.getPath())
						.inheritIO().start().waitFor();
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return f;
	}

	// ------------------------------------------------------------------------------------------ pay pages

	/**
	 * down_pay.sky (store items, gifts with tno/msg) and down_pay_submit.sky (in-app items, iid): without
	 * step=order the pay information page; with it the order. A free item is ordered at once; a priced
	 * one only when the payment succeeds, which it does only after setPaymentSucceeds(true).
	 */
	private synchronized String payPage(String api, Map<String, String> p) throws JSONException {
		boolean inApp = api.contains("down_pay_submit");
		JSONObject inAppItem = null;
		for (JSONObject o : list(catalog.getJSONArray("inapp"))) if (o.getString("iid").equals(str(p, "iid", ""))) inAppItem = o;
		JSONObject item = items.get(str(p, "cid", ""));
		String name = inApp ? (inAppItem == null ? null : inAppItem.getString("item_nm")) : (item == null ? null : item.getString("cid_nm"));
		if (name == null) return "<html><body><p id=\"state\">NO SUCH ITEM</p></body></html>";
		int price = Integer.parseInt(inApp ? inAppItem.getString("price") : item.getString("price_sale"));
		String gift = str(p, "tno", "");
		if (!"order".equals(p.get("step"))) {
			boolean own = !inApp && gift.isEmpty() && owned(item.getString("cid"), p);
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : p.entrySet()) {
				form.append("<input type=\"hidden\" name=\"").append(html(e.getKey())).append("\" value=\"").append(html(e.getValue())).append("\"/>");
			}
			return "<html><head><script>function go(){document.getElementById('f').submit();}"
					+ "function callAppFunction(){go();}function KCP_App_script(k){document.getElementById('approval_key').value=k;go();}"
					+ "function KCP_Batch_script(q){document.getElementById('approval_key').value=q;go();}"
					+ "function ackConfirmPassword(v){document.getElementById('pw').value=v;}function setSmsAuthNum(n){document.getElementById('sms').value=n;}"
					+ "function setPhoneNumber(a,b,c,d){document.getElementById('phone').value=a+b+c;}function setItemSelected(a,b,c){}function ackPackageInstall(v){}"
					+ "</script></head><body><h1 id=\"item\">" + html(name) + "</h1><p id=\"price\">" + price + "</p><p id=\"state\">" + (own ? "OWNED" : "UNPAID")
					+ "</p><form id=\"f\" method=\"post\" action=\"" + (inApp ? "down_pay_submit.sky" : "down_pay.sky") + "\"><input type=\"hidden\" name=\"step\" value=\"order\"/>"
					+ "<input type=\"hidden\" id=\"approval_key\" name=\"approval_key\"/><input type=\"hidden\" id=\"pw\" name=\"pw\"/><input type=\"hidden\" id=\"sms\" name=\"sms\"/>"
					+ "<input type=\"hidden\" id=\"phone\" name=\"phone\"/>" + form + "</form></body></html>";
		}
		String buyer = str(p, "mno", "");
		JSONObject coupon = null;
		int discount = 0;
		if (!inApp) {
			for (JSONObject c : kept("coupon")) {
				if (c.getString("mno").equals(buyer) && c.getString("coupon_seq").equals(str(p, "coupon_seq", "-")) && c.optString("use_coupon_date").isEmpty()
						&& (c.optString("cid").isEmpty() || c.optString("cid").equals(item.getString("cid")))) coupon = c;
			}
			if (coupon != null) discount = "R".equals(coupon.getString("sale_type")) ? price * Integer.parseInt(coupon.getString("coupon_rate")) / 100 : Integer.parseInt(coupon.getString("coupon_price"));
		}
		int mileage = Math.min(Integer.parseInt(str(p, "use_mileage", "0")), balance(buyer));
		int due = Math.max(0, price - discount - mileage);
		JSONObject res = new JSONObject().put("res_oneandone_alldown", "Y");
		if (!inApp && gift.isEmpty() && owned(item.getString("cid"), p)) {
			res.put("res_cd", "1001").put("res_msg", "Already purchased").put("res_orderid", "");
		} else if (due > 0 && !paymentSucceeds) {
			res.put("res_cd", "8001").put("res_msg", "The payment was not completed").put("res_orderid", "");
		} else {
			String orderId = "O" + (++seq);
			if (inApp) {
				keep("inapp", new JSONObject().put("order_id", orderId).put("iid", inAppItem.getString("iid")).put("package_name", inAppItem.getString("package_name"))
						.put("item_nm", name).put("price", String.valueOf(due)).put("mno", buyer).put("order_date", now()).put("use_yn", "N"));
			} else {
				keep("orders", new JSONObject().put("order_id", orderId).put("cid", item.getString("cid")).put("mno", gift.isEmpty() ? buyer : gift)
						.put("device_id", gift.isEmpty() ? str(p, "device_id", "") : "").put("sender", gift.isEmpty() ? "" : buyer).put("gift_msg", str(p, "msg", ""))
						.put("price", String.valueOf(due)).put("purchase_date", now()));
				if (coupon != null) coupon.put("use_coupon_date", now()).put("use_coupon_amount", String.valueOf(discount)).put("order_cid", item.getString("cid"));
				if (mileage > 0) keep("mileage", new JSONObject().put("mno", buyer).put("cid", item.getString("cid")).put("use_mileage", String.valueOf(mileage)).put("use_mileage_date", now()));
			}
			res.put("res_cd", "0000").put("res_msg", "OK").put("res_orderid", orderId);
		}
		String call = (price == 0 && !inApp) ? "setOrderResult" : "setJsonResult";
		return "<html><body><p id=\"state\">" + ("0000".equals(res.getString("res_cd")) ? "PAID" : "UNPAID") + "</p><pre id=\"result\">" + html(res.toString())
				+ "</pre><script>if(window.payinterface){payinterface." + call + "(" + JSONObject.quote(res.toString()) + ");}</script></body></html>";
	}

	// ------------------------------------------------------------------------------------------ API answers

	JSONObject answer(String api, Map<String, String> p, JSONObject raw) throws JSONException {
		String me = who(p);
		String mno = str(p, "mno", "");
		String cid = str(p, "cid", "");
		JSONObject r = ok();
		switch (api) {
		// ---- start, versions, members, provisions
		case "/appsplay/option/initSetting":
			return r.put("notice", String.valueOf(newNotices(p))).put("conn_try", "3").put("down_try", "50").put("retry_time", "5000");
		case "/appsplay/option/curVersion":
		case "/appsplay/apps/versionChk": {
			JSONObject v = catalog.getJSONObject("versions").optJSONObject(str(p, "package_name", ""));
			int cur = Integer.parseInt(str(p, "curr_version", "0").isEmpty() ? "0" : str(p, "curr_version", "0"));
			if (v == null || Integer.parseInt(v.getString("version_code")) <= cur) return r.put("update_yn", "N");
			return r.put("update_yn", "Y").put("version_name", v.getString("version_name")).put("version_code", v.getString("version_code"))
					.put("force_update_yn", v.getString("force_update_yn")).put("down_code", str(p, "package_name", "") + ":" + v.getString("version_code"))
					.put("improvement", v.getString("improvement"));
		}
		case "/appsplay/user/info": {
			JSONObject m = member("id", str(p, "id", ""));
			if (m == null) return r.put("join_state", "M").put("mno", "").put("email", str(p, "id", "")).put("type_cd", "").put("name", "");
			return r.put("join_state", "Y").put("mno", m.getString("mno")).put("email", m.getString("email")).put("type_cd", m.getString("type_cd"))
					.put("name", m.getString("name")).put("birthday", m.optString("birthday"));
		}
		case "/appsplay/user/join": {
			if (str(p, "id", "").isEmpty()) return fail("400", "No account");
			if (member("id", str(p, "id", "")) != null) return fail("409", "Already a member");
			String birth = str(p, "birth", "");
			members.add(new JSONObject().put("id", str(p, "id", "")).put("passwd", "").put("mno", "M" + (2000 + ++seq)).put("name", str(p, "name", ""))
					.put("email", str(p, "email", "")).put("phone", str(p, "phone_no", "")).put("birthday", birth).put("type_cd", "GN").put("mileage", "0"));
			JSONObject ev = catalog.getJSONObject("join_event");
			return r.put("img_path_join", ev.getString("img_path_join")).put("page_url_join", ev.getString("page_url_join"));
		}
		case "/appsplay/user/sms": {
			if (!str(p, "phone_no", "").matches("01[0-9]{8,9}")) return fail("400", "Check the phone number");
			String code = String.valueOf(100000 + (Math.abs((str(p, "phone_no", "") + (++seq)).hashCode()) % 900000));
			keep("sms", new JSONObject().put("phone", str(p, "phone_no", "")).put("auth_no", code));
			return r.put("auth_no", code);
		}
		case "/appsplay/user/realnm": {
			String j1 = str(p, "jumin1", ""), j2 = str(p, "jumin2", "");
			if (str(p, "name", "").trim().isEmpty() || !j1.matches("[0-9]{6}") || !j2.matches("[1-4][0-9]{6}")) return fail("400", "Real-name check failed");
			String birth = (j2.charAt(0) <= '2' ? "19" : "20") + j1;
			JSONObject m = member("mno", who(p));
			if (m != null) m.put("birthday", birth).put("name", str(p, "name", ""));
			return r.put("birthday", birth);
		}
		case "/appsplay/user/idPasswdCheck": {
			JSONObject m = member("id", str(p, "id", ""));
			if (m == null || m.getString("passwd").isEmpty() || !md5(m.getString("passwd")).equalsIgnoreCase(str(p, "passwd", ""))) return fail("311", "Wrong password");
			return r;
		}
		case "/appsplay/member/NotBuyerCheck": {
			if (member("id", str(p, "ID", "")) != null) return r.put("guest", "N");
			for (JSONObject a : kept("approval")) if (a.optString("DEVICE_ID").equals(str(p, "DEVICE_ID", "")) && a.optString("MNO").isEmpty()) return r.put("guest", "NB");
			return r.put("guest", "");
		}
		case "/appsplay/member/getApprovalRequiredProvisions": {
			JSONArray need = new JSONArray();
			for (JSONObject pv : list(provisions())) {
				// Location data is not asked of a signed-in member (ID): the app approves it only outside member state 2.
				if (pv.getString("GUBUN").equals("AP_PV11") && !str(p, "ID", "").isEmpty()) continue;
				boolean done = false;
				for (JSONObject a : kept("approval")) {
					boolean mine = !mno.isEmpty() ? mno.equals(a.optString("MNO")) : a.optString("DEVICE_ID").equals(str(p, "DEVICE_ID", "-"));
					if (mine && a.getString("GUBUN").equals(pv.getString("GUBUN")) && a.getString("VERSION").equals(pv.getString("VERSION"))) done = true;
				}
				if (!done) need.put(pv);
			}
			return r.put("PROVISIONS", need);
		}
		case "/appsplay/member/getMaxProvisions":
			return r.put("PROVISIONS", provisions());
		case "/appsplay/member/getProvision":
			for (JSONObject pv : list(provisions())) if (pv.getString("GUBUN").equals(str(p, "GUBUN", ""))) {
				String title = pv.getString("PROVISION_NAME");
				return r.put("PROVISION_NAME", title).put("PROVISIONS", new JSONArray().put(new JSONObject(pv.toString())
						.put("CONTENT_MOBILE", title + " (version " + pv.getString("VERSION") + "): the terms that apply to the use of the store.")));
			}
			return fail("404", "No such provision");
		case "/appsplay/member/updateMemberProvisionApproval": {
			JSONArray data = raw == null ? null : raw.optJSONArray("DATA");
			if (data == null || data.length() == 0) return fail("400", "Nothing to approve");
			for (JSONObject d : list(data)) keep("approval", new JSONObject(d.toString()).put("MNO", raw.optString("MNO")).put("DEVICE_ID", raw.optString("DEVICE_ID")).put("date", now()));
			return r;
		}
		case "/appsplay/user/agreement":
			return r.put("agreement_1", agreed(p, "AP_PV01")).put("agreement_2", agreed(p, "AP_PV10")).put("agreement_3", agreed(p, "AP_PV11"));
		case "/appsplay/user/getNotBuyerAppCnt":
			return r.put("not_buyer_count", String.valueOf(guestOrders(str(p, "device_id", "-")).size()));
		case "/appsplay/user/updateNotBuyerApp":
			for (JSONObject o : guestOrders(str(p, "device_id", "-"))) {
				if ("Y".equals(str(p, "not_buyer_update", "N")) && !mno.isEmpty()) o.put("mno", mno);
				else o.put("merge_declined", "Y");
			}
			return r;
		case "/appsplay/user/regPushDevice":
			if (str(p, "device_id", "").isEmpty()) return fail("400", "No device");
			keepUnique("push", "device_id", new JSONObject(p));
			return r;
		case "/appsplay/member/address": {
			JSONArray out = new JSONArray();
			for (JSONObject ph : list(raw == null ? new JSONArray() : raw.optJSONArray("phone_list") == null ? new JSONArray() : raw.getJSONArray("phone_list"))) {
				JSONObject m = member("phone", ph.optString("phone").replace("-", ""));
				out.put(new JSONObject().put("index", ph.optString("index")).put("phone", ph.optString("phone")).put("flag", m == null ? "N" : "M").put("mno", m == null ? "" : m.getString("mno")));
			}
			return r.put("phone_list", out);
		}
		// ---- recommend
		case "/appsplay/recommend/specialEvent": {
			JSONObject se = new JSONObject(catalog.getJSONObject("special_event").toString());
			return r.put("contents", se.put("vegaid_join_yn", member("id", str(p, "vega_id", "")) != null ? "Y" : "N"));
		}
		case "/appsplay/recommend/appsPlayTodayListV3": {
			List<JSONObject> shown = shownItems(null);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 5; i < shown.size(); i += 2) {
				JSONObject left = shown.get(i), right = i + 1 < shown.size() ? shown.get(i + 1) : null;
				rows.add(new JSONObject().put("image_url_left", icon(left)).put("link_url_left", link(left))
						.put("image_url_right", right == null ? "" : icon(right)).put("link_url_right", right == null ? "" : link(right)));
			}
			pageOf(r, rows, p, 6, "today_list");
			if ("1".equals(r.getString("cpage"))) {
				String[] slots = { "0", "1_0", "1_1", "2_1", "3" };
				for (int i = 0; i < slots.length; i++) r.put("local_image_url_" + slots[i], "/img/today_" + shown.get(i).getString("cid") + ".png").put("local_link_url_" + slots[i], link(shown.get(i)));
			}
			return r;
		}
		case "/appsplay/recommend/eventListV3": {
			List<JSONObject> ev = new ArrayList<JSONObject>();
			for (JSONObject e : list(catalog.getJSONArray("events"))) ev.add(new JSONObject(e.toString()).put("prizewinnerYN", e.getString("prizewinner")).put("new_yn", e.getString("start_date").compareTo(today()) > -1 ? "Y" : "N"));
			pageOf(r, ev, p, 10, "event_list");
			if ("1".equals(r.getString("cpage")) && ev.size() >= 3) {
				r.put("big_image_url", ev.get(0).getString("image_url")).put("big_link_url", ev.get(0).getString("link_url"))
						.put("small_image_url", ev.get(1).getString("image_url")).put("small_link_url", ev.get(1).getString("link_url"))
						.put("small_image_url2", ev.get(2).getString("image_url")).put("small_link_url2", ev.get(2).getString("link_url"));
			}
			return r;
		}
		case "/appsplay/recommend/specialistReviewListV3": {
			List<JSONObject> rv = reviews("reviews");
			JSONObject sp = new JSONObject(catalog.getJSONObject("specialist").toString());
			sp.put("tot_cnt", String.valueOf(rv.size())).put("review_new_yn", rv.isEmpty() ? "N" : rv.get(0).getString("new_yn"));
			return r.put("review", pageOf(new JSONObject(), rv, p, 10, "review_list")).put("specialist", sp);
		}
		case "/appsplay/recommend/appStartReviewListV3":
			return pageOf(r, reviews("appstar"), p, 10, "contents_list");
		// ---- categories, ranking, search, smart finder
		case "/appsplay/category/main": {
			JSONArray cl = new JSONArray();
			for (JSONObject c : list(catalog.getJSONArray("categories"))) cl.put(new JSONObject().put("nid", c.getString("nid")).put("nid_nm", c.getString("nid_nm")).put("last_cate_yn", "N"));
			JSONObject ce = catalog.getJSONObject("category_event");
			return r.put("cate_list", cl).put("event_image_path", ce.getString("event_image_path")).put("event_link_url", ce.getString("event_link_url"));
		}
		case "/appsplay/category/depth": {
			JSONArray sl = new JSONArray(), bl = new JSONArray();
			for (JSONObject c : list(catalog.getJSONArray("categories"))) {
				if (!c.getString("nid").equals(str(p, "nid", ""))) continue;
				for (JSONObject s : list(c.getJSONArray("sub"))) {
					sl.put(new JSONObject(s.toString()).put("cid_count", String.valueOf(shownItems(s.getString("nid")).size())).put("image_icon", "/img/cat" + s.getString("nid") + ".png"));
				}
				bl.put(c.getJSONObject("banner"));
			}
			if (sl.length() == 0) return fail("404", "No such category");
			return r.put("cate_list", sl).put("banner_list", bl);
		}
		case "/appsplay/category/getCateCidList": {
			JSONArray out = new JSONArray();
			for (JSONObject o : shownItems(str(p, "cate", "") + "000000")) out.put(new JSONObject().put("PACKAGE_NAME", o.optString("package_name")).put("CID", o.getString("cid")).put("VER_CODE", o.optString("version_code", "0")));
			return r.put("cate_list", out);
		}
		case "/appsplay/category/contentslist": {
			List<JSONObject> l = shownItems(str(p, "nid", ""));
			String flag = str(p, "free_flag", "0");
			if ("1".equals(flag) || "2".equals(flag)) {
				for (Iterator<JSONObject> i = l.iterator(); i.hasNext();) if (free(i.next()) == "1".equals(flag)) i.remove();
			}
			sort(l, "3".equals(flag) ? "reg_date" : "down_cnt");
			return pageOf(r, full(l, p), p, 20, "contents_list");
		}
		case "/appsplay/ranking/main": {
			List<JSONObject> l = shownItems(str(p, "nid", ""));
			String category = str(p, "category", "0");
			for (Iterator<JSONObject> i = l.iterator(); i.hasNext();) {
				boolean f = free(i.next());
				if (("1".equals(category) && f) || ("2".equals(category) && !f)) i.remove();
			}
			sort(l, "down_cnt");
			return pageOf(r, full(l, p), p, 20, "contents_list");
		}
		case "/appsplay/search/search": {
			String kw = unescape(str(p, "keyword", "")).trim();
			if (kw.isEmpty()) return fail("400", "Enter a search word");
			List<JSONObject> h = kept("search");
			// Kept under the user that history and historyDel name: they send no device_id.
			Map<String, String> q = new HashMap<String, String>(p);
			q.remove("device_id");
			String hw = who(q);
			for (JSONObject o : h) if (o.getString("who").equals(hw) && o.getString("keyword").equalsIgnoreCase(kw)) h.remove(o);
			h.add(new JSONObject().put("who", hw).put("keyword", kw).put("nid", str(p, "nid", "")));
			return pageOf(r, full(matching(str(p, "nid", ""), kw), p), p, 20, "contents_list");
		}
		case "/appsplay/search/popular":
			return r.put("list", catalog.getJSONArray("popular"));
		case "/appsplay/search/history": {
			JSONArray h = new JSONArray();
			List<JSONObject> all = kept("search");
			for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).getString("who").equals(me)) h.put(all.get(i).getString("keyword"));
			return r.put("history_list", h);
		}
		case "/appsplay/search/historyDel":
			for (JSONObject o : kept("search")) if (o.getString("who").equals(me)) kept("search").remove(o);
			return r;
		case "/appsplay/search/recommend": {
			JSONArray words = new JSONArray();
			String kw = unescape(str(p, "keyword", "")).trim();
			if (!kw.isEmpty()) for (JSONObject o : matching(str(p, "nid", ""), kw)) words.put(new JSONObject().put("cid_nm", o.getString("cid_nm")));
			return r.put("word_list", words);
		}
		case "/appsplay/search/smartFind/genre": {
			JSONArray g = catalog.getJSONObject("genres").optJSONArray(str(p, "nid", ""));
			return r.put("genre_list", g == null ? new JSONArray() : g);
		}
		case "/appsplay/search/smartFind/peopleRec":
		case "/appsplay/search/smartFind/people": {
			List<JSONObject> pl = new ArrayList<JSONObject>();
			String name = str(p, "name", "").trim().toLowerCase();
			for (JSONObject o : list(catalog.getJSONArray("people"))) {
				if (!str(p, "nid", "").isEmpty() && !o.getString("nid").equals(str(p, "nid", ""))) continue;
				if (api.endsWith("/people") && (name.isEmpty() || !o.getString("disp_name").toLowerCase().contains(name))) continue;
				pl.add(new JSONObject().put("disp_name", o.getString("disp_name")).put("person_type", o.getString("person_type")));
			}
			if (api.endsWith("/people")) return pageOf(r, pl, p, 20, "people_list").put("name", str(p, "name", ""));
			return r.put("people_list", new JSONArray(pl));
		}
		case "/appsplay/search/smartFind/main": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			JSONArray people = raw == null ? null : raw.optJSONArray("people_list");
			for (JSONObject o : shownItems(str(p, "nid", ""))) {
				if (!str(p, "genre_nid", "").isEmpty() && !o.optString("genre_nid").equals(str(p, "genre_nid", ""))) continue;
				int y = Integer.parseInt(o.optString("year", "0"));
				if (!str(p, "year_from", "").isEmpty() && y < Integer.parseInt(str(p, "year_from", "0"))) continue;
				if (!str(p, "year_to", "").isEmpty() && y > Integer.parseInt(str(p, "year_to", "9999"))) continue;
				boolean all = true;
				if (people != null) for (JSONObject who : list(people)) if (!String.valueOf(o.optJSONArray("people")).contains("\"" + who.optString("name") + "\"")) all = false;
				if (all) found.add(o);
			}
			pageOf(r, full(found, p), p, 20, "people_list");
			return r.put("count", String.valueOf(found.size()));
		}
		// ---- content detail and its parts
		case "/appsplay/contents/detail": {
			JSONObject item = items.get(cid);
			if (item == null || "99".equals(item.optString("total_status"))) return fail("404", "No such content");
			return detail(r, item, p);
		}
		case "/appsplay/contents/getCID":
			for (JSONObject o : items.values()) if (!str(p, "package_name", "").isEmpty() && o.optString("package_name").equals(str(p, "package_name", ""))) return r.put("cid", o.getString("cid"));
			return r.put("cid", "");
		case "/appsplay/contents/package": {
			JSONObject item = items.get(cid);
			if (item == null || item.optJSONArray("members") == null) return fail("404", "Not a package");
			List<JSONObject> l = full(byCid(item.getJSONArray("members")), p);
			return pageOf(r, l, p, 20, "package_list").put("package_count", String.valueOf(l.size()));
		}
		case "/appsplay/contents/series": {
			JSONObject item = items.get(cid);
			if (item == null || item.optJSONArray("episodes") == null) return fail("404", "Not a series");
			List<JSONObject> l = full(byCid(item.getJSONArray("episodes")), p);
			Collections.sort(l, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Integer.parseInt(a.optString("piece", "0")) - Integer.parseInt(b.optString("piece", "0"));
				}
			});
			if ("2".equals(str(p, "search_flag", "1"))) Collections.reverse(l);
			JSONObject f = full(item, p);
			return pageOf(r, l, p, 20, "series_list").put("content", new JSONObject().put("goods_name", f.getString("cid_nm")).put("nid_nm", f.getString("nid_nm"))
					.put("nid_nm_full", f.getString("nid_nm_full")).put("grade", f.getString("grade")).put("image_icon", f.getString("image_icon")).put("coupon_yn", f.getString("coupon_yn")));
		}
		case "/appsplay/contents/brandpage": {
			JSONObject s = seller(str(p, "developer_mno", ""));
			if (s == null) return fail("404", "No such developer");
			Integer v = visits.get(s.getString("seller_no"));
			visits.put(s.getString("seller_no"), v = v == null ? 1 : v + 1);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : shownItems(null)) if (o.optString("seller_no").equals(s.getString("seller_no"))) l.add(o);
			return pageOf(r, full(l, p), p, 20, "developer_cont_list").put("developer_name", s.getString("developer_name")).put("visit_count", String.valueOf(v))
					.put("description", s.getString("description")).put("image_icon", "/img/" + s.getString("seller_no") + ".png").put("fame_point", s.getString("fame_point"));
		}
		case "/appsplay/contents/estimate": {
			List<JSONObject> est = new ArrayList<JSONObject>();
			List<JSONObject> all = kept("review");
			for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).getString("cid").equals(cid)) est.add(all.get(i));
			return pageOf(r, est, p, 20, "estimatelist").put("estimate_count", String.valueOf(est.size()));
		}
		case "/appsplay/contents/estimateWriteProc": {
			if (!items.containsKey(cid)) return fail("404", "No such content");
			if (mno.isEmpty()) return fail("317", "Log in first");
			if (str(p, "content", "").trim().isEmpty()) return fail("400", "Write a review first");
			JSONObject m = member("mno", mno);
			keep("review", new JSONObject().put("cid", cid).put("mno", mno).put("name", m == null ? mno : m.getString("name"))
					.put("reg_date", new SimpleDateFormat("yyyyMMddHHmm").format(new Date())).put("content", str(p, "content", "")).put("cestimate_seq", String.valueOf(++seq)));
			return r;
		}
		case "/appsplay/contents/estimateDel":
			for (JSONObject o : kept("review")) if (o.getString("cestimate_seq").equals(str(p, "cestimate_seq", ""))) {
				if (!o.getString("mno").equals(mno)) return fail("403", "Only the writer may delete a review");
				kept("review").remove(o);
				return r;
			}
			return fail("404", "No such review");
		case "/appsplay/contents/addStar": {
			String star = str(p, "star_point", str(p, "point", str(p, "star", "")));
			if (!items.containsKey(cid) || !star.matches("[1-5]")) return fail("400", "Choose one to five stars");
			for (JSONObject o : kept("star")) if (o.getString("cid").equals(cid) && o.getString("who").equals(me)) kept("star").remove(o);
			keep("star", new JSONObject().put("cid", cid).put("who", me).put("star", star));
			return r.put("rating", rating(items.get(cid)));
		}
		case "/appsplay/contents/wishAdd":
			if (!items.containsKey(cid)) return fail("404", "No such content");
			for (JSONObject o : kept("wish")) if (o.getString("cid").equals(cid) && o.getString("who").equals(me)) return fail("351", "Already in the wish list");
			keep("wish", new JSONObject().put("cid", cid).put("who", me).put("date", now()));
			return r;
		case "/appsplay/contents/wishDel":
			for (JSONObject o : kept("wish")) if (o.getString("cid").equals(cid) && o.getString("who").equals(me)) {
				kept("wish").remove(o);
				return r;
			}
			return fail("404", "Not in the wish list");
		case "/appsplay/contents/questionFlagList":
			return r.put("flag_list", catalog.getJSONArray("question_flags"));
		case "/appsplay/contents/questionProc":
			if (str(p, "content", "").trim().isEmpty()) return fail("400", "Write your question");
			keep("question", new JSONObject(p).put("date", now()));
			return r;
		case "/appsplay/category/socialList": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : shownItems(str(p, "nid", ""))) if (!o.optString("fb_postid").isEmpty()) l.add(o);
			return pageOf(r, full(l, p), p, 20, "contents_list");
		}
		// ---- my page, wishes, orders, coupons, gifts, notices
		case "/appsplay/option/mypage": {
			List<JSONObject> mine = myOrders(p);
			JSONArray upd = new JSONArray(), vega = new JSONArray();
			for (JSONObject o : list(updatable(p))) upd.put(o.getString("package_name"));
			for (JSONObject o : shownItems("80010000")) vega.put(new JSONObject().put("package_name", o.getString("package_name")).put("version_code", o.getString("version_code")));
			int uploads = 0;
			for (JSONObject o : items.values()) if (!mno.isEmpty() && mno.equals(o.optString("uploader"))) uploads++;
			return r.put("order_description", mine.isEmpty() ? "" : items.get(mine.get(mine.size() - 1).getString("cid")).getString("cid_nm"))
					.put("new_order_yn", !mine.isEmpty() && mine.get(mine.size() - 1).getString("purchase_date").startsWith(today()) ? "Y" : "N")
					.put("update_count", String.valueOf(upd.length())).put("update_package", upd).put("vegaapp_package", vega).put("upload_cnt", String.valueOf(uploads))
					.put("mileage", String.valueOf(balance(mno))).put("coupon", String.valueOf(coupons(mno, false).size())).put("gift", String.valueOf(gifts(mno, "R").size()))
					.put("notice", String.valueOf(newNotices(p))).put("agreement_1", termsText("AP_PV01")).put("agreement_2", termsText("AP_PV10"))
					.put("agreement_3", termsText("AP_PV11")).put("agreement_up_date", lastApproval(p));
		}
		case "/appsplay/option/wishList": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			List<JSONObject> all = kept("wish");
			for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).getString("who").equals(me)) l.add(items.get(all.get(i).getString("cid")));
			return pageOf(r, full(l, p), p, 20, "wishlist").put("wishlist_count", String.valueOf(l.size()));
		}
		case "/appsplay/myplay/orderList": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : myOrders(p)) l.add(full(items.get(o.getString("cid")), p));
			sort(l, "2".equals(str(p, "order_flag", "1")) ? "cid_nm" : "purchase_date");
			if ("2".equals(str(p, "order_flag", "1"))) Collections.reverse(l);
			return pageOf(r, l, p, 20, "contents_list");
		}
		case "/appsplay/myplay/updateList":
			return pageOf(r, list(updatable(p)), p, 20, "contents_list");
		case "/appsplay/option/mileage": {
			if (member("mno", mno) == null) return fail("317", "Log in first");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject u : kept("mileage")) if (u.getString("mno").equals(mno)) {
				JSONObject it = full(items.get(u.getString("cid")), p);
				l.add(new JSONObject().put("cid_nm", it.getString("cid_nm")).put("nid_nm", it.getString("nid_nm")).put("price_ori", it.getString("price_ori"))
						.put("use_mileage", u.getString("use_mileage")).put("image_icon", it.getString("image_icon")).put("use_mileage_date", u.getString("use_mileage_date")));
			}
			return pageOf(r, l, p, 20, "mileage_cont_list").put("mileage", String.valueOf(balance(mno))).put("end_date", "20271231").put("mileage_cont_count", String.valueOf(l.size()));
		}
		case "/appsplay/option/coupon/poss":
		case "/appsplay/option/coupon/use": {
			boolean used = api.endsWith("/use");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : coupons(mno, used)) {
				JSONObject it = items.get(c.optString("cid").isEmpty() ? c.optString("order_cid") : c.optString("cid"));
				JSONObject row = it == null ? new JSONObject() : full(it, p);
				for (String k : new String[] { "coupon_rate", "coupon_price", "coupon_seq", "coupon_title", "coupon_type", "sale_type", "linked_url", "end_date", "use_coupon_date", "use_coupon_amount" })
					row.put(k, c.optString(k));
				for (String k : new String[] { "cid", "cid_nm", "ctype", "nid", "nid_nm", "nid_nm_full", "package_name", "price_ori", "price_sale", "image_icon", "purchase_date", "summary", "grade" })
					if (!row.has(k)) row.put(k, "");
				l.add(row);
			}
			String key = used ? "coupon_use" : "coupon_poss";
			return pageOf(r, l, p, 20, key + "_list").put(key + "_count", String.valueOf(l.size()));
		}
		case "/appsplay/option/couponRegProc":
		case "/appsplay/option/couponDown": {
			boolean reg = api.endsWith("RegProc");
			String code = str(p, "coupon_id", "").trim();
			if (reg && code.isEmpty()) return fail("400", "Enter the coupon number");
			if (member("mno", mno) == null) return fail("317", "Log in first");
			for (JSONObject c : list(catalog.getJSONArray("coupons"))) {
				if (reg ? !code.equalsIgnoreCase(c.optString("coupon_id")) : !(cid.equals(c.optString("cid")) && "Y".equals(c.optString("download")))) continue;
				for (JSONObject h : kept("coupon")) if (h.getString("mno").equals(mno) && h.getString("coupon_seq").equals(c.getString("coupon_seq"))) return fail("352", "You already have this coupon");
				keep("coupon", new JSONObject(c.toString()).put("mno", mno).put("use_coupon_date", "").put("use_coupon_amount", "0"));
				return r;
			}
			return fail("404", reg ? "No such coupon number" : "No coupon for this content");
		}
		case "/appsplay/option/giftList": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			String flag = str(p, "gift_flag", "R");
			for (JSONObject g : gifts(mno, flag)) {
				JSONObject other = member("mno", g.getString("R".equals(flag) ? "sender" : "mno"));
				l.add(full(items.get(g.getString("cid")), p).put("gift_target_name", other == null ? "" : other.getString("name")).put("gift_type", flag)
						.put("purchase_date", g.getString("purchase_date")).put("gift_msg", g.getString("gift_msg")));
			}
			Collections.reverse(l);
			return pageOf(r, l, p, 20, "gift_list").put("gift_count", String.valueOf(l.size()));
		}
		case "/appsplay/option/notiList": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			int recent = Integer.parseInt(str(p, "recent_noti_seq", "0").isEmpty() ? "0" : str(p, "recent_noti_seq", "0"));
			for (JSONObject n : list(catalog.getJSONArray("notices"))) l.add(0, new JSONObject().put("seq", n.getString("seq")).put("title", n.getString("title"))
					.put("noti_kind", n.getString("noti_kind")).put("reg_dt", n.getString("reg_dt")).put("new_yn", Integer.parseInt(n.getString("seq")) > recent ? "Y" : "N"));
			return pageOf(r, l, p, 20, "notice_list");
		}
		case "/appsplay/option/notiView":
			for (JSONObject n : list(catalog.getJSONArray("notices"))) if (n.getString("seq").equals(str(p, "seq", ""))) {
				return r.put("notibody", new JSONObject().put("title", n.getString("title")).put("reg_dt", n.getString("reg_dt")).put("content", n.getString("content")));
			}
			return fail("404", "No such notice");
		// ---- installed apps, vega apps
		case "/appsplay/apps/appList": {
			JSONArray a = new JSONArray();
			for (JSONObject s : synced(str(p, "device_id", ""))) a.put(new JSONObject().put("package_name", s.getString("package_name")).put("version_code", s.getString("version_code")));
			return r.put("app_list", a).put("count", String.valueOf(a.length()));
		}
		case "/appsplay/apps/appSync": {
			JSONArray apps = raw == null ? null : raw.optJSONArray("app_list");
			if (apps == null) return fail("400", "No app list");
			for (JSONObject a : list(apps)) {
				for (JSONObject s : synced(str(p, "device_id", ""))) if (s.getString("package_name").equals(a.optString("package_name"))) kept("sync").remove(s);
				if (!"D".equals(a.optString("flag"))) keep("sync", new JSONObject().put("device_id", str(p, "device_id", "")).put("package_name", a.optString("package_name"))
						.put("version_code", a.optString("version_code")));
			}
			return r;
		}
		case "/appsplay/contents/getVAUpdateTerm":
			return r.put("update_term", "7");
		case "/appsplay/contents/getContentsUpdateList": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : shownItems("80000000")) if ("APP".equals(o.getString("kind_type"))) l.add(full(o, p));
			for (JSONObject o : myOrders(p)) {
				JSONObject it = items.get(o.getString("cid"));
				if ("APP".equals(it.getString("kind_type")) && !it.getString("nid").startsWith("80") && !it.optString("package_name").isEmpty()) l.add(full(it, p));
			}
			return r.put("update_list", new JSONArray(l));
		}
		case "/appsplay/contents/getPreloadContentsList": {
			JSONArray a = new JSONArray();
			for (JSONObject o : shownItems("80000000")) if ("Y".equals(o.optString("preload_yn"))) a.put(full(o, p));
			return r.put("preload_list", a);
		}
		case "/appsplay/contents/setAdvice":
			if (str(p, "title", "").trim().isEmpty() || str(p, "content", "").trim().isEmpty()) return fail("400", "Write a title and your question");
			if (!str(p, "email", "").contains("@") && str(p, "phone", "").replace("-", "").isEmpty()) return fail("400", "Leave an e-mail address or a phone number");
			keep("counsel", new JSONObject(p).put("date", now()));
			return r;
		// ---- design home
		case "/appsplay/category/uploadList": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			int ok = 0;
			for (JSONObject o : items.values()) if (!mno.isEmpty() && mno.equals(o.optString("uploader"))) {
				l.add(full(o, p));
				if ("0".equals(o.optString("total_status"))) ok++;
			}
			sort(l, "mod_date");
			return pageOf(r, l, p, 20, "contents_list").put("count", String.valueOf(l.size())).put("upload_ok_cnt", String.valueOf(ok));
		}
		case "/appsplay/upload/getTestON":
			return r.put("res_msg", catalog.getString("inspection"));
		case "/appsplay/contents/updateContents":
		case "/appsplay/contents/deleteContents": {
			JSONObject item = items.get(cid);
			if (item == null || mno.isEmpty() || !mno.equals(item.optString("uploader"))) return fail("403", "Only the designer may change this design");
			if (api.endsWith("deleteContents")) items.remove(cid);
			else item.put("cid_nm", str(p, "title", item.getString("cid_nm"))).put("summary", str(p, "description", item.optString("summary")))
					.put("nid", str(p, "nid_1", item.getString("nid"))).put("total_status", "20");
			item.put("mod_date", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			return r;
		}
		case "/appsplay/contents/insertNotify": {
			JSONObject item = items.get(cid);
			String t = str(p, "notify_type", "0");
			if (item == null) return fail("404", "No such content");
			if (!t.matches("[1-5]") || ("5".equals(t) && str(p, "notify_text", "").trim().isEmpty())) return fail("400", "Choose a reason");
			keep("report", new JSONObject().put("cid", cid).put("notify_type", t).put("notify_text", str(p, "notify_text", "")).put("who", me));
			if (reports(cid).size() >= 3) item.put("total_status", "98");
			return r;
		}
		case "/appsplay/contents/getNotifyList": {
			JSONObject item = items.get(cid);
			if (item == null) return fail("404", "No such content");
			JSONArray n = new JSONArray();
			for (JSONObject o : reports(cid)) n.put(new JSONObject().put("notify_type", Integer.parseInt(o.getString("notify_type"))).put("notify_text", o.getString("notify_text")));
			return r.put("notify_cnt", String.valueOf(n.length())).put("total_status", item.optString("total_status", "0")).put("test_result", item.optString("test_result")).put("notiList", n);
		}
		// ---- in-app billing for other apps: the request is echoed as the client's error shape does
		case "/appsplay/inapp/itemList":
		case "/appsplay/inapp/itemPayList":
		case "/appsplay/inapp/itemPayInfo":
		case "/appsplay/inapp/itemNoti": {
			for (String k : new String[] { "nonce", "timestamp", "package_name", "iabl_version", "request_code" }) r.put(k, str(p, k, ""));
			String pkg = str(p, "package_name", "");
			JSONArray out = new JSONArray();
			if (api.endsWith("itemList")) {
				for (JSONObject o : list(catalog.getJSONArray("inapp"))) if (o.getString("package_name").equals(pkg)) out.put(o);
				return r.put("item_list", out);
			}
			for (JSONObject o : kept("inapp")) {
				if (!o.getString("package_name").equals(pkg) || !o.getString("mno").equals(mno)) continue;
				if (api.endsWith("itemPayList")) out.put(o);
				else if (o.getString("order_id").equals(str(p, "order_id", "")) && o.getString("iid").equals(str(p, "iid", ""))) {
					if (api.endsWith("itemNoti")) {
						if ("Y".equals(o.getString("use_yn"))) return fail("352", "Already used");
						o.put("use_yn", "Y");
					}
					return r.put("pay_info", o);
				}
			}
			if (api.endsWith("itemPayList")) return r.put("pay_list", out);
			return fail("404", "No such order");
		}
		default:
			return null;
		}
	}

	// ------------------------------------------------------------------------------------------ item shapes

	/** The detail reply: content with every key the detail page reads, and the parts of its kind. */
	private JSONObject detail(JSONObject r, JSONObject item, Map<String, String> p) throws JSONException {
		JSONObject c = full(item, p);
		String kind = c.getString("kind_type");
		List<JSONObject> stars = stars(item.getString("cid"));
		JSONObject expert = null;
		for (JSONObject rv : list(catalog.getJSONArray("reviews"))) if (rv.getString("cid").equals(item.getString("cid"))) expert = rv;
		JSONObject s = seller(item.optString("seller_no"));
		JSONArray appstar = new JSONArray();
		for (JSONObject a : list(catalog.getJSONArray("appstar"))) if (a.getString("cid").equals(item.getString("cid"))) appstar.put(new JSONObject().put("title", a.getString("title")).put("appstar_link", "appsplaylink://detail?cid=" + a.getString("cid")));
		c.put("detail_play_url", item.optString("detail_play_url")).put("rating_yn", stars.isEmpty() ? "N" : "Y").put("rating_count", String.valueOf(stars.size()))
				.put("expert_rating", expert == null ? "" : expert.getString("star_point")).put("coupon_down_yn", couponTaken(item, p) ? "Y" : "N")
				.put("version_name", "1." + c.getString("version_code")).put("file_size", String.valueOf(apk(item).length())).put("os", "4.0").put("supportmodel", "")
				.put("modelWithOs", "").put("resolution", "").put("update_date", c.getString("reg_date")).put("bundle_count", c.getString("package_tot_count"))
				.put("social_like_count", String.valueOf(socialLikes.getOrDefault(item.optString("fb_postid"), Collections.emptySet()).size()))
				.put("social_like_object_id", "").put("social_count", String.valueOf(socialComments.getOrDefault(item.optString("fb_postid"), Collections.emptyList()).size())).put("seller_mno", item.optString("seller_no"))
				.put("seller_email", s == null ? "" : s.getString("seller_no").toLowerCase() + "@seller.example").put("expert_url", expert == null ? "" : "appsplaylink://event?seq=" + expert.getString("seq"))
				.put("mcp_president_nm", s == null ? "" : s.getString("developer_name")).put("mcp_name", s == null ? "" : s.getString("developer_name"))
				.put("mcp_email", c.getString("seller_email")).put("mcp_address", s == null ? "" : s.optString("address"))
				.put("mcp_phone", s == null ? "" : s.optString("phone")).put("mcp_info1", s == null ? "" : s.optString("info1")).put("mcp_info2", s == null ? "" : s.optString("info2"))
				.put("cp_id", item.optString("seller_no")).put("appstar_list", appstar);
		r.put("content", c).put("series_yn", item.optJSONArray("episodes") != null ? "Y" : "N");
		JSONArray rel = new JSONArray(), tog = new JSONArray(), shots = new JSONArray();
		for (JSONObject o : shownItems(item.getString("nid"))) if (!o.getString("cid").equals(item.getString("cid")) && rel.length() < 4) rel.put(small(o));
		Set<String> buyers = new LinkedHashSet<String>(), also = new LinkedHashSet<String>();
		for (JSONObject o : kept("orders")) if (o.getString("cid").equals(item.getString("cid"))) buyers.add(o.getString("mno") + "/" + o.getString("device_id"));
		for (JSONObject o : kept("orders")) if (buyers.contains(o.getString("mno") + "/" + o.getString("device_id")) && !o.getString("cid").equals(item.getString("cid"))) also.add(o.getString("cid"));
		for (String a : also) tog.put(small(items.get(a)));
		for (int i = 1; i <= 3; i++) shots.put(new JSONObject().put("img_url", "/img/" + item.getString("cid") + "_shot" + i + ".png"));
		r.put("relation_cont_list", rel).put("together_cont_list", tog).put("snapshot", shots);
		if (item.optJSONArray("members") != null) r.put("package_con_list", new JSONArray(full(byCid(item.getJSONArray("members")), p)));
		if ("VOD".equals(kind) || "TV".equals(kind)) {
			String actors = "", director = "";
			for (JSONObject who : list(catalog.getJSONArray("people"))) if (String.valueOf(item.optJSONArray("people")).contains("\"" + who.getString("disp_name") + "\"")) {
				if ("2".equals(who.getString("person_type"))) director = who.getString("disp_name");
				else actors += (actors.isEmpty() ? "" : ", ") + who.getString("disp_name");
			}
			int episodes = item.optJSONArray("episodes") == null ? 0 : item.getJSONArray("episodes").length();
			r.put("vod", new JSONObject().put("broadcast", item.optString("broadcast")).put("actor", actors).put("make_country", item.optString("make_country"))
					.put("director", director).put("running_time", item.optString("running_time")).put("open_date", item.optString("year"))
					.put("series_cnt", String.valueOf(episodes)).put("goods_code", item.getString("cid")).put("piece", String.valueOf(episodes)));
		}
		if ("MUSIC".equals(kind)) {
			JSONArray tracks = new JSONArray();
			if (item.optJSONArray("members") != null) for (JSONObject t : byCid(item.getJSONArray("members"))) {
				tracks.put(new JSONObject().put("cid", t.getString("cid")).put("cid_nm", t.getString("cid_nm")).put("kind_type", "MUSIC").put("artist", t.optString("artist_nm"))
						.put("track_id", t.optString("track_id")).put("album_title", t.optString("album")));
			}
			String genre = "";
			for (JSONObject g : list(catalog.getJSONObject("genres").getJSONArray("50000000"))) if (g.getString("nid").equals(item.optString("genre_nid"))) genre = g.getString("nid_nm");
			r.put("music", new JSONObject().put("detail_img", "/img/" + item.getString("cid") + "_album.png").put("track_id", item.optString("track_id"))
					.put("release_ymd", item.optString("reg_date")).put("genre", genre).put("album_title", item.optString("album")).put("artist_nm", item.optString("artist_nm"))
					.put("music_list", tracks));
		}
		return r;
	}

	private JSONObject small(JSONObject o) throws JSONException {
		return new JSONObject().put("cid", o.getString("cid")).put("cid_nm", o.getString("cid_nm")).put("rating", rating(o)).put("image_icon", icon(o)).put("artist_nm", o.optString("artist_nm"));
	}

	/** A catalog item in the list shape every parser reads (AppsPlayUtil.parseItem), with the asking user's state. */
	private JSONObject full(JSONObject item, Map<String, String> p) throws JSONException {
		JSONObject o = new JSONObject(item.toString());
		String cid = item.getString("cid");
		String nid = item.getString("nid");
		String top = nid.substring(0, 2) + "000000", topName = "", subName = "";
		for (JSONObject c : list(catalog.getJSONArray("categories"))) if (c.getString("nid").equals(top)) {
			topName = c.getString("nid_nm");
			for (JSONObject s : list(c.getJSONArray("sub"))) if (s.getString("nid").equals(nid)) subName = s.getString("nid_nm");
		}
		JSONObject s = seller(item.optString("seller_no"));
		JSONObject uploader = member("mno", item.optString("uploader"));
		JSONObject order = order(cid, p);
		int parts = item.optJSONArray("members") != null ? item.getJSONArray("members").length() : item.optJSONArray("episodes") != null ? item.getJSONArray("episodes").length() : 0;
		boolean isVideo = "VOD".equals(item.getString("kind_type")) || "TV".equals(item.getString("kind_type"));
		String installed = "N";
		for (JSONObject sy : kept("sync")) if (sy.getString("device_id").equals(str(p, "device_id", str(p, "DEVICE_ID", "-"))) && sy.getString("package_name").equals(item.optString("package_name"))) installed = "Y";
		int wishes = 0;
		for (JSONObject w : kept("wish")) if (w.getString("cid").equals(cid)) wishes++;
		int reviews = 0;
		for (JSONObject w : kept("review")) if (w.getString("cid").equals(cid)) reviews++;
		int downs = 0;
		for (JSONObject w : kept("download")) if (w.getString("cid").equals(cid)) downs++;
		o.remove("members");
		o.remove("episodes");
		o.remove("people");
		o.put("ctype", item.optJSONArray("members") != null ? "Y" : "N").put("plus_yn", "N").put("coupon_yn", couponFor(cid) ? "Y" : "N")
				.put("sale_yn", Integer.parseInt(item.optString("price_ori", item.getString("price_sale"))) > Integer.parseInt(item.getString("price_sale")) ? "Y" : "N")
				.put("package_tot_count", String.valueOf(parts)).put("nid_nm", subName).put("nid_nm_full", topName + " > " + subName).put("nid_top", top)
				.put("seller_name", uploader != null ? uploader.getString("id") : s == null ? "" : s.getString("developer_name")).put("price_ori", item.optString("price_ori", item.getString("price_sale")))
				.put("me_wish_yn", wished(cid, p) ? "Y" : "N").put("gift_target_name", "").put("image_icon", icon(item)).put("rating", rating(item))
				.put("external_down_url", item.optString("external_down_url")).put("package_name", item.optString("package_name")).put("package_gubun_cd", "")
				.put("version_code", item.optString("version_code", "0")).put("owner_yn", order != null ? "Y" : "N").put("gift_type", order != null && !order.getString("sender").isEmpty() ? "R" : "")
				.put("purchase_date", order == null ? "" : order.getString("purchase_date")).put("down_yn", order != null || free(item) ? "Y" : "N").put("install_yn", installed)
				.put("summary", item.optString("summary")).put("description", item.optString("description", item.optString("summary") + ".")).put("pno", item.optString("parent"))
				.put("sort_no", item.optString("piece")).put("seller_no", item.optString("seller_no")).put("fb_postid", item.optString("fb_postid")).put("grade", item.optString("grade", "0"))
				.put("artist_nm", item.optString("artist_nm")).put("change_price_yn", "N").put("vod_filesize_s", isVideo ? "350" : "").put("vod_filesize_l", isVideo ? "900" : "")
				.put("vod_resol_s", isVideo ? "480p" : "").put("vod_resol_l", isVideo ? "720p" : "").put("total_status", item.optString("total_status", "0"))
				.put("mod_date", item.optString("mod_date", item.optString("reg_date"))).put("notify_cnt", String.valueOf(reports(cid).size()))
				.put("cell_width", item.optString("cell_width")).put("cell_height", item.optString("cell_height")).put("estimate_cnt", String.valueOf(reviews))
				.put("estimate_count", String.valueOf(reviews)).put("wish_cnt", String.valueOf(wishes))
				.put("down_cnt", String.valueOf(Integer.parseInt(item.optString("down_cnt", "0")) + downs)).put("preload_yn", item.optString("preload_yn", "N"))
				.put("reg_date", item.optString("reg_date")).put("piece", item.optString("piece")).put("running_time", item.optString("running_time"));
		return o;
	}

	private List<JSONObject> full(List<JSONObject> l, Map<String, String> p) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : l) out.add(full(o, p));
		return out;
	}

	// ------------------------------------------------------------------------------------------ uploads

	/** A design-home upload becomes an item of its designer, waiting for inspection (status 20). */
	private synchronized void upload(Map<String, String> p, Map<String, byte[]> files) throws JSONException {
		String cid = "U" + (++seq);
		JSONObject o = new JSONObject().put("cid", cid).put("cid_nm", str(p, "title", "")).put("kind_type", "FILE").put("nid", str(p, "nid_1", "74010000"))
				.put("price_sale", "0").put("summary", str(p, "description", "")).put("uploader", str(p, "mno", "")).put("total_status", "20")
				.put("cell_width", str(p, "cell_width", "")).put("cell_height", str(p, "cell_height", "")).put("reg_date", today())
				.put("mod_date", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).put("seller_no", "").put("file_bytes", String.valueOf(files.containsKey("UPLOAD_FILE") ? files.get("UPLOAD_FILE").length : 0));
		if (files.containsKey("UPLOAD_IMAGE")) {
			uploadedImages.put("/img/" + cid + ".png", files.get("UPLOAD_IMAGE"));
		}
		items.put(cid, o);
	}

	// ------------------------------------------------------------------------------------------ state lookups

	private List<JSONObject> kept(String kind) {
		synchronized (kept) {
			List<JSONObject> l = kept.get(kind);
			if (l == null) kept.put(kind, l = new CopyOnWriteArrayList<JSONObject>());
			return l;
		}
	}

	private void keep(String kind, JSONObject o) {
		kept(kind).add(o);
	}

	private void keepUnique(String kind, String key, JSONObject o) throws JSONException {
		for (JSONObject x : kept(kind)) if (x.optString(key).equals(o.optString(key))) kept(kind).remove(x);
		keep(kind, o);
	}

	/** Who asks: the member number, else the member of the account id (UID), else the device. */
	private String who(Map<String, String> p) throws JSONException {
		if (!str(p, "mno", "").isEmpty()) return str(p, "mno", "");
		JSONObject m = member("id", str(p, "UID", ""));
		if (m != null) return m.getString("mno");
		return "dev:" + str(p, "device_id", str(p, "DEVICE_ID", str(p, "PCID", "")));
	}

	/** The order that gives the asking user this content: theirs, a gift to them, or one from their device as a guest. */
	private JSONObject order(String cid, Map<String, String> p) throws JSONException {
		String me = who(p);
		String device = str(p, "device_id", str(p, "DEVICE_ID", ""));
		for (JSONObject o : kept("orders")) {
			if (!o.getString("cid").equals(cid)) continue;
			if (!o.getString("mno").isEmpty() && o.getString("mno").equals(me)) return o;
			if (o.getString("mno").isEmpty() && !o.getString("device_id").isEmpty()
					&& (o.getString("device_id").equals(device) || md5(o.getString("device_id")).equalsIgnoreCase(str(p, "PCID", "-")))) return o;
		}
		return null;
	}

	private boolean owned(String cid, Map<String, String> p) throws JSONException {
		return order(cid, p) != null;
	}

	private List<JSONObject> myOrders(Map<String, String> p) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : kept("orders")) if (order(o.getString("cid"), p) == o) l.add(o);
		return l;
	}

	private List<JSONObject> guestOrders(String device) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : kept("orders")) if (o.getString("mno").isEmpty() && o.getString("device_id").equals(device) && !o.has("merge_declined")) l.add(o);
		return l;
	}

	private List<JSONObject> gifts(String mno, String flag) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		if (mno.isEmpty()) return l;
		for (JSONObject o : kept("orders")) if (!o.getString("sender").isEmpty() && o.getString("R".equals(flag) ? "mno" : "sender").equals(mno)) l.add(o);
		return l;
	}

	/** Owned apps whose catalog version is above the one the device reported (appSync); all owned apps when it reported none. */
	private JSONArray updatable(Map<String, String> p) throws JSONException {
		JSONArray a = new JSONArray();
		List<JSONObject> sync = synced(str(p, "device_id", ""));
		for (JSONObject o : myOrders(p)) {
			JSONObject it = items.get(o.getString("cid"));
			if (!"APP".equals(it.getString("kind_type")) || it.optString("package_name").isEmpty()) continue;
			boolean newer = sync.isEmpty();
			for (JSONObject s : sync) if (s.getString("package_name").equals(it.getString("package_name"))
					&& Integer.parseInt(s.getString("version_code")) < Integer.parseInt(it.getString("version_code"))) newer = true;
			if (newer) a.put(full(it, p));
		}
		return a;
	}

	private List<JSONObject> synced(String device) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : kept("sync")) if (s.getString("device_id").equals(device)) l.add(s);
		return l;
	}

	private boolean wished(String cid, Map<String, String> p) throws JSONException {
		String me = who(p);
		for (JSONObject w : kept("wish")) if (w.getString("cid").equals(cid) && w.getString("who").equals(me)) return true;
		return false;
	}

	private List<JSONObject> coupons(String mno, boolean used) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : kept("coupon")) if (c.getString("mno").equals(mno) && c.optString("use_coupon_date").isEmpty() != used) l.add(c);
		return l;
	}

	private boolean couponFor(String cid) throws JSONException {
		for (JSONObject c : list(catalog.getJSONArray("coupons"))) if (cid.equals(c.optString("cid")) && "Y".equals(c.optString("download"))) return true;
		return false;
	}

	private boolean couponTaken(JSONObject item, Map<String, String> p) throws JSONException {
		for (JSONObject c : kept("coupon")) if (c.getString("mno").equals(str(p, "mno", "")) && item.getString("cid").equals(c.optString("cid"))) return true;
		return false;
	}

	private int balance(String mno) throws JSONException {
		JSONObject m = member("mno", mno);
		if (m == null) return 0;
		int b = Integer.parseInt(m.optString("mileage", "0"));
		for (JSONObject u : kept("mileage")) if (u.getString("mno").equals(mno)) b -= Integer.parseInt(u.getString("use_mileage"));
		return b;
	}

	private List<JSONObject> stars(String cid) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : kept("star")) if (s.getString("cid").equals(cid)) l.add(s);
		return l;
	}

	/** The catalog rating averaged with the stars users gave. */
	private String rating(JSONObject item) throws JSONException {
		List<JSONObject> st = stars(item.getString("cid"));
		int sum = Integer.parseInt(item.optString("rating", "0")), n = 1;
		for (JSONObject s : st) {
			sum += Integer.parseInt(s.getString("star"));
			n++;
		}
		return String.valueOf(Math.round((float)sum / n));
	}

	private List<JSONObject> reports(String cid) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : kept("report")) if (o.getString("cid").equals(cid)) l.add(o);
		return l;
	}

	private JSONObject member(String key, String value) throws JSONException {
		if (value == null || value.isEmpty()) return null;
		for (JSONObject m : members) if (value.equalsIgnoreCase(m.optString(key))) return m;
		return null;
	}

	private JSONObject seller(String no) throws JSONException {
		for (JSONObject s : list(catalog.getJSONArray("sellers"))) if (s.getString("seller_no").equals(no)) return s;
		return null;
	}

	private JSONArray provisions() throws JSONException {
		JSONArray a = new JSONArray();
		String[][] pv = { { "AP_PV01", "Terms of use" }, { "AP_PV02", "Paid service terms" }, { "AP_PV10", "Personal data collection" }, { "AP_PV11", "Location data" } };
		for (String[] g : pv) a.put(new JSONObject().put("SERVICE_ID", "APP_00001").put("GUBUN", g[0]).put("VERSION", "1").put("LANGUAGE", "KO").put("PROVISION_NAME", g[1]));
		return a;
	}

	/** The text of a provision, as the terms screen (OptionMyPageTncActivity) shows it. */
	private String termsText(String gubun) throws JSONException {
		for (JSONObject pv : list(provisions())) if (pv.getString("GUBUN").equals(gubun)) return pv.getString("PROVISION_NAME") + " (version " + pv.getString("VERSION") + "): the terms that apply to the use of the store.";
		return "";
	}

	private String agreed(Map<String, String> p, String gubun) throws JSONException {
		for (JSONObject a : kept("approval")) if (a.getString("GUBUN").equals(gubun) && (a.optString("MNO").equals(str(p, "mno", "-")) || a.optString("DEVICE_ID").equals(str(p, "device_id", "-")))) return "Y";
		return "N";
	}

	private String lastApproval(Map<String, String> p) throws JSONException {
		String d = "20261201";
		for (JSONObject a : kept("approval")) if (a.optString("MNO").equals(str(p, "mno", "-")) || a.optString("DEVICE_ID").equals(str(p, "device_id", "-"))) d = a.getString("date").substring(0, 8);
		return d;
	}

	private int newNotices(Map<String, String> p) throws JSONException {
		String s = str(p, "recent_noti_seq", "0");
		int recent = s.matches("[0-9]+") ? Integer.parseInt(s) : 0, n = 0;
		for (JSONObject o : list(catalog.getJSONArray("notices"))) if (Integer.parseInt(o.getString("seq")) > recent) n++;
		return n;
	}

	private List<JSONObject> reviews(String kind) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : list(catalog.getJSONArray(kind))) {
			JSONObject it = items.get(o.getString("cid"));
			l.add(new JSONObject(o.toString()).put("profile_img", "/img/reviewer" + o.getString("seq") + ".png").put("file_path", icon(it)).put("link_url", link(it))
					.put("new_yn", o.getString("reg_date").compareTo(today()) >= 0 ? "Y" : "N").put("totalRecordCount", String.valueOf(catalog.getJSONArray(kind).length())));
		}
		return l;
	}

	/** Items shown in lists (not episodes, not withdrawn or uninspected designs), within a category when given. */
	private List<JSONObject> shownItems(String nid) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : items.values()) {
			if (o.has("parent") || (o.has("total_status") && !"0".equals(o.getString("total_status")))) continue;
			if (nid != null && !nid.isEmpty() && !inCategory(o.getString("nid"), nid)) continue;
			out.add(o);
		}
		return out;
	}

	private static boolean inCategory(String itemNid, String nid) {
		if (itemNid.equals(nid)) return true;
		String prefix = nid.replaceAll("(00)+$", "");
		return prefix.length() < nid.length() && itemNid.startsWith(prefix);
	}

	private List<JSONObject> matching(String nid, String keyword) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		String k = keyword.toLowerCase();
		for (JSONObject o : shownItems(nid)) {
			if ((o.getString("cid_nm") + " " + o.optString("summary") + " " + o.optString("artist_nm") + " " + o.optJSONArray("people")).toLowerCase().contains(k)) out.add(o);
		}
		return out;
	}

	/** Undoes the app's escaping of search words (AppsPlayUtil.urlEncode): %XX is the character 0xXX, %uXXXX the character 0xXXXX. */
	private static String unescape(String s) {
		Matcher m = Pattern.compile("%u([0-9a-fA-F]{4})|%([0-9a-fA-F]{2})").matcher(s);
		StringBuffer out = new StringBuffer();
		while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2), 16))));
		return m.appendTail(out).toString();
	}

	private List<JSONObject> byCid(JSONArray cids) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < cids.length(); i++) if (items.containsKey(cids.getString(i))) l.add(items.get(cids.getString(i)));
		return l;
	}

	private static boolean free(JSONObject item) throws JSONException {
		return "0".equals(item.getString("price_sale"));
	}

	/** Newest or most downloaded first (numbers compared as numbers). */
	private static void sort(List<JSONObject> l, final String key) {
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				String x = a.optString(key), y = b.optString(key);
				if (x.matches("[0-9]+") && y.matches("[0-9]+") && !key.endsWith("date")) return Long.compare(Long.parseLong(y), Long.parseLong(x));
				return y.compareTo(x);
			}
		});
	}

	private static String icon(JSONObject o) throws JSONException {
		return o.optString("image_icon", "/img/" + o.getString("cid") + ".png");
	}

	private static String link(JSONObject o) throws JSONException {
		return "appsplaylink://detail?cid=" + o.getString("cid");
	}

	static JSONObject pageOf(JSONObject r, List<JSONObject> all, Map<String, String> p, int defRows, String key) throws JSONException {
		int rows = Math.max(1, Integer.parseInt(str(p, "rows", String.valueOf(defRows))));
		int cpage = Math.max(1, Integer.parseInt(str(p, "cpage", "1")));
		int tpage = Math.max(1, (all.size() + rows - 1) / rows);
		JSONArray a = new JSONArray();
		for (int i = (cpage - 1) * rows; i < Math.min(all.size(), (long)cpage * rows); i++) a.put(all.get(i));
		return r.put(key, a).put("cpage", String.valueOf(cpage)).put("tpage", String.valueOf(tpage)).put("totalRecordCount", String.valueOf(all.size()));
	}

	/** Catalog paths (/img/..., /event/...) become addresses on this server. */
	private static Object absolute(Object o, String base) throws JSONException {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject)o;
			for (Iterator<String> i = j.keys(); i.hasNext();) {
				String k = i.next();
				j.put(k, absolute(j.get(k), base));
			}
		} else if (o instanceof JSONArray) {
			JSONArray a = (JSONArray)o;
			for (int i = 0; i < a.length(); i++) a.put(i, absolute(a.get(i), base));
		} else if (o instanceof String && (((String)o).startsWith("/img/") || ((String)o).startsWith("/event/"))) {
			return base + o;
		}
		return o;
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

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Stand-in for the music streaming-URL server (setting appsplay.streamingHost): a known music
	 * item gets a stream address on this stub, anything else ret_code 1.
	 */
	private JSONObject streaming(Map<String, String> p, String base) throws JSONException {
		JSONObject music = null;
		for (int i = 0; i < catalog.getJSONArray("items").length(); i++) {
			JSONObject o = catalog.getJSONArray("items").getJSONObject(i);
			if (o.getString("cid").equals(str(p, "cid", "")) && "MUSIC".equalsIgnoreCase(o.optString("kind_type"))) music = o;
		}
		if (music == null) return new JSONObject().put("ret_code", 1).put("ret_msg", "No stream for " + str(p, "cid", ""));
		return new JSONObject().put("ret_code", 0).put("ret_msg", "").put("result", base + "/appsplay/down/stream/" + music.getString("cid"));
	}

	final Map<String, List<JSONObject>> socialComments = new HashMap<String, List<JSONObject>>();
	/** The accounts that like each post, by uid. */
	final Map<String, Set<String>> socialLikes = new HashMap<String, Set<String>>();
	/** The accounts signed in through the login page, by access token: uid, name, pic_small. */
	final Map<String, JSONObject> socialAccounts = new HashMap<String, JSONObject>();

	/**
	 * Stand-in for the social graph server (setting appsplay.socialHost, reached as localhost:port) and
	 * its login page (setting appsplay.facebookOAuthUrl, /dialog/oauth): the login page asks for an
	 * e-mail address and redirects to redirect_uri with an access token for that account; posts keep
	 * their comments and the accounts that like them while it runs; the calls that act for a user
	 * need a token the login page gave.
	 */
	private synchronized void social(HttpExchange ex, String path, Map<String, String> p) throws IOException, JSONException {
		String[] parts = path.replaceAll("^/+", "").split("/");
		String id = parts[0];
		String edge = parts.length > 1 ? parts[1] : "";
		boolean delete = "delete".equals(str(p, "method", ""));
		JSONObject account = socialAccounts.get(str(p, "access_token", ""));
		// The login page reads only email and redirect_uri. It checks no client id, password or
		// consent, and it redirects to whatever redirect_uri it is given. An OAuth 2.0
		// authorization endpoint works differently: it rejects an implicit-grant request that has
		// no client_id, and it redirects only to a redirection URI registered for that client.
		if ("dialog".equals(id)) {
			if (str(p, "email", "").isEmpty()) {
				send(ex, 200, "text/html; charset=UTF-8", ("<html><body><form method=\"get\"><input name=\"email\"><input type=\"hidden\" name=\"redirect_uri\" value=\""
						+ html(str(p, "redirect_uri", "")) + "\"><input type=\"submit\" value=\"Log in\"></form></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			String uid = String.valueOf(100001 + socialAccounts.size()), token = "token-" + uid;
			JSONObject m = member("email", str(p, "email", ""));
			socialAccounts.put(token, new JSONObject().put("uid", uid).put("name", m != null ? m.getString("name") : str(p, "email", ""))
					.put("pic_small", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + uid + "/picture"));
			ex.getResponseHeaders().set("Location", str(p, "redirect_uri", "") + "#access_token=" + token + "&expires_in=0");
			send(ex, 302, "text/plain", new byte[0]);
			return;
		}
		if ("picture".equals(edge)) {
			send(ex, 200, "image/png", png(id.hashCode()));
			return;
		}
		List<JSONObject> comments = socialComments.get(id);
		if (comments == null) socialComments.put(id, comments = new ArrayList<JSONObject>());
		Set<String> likes = socialLikes.get(id);
		if (likes == null) socialLikes.put(id, likes = new LinkedHashSet<String>());
		String reply;
		boolean write = "POST".equals(ex.getRequestMethod()) || delete;
		if ("fql".equals(id)) {
			reply = new JSONObject().put("data", account == null ? new JSONArray() : new JSONArray().put(account)).toString();
		} else if (write && account == null) {
			reply = new JSONObject().put("error", new JSONObject().put("type", "OAuthException").put("message", "An access token is required.")).toString();
		} else if ("likes".equals(edge)) {
			if (delete) likes.remove(account.getString("uid"));
			else likes.add(account.getString("uid"));
			reply = "true";
		} else if ("comments".equals(edge) && write) {
			JSONObject c = new JSONObject().put("id", id + "_" + (comments.size() + 1)).put("message", str(p, "message", ""))
					.put("created_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()))
					.put("from", new JSONObject().put("id", account.getString("uid")).put("name", account.getString("name")));
			comments.add(c);
			reply = new JSONObject().put("id", c.getString("id")).toString();
		} else if ("comments".equals(edge)) {
			int offset = Math.min(Integer.parseInt(str(p, "offset", "0")), comments.size());
			reply = new JSONObject().put("data", new JSONArray(comments.subList(offset, Math.min(comments.size(), offset + Integer.parseInt(str(p, "limit", "25")))))).toString();
		} else if (delete) {
			for (List<JSONObject> l : socialComments.values()) for (JSONObject c : new ArrayList<JSONObject>(l)) if (c.getString("id").equals(id)) l.remove(c);
			reply = "true";
		} else {
			reply = new JSONObject().put("id", id).put("likes", new JSONObject().put("count", likes.size()))
					.put("comments", new JSONObject().put("count", comments.size()).put("data", new JSONArray(comments))).toString();
		}
		send(ex, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
	}

	private static void parseForm(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq <= 0) continue;
			p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
	}

	/** multipart/form-data: text parts into the parameters, file parts by their field name. */
	private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!m.find()) continue;
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) files.put(m.group(1), bytes);
			else p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
		return out.toByteArray();
	}

	/** A small one-colour PNG, its colour taken from the path, built here rather than shipped. */
	private static byte[] png(int seed) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, seed & 0xFFFFFF);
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
