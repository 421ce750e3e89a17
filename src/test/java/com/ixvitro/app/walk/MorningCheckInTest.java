/*
 * Drives the morning check-in screen under Robolectric, setting the hour before each scenario to
 * land before, inside or after the check-in window. Each test checks the button text, the toasts,
 * the reward dialog and the coin balance, both as UserUtis caches it and as coins() reports it.
 * Each test signs in a distinct phone number, so its check-in state starts fresh from a 1000-coin
 * balance. open() builds the activity and waits for the header to load before anything is tapped.
 */
package com.ixvitro.app.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.RunMoringActivity;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * J12: the morning check-in (RunMoringActivity), opened as the walk tab opens it.
 */
public class MorningCheckInTest extends WalkBase {
	private RunMoringActivity screen;

	@Override
	protected String keySuffix() {
		return "YOUR_KEY_SUFFIX";
	}

	private void open() {
		screen = Robolectric.buildActivity(RunMoringActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RunMoringActivity.class)).setup().get();
		// Waits until zq_time holds the loaded header, so later taps and assertions do not race
		// the fetch of the check-in info.
		waitFor(() -> text(screen, R.id.zq_time).startsWith("早起打卡"));
	}

	private void tapButton() {
		tap(screen.findViewById(R.id.zq_btn));
	}

	/**
	 * The check-in confirmed: the button says so and the gold dialog offers the reward.
	 */
	private Dialog checkIn() {
		assertEquals("早起打卡 05:00-09:00", text(screen, R.id.zq_time));
		assertEquals("立即打卡", text(screen, R.id.zq_btn));
		tapButton();
		waitFor(() -> text(screen, R.id.zq_btn).equals("打卡成功"));
		// The dialog is taken as the most recent one shown. Its reward of 30 is what the plain
		// claim adds (1000 to 1030), and the video doubles it to 60 (1000 to 1060).
		Dialog gold = ShadowDialog.getLatestDialog();
		assertEquals("30", ((TextView) gold.findViewById(R.id.get_gold_count_txt)).getText().toString());
		return gold;
	}

	@Test
	public void checkInThenDoubleTheRewardThroughAVideo() throws IOException {
		setHour(6);
		signIn("13900000201");
		open();
		Dialog gold = checkIn();
		tap(gold.findViewById(R.id.add_btn));
		playVideo();
		assertEquals("恭喜您，成功领取到60金币", ShadowToast.getTextOfLatestToast());
		assertEquals(1060, UserUtis.getUser_Coin());
		assertEquals(1060, coins());
	}

	@Test
	public void checkInAndTakeThePlainReward() throws IOException {
		setHour(6);
		signIn("13900000202");
		open();
		tap(checkIn().findViewById(R.id.dou_txt));
		assertEquals("恭喜您，成功领取到30金币", ShadowToast.getTextOfLatestToast());
		assertEquals(1030, UserUtis.getUser_Coin());
		assertEquals(1030, coins());
		tapButton();
		assertEquals("您今天已经打过卡啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterTheWindowTheMakeUpCheckInGoesThroughAVideo() throws IOException {
		setHour(10);
		signIn("13900000203");
		open();
		assertEquals("补卡+60金币", text(screen, R.id.zq_btn));
		tapButton();
		playVideo();
		assertEquals("补卡成功", text(screen, R.id.zq_btn));
		assertEquals("恭喜您，成功领取到60金币", ShadowToast.getTextOfLatestToast());
		assertEquals(1060, UserUtis.getUser_Coin());
		assertEquals(1060, coins());
	}

	@Test
	public void beforeTheWindowAndOnceCheckedInItRefuses() throws IOException {
		setHour(4);
		signIn("13900000204");
		open();
		assertEquals("未到打卡时间", text(screen, R.id.zq_btn));
		tapButton();
		assertEquals("未到打卡时间", ShadowToast.getTextOfLatestToast());

		// checked in elsewhere already (e.g. on another phone): the API refuses
		setHour(7);
		// Confirming through the API directly pays the 30 coins without the screen knowing. The
		// reopened screen therefore still offers the check-in, and only the server refuses it.
		call("GET", "/signIn/confirm", null, null);
		open();
		tapButton();
		waitFor(() -> "您今天已经打过卡啦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("立即打卡", text(screen, R.id.zq_btn));
		assertEquals(1030, coins());
	}

	@Test
	public void whenTheCheckInInfoCannotLoadItSaysSo() throws IOException {
		setHour(6);
		signIn("13900000206");
		apiDown();
		// Built directly instead of through open(), since with the API down the header never loads
		// and open() would wait on it.
		screen = Robolectric.buildActivity(RunMoringActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RunMoringActivity.class)).setup().get();
		networkIdle();
		assertEquals("请求失败，稍后再次尝试", ShadowToast.getTextOfLatestToast());
		tapButton();
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aVideoWhoseCodeCannotBeFetchedPaysNothing() throws IOException {
		setHour(10);
		signIn("13900000205");
		open();
		// The API goes down only after the screen has loaded, so only the video's code fetch
		// fails. It comes back before the balance is checked.
		apiDown();
		tapButton();
		playVideo();
		apiUp();
		assertEquals("暂时没有视频广告，请稍后再看", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("恭喜您，成功领取到60金币"));
		assertEquals("补卡+60金币", text(screen, R.id.zq_btn));
		assertEquals(1000, UserUtis.getUser_Coin());
		assertEquals(1000, coins());
	}
}
