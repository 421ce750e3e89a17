/*
 * Checks MainActivity started as the splash screen starts it: the tabs and the pager moving
 * together, the double tap back to the top of the list, the first-run agreement, and the dialogs
 * and data that follow a start with a token. Each test starts the screen with startMain(). Before
 * a start, a test may set the offered update version, the accepted agreement or the guide flag,
 * and each of these changes which dialog shows first.
 */
package com.ixvitro.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.LuckPanActivity;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.PreviousActivity;
import com.ixvitro.app.utils.PreferencesHelper;
import com.ixvitro.app.utils.SharePreferenceManager;
import com.ixvitro.app.utils.UserUtis;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * J2 tabs, J3 agreement, J6 notices and J7 the start with a token, in MainActivity as
 * SplashActivity opens it.
 */
public class MainShellTest extends ShellTest {

	@Test
	public void tabsAndPagerStayInStepAndTheSignedInTabsAskForALogin() throws Exception {
		ActivityController<MainActivity> controller = startMain();
		MainActivity main = controller.get();
		ViewPager pager = main.findViewById(R.id.main_viewpager);
		TabHost tabs = main.findViewById(R.id.tabhost);
		// The first second lets the screen finish its first loads before the tabs are tapped.
		idleFor(1000);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, tabs.getCurrentTab());
		// Moving the pager must move the tab as well, so the two stay in step both ways.
		pager.setCurrentItem(0);
		assertEquals(0, tabs.getCurrentTab());

		// A quick second tap on the home tab brings the campaign list back to the top.
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		RecyclerView list = main.findViewById(R.id.home_commodity_list);
		// More than 8 items are needed for the list to be tall enough to scroll.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 8);
		idleFor(1000);
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		idleFor(1000);
		assertTrue(list.computeVerticalScrollOffset() > 0);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		// Two taps in quick succession scroll the list back to the top; 3000 ms lets the scroll
		// finish.
		idleFor(3000);
		assertEquals(0, list.computeVerticalScrollOffset());

		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		// The pager still moves to item 2, but since no user has signed in, the login screen is
		// started.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		controller.pause().resume();
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void theFirstRunAgreementLeadsToTheLoginPrompt() throws Exception {
		offerVersion(1);
		MainActivity main = startMain().get();
		// With version 1 offered and no accepted agreement, the first dialog is the agreement.
		MaterialDialog agreement = (MaterialDialog) dialog();
		assertEquals(main.getString(R.string.notice), agreement.getContentView().getText().toString());
		agreement.getContentView().performClick();
		assertEquals(AgreementActivity.class.getName(), started(main).getComponent().getClassName());

		agreement.getActionButton(DialogAction.NEGATIVE).performClick();
		MaterialDialog second = (MaterialDialog) dialog();
		assertTrue(second.getContentView().getText().toString().startsWith("您需要同意"));
		second.getActionButton(DialogAction.POSITIVE).performClick();
		// Declining and then confirming the second dialog returns to the agreement, which is still
		// showing, and nothing is saved.
		assertTrue(agreement.isShowing());
		assertEquals("", PreferencesHelper.getData("isConfirm"));

		agreement.getActionButton(DialogAction.POSITIVE).performClick();
		// Accepting saves "true", and the login prompt becomes the latest dialog.
		assertEquals("true", PreferencesHelper.getData("isConfirm"));
		dialog().findViewById(R.id.login_btn).performClick();
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void aWonUnclaimedCampaignGivesTheCongratulation() throws Exception {
		offerVersion(1);
		signIn("13800000003");
		MainActivity main = startMain().get();
		// The dialog is looked up again on each poll, because the congratulation comes only after
		// the user's campaigns are loaded.
		waitFor(() -> dialog() != null && dialog().findViewById(R.id.dialog_btn) != null);
		assertTrue(texts(dialog()).contains("恭喜您，参与的"));
		dialog().findViewById(R.id.dialog_btn).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PreviousActivity.class.getName(), next.getComponent().getClassName());
		// The default value passed is 0, so getting -1 shows the extra was set by the dialog's
		// button.
		assertEquals(-1, next.getIntExtra("type", 0));
	}

	@Test
	public void theWheelPromptShowsOnceADayOnceTheGuideWasSeen() throws Exception {
		offerVersion(1);
		signIn("13800000001");
		startMain();
		// Without the guide flag, no wheel prompt appears once the network requests have finished.
		networkIdle();
		assertNull(dialogWith(R.id.pan_btn));

		UserUtis.setIs_Guide2(true);
		MainActivity main = startMain().get();
		waitFor(() -> dialogWith(R.id.pan_btn) != null);
		dialogWith(R.id.pan_btn).findViewById(R.id.pan_btn).performClick();
		assertEquals(LuckPanActivity.class.getName(), started(main).getComponent().getClassName());

		// A third start on the same day shows no prompt, since it shows at most once a day.
		startMain();
		networkIdle();
		assertNull(dialogWith(R.id.pan_btn));
	}

	@Test
	public void aStartWithATokenLoadsCoinsMissionLimitsAndTheInviteId() throws Exception {
		signIn("13800000002");
		int coins = coins();
		// The cached balance is cleared so that the wait below can only pass once the start has
		// reloaded it from the server.
		UserUtis.setUser_Coin(0);
		startMain();
		String id = String.valueOf(UserUtis.getUserid());
		// The invite id must equal the user's own id, and a luckpan_max above 0 shows the limits
		// have been stored.
		waitFor(() -> UserUtis.getUser_Coin() == coins && id.equals(UserUtis.getInvite_id())
				&& SharePreferenceManager.INSTANCE.getInt("luckpan_max") > 0);
		assertEquals(500, UserUtis.getShare_coin());
		assertEquals(3, new JSONObject(UserUtis.getAddjson()).getInt("missionCount"));
		assertEquals(10, SharePreferenceManager.INSTANCE.getInt("video_max"));
		assertEquals(5, SharePreferenceManager.INSTANCE.getInt("luckpan_max"));
	}

}
