package com.ixvitro.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.AppTest;
import com.ixvitro.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * What the home and campaign tests share: lists and started screens.
 */
abstract class HomeCase extends AppTest {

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
}
