package com.ixvitro.app.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixvitro.app.AppTest;
import com.ixvitro.app.R;
import com.ixvitro.app.fragment.HomeFragment;
import com.ixvitro.app.fragment.Home_NewTopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

/**
 * J39: HomeFragment and Home_NewTopFragment hosted by an activity: bubbles and their routes, the
 * balance, the ticker and the feed blocks.
 */
public class HomeBlocksTest extends AppTest {

	private FragmentActivity host;

	/**
	 * Hosts the fragment and answers the list header once the feed has loaded.
	 */
	private View host(Fragment fragment) {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		RecyclerView feed = host.findViewById(R.id.home_commodity_list);
		waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1 && feed.getChildCount() > 0);
		return feed.getChildAt(0);
	}

	/**
	 * The screen a click opens: its class and the extras that matter here.
	 */
	private String opens(View view) {
		view.performClick();
		Intent i = shadowOf(host).getNextStartedActivity();
		return i.getComponent().getShortClassName() + " " + i.getIntExtra("activity_id", 0) + " " + i.getIntExtra("type", 0);
	}

	@Test
	public void bubblesBalanceTickerAndFeedBlocks() throws IOException {
		signIn("13900000039");
		View header = host(new HomeFragment());
		TextView balance = header.findViewById(R.id.uset_coin);
		TextView bubble4 = header.findViewById(R.id.l4_txt);
		waitFor(() -> balance.getText().toString().equals("1000") && bubble4.getText().toString().equals("中奖名单"));
		assertEquals("iPhone 15", ((TextView) header.findViewById(R.id.l1_txt)).getText().toString());
		assertEquals(".activity.DetailActivity 1 0", opens(header.findViewById(R.id.l1)));
		assertEquals(".activity.AwardsActivity 0 0", opens(header.findViewById(R.id.l4)));
		assertEquals(".activity.LuckPanActivity 0 0", opens(header.findViewById(R.id.l5)));
		assertEquals(".activity.UserCoinActivity 0 0", opens(header.findViewById(R.id.money_layout)));
		RecyclerView feed = host.findViewById(R.id.home_commodity_list);
		View first = feed.getChildAt(1);
		assertEquals("iPhone 15", ((TextView) first.findViewById(R.id.activity_name)).getText().toString());
		assertEquals(".activity.DetailActivity 1 0", opens(first));

		View top = host(new Home_NewTopFragment());
		RecyclerView newUser = top.findViewById(R.id.user_news_list);
		RecyclerView flash = top.findViewById(R.id.home_times_list);
		waitFor(() -> newUser.getChildCount() == 2 && flash.getChildCount() == 2);
		assertEquals(View.VISIBLE, top.findViewById(R.id.news_layout).getVisibility());
		assertEquals(View.VISIBLE, top.findViewById(R.id.times_layout).getVisibility());
		assertEquals(".activity.DetailActivity 11 1", opens(newUser.getChildAt(0)));
		assertEquals(".activity.NewUserActivity 0 0", opens(top.findViewById(R.id.l2)));
		assertEquals(".activity.LuckPanActivity 0 0", opens(top.findViewById(R.id.l3)));
		assertEquals(".activity.AgreementActivity 0 4", opens(top.findViewById(R.id.l5)));
		assertEquals(".activity.SkillActivity 0 0", opens(top.findViewById(R.id.l6)));

		// The ticker moves every 4.3 s through its four lines, then the latest winners.
		String winner = JsonParser.parseString(call("GET", "/campaign/5luckyInfo", null, null)).getAsJsonObject()
				.getAsJsonArray("data").get(0).getAsString();
		TextView ticker = top.findViewById(R.id.top_txt);
		for (int line = 0; line < 5 && !ticker.getText().toString().equals(winner); line++) {
			idleFor(4300);
		}
		assertEquals(winner, ticker.getText().toString());
	}

	/**
	 * Both home lists: a page that fails to load loads at the next scroll to the end; a reload
	 * that fails, or that the server answers with an error code, ends the spinner; the bubble
	 * slots beyond a shorter bubble list do nothing.
	 */
	@Test
	public void failedPagesAndReloadsAndShorterBubbles() throws Exception {
		for (int i = 0; i < 20; i++) {
			addCampaign("{\"campaignShortName\":\"加量" + i + "\"}");
		}
		signIn("13900000139");
		for (Fragment fragment : new Fragment[]{new HomeFragment(), new Home_NewTopFragment()}) {
			View header = host(fragment);
			RecyclerView feed = host.findViewById(R.id.home_commodity_list);
			failedPagesLoadLaterAndFailedReloadsEndTheSpinner(feed, host.findViewById(R.id.home_pull));
			apiComplete();

			// three bubbles from then on: the home list has them on its next reload, the top list
			// (built after) on its start
			JsonArray bubbles = seed().getAsJsonArray("bubbles");
			while (bubbles.size() > 3) {
				bubbles.remove(3);
			}
			if (fragment instanceof HomeFragment) {
				pullDown(host.findViewById(R.id.home_pull));
				networkIdle();
				header.findViewById(R.id.l4).performClick();
			} else {
				header.findViewById(R.id.l6).performClick();
			}
			assertNull(shadowOf(host).getNextStartedActivity());
		}
	}

	/**
	 * The top list's flash block: after a countdown has run out, a reload that brings the next
	 * round counts down to it again.
	 */
	@Test
	public void aReloadCountsDownAgainAfterACountdownRanOut() {
		setTime(3, 59, 57);
		host(new Home_NewTopFragment());
		aReloadCountsDownAgain(host.getWindow().getDecorView());
	}

	/**
	 * The top list's step count: a phone restarted during the day, whose step counter starts
	 * again from 0, goes on from the steps of the day.
	 */
	@Test
	public void stepsGoOnAfterThePhoneRestarts() throws IOException {
		signIn("13900000239");
		Sensor counter = newStepCounter();
		View top = host(new Home_NewTopFragment());
		stepsGoOnAfterARestart(counter, top.findViewById(R.id.step_num));
	}
}
