// Stands in for the app's backend HTTP API (every *.example host it names): one port, routed on the path alone.
package com.ixvitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.GzipUtil;
import com.ixvitro.stub.ApiState.Campaign;
import com.ixvitro.stub.ApiState.Code;
import com.ixvitro.stub.ApiState.Comment;
import com.ixvitro.stub.ApiState.Day;
import com.ixvitro.stub.ApiState.Signup;
import com.ixvitro.stub.ApiState.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Answers every request with HTTP 200 and gives the outcome in the JSON "code". The "token" header
 * names the user. The state is seeded from stubs/api/seed.json, read from the working directory.
 */
public class ApiServer {

	interface Handler {
		Object on(Req q) throws Exception;
	}

	static class Req {
		String[] args;
		byte[] body;
		String type;
		/** Scheme, host and port the app reached this server by; the URLs it hands out use them. */
		String base;
		User user;

		int num(int i) {
			return Integer.parseInt(args[i]);
		}
	}

	/** A body that is not JSON. */
	static class Raw {
		final String type;
		final byte[] bytes;

		Raw(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	private static final String[] CAMPAIGN_FIELDS = {"campaignName", "campaignShortName", "campaignValue", "campaignCost",
			"campaignMaxTicks", "campaignType", "campaignTypeId", "campaignOpenType", "campaignOpenNumber", "isNewOnly", "isFlash"};
	private static final int PAGE = 20;
	private static final List<Object[]> ROUTES = new ArrayList<>();
	private static final Map<String, byte[]> IMAGES = new HashMap<>();
	private static HttpServer server;
	private static ExecutorService executor;
	private static ApiState state;

	static {
		open("POST", "user/login", ApiServer::login);
		auth("POST", "user/feedback", ApiServer::feedback);
		open("GET", "settings/check/update/*", ApiServer::update);
		open("GET", "download/*", q -> new Raw("application/vnd.android.package-archive", apk()));
		open("GET", "img/*", ApiServer::image);
		open("GET", "page/*", ApiServer::page);
		open("POST", "plugin/config", ApiServer::plugin);
		// The ad layer's event reports: taken and not kept.
		open("POST", "ad/report", q -> ok(null));

		open("GET", "mission/list", q -> ApiServer.ok(state.seed.getAsJsonArray("missions").deepCopy()));
		open("GET", "mission/c/v/*", ApiServer::code);
		open("POST", "mission/*/v/*", ApiServer::reward);
		open("POST", "mission/*/v/*/*", ApiServer::reward);
		auth("POST", "mission/rwd/*", ApiServer::rwd);
		auth("GET", "mission/bw/stat", q -> ok(spinsLeft(q.user)));
		auth("GET", "mission/bw/*", ApiServer::spin);

		auth("GET", "financial/detail", q -> ok(obj("luckUserId", q.user.id, "totalAmount", q.user.amount, "frozenAmount", 0,
				"totalCoins", q.user.coins, "frozenCoins", 0)));
		auth("GET", "financial/income/*", ApiServer::income);
		auth("POST", "friend/invite/userid", q -> ok(String.valueOf(q.user.id)));
		auth("GET", "friend/makeurl", q -> ok(img(q, "share-" + q.user.id)));
		auth("GET", "friend/check/info", ApiServer::friends);

		auth("GET", "campaign/hasdraw", ApiServer::hasdraw);
		open("GET", "campaign/list/*", ApiServer::list);
		open("GET", "campaign/list/*/type/*", ApiServer::listByType);
		auth("GET", "campaign/own/list/*", ApiServer::ownList);
		open("GET", "campaign/detail/*", ApiServer::detail);
		open("GET", "campaign/recommend/*/*", ApiServer::recommend);
		auth("GET", "campaign/startdraw/*", ApiServer::startdraw);
		open("GET", "campaign/havedraw/list/*", ApiServer::haveDrawn);
		open("GET", "campaign/newExclusive/*/*", ApiServer::newExclusive);
		open("GET", "campaign/seckill/*/*", ApiServer::seckill);
		open("GET", "campaign/flash/next/*", ApiServer::flashNext);
		open("GET", "campaign/tmp/real/*", ApiServer::tmpReal);
		open("GET", "campaign/5luckyInfo", ApiServer::lucky);
		open("GET", "campaign/bubble", ApiServer::bubble);
		auth("POST", "campaign/confirmAward/*/type/*", q -> claim(q, "领取奖品"));
		auth("POST", "transfer/pay/*", q -> claim(q, "现金奖品"));
		open("GET", "home/bannersAndButtons", ApiServer::banners);
		open("GET", "home/rankList", ApiServer::rankList);

		auth("GET", "walk/step/info", ApiServer::stepInfo);
		// The walk tab sends its live count here (boxes and the step game check today's steps).
		auth("GET", "walk/coins/*", q -> ok(obj("coins", stepCoins(steps(q.user, q.num(0)), q.num(0)))));
		auth("POST", "walk/reward", ApiServer::walkReward);
		auth("GET", "walk/records", ApiServer::records);
		auth("POST", "step/async/*", q -> ok(obj("steps", steps(q.user, q.num(0)).steps)));
		auth("GET", "step/reward", ApiServer::stepReward);

		auth("GET", "signIn/state", ApiServer::signInState);
		open("GET", "signIn/content", q -> ok(state.seed.getAsJsonObject("signIn").deepCopy()));
		auth("GET", "signIn/confirm", ApiServer::signIn);
		open("GET", "game/step/info", q -> game(q, "step"));
		auth("GET", "game/step/apply/*", q -> apply(q, "step"));
		auth("POST", "game/step/submit/*", q -> submit(q, "step"));
		open("GET", "game/morning/info", q -> game(q, "morning"));
		auth("GET", "game/morning/apply/*", q -> apply(q, "morning"));
		auth("POST", "game/morning/submit/*", q -> submit(q, "morning"));

		open("GET", "tree/levels", ApiServer::treeLevels);
		auth("GET", "tree/info", ApiServer::treeInfo);
		open("GET", "tree/missions", ApiServer::treeMissions);
		auth("POST", "tree/getPow/*", ApiServer::treePower);

		auth("GET", "transfer/withdraw/grades", ApiServer::grades);
		auth("POST", "transfer/withdraw", ApiServer::withdraw);

		open("GET", "biz/mission/list", ApiServer::bizList);
		open("GET", "biz/mission/detail/*", ApiServer::bizDetail);
		auth("POST", "biz/mission/complete", ApiServer::bizComplete);
		auth("GET", "checkIn/queryState", ApiServer::checkInState);
		auth("GET", "checkIn/confirm", ApiServer::checkIn);

		open("GET", "comment/list/*", ApiServer::comments);
		auth("POST", "comment/add", ApiServer::addComment);
	}

	/**
	 * Serves on 127.0.0.1; port 0 takes a free port. Returns the bound port.
	 */
	public static synchronized int start(int port, String keySuffix) throws IOException {
		System.setProperty("java.awt.headless", "true");
		state = new ApiState(Paths.get("stubs/api/seed.json"), keySuffix);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ApiServer::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		server.stop(0);
		executor.shutdownNow();
		server = null;
	}

	/**
	 * Arguments: port, key suffix (default: the system property api.key).
	 */
	public static void main(String[] args) throws IOException {
		int port = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : System.getProperty("api.key"));
		System.out.println("API stand-in on http://127.0.0.1:" + port);
	}

