package com.ixvitro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.AwardsActivity;
import com.ixvitro.app.activity.DetailActivity;
import com.ixvitro.app.activity.PreviousActivity;
import com.ixvitro.app.activity.RankingActivity;
import com.ixvitro.app.activity.SkillActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The campaign lists reached from the home tab: flash sale, winners, my campaigns and past
 * rounds, ranking.
 */
public class CampaignListsTest extends HomeCase {

	/**
	 * J20: the live round's items, then the next round's counting down; a live item opens its
	 * detail, an upcoming one is not open yet.
	 */
	@Test
	public void flashSaleListsTheLiveThenTheNextRound() {
		setHour(1);
		SkillActivity skill = open(SkillActivity.class);
		RecyclerView list = skill.findViewById(R.id.previous_list);
		waitFor(() -> count(list) == 8);
		idleFor(1500);
		assertEquals("扫地机器人", text(row(list, 0), R.id.activity_name));
		assertEquals("0元抽奖", text(row(list, 0), R.id.activity_btn));
		assertEquals("扫地机器人", text(row(list, 4), R.id.activity_name));
		// a row's countdown shows from its next tick
		idleFor(1000);
		assertTrue(text(row(list, 4), R.id.activity_btn).matches("0[23]:[0-5]\\d:[0-5]\\d"));

		row(list, 0).performClick();
		Intent detail = started(skill);
		assertEquals("DetailActivity", screen(detail));
		assertEquals(2, detail.getIntExtra("type", 0));
		assertTrue(detail.getIntExtra("activity_id", 0) > 15);
		row(list, 4).performClick();
		assertEquals("该活动未开始，快去看看其他活动吧", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started(skill));
	}

	/**
	 * J20: a row's progress shows from 10 percent; a recycled row bound to an item under that, or
	 * to a counting-down one, does not keep the percentage it had.
	 */
	@Test
	public void flashProgressShowsOnlyOnItsOwnRow() throws Exception {
		setHour(1);
		int robot = JsonParser.parseString(call("GET", "/campaign/seckill/2/20", "", null)).getAsJsonObject()
				.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
		signIn("13800000001");
		call("GET", "/campaign/startdraw/" + robot, null, null);
		signIn("13800000002");
		call("GET", "/campaign/startdraw/" + robot, null, null);
		SkillActivity skill = open(SkillActivity.class);
		RecyclerView list = skill.findViewById(R.id.previous_list);
		waitFor(() -> count(list) == 8);
		idleFor(1500);
		RecyclerView.ViewHolder first = list.getChildViewHolder(row(list, 0));
		assertEquals("开奖进度:10%", text(first.itemView, R.id.activity_coin));
		assertEquals("", text(row(list, 1), R.id.activity_coin));
		list.getAdapter().onBindViewHolder(first, 1);
		assertEquals("", text(first.itemView, R.id.activity_coin));
		list.getAdapter().onBindViewHolder(first, 0);
		assertEquals("开奖进度:10%", text(first.itemView, R.id.activity_coin));
		list.getAdapter().onBindViewHolder(first, 4);
		assertEquals("", text(first.itemView, R.id.activity_coin));
	}

