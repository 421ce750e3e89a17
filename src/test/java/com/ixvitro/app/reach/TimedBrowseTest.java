package com.ixvitro.app.reach;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitro.app.AppTest;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.WebActivity;
import com.ixvitro.app.utils.SharePreferenceManager;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.DonutProgress;
import com.ixvitro.app.view.ScrollWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * J36: the timed browse, started by an intent with its mission JSON extra.
 */
public class TimedBrowseTest extends AppTest {

	@Override
	protected String keySuffix() {
		return "AES_KEY_SUFFIX_PLACEHOLDER";
	}

	/**
	 * MainActivity keeps the browse mission at start; the screen gets the same mission as its extra.
	 */
	private WebActivity open() {
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> !UserUtis.getAddjson().equals(""));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("json", UserUtis.getAddjson());
		web = Robolectric.buildActivity(WebActivity.class, intent).setup();
		return web.get();
	}

	private ActivityController<WebActivity> web;

	/**
	 * The user leaves the page, which ends the shared timer.
	 */
	@After
	public void leave() {
		if (web != null) {
			web.pause().stop().destroy();
		}
	}

	/**
	 * The user scrolls in the middle of the page. Robolectric's WebView has no content height, so
	 * the view's own test for the page end cannot tell; its listener gets the scroll as the view
	 * would pass it on.
	 */
	private static void scroll(ScrollWebView page) throws ReflectiveOperationException {
		Field listener = ScrollWebView.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((ScrollWebView.OnScrollChangeListener) listener.get(page)).onScrollChanged(0, 400, 0, 200);
	}

	/**
	 * A signed-in user whose 30 minutes are done: the ring is full and the clock ran past zero.
	 */
	private void browsedFor30Minutes(String phone) throws IOException {
		signIn(phone);
		SharePreferenceManager.INSTANCE.saveInt("progress", 1801);
		UserUtis.setCoin_time(-1);
		UserUtis.setIs_Webcoin(true);
	}

	@Test
	public void scrollingRunsTheTimerAndTheClaimCreditsTheReward() throws Exception {
		signIn("13900000036");
		// 29:54 of the 30 minutes browsed before.
		SharePreferenceManager.INSTANCE.saveInt("progress", 1794);
		UserUtis.setCoin_time(6);
		WebActivity a = open();
		TextView time = a.findViewById(R.id.time_txt);
		DonutProgress ring = a.findViewById(R.id.donut_progress);
		assertEquals("浏览赚金币", ((TextView) a.findViewById(R.id.tool_text)).getText().toString());
		time.performClick();
		assertEquals("浏览三十分钟即可获取金币奖励", ShadowToast.getTextOfLatestToast());

		// Five seconds run, then the timer waits for the page to move.
		waitFor(() -> time.getText().toString().equals("00:01"));
		long later = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > later);
		assertEquals(1798, (int) ring.getProgress());
		scroll(a.findViewById(R.id.web_layout));
		waitFor(() -> time.getText().toString().equals("领取奖励"));
		assertEquals(1800, (int) ring.getProgress());
		// the remaining ticks of the scroll leave the reward's text in place
		long on = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > on);
		assertEquals("领取奖励", time.getText().toString());

		int before = coins();
		time.performClick();
		Dialog gold = dialogWith(R.id.get_gold_type);
		assertEquals("恭喜获取到60金币", ((TextView) gold.findViewById(R.id.get_gold_type)).getText().toString());
		gold.findViewById(R.id.add_btn).performClick();
		waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 60, coins());
		assertEquals(before + 60, UserUtis.getUser_Coin());
		// the next browse fills the ring from the start
		scroll(a.findViewById(R.id.web_layout));
		waitFor(() -> time.getText().toString().equals("29:59"));
		assertEquals(0, (int) ring.getProgress());
	}

	/**
	 * Opened without its mission JSON, the finished browse still offers and credits the browse
	 * mission's reward.
	 */
	@Test
	public void withoutItsMissionExtraTheClaimShowsAndCreditsTheReward() throws Exception {
		browsedFor30Minutes("13900000037");
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> !UserUtis.getAddjson().equals(""));
		web = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)).setup();
		int before = coins();
		web.get().findViewById(R.id.time_txt).performClick();
		Dialog gold = dialogWith(R.id.get_gold_type);
		assertEquals("恭喜获取到60金币", ((TextView) gold.findViewById(R.id.get_gold_type)).getText().toString());
		gold.findViewById(R.id.add_btn).performClick();
		waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 60, coins());
	}

	/**
	 * J40: the gold dialog of a finished browse shows the feed ad in its ad area.
	 */
	@Test
	public void goldDialogShowsTheAdInItsAdArea() throws IOException {
		browsedFor30Minutes("13900000040");
		WebActivity a = open();
		// no time is left
		assertEquals("00:00", ((TextView) a.findViewById(R.id.time_txt)).getText().toString());
		a.findViewById(R.id.time_txt).performClick();
		Dialog gold = dialogWith(R.id.get_gold_type);
		ViewGroup ad = gold.findViewById(R.id.ad_layout);
		waitFor(() -> ad.getChildCount() == 1);
		assertEquals(View.VISIBLE, ad.getChildAt(0).getVisibility());
	}
}
