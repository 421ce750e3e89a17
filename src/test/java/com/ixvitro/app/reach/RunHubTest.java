/*
 * Hosts the run fragment in activities to check the first-run guide, where each tile leads and how
 * counter readings become the day's steps and the 1000-step coin. guide() finds the overlay, tap()
 * dismisses one guide step and next() reports the screen a tile starts. Fake step sensors are
 * registered before the fragment is added to a plain FragmentActivity, so the fragment can find
 * them when it starts.
 */
package com.ixvitro.app.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvitro.app.AppTest;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.MorNingActivity;
import com.ixvitro.app.activity.RunActivity;
import com.ixvitro.app.fragment.RunFragment;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.IOException;

/**
 * J38: RunFragment hosted by an activity: the first-run guide, the tiles, the step sync and the
 * 1000-step coin.
 */
public class RunHubTest extends AppTest {

	/**
	 * The guide overlay on top of the window, or null.
	 */
	private static ViewGroup guide(FragmentActivity a) {
		// An overlay is added to the window's decor view last, so only the top child is checked.
		ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
		View top = decor.getChildAt(decor.getChildCount() - 1);
		// Matched by the end of the class name, so any class ending in MaskView counts.
		return top.getClass().getName().endsWith("MaskView") ? (ViewGroup) top : null;
	}

	private static void tap(View mask) {
		mask.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A full down and up pair at (1, 1) counts as a tap on the mask, which moves the guide to
		// its next step.
		mask.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static String next(FragmentActivity a, View tile) {
		tile.performClick();
		// Running the main looper lets the click's queued work start the activity before the
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(a).getNextStartedActivity();
		// Gives the short class name and the "type" extra, or -1 when no extra was set; for
		// example ".activity.AgreementActivity 5".
		return started.getComponent().getShortClassName() + " " + started.getIntExtra("type", -1);
	}

	@Test
	public void guideTilesStepSyncAndTheThousandStepCoin() throws IOException {
		signIn("13900000038");

		// First run: the guide walks its four steps, then the main screen shows the home tab.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Adding a RunFragment to MainActivity makes the first-run guide show over the main
		// screen.
		main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RunFragment()).commitNow();
		String[] texts = {"每天走路达标领取金币", "点击参与步数挑战赛", "点击参与早起打卡", "走路累了"};
		for (String text : texts) {
			// Each guide step appears after a delay, so the test waits 300 ms before looking for
			// its overlay.
			idleFor(300);
			ViewGroup mask = guide(main.get());
			assertTrue(((TextView) mask.findViewById(R.id.name_txt)).getText().toString().startsWith(text));
			tap(mask);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, guide(main.get()));
		assertTrue(UserUtis.getIs_Guide2());
		// After the last step the main screen shows tab 1, the home tab.
		assertEquals(1, ((TabHost) main.get().findViewById(R.id.tabhost)).getCurrentTab());
		main.pause().stop();

		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
		shadowSensors.addSensor(counter);
		shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
		// The guide flag is already set, so the fragment in this second host shows no guide.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RunFragment()).commitNow();
		idleFor(300);
		assertEquals(null, guide(host));

		assertEquals(".activity.RunActivity -1", next(host, host.findViewById(R.id.run_num)));
		assertEquals(".activity.MorNingActivity -1", next(host, host.findViewById(R.id.run_time)));
		assertEquals(".activity.AgreementActivity 5", next(host, host.findViewById(R.id.run_game)));
		assertEquals(".activity.AgreementActivity 4", next(host, host.findViewById(R.id.play_btn)));

		// The counter's value at the start of the day, then 1200 steps.
		for (float total : new float[]{5000, 5000, 5600, 6200}) {
			// The first reading, 5000, is the counter's value at the start of the day; the later
			// readings add up to 6200 - 5000 = 1200 steps, the total the server must report.
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
		}
		waitFor(() -> {
			try {
				return data(call("GET", "/walk/step/info", null, null)).get("steps").getAsInt() == 1200;
			} catch (IOException e) {
				// waitFor's lambda cannot throw the checked IOException, so it is rethrown as an
				// assertion failure.
				throw new AssertionError(e);
			}
		});
		TextView steps = host.findViewById(R.id.step_num);
		// The step count stays hidden until the coin is claimed, even though the server already
		// has 1200 steps.
		assertEquals(View.GONE, steps.getVisibility());

		int before = coins();
		host.findViewById(R.id.top_coin_bg).performClick();
		waitFor(() -> dialogWith(R.id.get_gold_type) != null);
		Dialog gold = dialogWith(R.id.get_gold_type);
		assertEquals("恭喜获取到10金币", ((TextView) gold.findViewById(R.id.get_gold_type)).getText().toString());
		gold.findViewById(R.id.add_btn).performClick();
		// Claiming the coin reveals the count and credits 10 coins, checked on both screen and
		// server.
		assertEquals(View.VISIBLE, steps.getVisibility());
		assertEquals("1200", steps.getText().toString());
		assertEquals(before + 10, coins());
	}

	/**
	 * A phone restarted during the day, whose step counter starts again from 0, goes on from the
	 * steps of the day.
	 */
	@Test
	public void stepsGoOnAfterThePhoneRestarts() throws IOException {
		signIn("13900000138");
		// The guide flag is set first, so the fragment starts without its overlay.
		UserUtis.setIs_Guide2(true);
		Sensor counter = newStepCounter();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RunFragment()).commitNow();
		stepsGoOnAfterARestart(counter, host.findViewById(R.id.step_num));
	}
}