	/**
	 * J20: with no round live only the next round is listed; once the clock has reached it, an
	 * item resolves its real id and opens.
	 */
	@Test
	public void anUpcomingItemOpensOnceItsRoundHasBegun() {
		setTime(3, 59, 50);
		SkillActivity skill = open(SkillActivity.class);
		RecyclerView list = skill.findViewById(R.id.previous_list);
		waitFor(() -> count(list) == 4);
		// the countdown follows the clock, which runs in real time
		for (int i = 0; i < 3 && java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) != 4; i++) {
			try {
				waitFor(() -> java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) == 4);
			} catch (AssertionError notYet) {
				// wait on
			}
		}
		idleFor(1000);
		assertEquals("0元抽奖", text(row(list, 0), R.id.activity_btn));
		row(list, 0).performClick();
		waitFor(() -> shadowOf(skill).peekNextStartedActivity() != null);
		Intent detail = started(skill);
		assertEquals("DetailActivity", screen(detail));
		assertTrue(detail.getIntExtra("activity_id", 0) > 15);
	}

	/**
	 * J20: a reload with no round live lists the next round once; a reload that gets no answer
	 * or a server error stops its spinner, says so and keeps the grid.
	 */
	@Test
	public void flashSaleReloadListsEachItemOnceAndFailuresStopTheSpinner() throws Exception {
		setTime(3, 30, 0);
		SkillActivity skill = open(SkillActivity.class);
		RecyclerView list = skill.findViewById(R.id.previous_list);
		SwipeRefreshLayout pull = skill.findViewById(R.id.previous_pull);
		waitFor(() -> count(list) == 4);
		reload(pull);
		assertEquals(4, count(list));

		apiDown();
		reload(pull);
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
		assertEquals(4, count(list));

		apiUp();
		serverError();
		ShadowToast.reset();
		reload(pull);
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
		assertEquals(4, count(list));
	}

	/**
	 * The user pulls the list down; the reload ends, its spinner stopped.
	 */
	private static void reload(SwipeRefreshLayout pull) {
		pullDown(pull);
		assertTrue(pull.isRefreshing());
		waitFor(() -> !pull.isRefreshing());
		networkIdle();
	}

	/**
	 * J21 and J25: a next page that fails to come loads on the next scroll to the end; a reload
	 * that gets no answer or a server error stops its spinner.
	 */
	private void failuresLeaveTheListLoadable(RecyclerView list, SwipeRefreshLayout pull, int more) throws Exception {
		int shown = count(list);
		apiDown();
		scrollToEnd(list);
		networkIdle();
		assertEquals(shown, count(list));
		apiUp();
		list.scrollToPosition(0);
		idleFor(100);
		scrollToEnd(list);
		waitFor(() -> count(list) == more);

		list.scrollToPosition(0);
		idleFor(100);
		apiDown();
		reload(pull);
		apiUp();
		serverError();
		reload(pull);
		assertEquals(more, count(list));
	}

	/**
	 * The winners list of a user who won 20 campaigns, its first page loaded.
	 */
	private AwardsActivity openWinners() throws Exception {
		signIn("13800000002");
		for (int i = 0; i < 20; i++) {
			call("GET", "/campaign/startdraw/" + addCampaign("{\"campaignOpenNumber\":1,\"campaignCost\":0}"), null, null);
		}
		AwardsActivity awards = open(AwardsActivity.class);
		RecyclerView list = awards.findViewById(R.id.a_previous_list);
		// 20 winners and the footer
		waitFor(() -> count(list) == 21);
		return awards;
	}

	/**
	 * J21: the winners list pages with name, prize and draw date, and opens a campaign.
	 */
	@Test
	public void winnersListPagesWithNamePrizeAndDate() throws Exception {
		AwardsActivity awards = openWinners();
		RecyclerView list = awards.findViewById(R.id.a_previous_list);
		assertEquals("获奖用户: 李华", text(row(list, 0), R.id.awards_name));
		scrollToEnd(list);
		waitFor(() -> count(list) == 24);
		View cash = row(list, 20);
		assertEquals("获奖用户: 王芳", text(cash, R.id.awards_name));
		assertEquals("50元红包", text(cash, R.id.privious_name));
		assertEquals("奖值：¥50.00", text(cash, R.id.privious_content));
		assertTrue(text(cash, R.id.privious_time).startsWith("开奖时间："));
		assertTrue(text(cash, R.id.privious_time).matches("开奖时间：\\d{4}\\.\\d\\d\\.\\d\\d"));
		cash.performClick();
		assertEquals(14, started(awards).getIntExtra("activity_id", 0));
	}

	/**
	 * J21: failures leave the winners list loadable.
	 */
	@Test
	public void winnersListLoadsOnAfterAFailure() throws Exception {
		AwardsActivity awards = openWinners();
		RecyclerView list = awards.findViewById(R.id.a_previous_list);
		failuresLeaveTheListLoadable(list, awards.findViewById(R.id.a_previous_pull), 24);
	}

	/**
	 * J25: my campaigns, newest first and paged, with won and lost stamps; a new user gets the
	 * empty text.
	 */
	@Test
	public void myCampaignsPageWithTheirStamps() throws Exception {
		signIn("13800000001");
		for (int i = 0; i < 20; i++) {
			call("GET", "/campaign/startdraw/" + addCampaign("{\"campaignCost\":0}"), null, null);
		}
		Intent intent = new Intent().putExtra("type", -1).putExtra("title", "我参与的活动");
		PreviousActivity mine = open(PreviousActivity.class, intent);
		assertEquals("我参与的活动", text(mine, R.id.title_txt));
		RecyclerView list = mine.findViewById(R.id.previous_list);
		waitFor(() -> count(list) == 21);
		assertEquals("未开奖", text(row(list, 0), R.id.privious_time));
		assertEquals("开奖进度：0.20%", text(row(list, 0), R.id.privious_lq));
		scrollToEnd(list);
		waitFor(() -> count(list) == 25);
		View won = row(list, 20);
		assertEquals("电饭煲", text(won, R.id.privious_name));
		assertEquals("已领取", text(won, R.id.privious_lq));
		assertEquals(R.mipmap.activity_zt2, stamp(won));
		View lost = row(list, 21);
		assertEquals("iPad", text(lost, R.id.privious_name));
		assertEquals(R.mipmap.activity_zt1, stamp(lost));
		assertTrue(text(lost, R.id.privious_time).matches("\\d{4}-\\d\\d-\\d\\d"));
		lost.performClick();
		assertEquals(13, started(mine).getIntExtra("activity_id", 0));

		signIn("13912340025");
		PreviousActivity none = open(PreviousActivity.class, intent);
		waitFor(() -> none.findViewById(R.id.txt_wk).getVisibility() == View.VISIBLE);
		assertEquals("暂未参与活动，快去参与吧", text(none, R.id.txt_wk));
	}

	/**
	 * J25: failures leave my campaigns loadable.
	 */
	@Test
	public void myCampaignsLoadOnAfterAFailure() throws Exception {
		signIn("13800000001");
		for (int i = 0; i < 20; i++) {
			call("GET", "/campaign/startdraw/" + addCampaign("{\"campaignCost\":0}"), null, null);
		}
		PreviousActivity mine = open(PreviousActivity.class, new Intent().putExtra("type", -1).putExtra("title", "我参与的活动"));
		RecyclerView list = mine.findViewById(R.id.previous_list);
		waitFor(() -> count(list) == 21);
		failuresLeaveTheListLoadable(list, mine.findViewById(R.id.previous_pull), 25);
	}

	private static int stamp(View row) {
		ImageView stamp = row.findViewById(R.id.previous_zt);
		assertEquals(View.VISIBLE, stamp.getVisibility());
		return shadowOf(stamp.getDrawable()).getCreatedFromResId();
	}

	/**
	 * J25: a campaign's past rounds open from its detail; a type without rounds shows the empty
	 * text.
	 */
	@Test
	public void pastRoundsOfACampaignsType() throws Exception {
		signIn("13800000004");
		DetailActivity detail = open(DetailActivity.class, new Intent().putExtra("activity_id", 3));
		waitFor(() -> text(detail, R.id.activity_name).length() > 0);
		detail.findViewById(R.id.txt_period).performClick();
		Intent rounds = started(detail);
		assertEquals("往期查询", rounds.getStringExtra("title"));
		PreviousActivity past = open(PreviousActivity.class, rounds);
		RecyclerView list = past.findViewById(R.id.previous_list);
		// 100元红包, 5元红包, 1元红包 and 50元红包 (drawn), and the footer
		waitFor(() -> count(list) == 5);
		assertEquals("50元红包", text(row(list, 0), R.id.privious_name));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.previous_zt).getVisibility());

		PreviousActivity empty = open(PreviousActivity.class, new Intent().putExtra("type", 99).putExtra("title", "往期查询"));
		waitFor(() -> empty.findViewById(R.id.txt_wk).getVisibility() == View.VISIBLE);
		assertEquals("该活动暂无往期", text(empty, R.id.txt_wk));
	}

	/**
	 * J27: the three holding most codes stand on the podium, the rest follow in the list.
	 */
	@Test
	public void rankingFillsThePodiumThenTheList() throws Exception {
		RankingActivity ranking = open(RankingActivity.class);
		View screen = ranking.getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.ranking_1_name).equals("王芳"));
		assertEquals("11", text(screen, R.id.ranking_1_num));
		assertEquals("张小明", text(screen, R.id.ranking_2_name));
		assertEquals("李华", text(screen, R.id.ranking_3_name));
		assertEquals("10", text(screen, R.id.ranking_3_num));
		RecyclerView rest = ranking.findViewById(R.id.ranking_list);
		assertEquals(2, count(rest));
		View fourth = row(rest, 0);
		assertEquals("4", text(fourth, R.id.ranling_num));
		assertEquals("赵强", text(fourth, R.id.ranling_name));
		assertEquals("6", text(fourth, R.id.ranling_num2));
		// a user without an avatar does not show the one the recycled row had
		HomeCase.<com.ixvitro.app.bean.RanKingInfo.DataBean>items(rest).get(4).setUserIcon(null);
		reboundToAnItemWithoutPicture(rest, 0, 1, R.id.ranking_img);
	}
}
