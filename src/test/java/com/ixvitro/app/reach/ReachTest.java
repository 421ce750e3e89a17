package com.ixvitro.app.reach;

import com.ixvitro.app.AppTest;
import com.ixvitro.app.utils.AppUtil;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Each test starts as a fresh app would: the click guards kept in static fields (the app's
 * double-click guard and ButterKnife's one-click-per-frame guard) hold nothing from an earlier
 * test, whose clock and main looper have been reset.
 */
abstract class ReachTest extends AppTest {

	@Before
	public void freshClickGuards() throws ReflectiveOperationException {
		Field last = AppUtil.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}
}
