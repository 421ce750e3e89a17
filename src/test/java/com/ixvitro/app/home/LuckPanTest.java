package com.ixvitro.app.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.LuckPanActivity;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.utils.SharePreferenceManager;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.LuckPanLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J26: the lucky wheel (LuckPanActivity); its 100-coin video goes through DialogUtils.
 */
public class LuckPanTest extends HomeCase {

	@Override
	protected String keySuffix() {
		return "KEY_SUFFIX_PLACEHOLDER";
	}

	static String spinsLeft(LuckPanActivity wheel) {
		return text(wheel, R.id.pan_num);
	}

	int serverSpinsLeft() throws Exception {
		return com.google.gson.JsonParser.parseString(call("GET", "/mission/bw/stat", null, null)).getAsJsonObject().get("data").getAsInt();
	}

	/**
	 * The wheel as MainActivity leaves it: the daily limit stored from /mission/list.
	 */
	static LuckPanActivity wheel() {
		SharePreferenceManager.INSTANCE.saveInt("luckpan_max", 5);
		return open(LuckPanActivity.class);
	}

	/**
	 * The spins left come from the mission limit and the server; a spin lands and is counted,
	 * or offers 50 coins taken at once (bw/1).
	 */
	@Test
	public void spinLandsAndCountsOrOffersCoins() throws Exception {
		signIn("13800000001");
		call("GET", "/mission/bw/2", null, null);
		call("GET", "/mission/bw/2", null, null);
		MainActivity main = openTab(1).get();
		RecyclerView buttons = header(main, R.id.tab_list);
		waitFor(() -> count(buttons) == 6 && SharePreferenceManager.INSTANCE.getInt("luckpan_max") == 5);
		row(buttons, 4).performClick();
		LuckPanActivity wheel = open(LuckPanActivity.class, started(main));
		waitFor(() -> spinsLeft(wheel).equals("您还剩余3次抽奖机会"));
		int coins = coins();

		wheel.findViewById(R.id.go).performClick();
		idleFor(3200);
		View take = inDialog(R.id.dou_txt);
		if (take != null) {
			assertEquals("恭喜获取到50金币", ((android.widget.TextView) inDialog(R.id.get_gold_type)).getText().toString());
			take.performClick();
			waitFor(() -> "恭喜您，成功领取到50金币".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(coins + 50, coins());
			assertEquals(2, serverSpinsLeft());
		}
		assertEquals("您还剩余2次抽奖机会", spinsLeft(wheel));
	}

	/**
	 * Landing on the video offer: the video (c/v, r_w) adds 100 coins and uses the spin; landing
	 * on the middle sector only counts the spin.
	 */
	@Test
	public void videoOfferAddsAHundredCoinsAndTheMiddleSectorOnlyCounts() throws Exception {
		signIn("13800000002");
		LuckPanActivity wheel = wheel();
		waitFor(() -> spinsLeft(wheel).equals("您还剩余5次抽奖机会"));
		LuckPanLayout pan = wheel.findViewById(R.id.luckpan_layout);
		// where rotation()'s random pick lands: sector 0 offers coins
		pan.rotate(0, 100);
		idleFor(3200);
		inDialog(R.id.add_btn).performClick();
		waitFor(() -> {
			idleFor(500);
			return "恭喜您，成功领取到100金币".equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals(12000 + 100, coins());
		assertEquals(4, serverSpinsLeft());
		assertEquals("您还剩余4次抽奖机会", spinsLeft(wheel));

		pan.rotate(2, 100);
		idleFor(3200);
		assertEquals("您还剩余3次抽奖机会", spinsLeft(wheel));
		assertEquals(12100, coins());
	}

	/**
	 * With no spins left a toast; logged out the wheel asks for a login.
	 */
	@Test
	public void noSpinsLeftOrLoggedOut() throws Exception {
		signIn("13800000003");
		for (int i = 0; i < 5; i++) {
			call("GET", "/mission/bw/2", null, null);
		}
		LuckPanActivity wheel = wheel();
		waitFor(() -> spinsLeft(wheel).equals("您还剩余0次抽奖机会"));
		wheel.findViewById(R.id.go).performClick();
		assertEquals("今天幸运转盘次数已用完，快去看视频抽大奖吧", ShadowToast.getTextOfLatestToast());

		UserUtis.setToken("");
		LuckPanActivity out = wheel();
		out.findViewById(R.id.go).performClick();
		assertEquals("LoginActivity", screen(started(out)));
	}
}
