/*
 * Launches the app twice under Robolectric, first to its guide pages and then to the later splash,
 * printing each screen's visible texts and saving it as a PNG. start drives the pagers and taps.
 * next takes the intent that each activity started, and main builds MainActivity from it, records
 * it and clears any dialogs it shows. screen, print and texts walk a view tree for its text; save
 * draws a view into a bitmap file.
 */
package com.ixvitro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The start (README "Start"): the app as its host launches it, DbAppcation and then
 * SplashActivity, against the API stand-in started in-process. Prints each screen's texts and
 * saves a PNG of it as target/start-*.png. An example beside the tests, left out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

	@Test
	public void start() throws IOException {
		setHour(12);
		// First launch: the three guide pages.
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
		ViewPager guide = splash.findViewById(R.id.guide_ViewPager);
		// With smooth scrolling off, each of the three pages is jumped to directly before it is
		// recorded.
		for (int i = 0; i < 3; i++) {
			guide.setCurrentItem(i, false);
			idleFor(500);
			screen(splash, "guide-" + (i + 1));
		}
		// A tap on the last page opens MainActivity.
		View last = null;
		// The page whose left edge equals the pager's scroll offset is the one on screen; after
		// the loop above, that is the third page.
		for (int i = 0; i < guide.getChildCount(); i++) {
			if (guide.getChildAt(i).getLeft() == guide.getScrollX()) {
				last = guide.getChildAt(i);
			}
		}
		System.out.println("   [tap the last page]");
		// Only a down event at (100, 300) is dispatched, with no matching up event.
		MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 300, 0);
		last.dispatchTouchEvent(down);
		main(next(splash), "main-first");

		// A later launch: the splash ad stand-in, then MainActivity.
		splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
		idleFor(100);
		screen(splash, "splash-ad");
		// The five seconds of idling let the splash move on before next reads the activity it
		// started.
		idleFor(5000);
		MainActivity main = main(next(splash), "main-later");
		// The home tab (the task and mine tabs ask for a login first); the pager's scroll moves
		// as frames are drawn, so it is stepped here.
		((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		ViewPager pager = main.findViewById(R.id.main_viewpager);
		// 50 steps of 20 ms advance the clock by one second, and computeScroll moves the pager's
		// scroller on at each step.
		for (int i = 0; i < 50; i++) {
			idleFor(20);
			pager.computeScroll();
		}
		waitFor(() -> true);
		idleFor(3000);
		screen(main, "main-later-home");
	}

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each started activity is read once.
	 * A null result fails the run with the name of the activity that started nothing.
	 */
	private static Intent next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		System.out.println("-> " + intent.getComponent().getShortClassName());
		return intent;
	}

	private MainActivity main(Intent intent, String name) throws IOException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idleFor(1000);
		waitFor(() -> true);
		idleFor(2000);
		screen(main, name);
		int n = 0;
		// The shown list is copied first because accepting the agreement opens the login dialog
		// while the loop is running.
		for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
			// Dismissed dialogs may stay in the list, so only those still showing are numbered, as
			// 1, 2 and so on.
			if (dialog.isShowing()) {
				n++;
				print("dialog " + n + " over " + name, dialog.getWindow().getDecorView());
				save(dialog.getWindow().getDecorView(), name + "-dialog-" + n);
				if (dialog instanceof MaterialDialog) {
					// The agreement: accepting it shows the login prompt.
					System.out.println("   [tap 同意]");
					((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
					idleFor(500);
					Dialog login = ShadowDialog.getLatestDialog();
					print("dialog over " + name, login.getWindow().getDecorView());
					save(login.getWindow().getDecorView(), name + "-login");
					login.dismiss();
				}
				dialog.dismiss();
			}
		}
		return main;
	}

	private void screen(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		print(activity.getClass().getSimpleName() + " (" + name + ")", root);
		save(root, name);
	}

	private static void print(String title, View root) {
		System.out.println("== " + title);
		texts(root);
	}

	private static void texts(View view) {
		// A view that is not shown, or that has no visible area, is skipped with all its children.
		// Off-screen pages of a pager therefore print nothing.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i));
			}
		}
	}

	private static void save(View root, String name) throws IOException {
		// A view that has not been laid out has zero width, and a bitmap of that size cannot be
		// created, so nothing is saved.
		if (root.getWidth() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory of the run.
		File file = new File("target/start-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}
}
