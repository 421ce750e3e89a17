/*
 * Drives the splash screen the way the launcher starts it and checks which screen it hands over
 * to. On the first launch it shows a three-page guide, and leaving the guide starts MainActivity.
 * On a later launch it shows a splash ad and starts MainActivity after about three seconds. When
 * the "ads.nofill" system property is set, no ad shows and the splash waits about five seconds
 * instead. That property lives for the whole JVM, so it is cleared after each test.
 */
package com.ixvitro.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.SplashActivity;
import com.ixvitro.app.utils.SharePreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J1: the start, from the launcher intent.
 */
public class StartTest extends ShellTest {

	/**
	 * Clears the no-fill switch after every test, so a test that ran earlier cannot keep later
	 * launches in the same JVM from getting an ad.
	 */
	@After
	public void fillAgain() {
		System.clearProperty("ads.nofill");
	}

	/**
	 * Builds the activity with the same ACTION_MAIN and CATEGORY_LAUNCHER intent the home screen
	 * sends. setup() carries it through create, start and resume.
	 */
	private static Activity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	/**
	 * Sends a down and an up event at the same point, 50 ms apart, so the view sees a plain tap
	 * rather than a drag or a long press.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void firstLaunchGuidesToMainAndALaterLaunchShowsTheSplashAd() {
		// The first launch must show the guide: its adapter has 3 pages, and the is_first_start
		// flag is true.
		Activity splash = launch();
		ViewPager guide = splash.findViewById(R.id.guide_ViewPager);
		assertEquals(3, guide.getAdapter().getCount());
		assertTrue(SharePreferenceManager.INSTANCE.getBoolean("is_first_start"));
		// Jumps straight to page index 2, the last of the 3 pages, without animation. The 100 ms
		// idle lets the pager settle before its centre is tapped.
		guide.setCurrentItem(2, false);
		idleFor(100);
		tap(guide, guide.getWidth() / 2f, guide.getHeight() / 2f);
		assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());

		// The second launch is no longer a first start: the guide pager stays empty, and the ad
		// container holds exactly one visible child.
		Activity later = launch();
		idleFor(100);
		ViewGroup ad = later.findViewById(R.id.splash_ad);
		assertEquals(0, ((ViewPager) later.findViewById(R.id.guide_ViewPager)).getChildCount());
		assertTrue(ad.getChildCount() == 1 && ad.getChildAt(0).isShown());
		// Nothing may start while the ad is showing. Only after 3000 ms more is MainActivity
		// started.
		assertNull(started(later));
		idleFor(3000);
		assertEquals(MainActivity.class.getName(), started(later).getComponent().getClassName());
	}

	@Test
	public void withoutAnAdTheSplashOpensMainAfterFiveSeconds() {
		// The first launch only uses up the first-start state. The no-fill switch is set after it,
		// so it affects the later launch alone.
		launch();
		System.setProperty("ads.nofill", "true");
		Activity later = launch();
		// 4900 ms and then 200 ms more fall just before and just after the five-second mark:
		// nothing has started at 4.9 s, and MainActivity has started by 5.1 s.
		idleFor(4900);
		assertNull(started(later));
		idleFor(200);
		assertEquals(MainActivity.class.getName(), started(later).getComponent().getClassName());
	}

	@Test
	public void onAnEarlierGuidePageOnlyTheSkipZoneLeaves() {
		Activity splash = launch();
		ViewPager guide = splash.findViewById(R.id.guide_ViewPager);
		// On page 0 a tap in the centre starts nothing. Only the corner 10 px in from the top
		// right starts MainActivity.
		tap(guide, guide.getWidth() / 2f, guide.getHeight() / 2f);
		assertNull(started(splash));
		tap(guide, guide.getWidth() - 10, 10);
		assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
	}
}
