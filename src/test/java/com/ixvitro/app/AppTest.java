package com.ixvitro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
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
	 * A finger drags the list down from its top and lets go, as to reload it.
	 */
	public static void pullDown(View pull) {
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 400; y += 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 400, 0));
		idleFor(1000);
		// The spinner's animation has run, but Robolectric, unlike a device drawing frames, does
		// not tell the spinner view it ended; that end is what starts the reload.
		ViewGroup group = (ViewGroup) pull;
		try {
			Method end = View.class.getDeclaredMethod("onAnimationEnd");
			end.setAccessible(true);
			end.invoke(group.getChildAt(0) instanceof RecyclerView ? group.getChildAt(1) : group.getChildAt(0));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The list scrolls to its last row and comes to rest there, as after a fling.
	 */
	public static void scrollToEnd(RecyclerView list) {
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		idleFor(3000);
	}

	/**
	 * The stand-in answers this route (e.g. "GET", "comment/list/*") with code 404, as a server
	 * without it does, until apiComplete runs (at the latest when the test ends).
	 */
	public static void apiLacks(String method, String route) throws ReflectiveOperationException {
		Field routes = ApiServer.class.getDeclaredField("ROUTES");
		routes.setAccessible(true);
		synchronized (apiState()) {
			List<Object[]> all = (List<Object[]>) routes.get(null);
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i)[0].equals(method) && String.join("/", (String[]) all.get(i)[1]).equals(route)) {
					LACKING.add(0, new Object[]{i, all.remove(i)});
				}
			}
		}
	}

	/**
	 * Routes taken away by apiLacks, with their places, the latest first.
	 */
	private static final List<Object[]> LACKING = new ArrayList<>();

	/**
	 * Puts back the routes apiLacks took away.
	 */
	@After
	public void apiComplete() throws ReflectiveOperationException {
		Field routes = ApiServer.class.getDeclaredField("ROUTES");
		routes.setAccessible(true);
		for (Object[] r : LACKING) {
			((List<Object[]>) routes.get(null)).add((Integer) r[0], (Object[]) r[1]);
		}
		LACKING.clear();
	}

	/**
	 * Puts an open campaign into the stand-in, as the backend's admin would: campaign 1's fields
	 * with the given ones over them. Answers its id.
	 */
	public static int addCampaign(String fields) throws Exception {
		Object state = apiState();
		synchronized (state) {
			Method campaign = state.getClass().getDeclaredMethod("campaign", int.class);
			campaign.setAccessible(true);
			Object first = campaign.invoke(state, 1);
			Field f = first.getClass().getDeclaredField("f");
			f.setAccessible(true);
			JsonObject json = ((JsonObject) f.get(first)).deepCopy();
			for (String key : JsonParser.parseString(fields).getAsJsonObject().keySet()) {
				json.add(key, JsonParser.parseString(fields).getAsJsonObject().get(key));
			}
			Method add = state.getClass().getDeclaredMethod("addCampaign", JsonObject.class);
			add.setAccessible(true);
			Object c = add.invoke(state, json);
			Field id = c.getClass().getDeclaredField("id");
			id.setAccessible(true);
			return id.getInt(c);
		}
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

	/**
	 * Points the app at the stand-in again after apiDown().
	 */
	protected void apiUp() {
		System.setProperty("api.base", "http://127.0.0.1:" + port);
	}

	/**
	 * The in-process stand-in's state, which its answers are made from and which it locks.
	 */
	protected static Object apiState() throws ReflectiveOperationException {
		Field field = ApiServer.class.getDeclaredField("state");
		field.setAccessible(true);
		return field.get(null);
	}

	/**
	 * The stand-in's record of the user with this phone number.
	 */
	protected static Object apiUser(String phone) throws ReflectiveOperationException {
		Object state = apiState();
		Method byPhone = state.getClass().getDeclaredMethod("byPhone", String.class);
		byPhone.setAccessible(true);
		return byPhone.invoke(state, phone);
	}

	/**
	 * The stand-in's seed data, which its answers are made from.
	 */
	protected static JsonObject seed() throws ReflectiveOperationException {
		Object state = apiState();
		Field seed = state.getClass().getDeclaredField("seed");
		seed.setAccessible(true);
		return (JsonObject) seed.get(state);
	}

	/**
	 * A home list (the header, 20 campaigns and the load-more footer) through failures: a next
	 * page that failed loads on a later scroll; a reload that fails, or gets an error code, ends
	 * its spinner.
	 */
	protected void failedPagesLoadLaterAndFailedReloadsEndTheSpinner(RecyclerView feed, SwipeRefreshLayout pull) throws ReflectiveOperationException {
		waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 22);
		apiDown();
		scrollToEnd(feed);
		networkIdle();
		apiUp();
		feed.scrollToPosition(0);
		idleFor(100);
		scrollToEnd(feed);
		waitFor(() -> feed.getAdapter().getItemCount() == 30);

		feed.scrollToPosition(0);
		apiDown();
		pullDown(pull);
		networkIdle();
		assertFalse(pull.isRefreshing());
		apiUp();
		apiLacks("GET", "campaign/list/*");
		pullDown(pull);
		networkIdle();
		assertFalse(pull.isRefreshing());
	}

	/**
	 * A home list's flash block, started three seconds before a round: after its countdown has
	 * run out, a reload that brings the next round counts down to it again.
	 */
	protected static void aReloadCountsDownAgain(View screen) {
		TextView countdown = screen.findViewById(R.id.time_txt);
		View times = screen.findViewById(R.id.times_layout);
		waitFor(() -> countdown.getText().toString().equals("距离下一期:00:00:00"));
		assertEquals(View.GONE, times.getVisibility());

		setTime(3, 59, 50);
		RecyclerView feed = screen.findViewById(R.id.home_commodity_list);
		feed.scrollToPosition(0);
		pullDown(screen.findViewById(R.id.home_pull));
		networkIdle();
		assertEquals(View.VISIBLE, times.getVisibility());
		waitFor(() -> countdown.getText().toString().matches("距离下一期:00:00:0[1-9]"));
	}

	/**
	 * A step counter the app's step screens find.
	 */
	protected static Sensor newStepCounter() {
		Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
		shadowOf(sensors()).addSensor(counter);
		return counter;
	}

	protected static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * The counter's value at the start of the day, 600 steps, the phone's restart (the counter
	 * starts again from 0), 300 steps: the day shows and reports 900.
	 */
	protected void stepsGoOnAfterARestart(Sensor counter, TextView steps) {
		float[][] totals = {{5000, 5000, 5600}, {30, 330}};
		String[] shown = {"600", "900"};
		for (int i = 0; i < totals.length; i++) {
			for (float total : totals[i]) {
				shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
			}
			assertEquals(shown[i], steps.getText().toString());
		}
		waitFor(() -> {
			try {
				return data(call("GET", "/walk/step/info", null, null)).get("steps").getAsInt() == 900;
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
	}
}
