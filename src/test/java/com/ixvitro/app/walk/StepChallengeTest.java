/*
 * Exercises the step challenge screen: signing up for the next day's challenge and submitting the
 * day's steps against the 10000-step target. Sign-up costs 100 coins, or a watched video when
 * coins fall short. The hour set before each test decides which side of the 22:00 sign-up cutoff
 * it falls on. setHour(24 + 7) moves to 07:00 the next day, so an earlier sign-up becomes today's
 * entry. Steps come from WalkBase's fake step counter, so a screen must be open while walk or
 * walkOn reports them.
 */
package com.ixvitro.app.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.RunActivity;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * J13: the step challenge (RunActivity): sign up for tomorrow, submit today's steps.
 */
public class StepChallengeTest extends WalkBase {
	private RunActivity screen;

	@Override
	protected String keySuffix() {
		return "AES_KEY_SUFFIX";
	}

	private void open(Intent intent) {
		screen = Robolectric.buildActivity(RunActivity.class, intent).setup().get();
		// run_max shows the target only after the challenge info has loaded, so this wait keeps
		// taps from reaching a screen without data.
		waitFor(() -> text(screen, R.id.run_max).equals("10000"));
	}

	private void open() {
		open(new Intent(RuntimeEnvironment.getApplication(), RunActivity.class));
	}

	private void tapScreen(int id) {
		tap(screen.findViewById(id));
	}

	@Test
	public void signingUpForTomorrowPaysTheFee() throws IOException {
		setHour(12);
		signIn("13900000301");
		open();
		assertEquals("当日22:00截止", text(screen, R.id.run_time));
		assertEquals("最后报名时间为当日22点，抓紧时间哦！", text(screen, R.id.coin_time));
		// The submit button is hidden because the user has no entry for today; at noon only the
		// sign-up button acts.
		assertEquals(View.GONE, screen.findViewById(R.id.bm_btn1).getVisibility());
		assertEquals("0", text(screen, R.id.run_p));
		tapScreen(R.id.bm_btn2);
		waitFor(() -> text(screen, R.id.run_p).equals("1"));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals("明日报名统计", text(screen, R.id.day_txt));
		assertEquals("100", text(screen, R.id.run_coin));
		// Fee traced: 1000 starting coins minus 100 leaves 900, and run_coin shows the 100
		// collected.
		assertEquals(900, UserUtis.getUser_Coin());
		assertEquals(900, coins());
		tapScreen(R.id.bm_btn2);
		assertEquals("已报名明日活动", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortOfCoinsAVideoPaysForTheSignUp() throws IOException {
		setHour(12);
		signIn("13900000302");
		// the new user's 1000 coins go on two draw codes of campaign 1
		call("GET", "/campaign/startdraw/1", null, null);
		call("GET", "/campaign/startdraw/1", null, null);
		// Signed in again so the app's cached balance picks up the 0 left after the two draws.
		signIn("13900000302");
		assertEquals(0, UserUtis.getUser_Coin());
		open();
		tapScreen(R.id.bm_btn2);
		playVideo();
		waitFor(() -> text(screen, R.id.run_p).equals("1"));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, UserUtis.getUser_Coin());
		assertEquals(0, coins());
		String income = call("GET", "/financial/income/1", null, null);
		// The income record names both the video reward and the sign-up, so the video's coins paid
		// the fee and the balance stays 0.
		assertTrue(income, income.contains("看视频领金币") && income.contains("步数挑战报名"));
	}

	@Test
	public void whenTheApiFindsTooFewCoinsAVideoPaysForTheSignUp() throws IOException {
		setHour(12);
		signIn("13900000305");
		// spent elsewhere: the phone still shows 1000 coins
		call("GET", "/campaign/startdraw/1", null, null);
		call("GET", "/campaign/startdraw/1", null, null);
		open();
		tapScreen(R.id.bm_btn2);
		// Unlike the test above, the cached balance still reads 1000. The screen therefore sends
		// the sign-up to the API, which refuses for lack of coins and offers the video.
		networkIdle();
		assertEquals("金币不足，看视频领取吧", ShadowToast.getTextOfLatestToast());
		playVideo();
		waitFor(() -> text(screen, R.id.run_p).equals("1"));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, coins());
	}

	@Test
	public void afterTheLastSignUpHourItRefuses() throws IOException {
		setHour(22);
		signIn("13900000303");
		open();
		tapScreen(R.id.bm_btn2);
		assertEquals("报名时间已截止", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, coins());
	}

	@Test
	public void openedOnItsOwnTheChallengeCountsTodaysSteps() throws IOException {
		setHour(12);
		signIn("13900000306");
		call("GET", "/game/step/apply/1", null, null);
		// the next morning, the app's first screen of the day is the challenge
		setHour(24 + 7);
		open();
		walk(10500);
		assertEquals("10500", text(screen, R.id.run_num));
		// the app's step sync has reported them, as the walk tab does
		call("POST", "/step/async/10500", null, "{}");
		tapScreen(R.id.bm_btn1);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交成功"));
		// the phone restarts: its counter starts again from 0, and the day's steps go on
		counterAt(30);
		counterAt(530);
		// After the restart the counter reads 30, then 530. The 500 steps between them are added
		// to the day's 10500, giving 11000.
		assertEquals("11000", text(screen, R.id.run_num));
	}

	@Test
	public void todaysStepsAreSubmittedOnceTheTargetIsMet() throws IOException {
		setHour(12);
		signIn("13900000304");
		call("GET", "/game/step/apply/1", null, null);
		// the next morning: checked in, walking, the challenge opened from the walk tab
		setHour(24 + 7);
		call("GET", "/signIn/confirm", null, null);
		signIn("13900000304");
		startMain();
		walk(9000);
		click(R.id.step_layout);
		// The challenge is opened with the very intent the walk tab's step layout started.
		open(shadowOf(main).getNextStartedActivity());
		assertEquals("今日报名统计", text(screen, R.id.day_txt));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bm_btn1).getVisibility());
		// The earlier walk was reported while only the tab was open, so the count is reported
		// again for run_num to show it.
		walkOn(9000);
		assertEquals("9000", text(screen, R.id.run_num));
		tapScreen(R.id.bm_btn1);
		assertEquals("步数尚未达标", ShadowToast.getTextOfLatestToast());

		walkOn(10500);
		networkIdle();
		assertEquals("10500", text(screen, R.id.run_num));
		tapScreen(R.id.bm_btn1);
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("提交成功"));
		// Once the steps are submitted, the button's image turns to tj_f.
		assertEquals(R.mipmap.tj_f, shadowOf(((ImageView) screen.findViewById(R.id.bm_btn1)).getDrawable()).getCreatedFromResId());
		tapScreen(R.id.bm_btn1);
		assertEquals("已提交步数成绩", ShadowToast.getTextOfLatestToast());
	}
}
