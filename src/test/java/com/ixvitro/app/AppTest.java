package com.ixvitro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.http.HttpRequestManager;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.ButtonSlop;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.PreferencesHelper;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Runs each test against a fresh API stand-in on a free port, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected int port;

	/**
	 * The reward key suffix of the screen under test.
	 */
	protected String keySuffix() {
		return "YOUR_AES_KEY_SUFFIX";
	}

	@Before
	public void startApi() throws IOException {
		port = ApiServer.start(0, keySuffix());
		System.setProperty("api.base", "http://127.0.0.1:" + port);
	}

	@After
	public void stopApi() {
		ApiServer.stop();
		System.clearProperty("api.base");
		TimeZone.setDefault(zone);
	}

	private final TimeZone zone = TimeZone.getDefault();

	/**
	 * Robolectric keeps the app's statics from test to test; a fresh process starts with these.
	 */
	@Before
	public void freshProcess() throws ReflectiveOperationException {
		setStatic(AppUtil.class, "lastClickTime", 0L);
		setStatic(ButtonSlop.class, "lastId", -1);
		setStatic(DialogUtils.class, "IS_click", true);
		setStatic(DialogUtils.class, "T_type", 0);
		setStatic(DialogUtils.class, "Ad_type", 0);
		setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Sets the device's (and the stand-in's) local hour through the time zone, keeping the
	 * minutes; the app and the stand-in both read local time. An hour past 23 falls on a later day.
	 */
	public static void setHour(int hour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		setTime(hour, utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND));
	}

	/**
	 * Sets the device's (and the stand-in's) local time of day to hour:minute:second through the
	 * time zone; from then on it runs with the real clock.
	 */
	public static void setTime(int hour, int minute, int second) {
		long utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() % 86400000L;
		TimeZone.setDefault(new SimpleTimeZone((int) (((hour * 60 + minute) * 60 + second) * 1000L - utc), "device"));
	}

	/**
	 * Points the app at a port where nothing listens, as when the API cannot be reached.
	 */
	public static void apiDown() {
		System.setProperty("api.base", "http://127.0.0.1:1");
	}

	/**
	 * Runs the main looper until the condition holds; network answers arrive on other threads.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Lets the main looper's clock run on, e.g. through a reward video.
	 */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * A reward video just asked for: it shows (the code is fetched), plays 3 s and completes
	 * (the reward is posted); then the answers are in.
	 */
	public static void playVideo() {
		networkIdle();
		idleFor(3500);
		networkIdle();
	}

	/**
	 * Waits until the app's HTTP client has no call running or queued and the main looper has run
	 * what their callbacks posted.
	 */
	public static void networkIdle() {
		Dispatcher calls;
		try {
			Field f = HttpRequestManager.class.getDeclaredField("mOkHttpClient");
			f.setAccessible(true);
			calls = ((OkHttpClient) f.get(HttpRequestManager.INSTANCE)).dispatcher();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/**
	 * MainActivity as SplashActivity starts it, the agreement already accepted, with a tab chosen
	 * by its tab view as the user does.
	 */
	public static ActivityController<MainActivity> openTab(int tab) {
		PreferencesHelper.saveData("isConfirm", "true");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		((TabHost) main.get().findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * The app screen the activity started last (permission requests aside), or null; forgets
	 * what it started.
	 */
	public static Intent started(Activity activity) {
		Intent next = null;
		for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
			if (i.getComponent() != null) {
				next = i;
			}
		}
		return next;
	}

	/**
	 * The shown dialog holding a view with this id, or null.
	 */
	public static Dialog dialogWith(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	/**
	 * The row at an adapter position, scrolled into view, or null.
	 */
	public static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		return holder == null ? null : holder.itemView;
	}

	/**
	 * The text of the TextView with this id.
	 */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The "data" of an answer of the stand-in.
	 */
	public static JsonObject data(String body) {
		return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
	}

	/**
	 * The signed-in user's coin total at the stand-in.
	 */
	protected int coins() throws IOException {
		return data(call("GET", "/financial/detail", null, null)).get("totalCoins").getAsInt();
	}

	/**
	 * Signs a phone number in at the stand-in and keeps the user as LoginActivity does.
	 */
	protected void signIn(String phone) throws IOException {
		String body = call("POST", "/user/login", null, "{\"phone\":\"" + phone + "\"}");
		JsonObject data = data(body);
		UserUtis.setToken(data.get("token").getAsString());
		UserUtis.setUserid(data.get("userId").getAsInt());
		UserUtis.setName(data.get("name").getAsString());
		UserUtis.setUser_icon(data.get("avatar").getAsString());
		UserUtis.setUser_Coin(data.get("coins").getAsInt());
	}

	/**
	 * A plain request to the stand-in, as the signed-in user; answers the body.
	 */
	protected String call(String method, String path, String token, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("token", token != null ? token : UserUtis.getToken());
		if (json != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
