/*
 * Drives the tree screen: its list of four missions, claiming a finished mission's energy, and the
 * level and caption that energy moves. Each result is checked against the tree as /tree/info
 * reports it. Missions finished before opening show a claim button. Unfinished ones open the
 * screen that completes them, or the login screen when signed out. rows() measures and lays out
 * the list on every read, so its row views exist to be counted and read.
 */
package com.ixvitro.app.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.RunActivity;
import com.ixvitro.app.activity.RunMoringActivity;
import com.ixvitro.app.activity.TreeActivity;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * J14: the tree (TreeActivity): missions, energy, levels.
 */
public class TreeTest extends WalkBase {
	private ActivityController<TreeActivity> controller;
	private TreeActivity screen;

	@Override
	protected String keySuffix() {
		return "YOUR_ENCRYPT_KEY";
	}

	private void open() {
		controller = Robolectric.buildActivity(TreeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TreeActivity.class)).setup();
		screen = controller.get();
		// Four rows means the mission list has loaded and been bound.
		waitFor(() -> rows() == 4);
	}

	private RecyclerView list() {
		return screen.findViewById(R.id.tree_task_list);
	}

	private int rows() {
		RecyclerView list = list();
		// Measured with zero specs and laid out in a fixed 1080 by 4000 box, which is tall enough
		// for all four rows to become children.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 4000);
		return list.getChildCount();
	}

	private String row(int i, int id) {
		rows();
		return ((TextView) list().getChildAt(i).findViewById(id)).getText().toString();
	}

	private void tapRow(int i) {
		// The clock moves 1100 ms before each tap, so successive taps in these tests are spaced
		// apart in time.
		idleFor(1100);
		rows();
		tap(list().getChildAt(i).findViewById(R.id.task_btn));
	}

	private JsonObject tree() throws IOException {
		return data(call("GET", "/tree/info", null, null)).getAsJsonObject("userTree");
	}

	@Test
	public void aDoneMissionsEnergyGrowsTheTree() throws IOException {
		checkedInUser("13900000401");
		open();
		waitFor(() -> text(screen, R.id.tree_lv).equals("LV.0"));
		assertEquals("种子", text(screen, R.id.tree_name));
		assertEquals("种子再浇水100.00%就发芽啦", text(screen, R.id.tree_title));
		String[] names = {"早起打卡", "报名步数挑战", "玩合成大西瓜", "看视频浇水"};
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], row(i, R.id.task_name));
			assertEquals(i == 0 ? "领取能量" : "去完成", row(i, R.id.task_btn));
		}
		tapRow(0);
		waitFor(() -> row(0, R.id.task_btn).equals("已完成"));
		// The check-in mission gives 30 energy: the caption's 100.00% drops to 70.00%, and both
		// the bar and treePower read 30.
		assertEquals("种子再浇水70.00%就发芽啦", text(screen, R.id.tree_title));
		assertEquals(30, ((ProgressBar) screen.findViewById(R.id.tree_bar)).getProgress());
		assertEquals(30, tree().get("treePower").getAsInt());
		tapRow(0);
		assertEquals("该任务已完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void enoughEnergyLevelsTheTreeUp() throws IOException {
		checkedInUser("13900000402");
		call("GET", "/game/step/apply/1", null, null);
		// the watermelon game's reward, as the game page claims it
		String ts = String.valueOf(System.currentTimeMillis());
		String answer = AESUtils.decryptWithCBC(call("GET", "/mission/c/v/" + ts, null, null), ts + keySuffix());
		String code = JsonParser.parseString(answer).getAsJsonObject().get("data").getAsString();
		call("POST", "/mission/r_wm/v/" + ts, null, AESUtils.encryptWithCBC(code, ts + keySuffix()));
		open();
		waitFor(() -> row(2, R.id.task_btn).equals("领取能量"));
		// Claiming the check-in, step sign-up and watermelon rows supplies enough energy to reach
		// LV.01 and the sprout stage.
		for (int i = 0; i < 3; i++) {
			tapRow(i);
			networkIdle();
		}
		assertEquals("LV.01", text(screen, R.id.tree_lv));
		assertEquals("发芽", text(screen, R.id.tree_name));
		assertEquals("小芽再浇水100.00%就长成小树啦", text(screen, R.id.tree_title));
		assertEquals(1, tree().get("treeLevel").getAsInt());
	}

	@Test
	public void missionsNotDoneOpenTheirScreens() throws IOException {
		signIn("13900000403");
		open();
		String[] screens = {RunMoringActivity.class.getName(), RunActivity.class.getName(), AgreementActivity.class.getName()};
		for (int i = 0; i < 3; i++) {
			tapRow(i);
			Intent started = shadowOf(screen).getNextStartedActivity();
			assertEquals(screens[i], started.getComponent().getClassName());
			if (i == 2) {
				// Row 2 opens an agreement page with type 5 and a URL ending in the user's token.
				assertEquals(5, started.getIntExtra("type", 0));
				assertTrue(started.getStringExtra("url").endsWith("token=" + UserUtis.getToken()));
			}
		}
	}

	@Test
	public void theVideoMissionCompletesThroughItsVideo() throws IOException {
		signIn("13900000404");
		open();
		tapRow(3);
		playVideo();
		// the video closes and the tree shows again
		controller.pause().resume();
		// After the pause and resume, the video row offers its energy, and the video paid 20
		// coins, taking 1000 to 1020.
		waitFor(() -> row(3, R.id.task_btn).equals("领取能量"));
		assertEquals(1020, coins());
	}

	@Test
	public void loggedOutAMissionAsksToSignIn() {
		open();
		tapRow(0);
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
