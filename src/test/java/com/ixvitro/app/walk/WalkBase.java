package com.ixvitro.app.walk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvitro.app.AppTest;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.fragment.New_RunFragment;
import com.ixvitro.app.http.HttpRequestManager;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.ButtonSlop;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.PreferencesHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The walk tab's jobs: a phone with a step counter, the app started fresh, the walk tab hosted
 * in MainActivity as the app shows it.
 */
abstract class WalkBase extends AppTest {
	Sensor counter;
	MainActivity main;
	View tab;
	private int base = 20000;

	/**
	 * A new process: the tap guards and the gold dialog's video flag start over, as in a fresh
	 * app (Robolectric keeps the app's statics from test to test).
	 */
	@Before
	public void freshApp() throws Exception {
		setStatic(AppUtil.class, "lastClickTime", 0L);
		setStatic(ButtonSlop.class, "lastId", -1);
		setStatic(DialogUtils.class, "IS_click", true);
		// ButterKnife's click debounce, re-enabled by a main looper task a test may leave queued
		setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
		counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
		shadowOf(sensors()).addSensor(counter);
		PreferencesHelper.saveData("isConfirm", "true");
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * The step counter reports its total since boot; the first two reports set today's start.
	 */
	void counterAt(int total) {
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] {total}).setTimestamp(1).build());
	}

	/**
	 * Walks n steps from the start of the day.
	 */
	void walk(int n) {
		counterAt(base);
		counterAt(base);
		walkOn(n);
	}

	/**
	 * Today's steps have reached n.
	 */
	void walkOn(int n) {
		counterAt(base + n);
	}

	/**
	 * A user who did the morning check-in today (the walk tab's step coins wait for it).
	 */
	void checkedInUser(String phone) throws java.io.IOException {
		setHour(7);
		signIn(phone);
		call("GET", "/signIn/confirm", null, null);
		signIn(phone);
	}

	int serverCoins() throws java.io.IOException {
		return com.google.gson.JsonParser.parseString(call("GET", "/financial/detail", null, null)).getAsJsonObject()
				.getAsJsonObject("data").get("totalCoins").getAsInt();
	}

	/**
	 * MainActivity with the walk tab (tab 0) shown and its step info loaded.
	 */
	ActivityController<MainActivity> startMain() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		main = c.get();
		New_RunFragment walkTab = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof New_RunFragment) {
				walkTab = (New_RunFragment) f;
			}
		}
		tab = walkTab.getView();
		if (!com.ixvitro.app.utils.UserUtis.getToken().isEmpty()) {
			waitFor(() -> text(com.ixvitro.app.R.id.l3_img).equals("100"));
		}
		settle();
		// what the start opened on its own (e.g. the permission request) is not under test
		while (shadowOf(main).getNextStartedActivity() != null) {
			// drained
		}
		return c;
	}

	String text(int id) {
		return ((android.widget.TextView) tab.findViewById(id)).getText().toString();
	}

	void click(int id) {
		tap(tab.findViewById(id));
	}

	/**
	 * A tap, and what it posted to the main looper (e.g. ButterKnife's debounce reset) runs.
	 */
	static void tap(View v) {
		v.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * No request of the app's HTTP client waiting or running (their callbacks have run).
	 */
	static boolean netIdle() {
		try {
			Field f = HttpRequestManager.class.getDeclaredField("mOkHttpClient");
			f.setAccessible(true);
			Dispatcher d = ((OkHttpClient) f.get(HttpRequestManager.INSTANCE)).dispatcher();
			return d.runningCallsCount() + d.queuedCallsCount() == 0;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A reward video just asked for: it shows (the code is fetched), plays 3 s and completes
	 * (the reward is posted); then the answers are in.
	 */
	static void playVideo() {
		settle();
		idleFor(3500);
		settle();
	}

	/**
	 * The app's requests are answered and what their callbacks posted to the main looper ran.
	 */
	static void settle() {
		waitFor(WalkBase::netIdle);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