	private static void open(String method, String pattern, Handler h) {
		ROUTES.add(new Object[]{method, pattern.split("/"), h});
	}

	/**
	 * A route that needs the token of a known user.
	 */
	private static void auth(String method, String pattern, Handler h) {
		open(method, pattern, q -> q.user == null ? fail(401, "请先登录") : h.on(q));
	}

	private static void handle(HttpExchange ex) throws IOException {
		List<String> segs = new ArrayList<>();
		// The raw target: a path starting "//" would otherwise be read as a host.
		for (String s : ex.getRequestURI().toString().split("[?#]")[0].split("/")) {
			if (!s.isEmpty()) {
				segs.add(s);
			}
		}
		Req q = new Req();
		q.body = ex.getRequestBody().readAllBytes();
		q.type = ex.getRequestHeaders().getFirst("Content-Type");
		q.base = "http://" + ex.getRequestHeaders().getFirst("Host");
		Object out = fail(404, "无此接口");
		try {
			synchronized (state) {
				String token = ex.getRequestHeaders().getFirst("token");
				q.user = token == null ? null : state.byToken(token);
				for (Object[] r : ROUTES) {
					q.args = match((String[]) r[1], segs);
					if (r[0].equals(ex.getRequestMethod()) && q.args != null) {
						out = ((Handler) r[2]).on(q);
						break;
					}
				}
			}
		} catch (Exception e) {
			out = fail(500, String.valueOf(e));
		}
		Raw raw = out instanceof Raw ? (Raw) out
				: new Raw(out instanceof String ? "text/plain;charset=utf-8" : "application/json;charset=utf-8",
				out.toString().getBytes(StandardCharsets.UTF_8));
		ex.getResponseHeaders().set("Content-Type", raw.type);
		ex.sendResponseHeaders(200, raw.bytes.length);
		ex.getResponseBody().write(raw.bytes);
		ex.close();
	}

	/**
	 * The path's values where the pattern says *, or null when it does not match.
	 */
	private static String[] match(String[] pattern, List<String> segs) {
		if (pattern.length != segs.size()) {
			return null;
		}
		List<String> args = new ArrayList<>();
		for (int i = 0; i < pattern.length; i++) {
			if (pattern[i].equals("*")) {
				args.add(segs.get(i));
			} else if (!pattern[i].equals(segs.get(i))) {
				return null;
			}
		}
		return args.toArray(new String[0]);
	}

	// ---- JSON

	static JsonObject ok(Object data) {
		return obj("code", 200, "message", "success", "data", data);
	}

	static JsonObject fail(int code, String message) {
		return obj("code", code, "message", message);
	}

