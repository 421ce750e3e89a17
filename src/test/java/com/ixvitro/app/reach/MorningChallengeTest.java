/*
 * Drives the morning check-in screen against the test server through the user's coin sign-up, the
 * next morning's hidden submit tile and the video-paid sign-up when coins run out. Each test signs
 * a user in and sets the clock hour before it opens a screen, since the screen decides what to
 * show from the hour at start. The screen is opened through open() and read back through the
 * server's morning info, so the results shown on screen and the results kept on the server are
 * both checked.
 */
package com.ixvitro.app.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvitro.app.AppTest;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.MorNingActivity;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * J35: the morning challenge, started by an intent as RunFragment's tile starts it.
 */
public class MorningChallengeTest extends AppTest {

	@Override
	protected String keySuffix() {
		return "YOUR_MISSION_KEY";
	}

	/**
	 * Builds and starts the screen, then waits until the fee label is filled in, which only
	 * happens once the screen's info request has been answered.
	 */
	private MorNingActivity open() {
		MorNingActivity a = Robolectric.buildActivity(MorNingActivity.class).setup().get();
		TextView fee = a.findViewById(R.id.coin_num);
		waitFor(() -> fee.getText().toString().equals("报名所需金币数：100"));
		return a;
	}

	private JsonObject info() throws IOException {
		return data(call("GET", "/game/morning/info", null, null));
	}

	@Test
	public void signUpByCoinsAtNightThenSubmitWhenTheWindowOpens() throws IOException {
		signIn("13900000035");
		// Hour 21 falls outside the 5:00 to 8:00 window, so the button offers tomorrow's sign-up.
		setHour(21);
		MorNingActivity evening = open();
		assertEquals("每日5：00-8：00早起打卡", ((TextView) evening.findViewById(R.id.coin_time2)).getText().toString());
		assertTrue(evening.findViewById(R.id.mor_btn).isShown());
		evening.findViewById(R.id.mor_btn).performClick();
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		TextView joined = evening.findViewById(R.id.coin_p);
		waitFor(() -> joined.getText().toString().equals("1"));
		// The 100-coin fee shown on the label, taken from the new user's balance, leaves 900.
		assertEquals(900, coins());
		// A second tap is answered at once, with no request, so no wait is needed before the
		// check.
		evening.findViewById(R.id.mor_btn).performClick();
		assertEquals("已报名明日早起打卡", ShadowToast.getTextOfLatestToast());

		// The next morning, before the window: the countdown runs and the submit tile is hidden.
		setHour(24 + 4);
		// Setting the hour to 24 + 4 moves the clock to 4:00 the next day, one hour before the
		// window opens, so the new screen counts down instead of offering the submit tile.
		MorNingActivity morning = open();
		View submit = morning.findViewById(R.id.today_layout2);
		assertEquals(View.GONE, submit.getVisibility());
		// One second of ticks while still before 5:00 must not reveal the tile.
		idleFor(1000);
		assertEquals(View.GONE, submit.getVisibility());
		setHour(24 + 5);
		// After the clock reaches 5:00, the next tick of the countdown shows the tile without the
		// screen being reopened.
		idleFor(1000);
		assertTrue(submit.isShown());
		submit.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("提交成功"));
		assertEquals(View.GONE, submit.getVisibility());
		assertEquals(99, info().getAsJsonObject("todaySignup").get("status").getAsInt());
	}

	@Test
	public void theCountdownRunsAgainInAScreenOpenedAfterAnEarlierOneClosed() throws IOException {
		signIn("13900000036");
		setHour(21);
		open().findViewById(R.id.mor_btn).performClick();
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

		// The next morning before the window: opened, closed, opened again.
		setHour(24 + 4);
		ActivityController<MorNingActivity> first = Robolectric.buildActivity(MorNingActivity.class).setup();
		TextView fee = first.get().findViewById(R.id.coin_num);
		waitFor(() -> fee.getText().toString().equals("报名所需金币数：100"));
		// Destroying the first screen ends its countdown; the screen opened after it must start
		// its own, and this test checks that.
		first.pause().stop().destroy();
		MorNingActivity again = open();
		View submit = again.findViewById(R.id.today_layout2);
		idleFor(1000);
		assertEquals(View.GONE, submit.getVisibility());
		setHour(24 + 5);
		// Two seconds give the new screen's countdown at least one tick after 5:00.
		idleFor(2000);
		assertTrue(submit.isShown());
	}

	@Test
	public void shortOfCoinsAVideoPaysTheFee() throws IOException {
		shortOfCoins("13800000004").findViewById(R.id.mor_btn).performClick();
		videoPaysTheFee();
	}

	@Test
	public void shortOfCoinsTheSecondNetworksVideoIsShownAndPaysTheFee() throws IOException {
		// Calls the second ad network's video directly instead of tapping the button, so both
		// paths end in the same paid sign-up.
		shortOfCoins("13800000004").getGDTAd(0);
		videoPaysTheFee();
	}

	private MorNingActivity shortOfCoins(String phone) throws IOException {
		signIn(phone);
		// Five draws on campaign 2 spend the whole balance, which the assertion below confirms as
		// 0.
		call("GET", "/campaign/startdraw/2", null, null);
		call("GET", "/campaign/startdraw/2", null, null);
		call("GET", "/campaign/startdraw/2", null, null);
		call("GET", "/campaign/startdraw/2", null, null);
		call("GET", "/campaign/startdraw/2", null, null);
		assertEquals(0, coins());
		// The cached balance is cleared too, so the screen sees the shortfall without waiting for
		// a refresh.
		UserUtis.setUser_Coin(0);
		setHour(10);
		return open();
	}

	private void videoPaysTheFee() throws IOException {
		// The video plays on the main looper's clock while its code request is answered.
		waitFor(() -> {
			// Idling 20 ms on each poll advances the main looper, so the video can play to its end
			// while the sign-up request is answered.
			idleFor(20);
			return "报名成功".equals(ShadowToast.getTextOfLatestToast());
		});
		// The balance stays at 0, because the video paid the fee and not coins.
		assertEquals(0, coins());
		JsonObject next = info();
		assertTrue(next.has("tomrrowSignup") && next.get("tomrrowSignup").isJsonObject());
	}
}
