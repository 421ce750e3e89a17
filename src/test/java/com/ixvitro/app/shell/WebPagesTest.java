/*
 * Opens AgreementActivity with each extras combination its callers use and checks the toolbar
 * title and the URL the WebView loads. Types 0 and 1 load fixed documents, type 2 appends the id
 * as cid, and types 4 and 5 take the title and url from the extras. On the game page (type 5), a
 * resource load that carries the token and a grade starts the reward flow. A one-time code is
 * fetched, a video plays for about three seconds, and then 200 coins are credited and a gold
 * dialog is shown. getGDTAd(1) runs the same flow through a second ad network. When the API is
 * down, each step shows a failure toast instead.
 */
package com.ixvitro.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * J8: AgreementActivity's pages by type, and the reward of the game page.
 */
public class WebPagesTest extends ShellTest {

	@Override
	protected String keySuffix() {
		return "YOUR_KEY_SUFFIX";
	}

	/**
	 * AgreementActivity opened with the extras the app's callers put.
	 */
	private static Activity open(int type, String title, String url, int id) {
		// The type extra is always put. Title and url are put only as a pair, when the title is
		// not null. The id is put only when it is positive, so type 2 with id 14 ends up as
		// cid=14.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("type", type);
		if (title != null) {
			intent.putExtra("title", title).putExtra("url", url);
		}
		if (id > 0) {
			intent.putExtra("id", id);
		}
		return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
	}

	private static String shown(Activity page) {
		// Joins the toolbar text and the WebView's last loaded URL with a space, so one assertion
		// checks both.
		return ((TextView) page.findViewById(R.id.tool_text)).getText() + " " + shadowOf((WebView) page.findViewById(R.id.web_layout)).getLastLoadedUrl();
	}

	/**
	 * What the game page loads when it asks for its reward.
	 */
	private static void gameAsksForTheReward(Activity game) {
		WebView web = game.findViewById(R.id.web_layout);
		// Calls the page's WebViewClient directly with a resource URL that carries the current
		// token and grade=3. This stands in for the game's own request for its reward.
		shadowOf(web).getWebViewClient().onLoadResource(web, "https://watermelon.studio.example/?token=" + UserUtis.getToken() + "&grade=3");
	}

	@Test
	public void thePagesShowByTypeAndTheGameRewardIsCreditedWithTheGoldDialog() throws IOException {
		assertEquals("用户协议&隐私条款 https://m.api.studio.example/doc/zzy.html", shown(open(0, null, null, 0)));
		assertEquals("玩法解释 https://m.api.studio.example/doc/wanfa.html", shown(open(1, null, null, 0)));
		assertEquals("开奖方式公告 https://91.luck.pm.studio.example/#/publicInfo?cid=14", shown(open(2, null, null, 14)));
		// The rule page is served by the local test server, on the port that test started.
		String banner = "http://127.0.0.1:" + port + "/page/rule";
		assertEquals("夺宝规则 " + banner, shown(open(4, "夺宝规则", banner, 0)));

		// Signing in first gives the game URL a token and gives the coin count a starting point to
		// compare against.
		signIn("13800000001");
		int before = coins();
		String url = "https://watermelon.app.example?token=" + UserUtis.getToken();
		Activity game = open(5, "合成大西瓜", url, 0);
		assertEquals("合成大西瓜 " + url, shown(game));
		gameAsksForTheReward(game);
		idleFor(100);
		// The video plays on the looper's clock; the one-time code comes over the network first.
		waitFor(() -> !"".equals(field(game, "code_key")));
		// 3500 ms is enough for the three-second video to finish on the looper's clock.
		idleFor(3500);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.get_gold_type) != null);
		Dialog gold = ShadowDialog.getLatestDialog();
		assertTrue(gold.isShowing());
		assertEquals("恭喜获取到200金币", ((TextView) gold.findViewById(R.id.get_gold_type)).getText().toString());
		// The coins both on the server and in the locally cached user must rise by exactly 200.
		assertEquals(before + 200, coins());
		assertEquals(before + 200, UserUtis.getUser_Coin());
	}

	@Test
	public void theSecondNetworksVideoIsShownAndCreditsTheGameReward() throws IOException {
		signIn("13800000001");
		int before = coins();
		AgreementActivity game = (AgreementActivity) open(5, "合成大西瓜", "https://watermelon.app.example?token=" + UserUtis.getToken(), 0);
		// Calls getGDTAd(1) instead of simulating the resource load, so the reward comes through
		// the second network's video.
		game.getGDTAd(1);
		idleFor(100);
		waitFor(() -> !"".equals(field(game, "code_key")));
		idleFor(3500);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.get_gold_type) != null);
		assertEquals(before + 200, coins());
	}

	@Test
	public void whenTheRewardCallsFailTheGameSaysSo() throws IOException {
		signIn("13800000001");
		Activity game = open(5, "合成大西瓜", "https://watermelon.app.example?token=" + UserUtis.getToken(), 0);
		// The API goes down only after the page has loaded, so the page opens normally and only
		// the reward calls fail.
		apiDown();
		gameAsksForTheReward(game);
		idleFor(100);
		waitFor(() -> "请求失败，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toast makes the second wait see a new failure, the one after the video,
		// rather than the first one again.
		ShadowToast.reset();
		idleFor(3500);
		waitFor(() -> "请求失败，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
