// Stands in for the backend's data: users, campaigns and their codes, steps, games, tasks and coins, in memory.
package com.ixvitro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitro.app.utils.JsonUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * All state of the stand-in. Callers hold the instance's lock while they read or change it.
 */
public class ApiState {

	static class User {
		int id;
		String phone;
		String name;
		String token;
		int coins;
		int amount;
		Date created;
		int inviter;
		int usedTickets;
		boolean withdrawn;
		int treeLevel;
		int treePower;
		int streak;
		Date lastCheckIn;
		int lastCheckInReward;
		/** Newest first: incomeName, incomeNumber. */
		List<Object[]> incomes = new ArrayList<>();
		/** Per-day counters, keyed "yyyy-MM-dd|what". */
		Map<String, Integer> daily = new HashMap<>();
		/** One-time reward codes handed out and not yet used. */
		Set<String> codes = new HashSet<>();
		TreeMap<String, Day> days = new TreeMap<>();
		/** Morning sign-ins: yyyy-MM-dd to the time. */
		TreeMap<String, Date> signIns = new TreeMap<>();
		/** Business task id to status: 0 once its proof is sent (under review). */
		Map<Integer, Integer> bizStatus = new HashMap<>();
		/** Tree mission id to the day its video was watched. */
		Map<Integer, String> treeDone = new HashMap<>();
		/** Tree mission id to the day its power was taken. */
		Map<Integer, String> treeTaken = new HashMap<>();
		List<Object[]> feedback = new ArrayList<>();
	}

	static class Day {
		int steps;
		int rewardSteps;
		int drawBox1;
		int drawBox2;
		Date created = new Date();
		Date updated = new Date();
	}

	static class Campaign {
		int id;
		/** The seed's fields: campaignName, campaignShortName, campaignIcon, campaignValue... */
		JsonObject f;
		int status = 1;
		List<Code> codes = new ArrayList<>();
		int winner;
		String winCode;
		Date drawDate;
		Date created;
		int tmpId;
		/** For a flash sale: the day and start hour of its round. */
		String round;
	}

	static class Code {
		String code;
		int userId;
		Date created;
	}

	static class Signup {
		long id;
		int userId;
		String game;
		String day;
		Date signUp;
		int status;
		int step;
		boolean settled;
	}

	static class Comment {
		int userId;
		int campaignId;
		String text;
		List<String> imgs = new ArrayList<>();
		Date created;
	}

	final JsonObject seed;
	final String keySuffix;
	final Map<Integer, User> users = new LinkedHashMap<>();
	final List<Campaign> campaigns = new ArrayList<>();
	final List<Signup> signups = new ArrayList<>();
	final List<Comment> comments = new ArrayList<>();
	/** Uploaded photos by name, served under /img/. */
	final Map<String, byte[]> uploads = new HashMap<>();
	final Random random = new Random();
	private int nextUser = 1;
	private int nextCampaign = 1;
	private long nextSignup = 1;

