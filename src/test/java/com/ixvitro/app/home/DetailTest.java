package com.ixvitro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.AddressActivity;
import com.ixvitro.app.activity.DetailActivity;
import com.ixvitro.app.activity.ExtractActivity;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * DetailActivity: the campaign, drawing codes, and claiming a prize.
 */
public class DetailTest extends HomeCase {

	static DetailActivity detail(int id, int type) {
		DetailActivity detail = open(DetailActivity.class, new Intent().putExtra("activity_id", id).putExtra("type", type));
		waitFor(() -> text(detail, R.id.activity_name).length() > 0);
		return detail;
	}

	static int stamp(DetailActivity detail) {
		ImageView stamp = detail.findViewById(R.id.acticity_ztimg);
		return stamp.getVisibility() == View.VISIBLE ? shadowOf(stamp.getDrawable()).getCreatedFromResId() : 0;
	}

	/**
	 * A moment after the last tap, the button, then the first-times hint that comes before a
	 * draw.
	 */
	static void tapGetCode(View button) {
		idleFor(600);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		if (inDialog(R.id.add_btn) != null) {
			inDialog(R.id.add_btn).performClick();
		}
	}

	/**
	 * J22: name, value, cost, progress, the user's codes, rule pages and participants; a video
	 * plays where the campaign has one.
	 */
	@Test
	public void detailShowsTheCampaign() throws Exception {
		signIn("13800000001");
		DetailActivity phone = detail(1, 0);
		assertEquals("Apple iPhone 15 128G 全网通", text(phone, R.id.activity_name));
		assertEquals("¥5999.00 ", text(phone, R.id.activity_money));
		assertEquals("500/次", text(phone, R.id.activity_coin));
		assertEquals("抽奖进度：10/500", text(phone, R.id.activity_num));
		assertEquals("2%", text(phone, R.id.actiiivity_jd_num));
		assertEquals("每人限5组抽奖码", text(phone, R.id.code_num));
		assertEquals("(预计还需99人参与后开奖）", text(phone, R.id.btn_txt));
		RecyclerView codes = phone.findViewById(R.id.detail_user_nums);
		assertEquals("10000001", text(row(codes, 0), R.id.code_txt));
		assertEquals("10000003", text(row(codes, 2), R.id.code_txt));
		assertEquals(3, count(phone.findViewById(R.id.detail_users)));
		assertTrue(shadowOf((WebView) phone.findViewById(R.id.detail_web1)).getLastLoadDataWithBaseURL().data.contains("全新国行，顺丰包邮。"));
		assertTrue(shadowOf((WebView) phone.findViewById(R.id.detail_web2)).getLastLoadedUrl().endsWith("/doc/rule.html"));
		assertEquals(View.GONE, phone.findViewById(R.id.jz_video).getVisibility());
		assertEquals(View.GONE, phone.findViewById(R.id.detail_luck_user).getVisibility());

		int withVideo = addCampaign("{\"campaignVideo\":\"/video/c-phone.mp4\"}");
		DetailActivity video = detail(withVideo, 0);
		assertEquals(View.VISIBLE, video.findViewById(R.id.jz_video).getVisibility());
	}

	/**
	 * J22: once the user's codes are full, other campaigns of the type are recommended and a
	 * further code is refused.
	 */
	@Test
	public void fullCampaignRecommendsOthers() throws Exception {
		signIn("13800000004");
		DetailActivity full = detail(3, 0);
		waitFor(() -> count(full.findViewById(R.id.detail_recommend)) == 1);
		assertEquals(View.VISIBLE, full.findViewById(R.id.detail_luck_user).getVisibility());
		assertEquals("热门推荐", text(full, R.id.luck_title));
		RecyclerView others = full.findViewById(R.id.detail_recommend);
		assertEquals("5元红包", text(row(others, 0), R.id.activity_name));
		tapGetCode(full.findViewById(R.id.detail_btn));
		assertEquals("个人抽奖码已到上限", ShadowToast.getTextOfLatestToast());
		row(others, 0).performClick();
		assertEquals(4, started(full).getIntExtra("activity_id", 0));
	}

