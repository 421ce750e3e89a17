package com.ixvitro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.AwardsActivity;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.NewUserActivity;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.utils.UserUtis;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab (Home_NewFragment in MainActivity): feed, banner and buttons, guide, new-user
 * block, flash block, winners.
 */
public class HomeTabTest extends HomeCase {

	/**
	 * J17: rows with name, value and draw progress; the end of the list loads page 2; a pull
	 * reloads page 1 with fresh data; a row opens its detail.
	 */
	@Test
	public void feedPagesReloadsAndOpensTheDetail() throws Exception {
		for (int i = 0; i < 20; i++) {
			addCampaign("{\"campaignShortName\":\"加量" + i + "\"}");
		}
		signIn("13800000001");
		MainActivity main = openTab(1).get();
		RecyclerView feed = main.findViewById(R.id.home_commodity_list);
		// header, 20 campaigns, footer
		waitFor(() -> count(feed) == 22);
		View phone = row(feed, 1);
		assertEquals("iPhone 15", text(phone, R.id.activity_name));
		assertEquals("5999.00", text(phone, R.id.activity_money));
		assertEquals("新品", text(phone, R.id.activity_coin));

		scrollToEnd(feed);
		waitFor(() -> count(feed) == 30);
		assertEquals("加量19", text(row(feed, 28), R.id.activity_name));

		for (int i = 0; i < 3; i++) {
			call("GET", "/campaign/startdraw/4", null, null);
		}
		feed.scrollToPosition(0);
		pullDown(main.findViewById(R.id.home_pull));
		waitFor(() -> count(feed) == 22);
		waitFor(() -> text(row(feed, 4), R.id.activity_coin).equals("开奖进度:20%"));

		row(feed, 4).performClick();
		Intent detail = started(main);
		assertEquals("DetailActivity", screen(detail));
		assertEquals(4, detail.getIntExtra("activity_id", 0));
	}

	/**
	 * J17: a page that fails to load loads at the next scroll to the end; a reload that fails, or
	 * that the server answers with an error code, ends the spinner.
	 */
	@Test
	public void aFailedPageLoadsLaterAndAFailedReloadEndsTheSpinner() throws Exception {
		for (int i = 0; i < 20; i++) {
			addCampaign("{\"campaignShortName\":\"加量" + i + "\"}");
		}
		MainActivity main = openTab(1).get();
		RecyclerView feed = main.findViewById(R.id.home_commodity_list);
		failedPagesLoadLaterAndFailedReloadsEndTheSpinner(feed, main.findViewById(R.id.home_pull));
	}

	/**
	 * J18: the banner turns its pages by itself; each banner and each button opens its screen.
	 */
	@Test
	public void bannerPagesAndEachBannerAndButtonOpensItsScreen() {
		MainActivity main = openTab(1).get();
		RecyclerView buttons = header(main, R.id.tab_list);
		waitFor(() -> count(buttons) == 6);
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		String[] banners = {"DetailActivity", "AgreementActivity", "ShareActivity"};
		int page = pager.getCurrentItem();
		for (int i = 0; i < 3; i++) {
			for (int c = 0; c < pager.getChildCount(); c++) {
				if (pager.getChildAt(c).getLeft() == page * pager.getWidth()) {
					pager.getChildAt(c).performClick();
				}
			}
			Intent opened = started(main);
			assertEquals(banners[page], screen(opened));
			if (page == 0) {
				assertEquals(1, opened.getIntExtra("activity_id", 0));
			} else if (page == 1) {
				assertEquals(4, opened.getIntExtra("type", 0));
				assertTrue(opened.getStringExtra("url").endsWith("/page/rule"));
			}
			idleFor(5000);
			assertEquals((page + 1) % 3, pager.getCurrentItem());
			page = pager.getCurrentItem();
		}
		String[] screens = {"NewUserActivity", "SkillActivity", "AgreementActivity", "AwardsActivity", "LuckPanActivity", "RankingActivity"};
		for (int i = 0; i < 6; i++) {
			row(buttons, i).performClick();
			assertEquals(screens[i], screen(started(main)));
		}
	}

	/**
	 * J18: when the walk tab's guide ends it hands over to the home tab, whose guide spotlights
	 * the first button (new-user campaigns for a new user) and opens it when tapped away.
	 */
	@Test
	public void guideSpotlightsTheFirstButtonAndOpensItsScreen() throws Exception {
		signIn("13912340018");
		MainActivity main = openTab(1).get();
		RecyclerView buttons = header(main, R.id.tab_list);
		waitFor(() -> count(buttons) == 6);
		ChangeInfo handOver = new ChangeInfo();
		handOver.setChangei_id(1100);
		EventBus.getDefault().post(handOver);
		idleFor(600);
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		waitFor(() -> decor.findViewById(R.id.name_txt) != null);
		assertEquals("点击按钮，参与新用户福利活动", text(decor, R.id.name_txt));
		View mask = decor.getChildAt(decor.getChildCount() - 1);
		long t = android.os.SystemClock.uptimeMillis();
		mask.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		mask.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("NewUserActivity", screen(started(main)));
		assertEquals(null, decor.findViewById(R.id.name_txt));
	}

