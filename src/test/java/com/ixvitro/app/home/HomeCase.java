package com.ixvitro.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * What the home and campaign tests share: lists and started screens.
 */
abstract class HomeCase extends AppTest {

	/**
	 * A view of the home list's header, which the home tab adds once its first data has come.
	 */
	static <T extends View> T header(Activity main, int id) {
		waitFor(() -> main.findViewById(id) != null);
		return main.findViewById(id);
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
