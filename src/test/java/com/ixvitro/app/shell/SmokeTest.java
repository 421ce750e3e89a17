package com.ixvitro.app.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvitro.app.AppTest;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.SplashActivity;
import com.ixvitro.app.utils.SharePreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SmokeTest extends AppTest {
	@Test
	public void start() {
		SharePreferenceManager.INSTANCE.saveBoolean("is_first_start", true);
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
		idleFor(6000);
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		System.out.println("NEXT " + next);
		ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class, next).setup();
		idleFor(3000);
		waitFor(() -> true);
		System.out.println("MAIN " + m.get().getWindow().getDecorView());
	}
}
