/*
 * Exercises the walk tab inside MainActivity. It covers the step dial and its coin estimate fed by
 * the fake step counter, claiming step coins, and the two step boxes and make-up reward paid
 * through videos. It also covers the steps history screen and the plugin tiles whose pages float
 * over the activity content. Most tests start from a user checked in that morning, since step
 * coins wait for the check-in; others sign in without it or stay signed out to reach the refusals.
 * Results are read from the views, and through reflection on StepView where no text shows the
 * count, then compared with coins() and the server's records.
 */
package com.ixvitro.app.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalteren.yunbao.PluginView;
import com.dalteren.yunbao.plugin.SuspensionView;
import com.google.android.material.tabs.TabLayout;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.RunMoringActivity;
import com.ixvitro.app.activity.StepsHistoryActivity;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.StepView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * J9-J11, J15, J16: the walk tab (tab 0 of MainActivity).
 */
public class WalkTabTest extends WalkBase {

	private int shownSteps() throws ReflectiveOperationException {
		// StepView keeps its count in the private mCurrentStep field, read here by reflection to
		// check the dial without drawing it.
		Field f = StepView.class.getDeclaredField("mCurrentStep");
		f.setAccessible(true);
		return f.getInt(tab.findViewById(R.id.stepView));
	}

	private int boxImage(int id) {
		// Gives the resource id the box image was created from, which tells the bx2 and bx3 states
		// apart.
		return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void stepsMoveTheDialAndTheCoinEstimate() throws Exception {
		checkedInUser("13900000091");
		ActivityController<MainActivity> dayOne = startMain();
		walk(120);
		// Estimate traced: 120 steps is 380 short of the 500 needed before any claim. At 3500
		// steps the button offers 35 coins, one per 100 steps.
		waitFor(() -> text(R.id.coin_btn).equals("还差380步领取奖励"));
		assertEquals(120, shownSteps());
		walkOn(3500);
		waitFor(() -> text(R.id.coin_btn).equals("领取35金币"));
		assertEquals(3500, shownSteps());

		// the next morning, checked in again: the counter goes on, the day counts its own steps
		dayOne.pause();
		// Hour 31 is 07:00 the next day, and the check-in call then opens step coins for that day.
		setHour(31);
		call("GET", "/signIn/confirm", null, null);
		startMain();
		// Counter reports: base+3500 twice sets the new day's start, and base+6000 counts 2500
		// steps that day, worth 25 coins.
		walkOn(3500);
		walkOn(3500);
		walkOn(6000);
		waitFor(() -> text(R.id.coin_btn).equals("领取25金币"));
		assertEquals(2500, shownSteps());
		assertTrue(call("GET", "/walk/step/info", null, null).contains("\"steps\":2500,"));
	}

	/**
	 * A phone restarted during the day, whose step counter starts again from 0, goes on from the
	 * steps of the day.
	 */
	@Test
	public void stepsGoOnAfterThePhoneRestarts() throws Exception {
		checkedInUser("13900000097");
		startMain();
		walk(3500);
		waitFor(() -> text(R.id.coin_btn).equals("领取35金币"));
		// The restart drops the counter to 30. The 500 steps up to 530 go on top of the day's
		// 3500, making 4000 and 40 coins.
		counterAt(30);
		counterAt(530);
		waitFor(() -> text(R.id.coin_btn).equals("领取40金币"));
		assertEquals(4000, shownSteps());
	}

	@Test
	public void claimingStepCoinsShowsThemAndRaisesTheBalance() throws IOException {
		checkedInUser("13900000092");
		startMain();
		// 1030 is the starting 1000 plus the 30 for the morning check-in.
		assertEquals("1030", text(R.id.coin_num));
		walk(3500);
		waitFor(() -> text(R.id.coin_btn).equals("领取35金币"));
		click(R.id.coin_btn);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.add_btn) != null);
		Dialog gold = ShadowDialog.getLatestDialog();
		assertEquals("35", ((TextView) gold.findViewById(R.id.get_gold_count_txt)).getText().toString());
		tap(gold.findViewById(R.id.add_btn));
		assertEquals("1065", text(R.id.coin_num));
		assertEquals("恭喜您，成功领取到35金币", ShadowToast.getTextOfLatestToast());
		// After the claim, the estimate starts over toward the next 500 steps.
		assertEquals("还差500步领取奖励", text(R.id.coin_btn));
		assertEquals(1065, coins());
	}

	@Test
	public void theMorningCheckInStillCountsAfterTheTimeZoneChanges() throws IOException {
		checkedInUser("13900000099");
		startMain();
		walk(3500);
		waitFor(() -> text(R.id.coin_btn).equals("领取35金币"));
		// later that day, in another time zone
		setHour(20);
		startMain();
		// The tab is rebuilt at hour 20, and the estimate still offering 35 shows the morning's
		// check-in still counts.
		waitFor(() -> text(R.id.coin_btn).equals("领取35金币"));
	}

	@Test
	public void withNothingToClaimTheButtonSaysSo() throws IOException {
		checkedInUser("13900000093");
		startMain();
		click(R.id.coin_btn);
		assertEquals("暂无奖励领取，快去走路吧", ShadowToast.getTextOfLatestToast());
		// The latest dialog lacks the reward count view, so the tap opened no reward dialog.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.get_gold_count_txt));
	}

	@Test
	public void beforeTheMorningCheckInTheButtonOpensIt() throws IOException {
		signIn("13900000094");
		startMain();
		walk(3500);
		networkIdle();
		click(R.id.coin_btn);
		// Without today's check-in, the coin button starts the check-in screen and pays no coins.
		assertEquals(RunMoringActivity.class.getName(), started(main).getComponent().getClassName());
		assertEquals(1000, coins());
	}

	@Test
	public void loggedOutTheTabAsksToSignIn() {
		startMain();
		// Each of these six controls must send a signed-out user to LoginActivity.
		for (int id : new int[] {R.id.coin_btn, R.id.l3, R.id.l2, R.id.see_layout, R.id.music_layout, R.id.answer_layout}) {
			click(id);
			assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		}
	}

	@Test
	public void boxesAndTheMakeUpRewardArePaidThroughVideos() throws IOException {
		checkedInUser("13900000095");
		startMain();
		// 6500 steps reach both box targets, so both boxes show bx2 before opening.
		walk(6500);
		waitFor(() -> text(R.id.coin_btn).startsWith("领取"));
		assertEquals(R.mipmap.bx2, boxImage(R.id.step_coin1));
		assertEquals(R.mipmap.bx2, boxImage(R.id.step_coin2));

		click(R.id.step_coin1);
		playVideo();
		// Each box pays 100 coins through its video: 1030 to 1130, then to 1230.
		assertEquals(R.mipmap.bx3, boxImage(R.id.step_coin1));
		assertEquals("1130", text(R.id.coin_num));
		click(R.id.step_coin2);
		playVideo();
		assertEquals(R.mipmap.bx3, boxImage(R.id.step_coin2));
		assertEquals("1230", text(R.id.coin_num));

		// the make-up row after the boxes: its reward is the make-up one
		assertEquals(View.VISIBLE, tab.findViewById(R.id.l3).getVisibility());
		click(R.id.l3);
		playVideo();
		assertEquals(View.GONE, tab.findViewById(R.id.l3).getVisibility());
		assertEquals("恭喜您，成功领取到100金币", ShadowToast.getTextOfLatestToast());
		assertEquals("1330", text(R.id.coin_num));
		assertEquals(1330, coins());
		String income = call("GET", "/financial/income/1", null, null);
		// Counts occurrences by splitting: two box entries split the record into three parts, and
		// three minus one is two.
		assertEquals(2, income.split("宝箱奖励").length - 1);
		assertTrue(income.contains("补领奖励"));

		// gone for the rest of the day
		startMain();
		assertEquals(View.GONE, tab.findViewById(R.id.l3).getVisibility());
	}

	@Test
	public void aBoxOpensOnlyAtItsTargetAndOnlyOnce() throws IOException {
		checkedInUser("13900000096");
		startMain();
		// 2900 steps is short of box 1's target; 3500 reaches box 1's but not box 2's.
		walk(2900);
		networkIdle();
		click(R.id.step_coin1);
		assertEquals("达到目标后可领取该宝箱", ShadowToast.getTextOfLatestToast());
		walkOn(3500);
		networkIdle();
		click(R.id.step_coin2);
		assertEquals("达到目标后可领取该宝箱", ShadowToast.getTextOfLatestToast());

		click(R.id.step_coin1);
		playVideo();
		assertEquals(R.mipmap.bx3, boxImage(R.id.step_coin1));
		// more steps keep it opened, and it opens no second time
		walkOn(3600);
		assertEquals(R.mipmap.bx3, boxImage(R.id.step_coin1));
		idleFor(1100);
		click(R.id.step_coin1);
		assertEquals("该宝箱已被打开", ShadowToast.getTextOfLatestToast());
		networkIdle();
		// Only one box payout of 100 lands on the 1030 balance.
		assertEquals(1130, coins());
		assertEquals("1130", text(R.id.coin_num));
	}

	@Test
	public void stepsHistoryShowsTheWeekAndTheMonth() throws IOException {
		checkedInUser("13900000097");
		startMain();
		// Today's 4200 steps must become the last line of both the week page and the month page.
		walk(4200);
		networkIdle();
		click(R.id.l2);
		Intent intent = started(main);
		assertEquals(StepsHistoryActivity.class.getName(), intent.getComponent().getClassName());
		StepsHistoryActivity history = Robolectric.buildActivity(StepsHistoryActivity.class, intent).setup().get();
		TabLayout tabs = history.findViewById(R.id.steps_tab);
		waitFor(() -> tabs.getTabCount() == 2);
		assertEquals("周", tabs.getTabAt(0).getText().toString());
		assertEquals("月", tabs.getTabAt(1).getText().toString());
		ViewPager pager = history.findViewById(R.id.steps_page);
		List<List<String>> pages = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			LinearLayout lines = (LinearLayout) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			List<String> page = new ArrayList<>();
			for (int j = 0; j < lines.getChildCount(); j++) {
				page.add(((TextView) lines.getChildAt(j)).getText().toString());
			}
			pages.add(page);
		}
		// Sorting by size puts the 7-line week page before the 30-line month page, whatever order
		// the pager holds its children in.
		pages.sort((a, b) -> a.size() - b.size());
		assertEquals(7, pages.get(0).size());
		assertEquals(30, pages.get(1).size());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (List<String> page : pages) {
			String last = page.get(page.size() - 1);
			assertTrue(last, last.startsWith(today) && last.endsWith(" 4200步"));
			// The first line, the far end of the range from today, shows 0 steps for this new
			// user.
			assertTrue(page.get(0).endsWith(" 0步"));
		}
		tabs.getTabAt(1).select();
		assertEquals(1, pager.getCurrentItem());
	}

	private <T extends View> List<T> overContent(Class<T> type) {
		List<T> found = new ArrayList<>();
		// Plugin views are looked for only among the direct children of the activity's content
		// frame.
		ViewGroup content = main.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) {
				found.add(type.cast(content.getChildAt(i)));
			}
		}
		return found;
	}

	@Test
	public void pluginTilesOpenTheirPagesOverTheFloatingButton() throws IOException {
		signIn("13900000098");
		org.robolectric.android.controller.ActivityController<?> c = startMain();
		waitFor(() -> overContent(SuspensionView.class).size() == 1);
		SuspensionView button = overContent(SuspensionView.class).get(0);
		assertEquals(View.VISIBLE, button.getVisibility());
		// Each pair is a tile and the plugin number its page URL must carry.
		int[][] tiles = {{R.id.see_layout, 4}, {R.id.music_layout, 8}, {R.id.answer_layout, 6}};
		for (int[] tile : tiles) {
			click(tile[0]);
			waitFor(() -> overContent(PluginView.class).size() == 1);
			PluginView page = overContent(PluginView.class).get(0);
			assertTrue(page.webView.getUrl(), page.webView.getUrl().contains("/page/plugin-" + tile[1] + "?"));
			// the plugin pages are told the signed-in user's id
			assertTrue(page.webView.getUrl(), page.webView.getUrl().contains("attach=" + UserUtis.getUserid() + "&"));
			assertEquals(View.GONE, button.getVisibility());
			TextView close = null;
			// The close control is taken as the last TextView child of the page.
			for (int i = 0; i < page.getChildCount(); i++) {
				if (page.getChildAt(i) instanceof TextView) {
					close = (TextView) page.getChildAt(i);
				}
			}
			tap(close);
			assertEquals(0, overContent(PluginView.class).size());
			// Opening a page hides the floating button, and closing the page shows it again.
			assertEquals(View.VISIBLE, button.getVisibility());
		}
		c.pause().stop().destroy();
		// Destroying the activity must remove the floating button from the content.
		assertEquals(0, overContent(SuspensionView.class).size());
	}

	private void openPluginPage(int tile) {
		click(tile);
		waitFor(() -> overContent(PluginView.class).size() == 1);
		PluginView page = overContent(PluginView.class).get(0);
		View close = null;
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) instanceof TextView) {
				close = page.getChildAt(i);
			}
		}
		tap(close);
		assertEquals(0, overContent(PluginView.class).size());
	}

	@Test
	public void aPluginConfigWithPartsLeftOutStillShowsTheButtonAndTheOtherPlugins() throws Exception {
		// The seeded plugin config loses its third plugin and the second one's setting before the
		// app starts.
		com.google.gson.JsonObject plugin = seed().getAsJsonObject("plugin");
		plugin.getAsJsonArray("list").remove(2);
		plugin.getAsJsonArray("list").get(1).getAsJsonObject().remove("setting");
		// the config failed at the start; a tile asks for a plugin that the config leaves out, then another
		apiDown();
		ActivityController<MainActivity> c = startMain();
		// Waits until the SDK's controller has finished its failed config load.
		waitFor(() -> !com.dalteren.yunbao.YunBaoSdk.getInstance().controller.loading);
		apiUp();
		signIn("13900000097");
		click(R.id.music_layout);
		// With the API back, the music tile's request is followed until the SDK reports its web
		// views loaded. The see tile's page must then still open and close.
		waitFor(() -> com.dalteren.yunbao.YunBaoSdk.getInstance().controller.webViewsLoaded);
		openPluginPage(R.id.see_layout);
		c.pause().stop().destroy();
		// a frame animation without frames, then a package animation without its image object
		String frame = "http://127.0.0.1:" + port + "/img/plugin-icon.png";
		// Each pass restarts the activity with one malformed animIcon and expects the floating
		// button and the see and answer pages to work.
		for (String animIcon : new String[]{"{\"type\":1}", "{\"type\":2,\"imgList\":[\"" + frame + "\"]}"}) {
			plugin.add("animIcon", com.google.gson.JsonParser.parseString(animIcon));
			c = startMain();
			waitFor(() -> overContent(SuspensionView.class).size() == 1);
			openPluginPage(R.id.see_layout);
			openPluginPage(R.id.answer_layout);
			c.pause().stop().destroy();
		}
	}
}
