package com.ixvitro.app.walk;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvitro.app.AppTest;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.fragment.New_RunFragment;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;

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
	 * The phone has a step counter.
	 */
	@Before
	public void stepCounter() {
		counter = newStepCounter();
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

	/**
	 * MainActivity with the walk tab (tab 0) shown and its step info loaded.
	 */
	ActivityController<MainActivity> startMain() {
		ActivityController<MainActivity> c = openTab(0);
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
		networkIdle();
		// what the start opened on its own (e.g. the permission request) is not under test
		started(main);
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
}