	/**
	 * Key, value pairs; null values are left out.
	 */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				o.add((String) kv[i], json(kv[i + 1]));
			}
		}
		return o;
	}

	private static JsonElement json(Object v) {
		if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		} else if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object o : (Collection<?>) v) {
				a.add(json(o));
			}
			return a;
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	private static JsonObject body(Req q) {
		String text = new String(q.body, StandardCharsets.UTF_8).trim();
		return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
	}

	/**
	 * One page (from 1) of items, as {content, pageSize}.
	 */
	private static JsonObject page(List<?> items, int page, int size) {
		return obj("content", slice(items, page, size), "pageSize", size);
	}

	private static List<?> slice(List<?> items, int page, int size) {
		int from = Math.min(items.size(), Math.max(0, page - 1) * size);
		return items.subList(from, Math.min(items.size(), from + size));
	}

	private static int i(JsonObject o, String key) {
		return o.get(key).getAsInt();
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	/**
	 * An image name of the seed as a URL on this server; photos keep their own extension.
	 */
	static String img(Req q, String name) {
		return q.base + "/img/" + (name.contains(".") ? name : name + ".png");
	}

	/**
	 * Paths of the seed ("/page/...") as URLs on this server.
	 */
	static String url(Req q, String path) {
		return path.startsWith("/") ? q.base + path : path;
	}

	static String avatar(Req q, User u) {
		return img(q, "avatar-" + u.id);
	}

	// ---- sign-in, shell, files

	private static Object login(Req q) {
		String phone = s(body(q), "phone");
		if (!phone.matches("1\\d{10}")) {
			return fail(400, "请输入正确的手机号");
		}
		User u = state.byPhone(phone);
		if (u == null) {
			u = state.addUser(phone, "用户" + phone.substring(7));
			state.credit(u, i(state.seed, "newUserCoins"), "新人奖励");
		}
		return ok(obj("token", u.token, "userId", u.id, "name", u.name, "avatar", avatar(q, u), "coins", u.coins));
	}

	private static Object feedback(Req q) {
		String content = s(body(q), "content").trim();
		if (content.isEmpty()) {
			return fail(400, "请填写反馈内容");
		}
		q.user.feedback.add(0, new Object[]{content, new Date()});
		return ok(null);
	}

	private static Object update(Req q) {
		JsonObject v = state.seed.getAsJsonObject("update");
		if (i(v, "versionCode") <= Long.parseLong(q.args[0])) {
			return fail(204, "已是最新版本");
		}
		return ok(obj("content", v.get("content"), "version", v.get("version"),
				"downloadUrl", q.base + "/download/app-" + s(v, "version") + ".apk"));
	}

	/**
	 * A zip with one filler entry, big enough to show download progress.
	 */
	private static byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("placeholder.bin"));
			byte[] filler = new byte[256 * 1024];
			new Random(1).nextBytes(filler);
			zip.write(filler);
		}
		return out.toByteArray();
	}

	/**
	 * Uploaded photos as sent; any other name as a plain PNG whose colour comes from the name.
	 */
	private static Object image(Req q) throws IOException {
		String name = q.args[0];
		if (state.uploads.containsKey(name)) {
			return new Raw("image/jpeg", state.uploads.get(name));
		}
		synchronized (IMAGES) {
			if (!IMAGES.containsKey(name)) {
				BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				Color color = new Color(name.hashCode() & 0xffffff | 0x404040);
				g.setColor(color);
				g.fillRect(0, 0, 160, 160);
				// A word in the middle that tells the picture apart: the last part of its name
				// ("banner-rule.png": "rule").
				String word = name.replaceFirst("\\.[a-z]+$", "").replaceFirst("^.*-", "");
				boolean light = color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114 > 140000;
				g.setColor(light ? Color.BLACK : Color.WHITE);
				g.setFont(new Font("DejaVu Sans", Font.BOLD, 20));
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g.drawString(word, (160 - g.getFontMetrics().stringWidth(word)) / 2, 87);
				g.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				IMAGES.put(name, out.toByteArray());
			}
			return new Raw("image/png", IMAGES.get(name));
		}
	}

	/**
	 * The web pages the data names (rules, plugin pages): a title and nothing else.
	 */
	private static Object page(Req q) {
		String title = q.args[0];
		for (JsonElement e : state.seed.getAsJsonObject("plugin").getAsJsonArray("list")) {
			if (title.equals("plugin-" + i(e.getAsJsonObject(), "h5Type"))) {
				title = s(e.getAsJsonObject(), "name");
			}
		}
		String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
		return new Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static Object plugin(Req q) {
		JsonObject p = state.seed.getAsJsonObject("plugin");
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : p.getAsJsonArray("list")) {
			JsonObject o = e.getAsJsonObject();
			list.add(obj("h5Type", o.get("h5Type"), "setting", o.get("setting"), "url", q.base + "/page/plugin-" + i(o, "h5Type")));
		}
		return obj("error", 0, "data", obj("vertical", p.get("vertical"), "maxRetryTimes", p.get("maxRetryTimes"),
				"sdkIcon", img(q, "plugin-icon"), "sdkBg", img(q, "plugin-bg"), "animIcon", p.get("animIcon"), "list", list));
	}

	// ---- reward protocol

	private static Object code(Req q) {
		String key = q.args[0] + state.keySuffix;
		if (q.user == null) {
			return AESUtils.encryptWithCBC(fail(401, "请先登录").toString(), key);
		}
		String code = Long.toString(state.random.nextLong() & Long.MAX_VALUE, 36);
		q.user.codes.add(code);
		return AESUtils.encryptWithCBC(ok(code).toString(), key);
	}

	/**
	 * The body is gzip of the ciphertext, or the ciphertext itself.
	 */
	private static String decrypt(Req q, String key) throws IOException {
		String text = GzipUtil.isGzip(q.body) ? GzipUtil.uncompressToString(q.body) : new String(q.body, StandardCharsets.UTF_8);
		return AESUtils.decryptWithCBC(text.trim(), key);
	}

	/**
	 * mission/{kind}/v/{ts}[/{n}]: takes a code handed out by mission/c/v once and credits what
	 * the kind is worth. The answer is encrypted like the code.
	 */
	private static Object reward(Req q) throws IOException {
		String kind = q.args[0];
		String key = q.args[1] + state.keySuffix;
		JsonObject out = rewardFor(q, kind);
		return AESUtils.encryptWithCBC(out.toString(), key);
	}

	private static JsonObject rewardFor(Req q, String kind) throws IOException {
		User u = q.user;
		if (u == null) {
			return fail(401, "请先登录");
		}
		String code = decrypt(q, q.args[1] + state.keySuffix);
		if (code == null || !u.codes.remove(code)) {
			return fail(400, "奖励码无效");
		}
		JsonObject walk = state.seed.getAsJsonObject("walk");
		int coins;
		String name;
		switch (kind) {
			case "r": {
				JsonObject m = state.mission(2);
				if (state.count(u, "video") >= i(m, "missionCount")) {
					return fail(500, "今日视频奖励已达上限");
				}
				state.inc(u, "video");
				coins = i(m, "missionReward");
				name = s(m, "missionName");
				break;
			}
			case "r_wm":
				state.inc(u, "melon");
				coins = i(state.seed.getAsJsonObject("codeRewards"), "r_wm");
				name = "合成大西瓜奖励";
				break;
			case "r_s": {
				// Once signed in today: the doubled reward, once. Not yet: the make-up sign-in, worth two.
				int reward = i(state.seed.getAsJsonObject("signIn"), "signInReward");
				if (u.signIns.containsKey(ApiState.today())) {
					if (state.count(u, "signInDouble") > 0) {
						return fail(400, "今日已领取");
					}
					state.inc(u, "signInDouble");
					coins = reward;
				} else {
					u.signIns.put(ApiState.today(), new Date());
					coins = 2 * reward;
				}
				name = "早起打卡奖励";
				break;
			}
			case "r_t": {
				JsonObject m = state.treeMission(q.num(2));
				if (m == null || !s(m, "missionAction").equals("video")) {
					return fail(400, "任务不存在");
				}
				u.treeDone.put(q.num(2), ApiState.today());
				coins = i(state.seed.getAsJsonObject("codeRewards"), "r_t");
				name = "种树视频奖励";
				break;
			}
			case "r_d":
				if (state.count(u, "redraw") > 0) {
					return fail(400, "今日已补领");
				}
				state.inc(u, "redraw");
				coins = i(walk, "redrawCoins");
				name = "补领奖励";
				break;
			case "r_b": {
				int box = q.num(2);
				Day d = steps(u, 0);
				if (box < 1 || box > 2 || d.steps < walk.getAsJsonArray("boxSteps").get(box - 1).getAsInt()) {
					return fail(400, "达到目标后可领取该宝箱");
				}
				if ((box == 1 ? d.drawBox1 : d.drawBox2) == 1) {
					return fail(400, "该宝箱已被打开");
				}
				if (box == 1) {
					d.drawBox1 = 1;
				} else {
					d.drawBox2 = 1;
				}
				coins = i(walk, "boxCoins");
				name = "宝箱奖励";
				break;
			}
			case "r_c":
				if (u.lastCheckIn == null || !ApiState.day(u.lastCheckIn).equals(ApiState.today()) || state.count(u, "checkInDouble") > 0) {
					return fail(400, "签到后可翻倍一次");
				}
				state.inc(u, "checkInDouble");
				coins = u.lastCheckInReward;
				name = "签到翻倍奖励";
				break;
			case "r_w": {
				if (spinsLeft(u) <= 0) {
					return fail(400, "今天幸运转盘次数已用完");
				}
				state.inc(u, "spin");
				JsonObject m = state.mission(3);
				coins = i(m, "missionReward");
				name = s(m, "missionName");
				break;
			}
			default:
				return fail(404, "无此奖励");
		}
		state.credit(u, coins, name);
		return ok(obj("missionReward", coins));
	}

	/**
	 * The body is the mission JSON of /mission/list with "ms" = the path's time, encrypted; the
	 * answer is plain.
	 */
	private static Object rwd(Req q) throws IOException {
		String text = decrypt(q, q.args[0] + state.keySuffix);
		JsonObject m = text == null ? null : JsonParser.parseString(text).getAsJsonObject();
		if (m == null || !q.args[0].equals(s(m, "ms")) || !m.has("id") || state.mission(i(m, "id")) == null) {
			return fail(400, "数据校验失败");
		}
		JsonObject mission = state.mission(i(m, "id"));
		if (state.count(q.user, "rwd" + i(m, "id")) >= i(mission, "missionCount")) {
			return fail(500, "今日奖励次数已用完");
		}
		state.inc(q.user, "rwd" + i(m, "id"));
		state.credit(q.user, i(mission, "missionReward"), s(mission, "missionName"));
		return ok(obj("missionReward", i(mission, "missionReward")));
	}

	static int spinsLeft(User u) {
		return Math.max(0, i(state.mission(3), "missionCount") - state.count(u, "spin"));
	}

	/**
	 * mission/bw/{type}: a spin's plain reward, 50 coins for type 1 and 100 otherwise.
	 */
	private static Object spin(Req q) {
		if (spinsLeft(q.user) <= 0) {
			return fail(400, "今天幸运转盘次数已用完");
		}
		state.inc(q.user, "spin");
		int coins = q.num(0) == 1 ? 50 : 100;
		state.credit(q.user, coins, "幸运转盘奖励");
		return ok(obj("coins", coins));
	}

	// ---- coins, friends

	private static Object income(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (Object[] line : q.user.incomes) {
			out.add(obj("incomeName", line[0], "incomeNumber", line[1]));
		}
		return ok(page(out, q.num(0), PAGE));
	}

	private static Object friends(Req q) {
		int total = 0;
		int today = 0;
		for (User f : state.users.values()) {
			if (f.inviter == q.user.id) {
				total++;
				if (ApiState.day(f.created).equals(ApiState.today())) {
					today++;
				}
			}
		}
		int reward = i(state.mission(0), "missionReward");
		return ok(obj("totalNumber", total, "curNumber", today, "totalCoins", total * reward, "curCoins", today * reward));
	}

	// ---- campaigns

	/**
	 * The fields every campaign list shares.
	 */
	private static JsonObject campaign(Req q, Campaign c) {
		JsonObject o = obj("id", c.id, "campaignIcon", img(q, s(c.f, "campaignIcon")), "campaignTicksNumber", c.codes.size(),
				"campaignStatus", c.status, "drawLuckUserId", c.winner, "createDate", ApiState.time(c.created), "tmpId", c.tmpId);
		for (String k : CAMPAIGN_FIELDS) {
			o.add(k, c.f.has(k) ? c.f.get(k) : new JsonPrimitive(0));
		}
		return o;
	}

	private static boolean flag(Campaign c, String key) {
		return c.f.has(key) && i(c.f, key) == 1;
	}

	private static boolean plain(Campaign c) {
		return !flag(c, "isNewOnly") && !flag(c, "isFlash");
	}

	private static Object list(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (Campaign c : state.campaigns) {
			if (c.status == 1 && plain(c)) {
				out.add(campaign(q, c));
			}
		}
		return ok(page(out, q.num(0), PAGE));
	}

	/**
	 * Past and present rounds, newest first; campaignDrawDate as a date.
	 */
	private static JsonObject rounds(Req q, List<Campaign> items, int page) {
		List<JsonObject> out = new ArrayList<>();
		for (int n = items.size() - 1; n >= 0; n--) {
			JsonObject o = campaign(q, items.get(n));
			if (items.get(n).drawDate != null) {
				o.addProperty("campaignDrawDate", ApiState.time(items.get(n).drawDate));
			}
			out.add(o);
		}
		return ok(page(out, page, PAGE));
	}

	private static Object listByType(Req q) {
		List<Campaign> items = new ArrayList<>();
		for (Campaign c : state.campaigns) {
			if (i(c.f, "campaignTypeId") == q.num(1)) {
				items.add(c);
			}
		}
		return rounds(q, items, q.num(0));
	}

	private static Object ownList(Req q) {
		List<Campaign> items = new ArrayList<>();
		for (Campaign c : state.campaigns) {
			if (state.codesOf(c, q.user.id) > 0) {
				items.add(c);
			}
		}
		return rounds(q, items, q.num(0));
	}

	private static Object hasdraw(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (Campaign c : state.campaigns) {
			if (c.winner == q.user.id && c.status == 2) {
				JsonObject o = campaign(q, c);
				o.addProperty("drawLuckCampaignCode", c.winCode);
				out.add(o);
			}
		}
		return out.isEmpty() ? fail(204, "暂无待领取的奖品") : ok(out);
	}

	private static Object detail(Req q) {
		Campaign c = state.campaign(q.num(0));
		if (c == null) {
			return fail(404, "活动不存在");
		}
		JsonObject o = campaign(q, c);
		o.add("campaignDetail", c.f.get("campaignDetail"));
		if (c.f.has("campaignVideo")) {
			o.addProperty("campaignVideo", url(q, s(c.f, "campaignVideo")));
		}
		List<JsonObject> mine = new ArrayList<>();
		Set<String> icons = new LinkedHashSet<>();
		for (Code code : c.codes) {
			if (q.user != null && code.userId == q.user.id) {
				mine.add(obj("createDate", ApiState.time(code.created), "campainCode", code.code, "campainInfoId", c.id, "luckUserId", code.userId));
			}
			icons.add(avatar(q, state.users.get(code.userId)));
		}
		o.add("detailsData", json(mine));
		o.add("campaignUserIconUrls", json(icons));
		if (c.winner != 0) {
			User w = state.users.get(c.winner);
			o.add("luckUser", obj("name", w.name, "userIcon", avatar(q, w)));
		}
		return ok(o);
	}

	private static Object recommend(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (Campaign c : state.campaigns) {
			if (c.status == 1 && c.id != q.num(0) && plain(c) && i(c.f, "campaignTypeId") == q.num(1) && out.size() < 6) {
				out.add(obj("campaignIcon", img(q, s(c.f, "campaignIcon")), "campaignShortName", c.f.get("campaignShortName"),
						"campaignValue", c.f.get("campaignValue"), "id", c.id));
			}
		}
		return ok(out);
	}

	/**
	 * A new code per call. The cost is charged when the user has it; a round of codes that reaches
	 * the open number is drawn.
	 */
	private static Object startdraw(Req q) {
		Campaign c = state.campaign(q.num(0));
		if (c == null) {
			return fail(404, "活动不存在");
		}
		if (c.status != 1) {
			return fail(702, "活动已开奖");
		}
		if (flag(c, "isNewOnly") && state.oldUser(q.user)) {
			return fail(703, "您已经不是新用户");
		}
		if (state.codesOf(c, q.user.id) >= i(c.f, "campaignMaxTicks")) {
			return fail(704, "个人抽奖码已到上限");
		}
		int cost = i(c.f, "campaignCost");
		if (q.user.coins < cost) {
			return fail(701, "金币不足");
		}
		if (cost > 0) {
			state.credit(q.user, -cost, "参与夺宝：" + s(c.f, "campaignShortName"));
		}
		Code code = state.addCode(c, q.user.id);
		state.drawIfFull(c);
		return ok(obj("campainCode", code.code));
	}

	private static Object haveDrawn(Req q) {
		List<Campaign> drawn = new ArrayList<>();
		for (Campaign c : state.campaigns) {
			if (c.drawDate != null) {
				drawn.add(c);
			}
		}
		drawn.sort((a, b) -> b.drawDate.compareTo(a.drawDate));
		List<JsonObject> out = new ArrayList<>();
		for (Campaign c : drawn) {
			out.add(obj("campaignDrawDate", new SimpleDateFormat("yyyy.MM.dd").format(c.drawDate),
					"campaignIcon", img(q, s(c.f, "campaignIcon")), "campaignShortName", c.f.get("campaignShortName"),
					"campaignValue", c.f.get("campaignValue"), "id", c.id, "luckUser", obj("name", state.users.get(c.winner).name)));
		}
		return ok(page(out, q.num(0), PAGE));
	}

	private static Object newExclusive(Req q) {
		if (q.user != null && state.oldUser(q.user)) {
			return fail(703, "您已经不是新用户");
		}
		List<JsonObject> out = new ArrayList<>();
		for (Campaign c : state.campaigns) {
			if (c.status == 1 && flag(c, "isNewOnly")) {
				out.add(campaign(q, c));
			}
		}
		return ok(slice(out, q.num(0), q.num(1)));
	}

	/**
	 * The start hour of the flash round live now, or -1.
	 */
	private static int liveRound() {
		JsonObject flash = state.seed.getAsJsonObject("flash");
		for (JsonElement start : flash.getAsJsonArray("startHours")) {
			if (start.getAsInt() <= ApiState.hour() && ApiState.hour() < start.getAsInt() + i(flash, "hours")) {
				return start.getAsInt();
			}
		}
		return -1;
	}

	/**
	 * The campaign a flash item makes in the live round, made on first use.
	 */
	private static Campaign flashCampaign(JsonObject item, int start) {
		String round = ApiState.today() + "|" + start;
		for (Campaign c : state.campaigns) {
			if (round.equals(c.round) && c.tmpId == i(item, "tmpId")) {
				return c;
			}
		}
		Campaign c = state.addCampaign(item);
		c.tmpId = i(item, "tmpId");
		c.round = round;
		c.created = at(start);
		return c;
	}

	private static Date at(int hour) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}

	private static Object seckill(Req q) {
		int start = liveRound();
		if (start < 0) {
			return fail(204, "暂无秒杀活动");
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement item : state.seed.getAsJsonObject("flash").getAsJsonArray("items")) {
			out.add(campaign(q, flashCampaign(item.getAsJsonObject(), start)));
		}
		// seckill/{n}/{size}: the home block and SkillActivity both send n = 2, so n is no page.
		return ok(out.subList(0, Math.min(out.size(), q.num(1))));
	}

	/**
	 * The next round today: its items without an id (none is made yet), tmpId, and createDate its start.
	 */
	private static Object flashNext(Req q) {
		int next = -1;
		for (JsonElement start : state.seed.getAsJsonObject("flash").getAsJsonArray("startHours")) {
			if (start.getAsInt() > ApiState.hour() && next < 0) {
				next = start.getAsInt();
			}
		}
		if (next < 0) {
			return fail(204, "暂无待开始的秒杀");
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : state.seed.getAsJsonObject("flash").getAsJsonArray("items")) {
			Campaign c = new Campaign();
			c.f = e.getAsJsonObject();
			c.tmpId = i(c.f, "tmpId");
			c.created = at(next);
			JsonObject o = campaign(q, c);
			o.remove("id");
			out.add(o);
		}
		return ok(out.subList(0, Math.min(out.size(), q.num(0))));
	}

	private static Object tmpReal(Req q) {
		int start = liveRound();
		for (JsonElement item : state.seed.getAsJsonObject("flash").getAsJsonArray("items")) {
			if (start >= 0 && i(item.getAsJsonObject(), "tmpId") == q.num(0)) {
				return ok(flashCampaign(item.getAsJsonObject(), start).id);
			}
		}
		return fail(204, "活动未开始");
	}

	private static Object lucky(Req q) {
		List<Campaign> drawn = new ArrayList<>();
		for (Campaign c : state.campaigns) {
			if (c.drawDate != null) {
				drawn.add(c);
			}
		}
		drawn.sort((a, b) -> b.drawDate.compareTo(a.drawDate));
		List<String> out = new ArrayList<>();
		for (Campaign c : drawn.subList(0, Math.min(5, drawn.size()))) {
			out.add("恭喜 " + state.users.get(c.winner).name + " 抽中 " + s(c.f, "campaignShortName"));
		}
		return ok(out);
	}

	private static Object bubble(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : state.seed.getAsJsonArray("bubbles")) {
			JsonObject b = e.getAsJsonObject();
			Campaign c = b.has("campaignId") ? state.campaign(i(b, "campaignId")) : null;
			out.add(obj("bubbleName", b.get("bubbleName"), "fwdType", b.get("fwdType"), "campaignId", c == null ? 0 : c.id,
					"campaignIconUrl", img(q, c == null ? s(b, "icon") : s(c.f, "campaignIcon")), "landingUrl", url(q, s(b, "landingUrl"))));
		}
		return ok(out);
	}

	/**
	 * confirmAward (a goods prize with its address) and transfer/pay (a cash prize): the winner
	 * claims once.
	 */
	private static Object claim(Req q, String name) {
		Campaign c = state.campaign(q.num(0));
		if (c == null || c.winner != q.user.id || c.status != 2) {
			return fail(400, "无法领取该奖品");
		}
		c.status = 3;
		if (i(c.f, "campaignType") == 0) {
			q.user.amount += c.f.get("campaignValue").getAsInt();
		}
		return ok(null);
	}

	private static Object banners(Req q) {
		List<JsonObject> banners = new ArrayList<>();
		for (JsonElement e : state.seed.getAsJsonArray("banners")) {
			JsonObject b = e.getAsJsonObject();
			banners.add(obj("bannerType", b.get("bannerType"), "cid", b.get("cid"), "imgUrl", img(q, s(b, "imgUrl")),
					"landingUrl", url(q, s(b, "landingUrl")), "title", b.get("title")));
		}
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : state.seed.getAsJsonArray("items")) {
			JsonObject b = e.getAsJsonObject();
			items.add(obj("imgUrl", img(q, s(b, "imgUrl")), "itemType", b.get("itemType"), "landingUrl", url(q, s(b, "landingUrl")),
					"title", b.get("title")));
		}
		return ok(obj("banners", banners, "items", items));
	}

	private static Object rankList(Req q) {
		List<User> ranked = new ArrayList<>();
		for (User u : state.users.values()) {
			if (state.codesOf(u.id) > 0) {
				ranked.add(u);
			}
		}
		if (ranked.isEmpty()) {
			return fail(204, "暂无排行");
		}
		ranked.sort((a, b) -> state.codesOf(b.id) - state.codesOf(a.id));
		List<JsonObject> out = new ArrayList<>();
		for (User u : ranked.subList(0, Math.min(PAGE, ranked.size()))) {
			out.add(obj("name", u.name, "totalTicketCount", state.codesOf(u.id), "userIcon", avatar(q, u)));
		}
		return ok(out);
	}

	// ---- walking

	/**
	 * Today's record, its steps raised to n when n is more.
	 */
	static Day steps(User u, int n) {
		Day d = state.day(u, ApiState.today());
		if (n > d.steps) {
			d.steps = n;
			d.updated = new Date();
		}
		return d;
	}

	/**
	 * Coins for the whole step levels between the rewarded steps and n (capped at maxRewardSteps).
	 */
	static int stepCoins(Day d, int n) {
		JsonObject walk = state.seed.getAsJsonObject("walk");
		int levels = (Math.min(n, i(walk, "maxRewardSteps")) - d.rewardSteps) / i(walk, "rewardStepLevel");
		return Math.max(0, levels) * i(walk, "coinsPerLevel");
	}

	private static Object stepInfo(Req q) {
		JsonObject walk = state.seed.getAsJsonObject("walk");
		Day d = steps(q.user, 0);
		return ok(obj("burnCalories", d.steps / 25, "drawBox1", d.drawBox1, "drawBox2", d.drawBox2, "rewardSteps", d.rewardSteps,
				"steps", d.steps, "walkDistance", d.steps * 7 / 10, "rewardStepLevel", walk.get("rewardStepLevel"),
				"maxRewardSteps", walk.get("maxRewardSteps"), "redrawCoins", walk.get("redrawCoins")));
	}

	private static Object walkReward(Req q) {
		JsonObject walk = state.seed.getAsJsonObject("walk");
		int n = Integer.parseInt(s(body(q), "steps"));
		Day d = steps(q.user, n);
		int coins = stepCoins(d, n);
		if (coins == 0) {
			return fail(400, "暂无奖励领取，快去走路吧");
		}
		d.rewardSteps += coins / i(walk, "coinsPerLevel") * i(walk, "rewardStepLevel");
		state.credit(q.user, coins, "走路奖励");
		return ok(obj("coins", coins));
	}

	private static JsonObject record(User u, String date) {
		Day d = u.days.get(date);
		if (d == null) {
			d = new Day();
			try {
				d.created = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			} catch (java.text.ParseException e) {
				throw new IllegalStateException(e);
			}
			d.updated = d.created;
		}
		return obj("id", Long.parseLong(u.id + date.replace("-", "")), "luckUserId", u.id, "steps", d.steps,
				"createDate", ApiState.time(d.created), "burnCalories", d.steps / 25, "walkDistance", d.steps * 7 / 10,
				"updateDate", ApiState.time(d.updated), "collectableCoins", stepCoins(d, d.steps), "drawBox1", d.drawBox1,
				"drawBox2", d.drawBox2, "rewardSteps", d.rewardSteps);
	}

	/**
	 * Today, then the last 7 and 30 days, oldest first.
	 */
	private static Object records(Req q) {
		List<JsonObject> week = new ArrayList<>();
		List<JsonObject> month = new ArrayList<>();
		for (int n = 29; n >= 0; n--) {
			JsonObject r = record(q.user, ApiState.day(ApiState.daysAgo(n)));
			month.add(r);
			if (n < 7) {
				week.add(r);
			}
		}
		return ok(obj("todayRecord", record(q.user, ApiState.today()), "week1", week, "month1", month));
	}

	/**
	 * Coins for each whole 1000 steps not yet rewarded.
	 */
	private static Object stepReward(Req q) {
		Day d = steps(q.user, 0);
		int thousands = (d.steps - d.rewardSteps) / 1000;
		if (thousands <= 0) {
			return fail(400, "每走1000步可领取一次奖励");
		}
		int coins = thousands * i(state.seed.getAsJsonObject("walk"), "coinsPer1000");
		d.rewardSteps += thousands * 1000;
		state.credit(q.user, coins, "走路奖励");
		return ok(obj("rewardCoins", coins, "stepCountRecord", d.rewardSteps));
	}

	// ---- sign-in, games

	private static Object signInState(Req q) {
		if (q.user.signIns.isEmpty()) {
			return fail(204, "暂无打卡记录");
		}
		return ok(obj("lastSignInDate", ApiState.time(q.user.signIns.lastEntry().getValue())));
	}

	private static Object signIn(Req q) {
		JsonObject s = state.seed.getAsJsonObject("signIn");
		if (q.user.signIns.containsKey(ApiState.today())) {
			return fail(400, "您今天已经打过卡啦");
		}
		if (ApiState.hour() < i(s, "startTime") || ApiState.hour() >= i(s, "startTime") + i(s, "acceptHourRange")) {
			return fail(400, "不在打卡时间内");
		}
		q.user.signIns.put(ApiState.today(), new Date());
		state.credit(q.user, i(s, "signInReward"), "早起打卡");
		return ok(null);
	}

	private static JsonObject gameSeed(String game) {
		return state.seed.getAsJsonObject(game + "Game");
	}

	private static JsonObject signupJson(Signup s, String game) {
		if (s == null) {
			return null;
		}
		String date = ApiState.day(s.signUp);
		String time = new SimpleDateFormat("HH:mm:ss").format(s.signUp);
		if (game.equals("step")) {
			return obj("signUpDate", date, "signUpTime", time, "signupId", s.id, "status", s.status, "step", s.step,
					"stepGameId", i(gameSeed(game), "id"), "userId", s.userId);
		}
		return obj("signupId", s.id, "userId", s.userId, "morningGameId", i(gameSeed(game), "id"), "morningSignUpDate", s.day,
				"signUpDate", date, "signUpTime", time, "status", s.status);
	}

	/**
	 * game/{step|morning}/info, with each screen's field names.
	 */
	private static Object game(Req q, String game) {
		JsonObject g = gameSeed(game);
		int fee = i(g, "payCoins");
		state.settle(game, fee);
		String today = ApiState.today();
		String tomorrow = ApiState.tomorrow();
		JsonObject now = q.user == null ? null : signupJson(state.signup(q.user, game, today), game);
		JsonObject next = q.user == null ? null : signupJson(state.signup(q.user, game, tomorrow), game);
		int period = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (game.equals("step")) {
			return ok(obj("id", g.get("id"), "stepGameName", g.get("stepGameName"), "stepNumber", g.get("stepNumber"),
					"payCoins", fee, "lastSignUpHour", g.get("lastSignUpHour"), "periods", period, "status", 1,
					"coinsCount", state.joined(game, today) * fee, "joinUserNumber", state.joined(game, today),
					"nxtCoinsCount", state.joined(game, tomorrow) * fee, "nxtJoinUserNumber", state.joined(game, tomorrow),
					"toDaySignup", now, "tomorrowSignup", next));
		}
		return ok(obj("id", g.get("id"), "morningGameName", g.get("morningGameName"), "morningHour", g.get("morningHour"),
				"acceptHourRange", g.get("acceptHourRange"), "payCoins", fee, "lastSignUpHour", g.get("lastSignUpHour"),
				"periods", period, "status", 1, "coinsCount", state.joined(game, tomorrow) * fee,
				"joinUserNumber", state.joined(game, tomorrow), "todaySignup", now, "tomrrowSignup", next));
	}

	/**
	 * Signs up for tomorrow's round and pays its fee.
	 */
	private static Object apply(Req q, String game) {
		JsonObject g = gameSeed(game);
		if (q.num(0) != i(g, "id")) {
			return fail(404, "活动不存在");
		}
		if (state.signup(q.user, game, ApiState.tomorrow()) != null) {
			return fail(400, "已报名明日活动");
		}
		if (ApiState.hour() >= i(g, "lastSignUpHour")) {
			return fail(400, "报名时间已截止");
		}
		if (q.user.coins < i(g, "payCoins")) {
			return fail(701, "金币不足");
		}
		state.credit(q.user, -i(g, "payCoins"), game.equals("step") ? "步数挑战报名" : "早起挑战报名");
		state.addSignup(q.user, game, ApiState.tomorrow());
		return ok(null);
	}

	/**
	 * Submits today's round: the step game needs today's steps, the morning game its hours.
	 */
	private static Object submit(Req q, String game) {
		JsonObject g = gameSeed(game);
		Signup s = state.signup(q.user, game, ApiState.today());
		if (s == null || s.id != Long.parseLong(q.args[0])) {
			return fail(400, "未报名今日活动");
		}
		if (s.status == 99) {
			return fail(400, "已提交成绩");
		}
		if (game.equals("step")) {
			s.step = steps(q.user, 0).steps;
			if (s.step < i(g, "stepNumber")) {
				return fail(400, "步数尚未达标");
			}
		} else if (ApiState.hour() < i(g, "morningHour") || ApiState.hour() >= i(g, "morningHour") + i(g, "acceptHourRange")) {
			return fail(400, "不在打卡时间内");
		}
		s.status = 99;
		return ok(null);
	}

	// ---- tree

	private static Object treeLevels(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : state.seed.getAsJsonArray("treeLevels")) {
			out.add(obj("lvPower", e));
		}
		return ok(out);
	}

	private static Object treeInfo(Req q) {
		User u = q.user;
		List<JsonObject> completes = new ArrayList<>();
		for (JsonElement e : state.seed.getAsJsonArray("treeMissions")) {
			JsonObject m = e.getAsJsonObject();
			int stats = state.treeStats(u, m);
			if (stats > 0) {
				completes.add(obj("missionId", m.get("id"), "missionPower", m.get("cmpPower"), "stats", stats));
			}
		}
		return ok(obj("prize", state.seed.getAsJsonObject("treePrize"), "userTree", obj("luckUserId", u.id, "treeLevel", u.treeLevel, "treePower", u.treePower,
				"createDate", ApiState.time(u.created)), "completes", completes));
	}

	private static Object treeMissions(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : state.seed.getAsJsonArray("treeMissions")) {
			JsonObject m = e.getAsJsonObject().deepCopy();
			m.addProperty("stats", q.user == null ? 0 : state.treeStats(q.user, m));
			out.add(m);
		}
		return ok(out);
	}

	/**
	 * Adds a done mission's power once a day and raises the level while the power reaches the next.
	 */
	private static Object treePower(Req q) {
		User u = q.user;
		JsonObject m = state.treeMission(q.num(0));
		if (m == null) {
			return fail(404, "任务不存在");
		}
		int stats = state.treeStats(u, m);
		if (stats != 1) {
			return fail(400, stats == 2 ? "该任务已完成" : "任务尚未完成");
		}
		u.treeTaken.put(q.num(0), ApiState.today());
		u.treePower += i(m, "cmpPower");
		JsonArray levels = state.seed.getAsJsonArray("treeLevels");
		while (u.treeLevel + 1 < levels.size() && u.treePower >= levels.get(u.treeLevel + 1).getAsInt()) {
			u.treeLevel++;
		}
		return ok(obj("treeLevel", u.treeLevel, "treePower", u.treePower));
	}

	// ---- withdrawal

	private static boolean enabled(User u, JsonObject grade) {
		return u.coins >= i(grade, "coins") && state.codesOf(u.id) - u.usedTickets >= i(grade, "viewCount")
				&& !(i(grade, "forNew") == 1 && u.withdrawn);
	}

	private static Object grades(Req q) {
		JsonObject w = state.seed.getAsJsonObject("withdraw");
		List<JsonObject> grades = new ArrayList<>();
		for (JsonElement e : w.getAsJsonArray("grades")) {
			JsonObject g = e.getAsJsonObject();
			grades.add(obj("amount", g.get("amount"), "coins", g.get("coins"), "enable", enabled(q.user, g) ? 1 : 0,
					"forNew", g.get("forNew"), "viewCount", g.get("viewCount")));
		}
		return ok(obj("balanceCoins", q.user.coins, "rate", w.get("rate"), "ticketCount", state.codesOf(q.user.id),
				"usedTicketCount", q.user.usedTickets, "grades", grades));
	}

	/**
	 * The body is one grade as served; it is found by amount and coins.
	 */
	private static Object withdraw(Req q) {
		JsonObject sent = body(q);
		for (JsonElement e : state.seed.getAsJsonObject("withdraw").getAsJsonArray("grades")) {
			JsonObject g = e.getAsJsonObject();
			if (sent.has("amount") && sent.has("coins") && g.get("amount").getAsDouble() == sent.get("amount").getAsDouble()
					&& i(g, "coins") == i(sent, "coins")) {
				if (!enabled(q.user, g)) {
					return fail(400, "无法满足提现条件");
				}
				state.credit(q.user, -i(g, "coins"), "提现" + g.get("amount").getAsString() + "元");
				q.user.usedTickets += i(g, "viewCount");
				q.user.withdrawn = true;
				return ok(null);
			}
		}
		return fail(400, "提现档次不存在");
	}

	// ---- tasks, check-in

	private static JsonObject bizMission(int id) {
		for (JsonElement e : state.seed.getAsJsonArray("bizMissions")) {
			if (i(e.getAsJsonObject(), "id") == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static int bizStatus(Req q, int id) {
		return q.user == null ? -1 : q.user.bizStatus.getOrDefault(id, -1);
	}

	private static Object bizList(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : state.seed.getAsJsonArray("bizMissions")) {
			JsonObject m = e.getAsJsonObject();
			out.add(obj("id", m.get("id"), "missionName", m.get("missionName"), "missionReward", m.get("missionReward"),
					"status", bizStatus(q, i(m, "id"))));
		}
		return ok(out);
	}

	/**
	 * While the proof is under review the answer is 205; otherwise the steps, as a string holding
	 * the JSON array.
	 */
	private static Object bizDetail(Req q) {
		JsonObject m = bizMission(q.num(0));
		if (m == null) {
			return fail(404, "任务不存在");
		}
		int status = bizStatus(q, q.num(0));
		if (status == 0) {
			return fail(205, "任务审核中");
		}
		List<JsonObject> steps = new ArrayList<>();
		for (JsonElement e : m.getAsJsonArray("steps")) {
			JsonObject st = e.getAsJsonObject();
			steps.add(obj("title", s(st, "title"), "type", s(st, "type"),
					"exp_img", s(st, "exp_img").isEmpty() ? "" : img(q, s(st, "exp_img")), "val", url(q, s(st, "val"))));
		}
		return ok(obj("adminComment", "", "missionName", m.get("missionName"),
				"missionReward", m.get("missionReward"), "missionSubmitJson", json(steps).toString(), "status", status));
	}

	/**
	 * Multipart phone, mid, code and photos; the task goes under review.
	 */
	private static Object bizComplete(Req q) {
		Map<String, List<byte[]>> form = form(q);
		int mid = Integer.parseInt(field(form, "mid"));
		if (bizMission(mid) == null) {
			return fail(404, "任务不存在");
		}
		if (q.user.bizStatus.containsKey(mid)) {
			return fail(400, "任务已提交");
		}
		q.user.bizStatus.put(mid, 0);
		return ok(null);
	}

	/**
	 * The streak counts only while the last check-in was today or yesterday.
	 */
	private static int streak(User u) {
		if (u.lastCheckIn == null) {
			return 0;
		}
		String last = ApiState.day(u.lastCheckIn);
		return last.equals(ApiState.today()) || last.equals(ApiState.day(ApiState.daysAgo(1))) ? u.streak : 0;
	}

	private static Object checkInState(Req q) {
		return ok(obj("checkinContinuous", streak(q.user), "rewardList", state.seed.getAsJsonArray("checkIn"),
				"createDate", ApiState.time(q.user.lastCheckIn)));
	}

	private static Object checkIn(Req q) {
		User u = q.user;
		if (u.lastCheckIn != null && ApiState.day(u.lastCheckIn).equals(ApiState.today())) {
			return fail(400, "今天已经签到过了");
		}
		int streak = streak(u);
		int reward = state.seed.getAsJsonArray("checkIn").get(streak % 7).getAsInt();
		u.streak = streak + 1;
		u.lastCheckIn = new Date();
		u.lastCheckInReward = reward;
		state.credit(u, reward, "每日签到");
		return ok(obj("coins", reward));
	}

	// ---- comments

	private static Object comments(Req q) {
		List<Comment> sorted = new ArrayList<>(state.comments);
		sorted.sort((a, b) -> b.created.compareTo(a.created));
		List<JsonObject> out = new ArrayList<>();
		for (Comment c : sorted) {
			Campaign campaign = state.campaign(c.campaignId);
			User u = state.users.get(c.userId);
			List<String> imgs = new ArrayList<>();
			for (String name : c.imgs) {
				imgs.add(img(q, name));
			}
			out.add(obj("campaignComment", c.text, "campaignId", c.campaignId, "campaignImgs", imgs.isEmpty() ? null : String.join(";", imgs),
					"campaignInfo", obj("campaignIcon", img(q, s(campaign.f, "campaignIcon")), "campaignValue", campaign.f.get("campaignValue")),
					"createDate", ApiState.time(c.created), "luckUserIcon", avatar(q, u), "luckUserName", u.name));
		}
		return ok(page(out, q.num(0), PAGE));
	}

	/**
	 * Multipart cid, comment and photos; the photos are then served under /img/.
	 */
	private static Object addComment(Req q) {
		Map<String, List<byte[]>> form = form(q);
		Campaign campaign = state.campaign(Integer.parseInt(field(form, "cid")));
		if (campaign == null || field(form, "comment").trim().isEmpty()) {
			return fail(400, "请填写评价内容");
		}
		Comment c = new Comment();
		c.userId = q.user.id;
		c.campaignId = campaign.id;
		c.text = field(form, "comment");
		c.created = new Date();
		for (byte[] photo : form.getOrDefault("photos", new ArrayList<>())) {
			String name = "upload-" + (state.uploads.size() + 1) + ".jpg";
			state.uploads.put(name, photo);
			c.imgs.add(name);
		}
		state.comments.add(c);
		return ok(null);
	}

	/**
	 * Each part's name to its contents, in order.
	 */
	private static Map<String, List<byte[]>> form(Req q) {
		Map<String, List<byte[]>> out = new HashMap<>();
		String boundary = "--" + q.type.substring(q.type.indexOf("boundary=") + 9);
		String all = new String(q.body, StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("name=\"([^\"]*)\"");
		for (String part : all.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher m = name.matcher(part);
			if (head > 0 && m.find() && m.start() < head) {
				String content = part.substring(head + 4, part.length() - 2);
				out.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		return out;
	}

	private static String field(Map<String, List<byte[]>> form, String name) {
		return form.containsKey(name) ? new String(form.get(name).get(0), StandardCharsets.UTF_8) : "";
	}
}
