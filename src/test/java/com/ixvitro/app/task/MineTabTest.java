/*
 * Drives the mine tab (tab 3 of MainActivity) and the screens its rows open. It checks the profile
 * values and the loaded avatar, the target activity and type extra of each row, and the support id
 * copied to the clipboard. It then covers the income list, paged 20 rows at a time with a
 * load-more footer, including offline scrolling and refreshing. Next come the withdrawal grades,
 * for a user who meets the terms, one who does not, a grade already taken, an unknown session and
 * an empty grade list. Last is feedback, empty and sent. openMine sets the main and mine fields
 * that tap relies on, so it must run before any tap.
 */
package com.ixvitro.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.FeedBackActivity;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.PreviousActivity;
import com.ixvitro.app.activity.UserCoinActivity;
import com.ixvitro.app.activity.WithDrawalActivity;
import com.ixvitro.app.fragment.MineFragment;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

public class MineTabTest extends TaskAppTest {

	/**
	 * Set by openMine; tap reads the next started activity from it.
	 */
	private MainActivity main;
	/**
	 * The MineFragment's root view, set by openMine. It stays null if the fragment is not found.
	 */
	private View mine;

	/** Opens the mine tab and answers its view. */
	private View openMine() {
		// Looks for the MineFragment among the attached fragments. The last match wins.
		main = openTab(3).get();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MineFragment) {
				mine = f.getView();
			}
		}
		return mine;
	}

	/** Taps a row of the mine tab and answers the screen it starts. */
	private Intent tap(int id) {
		// Clicks, then idles the main looper so that work posted by the click runs. It then takes
		// the next started intent, or null when the row starts nothing.
		mine.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void profileShowsTheUserAndOpensEachRow() throws Exception {
		signIn("13800000001");
		openMine();
		assertEquals("张小明", text(mine, R.id.user_name));
		// 8000 coins shown as ≈0.80元 means 10000 coins to a yuan. The withdrawal test below
		// agrees: 3000 coins for 0.3.
		assertEquals("8000", text(mine, R.id.coin_user_coin));
		assertEquals("≈0.80元", text(mine, R.id.coin_user_money));
		// The avatar: the picture at the user's avatar URL.
		int color = ImageIO.read(new URL(UserUtis.getUser_icon())).getRGB(5, 5);
		// The avatar loads asynchronously, so the test polls until the view holds a bitmap whose
		// pixel (10,10) equals pixel (5,5) of the picture read straight from the URL.
		ImageView avatar = mine.findViewById(R.id.user_img);
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(10, 10) == color);

		assertEquals(WithDrawalActivity.class.getName(), tap(R.id.user_tx).getComponent().getClassName());
		assertEquals(UserCoinActivity.class.getName(), tap(R.id.user_coins).getComponent().getClassName());
		assertEquals(FeedBackActivity.class.getName(), tap(R.id.user_fk).getComponent().getClassName());
		Intent activity = tap(R.id.user_activity);
		assertEquals(PreviousActivity.class.getName(), activity.getComponent().getClassName());
		// The "previous" row passes type -1. The default of 0 tells apart an extra that is
		// missing.
		assertEquals(-1, activity.getIntExtra("type", 0));
		Intent rules = tap(R.id.user_explain);
		assertEquals(AgreementActivity.class.getName(), rules.getComponent().getClassName());
		// Types 1 and 0 are the gameplay page and the agreement page, as WebPagesTest shows for
		// AgreementActivity.
		assertEquals(1, rules.getIntExtra("type", -1));
		assertEquals(0, tap(R.id.user_xy).getIntExtra("type", -1));

		// The copy row starts no screen, so the returned intent is ignored.
		tap(R.id.copy_txt);
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("helpdesk01", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The income screen of a user with 21 draws behind them, opened from the mine tab.
	 */
	private RecyclerView openIncome() throws Exception {
		signIn("13800000005");
		// Pairs of {campaign id, number of draws}: 5+5+5+5+1 = 21 draws. That makes the history
		// one row longer than the 20-row first page.
		int[][] draws = {{1, 5}, {2, 5}, {5, 5}, {6, 5}, {7, 1}};
		for (int[] d : draws) {
			for (int i = 0; i < d[1]; i++) {
				call("GET", "/campaign/startdraw/" + d[0], null, null);
			}
		}
		openMine();
		UserCoinActivity income = Robolectric.buildActivity(UserCoinActivity.class, tap(R.id.user_coins)).setup().get();
		RecyclerView list = loaded(income, R.id.coin_list);
		return list;
	}

	@Test
	public void incomePagesEveryCreditAndDebit() throws Exception {
		RecyclerView list = openIncome();
		// 20 lines and the load-more footer; scrolling to the end loads the next page.
		assertEquals(21, list.getAdapter().getItemCount());
		list.smoothScrollToPosition(20);
		// Each poll idles 100 ms, so the smooth scroll keeps moving and the load it triggers can
		// finish.
		waitFor(() -> {
			idleFor(100);
			return list.getAdapter().getItemCount() == 22;
		});
		View oldest = row(list, 20);
		assertEquals("参与夺宝：iPhone 15", text(oldest, R.id.coin_name));
		assertEquals("-500", text(oldest, R.id.coin_num));
	}

	@Test
	public void withdrawGradeIsChosenAndTheCoinsGoDown() throws Exception {
		signIn("13800000001");
		openMine();
		WithDrawalActivity w = Robolectric.buildActivity(WithDrawalActivity.class, tap(R.id.user_tx)).setup().get();
		RecyclerView grades = loaded(w, R.id.coin_list);
		assertEquals("8000", text(w, R.id.coin_num));
		assertEquals("0.8元", text(w, R.id.coin_money));
		// Six grades are offered. Picking the first shows 10 draws against a requirement of 1. The
		// submit takes 8000 − 5000 = 3000 coins.
		assertEquals(6, grades.getAdapter().getItemCount());
		row(grades, 0).performClick();
		assertEquals("抽奖次数满1次后可提现，当前进度：10/1", text(w, R.id.tx_txt));
		w.findViewById(R.id.wuth_btn).performClick();
		waitFor(w::isFinishing);
		assertEquals("提交成功,奖励将在3个工作日内到账", ShadowToast.getTextOfLatestToast());
		assertEquals(5000, coins());
	}

	@Test
	public void withdrawUnmetOrRefusedGivesItsToast() throws Exception {
		// This user does not meet the terms: the tap gives the refusal toast and the screen stays
		// open.
		signIn("13800000004");
		WithDrawalActivity poor = Robolectric.buildActivity(WithDrawalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WithDrawalActivity.class)).setup().get();
		loaded(poor, R.id.coin_list);
		poor.findViewById(R.id.wuth_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("无法满足提现条件", ShadowToast.getTextOfLatestToast());
		assertFalse(poor.isFinishing());

		// The grades were served while the first one was open; it is taken elsewhere before the tap.
		signIn("13800000003");
		WithDrawalActivity late = Robolectric.buildActivity(WithDrawalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WithDrawalActivity.class)).setup().get();
		loaded(late, R.id.coin_list);
		// The same grade is withdrawn through the API after the list was loaded. The tap's submit
		// is then refused by the server and the screen closes with the toast. The user's 3000
		// coins are gone, which leaves 0.
		call("POST", "/transfer/withdraw", null, "{\"amount\":0.3,\"coins\":3000}");
		ShadowToast.reset();
		late.findViewById(R.id.wuth_btn).performClick();
		waitFor(late::isFinishing);
		assertEquals("无法满足提现条件", ShadowToast.getTextOfLatestToast());
		assertEquals(0, coins());
	}

	@Test
	public void incomeFailureStopsTheSpinnerAndPagingGoesOnLater() throws Exception {
		RecyclerView list = openIncome();
		assertEquals(21, list.getAdapter().getItemCount());

		// Offline, a scroll to the end loads nothing; back online, the next one loads the next page.
		apiDown();
		// Offline, reaching the end loads nothing, and the count stays at 21.
		list.smoothScrollToPosition(20);
		idleFor(1000);
		networkIdle();
		assertEquals(21, list.getAdapter().getItemCount());
		apiUp();
		// Scrolling back to the top first, so that the next scroll to the end reaches the end
		// again and triggers a fresh load.
		list.smoothScrollToPosition(0);
		idleFor(1000);
		list.smoothScrollToPosition(20);
		waitFor(() -> {
			idleFor(100);
			return list.getAdapter().getItemCount() == 22;
		});

		// Offline, a pull to refresh ends its spinner.
		apiDown();
		SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
		// setRefreshing(true) only shows the spinner and does not call the listener. The listener
		// is read from the private field and its onRefresh is called directly, the way a pull
		// would call it.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		pull.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		networkIdle();
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void withdrawGradesRefusedOrNoneOnOfferAreShown() throws Exception {
		// A session the API no longer knows: its refusal is shown, not a submitted withdrawal.
		UserUtis.setToken("expired");
		WithDrawalActivity refused = Robolectric.buildActivity(WithDrawalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WithDrawalActivity.class)).setup().get();
		waitFor(refused::isFinishing);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// No grades on offer: the balance shows and a tap says the terms are not met.
		seed().getAsJsonObject("withdraw").add("grades", new JsonArray());
		signIn("13800000001");
		WithDrawalActivity none = Robolectric.buildActivity(WithDrawalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WithDrawalActivity.class)).setup().get();
		waitFor(() -> text(none, R.id.coin_num).equals("8000"));
		assertEquals(0, ((RecyclerView) none.findViewById(R.id.coin_list)).getAdapter().getItemCount());
		none.findViewById(R.id.wuth_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("无法满足提现条件", ShadowToast.getTextOfLatestToast());
		assertFalse(none.isFinishing());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneIsNot() throws Exception {
		signIn("13800000002");
		openMine();
		FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class, tap(R.id.user_fk)).setup().get();
		// The empty submit is refused locally with a toast, before anything is sent.
		f.findViewById(R.id.add_btn).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.feedback_edit)).setText("提现很快");
		f.findViewById(R.id.add_btn).performClick();
		waitFor(f::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// What the stand-in received, read from its in-process state.
		Object user = apiUser("13800000002");
		// The feedback list is private, so it is read by reflection. Each entry is an Object[]
		// whose first element is the text that was sent.
		Field feedback = user.getClass().getDeclaredField("feedback");
		feedback.setAccessible(true);
		assertEquals("提现很快", ((List<Object[]>) feedback.get(user)).get(0)[0]);
	}
}
