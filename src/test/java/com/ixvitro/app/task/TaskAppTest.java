package com.ixvitro.app.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ixvitro.app.AppTest;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.http.HttpRequestManager;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.PreferencesHelper;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Helpers of the task and mine tab tests. Each test is a fresh start of the app.
 */
abstract class TaskAppTest extends AppTest {

	/**
	 * Static state a fresh process starts with, which earlier tests in this JVM may have changed:
	 * the reward dialog's flags and the click debounces.
	 */
	@Before
	public void freshProcess() throws Exception {
		set(DialogUtils.class, "IS_click", true);
		set(DialogUtils.class, "T_type", 0);
		set(DialogUtils.class, "Ad_type", 0);
		set(AppUtil.class, "lastClickTime", 0L);
		set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@Override
	protected String keySuffix() {
		// The reward dialogs (DialogUtils) use this placeholder.
		return "KEY_SUFFIX_PLACEHOLDER";
	}

	/** Starts the app's main screen (signed in) and selects a tab as the user does. */
	static MainActivity openTab(int tab) {
		PreferencesHelper.saveData("isConfirm", "true");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost host = main.findViewById(R.id.tabhost);
		host.getTabWidget().getChildTabViewAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Waits until every request the app made has been answered and handled. */
	static void networkIdle() {
		try {
			Field f = HttpRequestManager.class.getDeclaredField("mOkHttpClient");
			f.setAccessible(true);
			Dispatcher d = ((OkHttpClient) f.get(HttpRequestManager.INSTANCE)).dispatcher();
			waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
			shadowOf(Looper.getMainLooper()).idle();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The signed-in user's coins at the stand-in. */
	int coins() throws Exception {
		return JsonParser.parseString(call("GET", "/financial/detail", null, null)).getAsJsonObject()
				.getAsJsonObject("data").get("totalCoins").getAsInt();
	}

	static RecyclerView loaded(Activity a, int id) {
		RecyclerView list = a.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