	/**
	 * J22: a drawn campaign shows its winner, the user's stamp and recommendations.
	 */
	@Test
	public void drawnCampaignShowsTheWinnerAndTheStamp() throws Exception {
		signIn("13800000001");
		DetailActivity lost = detail(13, 0);
		waitFor(() -> count(lost.findViewById(R.id.detail_recommend)) == 1);
		assertEquals("中奖信息", text(lost, R.id.luck_title));
		assertEquals("李华", text(lost, R.id.lick_user_name));
		assertEquals("没有中奖吗？没关系！还有其他机会等着您！", text(lost, R.id.luck_txt));
		assertEquals(R.mipmap.activity_zt1, stamp(lost));
		assertEquals(View.GONE, lost.findViewById(R.id.detail_btn).getVisibility());

		DetailActivity won = detail(15, 0);
		assertEquals("恭喜您！中奖了！持续您的好运，试试其他的抽奖吧", text(won, R.id.luck_txt));
		assertEquals(R.mipmap.activity_zt2, stamp(won));
	}

	/**
	 * J23: with enough coins a code is drawn and paid; "more" draws the next until the per-user
	 * limit.
	 */
	@Test
	public void codesAreDrawnAndPaidUntilTheLimit() throws Exception {
		signIn("13800000001");
		DetailActivity cash = detail(4, 0);
		tapGetCode(cash.findViewById(R.id.detail_btn));
		for (String code : new String[]{"10000002", "10000003", "10000004"}) {
			waitFor(() -> inDialog(R.id.txt_code) != null && ((android.widget.TextView) inDialog(R.id.txt_code)).getText().toString().equals(code));
			tapGetCode(inDialog(R.id.txt_more));
		}
		assertEquals("个人抽奖码已到上限", ShadowToast.getTextOfLatestToast());
		assertEquals(8000 - 3 * 50, coins());
		assertEquals("抽奖进度：4/20", text(cash, R.id.activity_num));
		assertEquals("10000004", text(row(cash.findViewById(R.id.detail_user_nums), 2), R.id.code_txt));
	}

