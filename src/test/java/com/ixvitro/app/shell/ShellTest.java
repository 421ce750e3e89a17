package com.ixvitro.app.shell;

import com.google.gson.JsonObject;
import com.ixvitro.app.AppTest;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.stub.ApiServer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * What the shell's tests share: MainActivity started as SplashActivity starts it, the stand-in's
 * update version, and the texts a dialog shows.
 */
abstract class ShellTest extends AppTest {

	static ActivityController<MainActivity> startMain() {
		Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/**
	 * A field of an object (or a static one of a class), read to wait on what no view shows.
	 */
	static Object field(Object owner, String name) {
		try {
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The version code the stand-in offers as the newest (its seed says 100; the app is 1).
	 */
	static void offerVersion(int versionCode) {
		Object state = field(ApiServer.class, "state");
		((JsonObject) field(state, "seed")).getAsJsonObject("update").addProperty("versionCode", versionCode);
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/**
	 * The texts shown in a view tree, joined by "|".
	 */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}
}