	/**
	 * J19: a new user sees the new-user block and list; an old user is told off (703) and the
	 * block goes.
	 */
	@Test
	public void newUserCampaignsShowForANewUserOnly() throws Exception {
		signIn("13912340019");
		MainActivity main = openTab(1).get();
		RecyclerView block = header(main, R.id.user_news_list);
		waitFor(() -> count(block) == 2);
		assertEquals(View.VISIBLE, main.findViewById(R.id.news_layout).getVisibility());
		// a campaign that comes without a picture does not show the one its recycled row had
		HomeCase.<com.ixvitro.app.bean.NewsUserInfo.DataBean>items(block).get(1).setCampaignIcon(null);
		reboundToAnItemWithoutPicture(block, 0, 1, R.id.activity_img);
		block.getAdapter().onBindViewHolder(block.getChildViewHolder(row(block, 0)), 0);
		row(block, 0).performClick();
		Intent detail = started(main);
		assertEquals("DetailActivity", screen(detail));
		assertEquals(1, detail.getIntExtra("type", 0));
		main.findViewById(R.id.news_layout).performClick();
		assertEquals("NewUserActivity", screen(started(main)));

		NewUserActivity list = open(NewUserActivity.class);
		RecyclerView all = list.findViewById(R.id.previous_list);
		waitFor(() -> count(all) == 4);
		assertEquals("1元红包", text(row(all, 0), R.id.activity_name));
		assertEquals("0元抽奖", text(row(all, 0), R.id.activity_btn));

		signIn("13800000001");
		MainActivity old = openTab(1).get();
		waitFor(UserUtis::getTop_Is_oldUser);
		waitFor(() -> old.findViewById(R.id.news_layout).getVisibility() == View.GONE);
		open(NewUserActivity.class);
		waitFor(() -> "您已经不是新用户，快去参与其他活动吧".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * J19: a reload of the new-user list stops its spinner when it gets no answer, and for an
	 * old user (703).
	 */
	@Test
	public void newUserReloadsStopTheirSpinner() throws Exception {
		signIn("13912340019");
		NewUserActivity list = open(NewUserActivity.class);
		RecyclerView all = list.findViewById(R.id.previous_list);
		SwipeRefreshLayout pull = list.findViewById(R.id.previous_pull);
		waitFor(() -> count(all) == 4);
		apiDown();
		pullDown(pull);
		assertTrue(pull.isRefreshing());
		waitFor(() -> !pull.isRefreshing());
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
		assertEquals(4, count(all));

		apiUp();
		signIn("13800000001");
		pullDown(pull);
		assertTrue(pull.isRefreshing());
		waitFor(() -> !pull.isRefreshing());
		assertEquals("您已经不是新用户，快去参与其他活动吧", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * J20 on the home tab: a live round lists its items, which open their detail; with none live
	 * the next round counts down and its items are not open yet.
	 */
	@Test
	public void flashBlockListsTheLiveRoundOrCountsDownToTheNext() {
		setHour(1);
		MainActivity live = openTab(1).get();
		RecyclerView items = header(live, R.id.home_times_list);
		waitFor(() -> count(items) == 2);
		assertEquals("扫地机器人", text(row(items, 0), R.id.activity_name));
		assertEquals(View.GONE, live.findViewById(R.id.time_txt).getVisibility());
		row(items, 0).performClick();
		Intent detail = started(live);
		assertEquals("DetailActivity", screen(detail));
		assertEquals(2, detail.getIntExtra("type", 0));
		assertTrue(detail.getIntExtra("activity_id", 0) > 15);

		setTime(3, 30, 0);
		MainActivity waiting = openTab(1).get();
		TextView countdown = waiting.findViewById(R.id.time_txt);
		waitFor(() -> countdown.getText().toString().startsWith("距离下一期:00:2"));
		assertTrue(countdown.getText().toString().matches("距离下一期:00:2\\d:\\d\\d"));
		RecyclerView next = header(waiting, R.id.home_times_list);
		row(next, 0).performClick();
		assertEquals("该活动暂未开始", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started(waiting));
	}

	/**
	 * J20: after a countdown to the next round has run out, a reload that brings the next round
	 * counts down to it again.
	 */
	@Test
	public void aReloadCountsDownAgainAfterACountdownRanOut() {
		setTime(3, 59, 57);
		MainActivity main = openTab(1).get();
		header(main, R.id.time_txt);
		aReloadCountsDownAgain(main.getWindow().getDecorView());
	}

	/**
	 * J21: the latest winners scroll by in the danmaku, which opens the winners list.
	 */
	@Test
	public void winnersScrollByAndOpenTheWinnersList() throws Exception {
		signIn("13800000001");
		MainActivity main = openTab(1).get();
		View danmaku = main.findViewById(R.id.dmk_show_danmu);
		// an old user has no new-user block, but the winners still show
		waitFor(() -> main.findViewById(R.id.news_layout).getVisibility() == View.GONE);
		List<String> texts = new ArrayList<>();
		float[] x = new float[1];
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float left, float top, Paint paint) {
				texts.add(text);
				x[0] = left;
			}
		};
		waitFor(() -> {
			idleFor(100);
			danmaku.draw(canvas);
			return !texts.isEmpty();
		});
		assertEquals("恭喜 王芳 抽中 50元红包", texts.get(0));
		assertTrue(danmaku.isShown());
		float before = x[0];
		idleFor(500);
		danmaku.draw(canvas);
		assertTrue(x[0] < before);
		danmaku.performClick();
		assertEquals("AwardsActivity", screen(started(main)));
	}
}