	ApiState(Path seedFile, String keySuffix) throws IOException {
		this.keySuffix = keySuffix;
		seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = addUser(o.get("phone").getAsString(), o.get("name").getAsString());
			u.coins = o.get("coins").getAsInt();
			u.created = daysAgo(o.get("daysAgo").getAsInt());
			u.inviter = o.has("inviter") ? o.get("inviter").getAsInt() : 0;
		}
		for (JsonElement e : seed.getAsJsonArray("campaigns")) {
			JsonObject o = e.getAsJsonObject();
			Campaign c = addCampaign(o);
			if (o.has("winner")) {
				c.created = daysAgo(o.get("drawDaysAgo").getAsInt() + 1);
			}
			for (Map.Entry<String, JsonElement> h : o.getAsJsonObject("holders").entrySet()) {
				for (int i = 0; i < h.getValue().getAsInt(); i++) {
					addCode(c, Integer.parseInt(h.getKey())).created = c.created;
				}
			}
			if (o.has("winner")) {
				c.winner = o.get("winner").getAsInt();
				for (Code code : c.codes) {
					if (code.userId == c.winner) {
						c.winCode = code.code;
						break;
					}
				}
				c.status = o.get("status").getAsInt();
				c.drawDate = daysAgo(o.get("drawDaysAgo").getAsInt());
			}
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			JsonObject o = e.getAsJsonObject();
			Comment c = new Comment();
			c.userId = o.get("userId").getAsInt();
			c.campaignId = o.get("campaignId").getAsInt();
			c.text = o.get("comment").getAsString();
			for (JsonElement img : o.getAsJsonArray("imgs")) {
				c.imgs.add(img.getAsString());
			}
			c.created = daysAgo(o.get("daysAgo").getAsInt());
			comments.add(c);
		}
	}

	User addUser(String phone, String name) {
		User u = new User();
		u.id = nextUser++;
		u.phone = phone;
		u.name = name;
		u.token = UUID.randomUUID().toString();
		u.created = new Date();
		users.put(u.id, u);
		return u;
	}

	User byToken(String token) {
		for (User u : users.values()) {
			if (u.token.equals(token)) {
				return u;
			}
		}
		return null;
	}

	User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	Campaign addCampaign(JsonObject f) {
		Campaign c = new Campaign();
		c.id = nextCampaign++;
		c.f = f;
		c.created = new Date(System.currentTimeMillis() - 3600_000L * c.id);
		campaigns.add(c);
		return c;
	}

	Campaign campaign(int id) {
		for (Campaign c : campaigns) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Codes count up from 10000001 in each campaign.
	 */
	Code addCode(Campaign c, int userId) {
		Code code = new Code();
		code.code = String.valueOf(10000001 + c.codes.size());
		code.userId = userId;
		code.created = new Date();
		c.codes.add(code);
		return code;
	}

	/**
	 * Once the codes reach the open number, one of them wins.
	 */
	void drawIfFull(Campaign c) {
		if (c.codes.size() < c.f.get("campaignOpenNumber").getAsInt()) {
			return;
		}
		Code win = c.codes.get(random.nextInt(c.codes.size()));
		c.winner = win.userId;
		c.winCode = win.code;
		c.status = 2;
		c.drawDate = new Date();
	}

	int codesOf(Campaign c, int userId) {
		int n = 0;
		for (Code code : c.codes) {
			if (code.userId == userId) {
				n++;
			}
		}
		return n;
	}

	int codesOf(int userId) {
		int n = 0;
		for (Campaign c : campaigns) {
			n += codesOf(c, userId);
		}
		return n;
	}

	/**
	 * Adds coins (negative: takes them) and records the line in the user's income.
	 */
	void credit(User u, int coins, String name) {
		u.coins += coins;
		u.incomes.add(0, new Object[]{name, coins});
	}

	int count(User u, String what) {
		return u.daily.getOrDefault(today() + "|" + what, 0);
	}

	void inc(User u, String what) {
		u.daily.merge(today() + "|" + what, 1, Integer::sum);
	}

	Day day(User u, String date) {
		return u.days.computeIfAbsent(date, d -> new Day());
	}

	boolean oldUser(User u) {
		return !day(u.created).equals(today());
	}

	JsonObject mission(int id) {
		for (JsonElement e : seed.getAsJsonArray("missions")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject treeMission(int id) {
		for (JsonElement e : seed.getAsJsonArray("treeMissions")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * A tree mission counts as done today when its action happened today: the morning sign-in
	 * (check), a step game sign-up (step), the watermelon reward (melon) or its video (video).
	 */
	int treeStats(User u, JsonObject m) {
		int id = m.get("id").getAsInt();
		if (today().equals(u.treeTaken.get(id))) {
			return 2;
		}
		String action = m.get("missionAction").getAsString();
		boolean done;
		if (action.equals("check")) {
			done = u.signIns.containsKey(today());
		} else if (action.equals("step")) {
			done = false;
			for (Signup s : signups) {
				if (s.userId == u.id && s.game.equals("step") && day(s.signUp).equals(today())) {
					done = true;
				}
			}
		} else if (action.equals("melon")) {
			done = count(u, "melon") > 0;
		} else {
			done = today().equals(u.treeDone.get(id));
		}
		return done ? 1 : 0;
	}

	Signup signup(User u, String game, String date) {
		for (Signup s : signups) {
			if (s.userId == u.id && s.game.equals(game) && s.day.equals(date)) {
				return s;
			}
		}
		return null;
	}

	Signup addSignup(User u, String game, String date) {
		Signup s = new Signup();
		s.id = nextSignup++;
		s.userId = u.id;
		s.game = game;
		s.day = date;
		s.signUp = new Date();
		signups.add(s);
		return s;
	}

	int joined(String game, String date) {
		int n = 0;
		for (Signup s : signups) {
			if (s.game.equals(game) && s.day.equals(date)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Splits each past day's pool (every entrant's fee) among the entrants who submitted.
	 */
	void settle(String game, int fee) {
		Map<String, List<Signup>> done = new HashMap<>();
		for (Signup s : signups) {
			if (s.game.equals(game) && s.day.compareTo(today()) < 0 && !s.settled) {
				s.settled = true;
				if (s.status == 99) {
					done.computeIfAbsent(s.day, d -> new ArrayList<>()).add(s);
				}
			}
		}
		for (Map.Entry<String, List<Signup>> e : done.entrySet()) {
			int share = joined(game, e.getKey()) * fee / e.getValue().size();
			for (Signup s : e.getValue()) {
				credit(users.get(s.userId), share, game.equals("step") ? "步数挑战奖励" : "早起挑战奖励");
			}
		}
	}

	static String today() {
		return day(new Date());
	}

	static String tomorrow() {
		return day(daysAgo(-1));
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	static String time(Date d) {
		return d == null ? null : new SimpleDateFormat(JsonUtils.DATE_FORMAT).format(d);
	}

	static Date daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -n);
		return c.getTime();
	}

	static int hour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
}
