package com.ixvitro.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitro.app.AppTest;
import com.ixvitro.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * What the home and campaign tests share: lists, started screens and campaigns put into the
 * stand-in.
 */
abstract class HomeCase extends AppTest {

	/**
	 * A finger drags the list down from its top and lets go, as to reload it.
	 */
	static void pullDown(View pull) {
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 400; y += 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 400, 0));
		idleFor(1000);
		// The spinner's animation has run, but Robolectric, unlike a device drawing frames, does
		// not tell the spinner view it ended; that end is what starts the reload.
		ViewGroup group = (ViewGroup) pull;
		try {
			Method end = View.class.getDeclaredMethod("onAnimationEnd");
			end.setAccessible(true);
			end.invoke(group.getChildAt(0) instanceof RecyclerView ? group.getChildAt(1) : group.getChildAt(0));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The list scrolls to its last row and comes to rest there, as after a fling.
	 */
	static void scrollToEnd(RecyclerView list) {
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		idleFor(3000);
	}

	/**
	 * From now on the stand-in answers every request with code 500, as a backend with a fault
	 * does: without its data, each answer is an error.
	 */
	static void serverError() throws ReflectiveOperationException {
		Field field = ApiServer.class.getDeclaredField("state");
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Points the app at the stand-in again after apiDown().
	 */
	void apiUp() {
		System.setProperty("api.base", "http://127.0.0.1:" + port);
	}

	/**
	 * A view of the home list's header, which the home tab adds once its first data has come.
	 */
	static <T extends View> T header(Activity main, int id) {
		waitFor(() -> main.findViewById(id) != null);
		return main.findViewById(id);
	}

	/**
	 * The items a list's adapter shows, as the screen handed them over.
	 */
	@SuppressWarnings("unchecked")
	static <T> List<T> items(RecyclerView list) throws ReflectiveOperationException {
		Field f = list.getAdapter().getClass().getDeclaredField("list");
		f.setAccessible(true);
		return (List<T>) f.get(list.getAdapter());
	}

	/**
	 * A row's holder, once its picture has come (as LoginTest tells it), is bound to an item that
	 * has no picture, as a scroll does: it shows the placeholder, not the picture it had.
	 */
	static void reboundToAnItemWithoutPicture(RecyclerView list, int row, int position, int picture) {
		RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, row));
		ImageView image = holder.itemView.findViewById(picture);
		waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
		list.getAdapter().onBindViewHolder(holder, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(com.ixvitro.app.R.mipmap.mcommodity_zwt, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	static int count(RecyclerView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	static String screen(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	/**
	 * The token of a user signed in elsewhere, e.g. on another phone.
	 */
	String tokenOf(String phone) throws IOException {
		return data(call("POST", "/user/login", null, "{\"phone\":\"" + phone + "\"}")).get("token").getAsString();
	}

	/**
	 * The latest dialog's view with this id, or null.
	 */
	static View inDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
	}

	/**
	 * Puts an open campaign into the stand-in, as the backend's admin would: campaign 1's fields
	 * with the given ones over them. Answers its id.
	 */
	static int addCampaign(String fields) throws Exception {
		Field field = ApiServer.class.getDeclaredField("state");
		field.setAccessible(true);
		Object state = field.get(null);
		synchronized (state) {
			Method campaign = state.getClass().getDeclaredMethod("campaign", int.class);
			campaign.setAccessible(true);
			Object first = campaign.invoke(state, 1);
			Field f = first.getClass().getDeclaredField("f");
			f.setAccessible(true);
			JsonObject json = ((JsonObject) f.get(first)).deepCopy();
			for (String key : JsonParser.parseString(fields).getAsJsonObject().keySet()) {
				json.add(key, JsonParser.parseString(fields).getAsJsonObject().get(key));
			}
			Method add = state.getClass().getDeclaredMethod("addCampaign", JsonObject.class);
			add.setAccessible(true);
			Object c = add.invoke(state, json);
			Field id = c.getClass().getDeclaredField("id");
			id.setAccessible(true);
			return id.getInt(c);
		}
	}
}