	/**
	 * J23: short of coins, a reward video credits coins; a code follows only where they cover the
	 * cost, which both the app and the API then charge.
	 */
	@Test
	public void shortOfCoinsAVideoCreditsCoinsThenDraws() throws Exception {
		signIn("13800000004");
		int cheap = addCampaign("{\"campaignCost\":150}");
		DetailActivity phone = detail(1, 0);
		tapGetCode(phone.findViewById(R.id.detail_btn));
		waitFor(() -> inDialog(R.id.txt_code) != null);
		assertEquals(0, coins());
		// 100 coins do not cover 500: no code, nothing charged
		tapGetCode(inDialog(R.id.txt_more));
		waitFor(() -> "金币不足，看视频领取抽奖码吧".equals(ShadowToast.getTextOfLatestToast()));
		playVideo();
		waitFor(() -> "请求失败，请再次尝试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, coins());
		assertEquals(100, UserUtis.getUser_Coin());

		DetailActivity band = detail(cheap, 0);
		tapGetCode(band.findViewById(R.id.detail_btn));
		playVideo();
		waitFor(() -> inDialog(R.id.txt_code) != null
				&& ((android.widget.TextView) inDialog(R.id.txt_code)).getText().toString().equals("10000001"));
		assertEquals(200 - 150, coins());
		assertEquals(200 - 150, UserUtis.getUser_Coin());
	}

	/**
	 * J23: a campaign drawn meanwhile (702) reloads as drawn and points to the other campaigns of
	 * the list it came from.
	 */
	@Test
	public void aCampaignDrawnMeanwhileReloadsAndPointsToOthers() throws Exception {
		signIn("13800000001");
		int id = addCampaign("{\"campaignOpenNumber\":1,\"campaignMaxTicks\":1}");
		DetailActivity flash = detail(id, 2);
		call("GET", "/campaign/startdraw/" + id, tokenOf("13800000002"), null);
		tapGetCode(flash.findViewById(R.id.detail_btn));
		waitFor(() -> inDialog(R.id.add_btn) != null && ((android.widget.TextView) inDialog(R.id.add_btn)).getText().toString().equals("立即参与"));
		waitFor(() -> text(flash, R.id.lick_user_name).equals("李华"));
		inDialog(R.id.add_btn).performClick();
		assertEquals("SkillActivity", screen(started(flash)));

		int other = addCampaign("{\"campaignOpenNumber\":1,\"campaignMaxTicks\":1}");
		DetailActivity feed = detail(other, 0);
		call("GET", "/campaign/startdraw/" + other, tokenOf("13800000002"), null);
		tapGetCode(feed.findViewById(R.id.detail_btn));
		waitFor(() -> "活动已开奖,快看看是否中奖吧".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * J19 and J23: an old user cannot draw a new-user campaign (703) and is kept as old.
	 */
	@Test
	public void anOldUserCannotDrawANewUserCampaign() throws Exception {
		signIn("13800000001");
		DetailActivity forNew = detail(9, 1);
		tapGetCode(forNew.findViewById(R.id.detail_btn));
		waitFor(() -> "您已经不是新用户，无法再参与新人专享".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(UserUtis.getTop_Is_oldUser());
		assertEquals(8000, coins());
	}

	/**
	 * J23 and J24: the last code of the open number draws the campaign; its winner claims the
	 * goods through the address form, whose checks each give their toast; the address is kept.
	 */
	@Test
	public void theLastCodeWinsAndTheGoodsAreClaimedWithAnAddress() throws Exception {
		signIn("13800000001");
		int id = addCampaign("{\"campaignOpenNumber\":1,\"campaignMaxTicks\":1,\"campaignShortName\":\"保温杯\"}");
		DetailActivity cup = detail(id, 0);
		tapGetCode(cup.findViewById(R.id.detail_btn));
		waitFor(() -> inDialog(R.id.txt_code) != null);
		DetailActivity won = detail(id, 0);
		assertEquals("领取奖励", text(won, R.id.detail_btn_txt));
		assertEquals(R.mipmap.activity_zt2, stamp(won));
		won.findViewById(R.id.detail_btn).performClick();
		Intent claim = started(won);
		assertEquals("AddressActivity", screen(claim));

		AddressActivity form = open(AddressActivity.class, claim);
		EditText name = form.findViewById(R.id.edit_username);
		EditText phone = form.findViewById(R.id.edit_phone);
		EditText address = form.findViewById(R.id.edit_address);
		View send = form.findViewById(R.id.add_btn);
		String[][] steps = {{"", "", "", "请填写收货人姓名"}, {"张小明", "", "", "请填写收货人电话"},
				{"张小明", "1380000", "", "请填写正确的电话"}, {"张小明", "13800000001", "", "请填写收货人地址"}};
		for (String[] step : steps) {
			name.setText(step[0]);
			phone.setText(step[1]);
			address.setText(step[2]);
			send.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(step[3], ShadowToast.getTextOfLatestToast());
		}
		address.setText("北京市朝阳区望京街1号");
		send.performClick();
		waitFor(form::isFinishing);
		assertEquals("提交成功,客服正在加紧送出您的奖品", ShadowToast.getTextOfLatestToast());
		assertEquals(3, data(call("GET", "/campaign/detail/" + id, null, null)).get("campaignStatus").getAsInt());

		AddressActivity again = open(AddressActivity.class, claim);
		assertEquals("张小明", ((EditText) again.findViewById(R.id.edit_username)).getText().toString());
		assertEquals("北京市朝阳区望京街1号", ((EditText) again.findViewById(R.id.edit_address)).getText().toString());
	}

	/**
	 * J24: the winner of a cash prize has it paid out through ExtractActivity.
	 */
	@Test
	public void cashPrizeIsPaidOut() throws Exception {
		signIn("13800000003");
		DetailActivity won = detail(14, 0);
		assertEquals("领取奖励", text(won, R.id.detail_btn_txt));
		won.findViewById(R.id.detail_btn).performClick();
		Intent claim = started(won);
		assertEquals("ExtractActivity", screen(claim));
		ExtractActivity pay = open(ExtractActivity.class, claim);
		assertEquals("中奖金额为50.00元 ", text(pay, R.id.txt_money));
		pay.findViewById(R.id.add_btn).performClick();
		waitFor(pay::isFinishing);
		assertEquals("提交成功,奖励将在3个工作日内到账", ShadowToast.getTextOfLatestToast());
		assertEquals(50, data(call("GET", "/financial/detail", null, null)).get("totalAmount").getAsInt());

		// A second claim of the same prize is refused: the screen says so and stays.
		ExtractActivity again = open(ExtractActivity.class, claim);
		again.findViewById(R.id.add_btn).performClick();
		waitFor(() -> "无法领取该奖品".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		assertEquals(50, data(call("GET", "/financial/detail", null, null)).get("totalAmount").getAsInt());
	}
}
