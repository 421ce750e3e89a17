/*
 * Checks the login reached from MainActivity's prompt, with the phone number checked before any
 * request is sent, and the failed request when the API is down. A good login finishes the login
 * screen, and the restarted main screen then shows the user on its mine tab.
 */
package com.ixvitro.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.utils.PreferencesHelper;
import com.ixvitro.app.utils.UserUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J4: the login, from the prompt MainActivity shows once the agreement is accepted.
 */
public class LoginTest extends ShellTest {

	/**
	 * The prompt's login button starts LoginActivity; the test builds that screen from the
	 * captured intent, so the intent's extras reach it.
	 */
	private static LoginActivity loginFromThePrompt(MainActivity main) {
		dialog().findViewById(R.id.login_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void enter(LoginActivity login, String phone) {
		((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
		login.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void aGoodPhoneSignsInAndTheMinePageShowsTheUser() throws Exception {
		// The agreement is marked accepted, so the latest dialog the main screen shows is the
		// login prompt.
		offerVersion(1);
		PreferencesHelper.saveData("isConfirm", "true");
		ActivityController<MainActivity> controller = startMain();
		MainActivity main = controller.get();
		LoginActivity login = loginFromThePrompt(main);
		// The main screen is paused and stopped while the login screen covers it, then restarted
		// below after the login finishes, so it loads the signed-in user again.
		controller.pause().stop();
		enter(login, "");
		// The empty number and the 12345678901 number are rejected with a toast before any request
		// is sent.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		enter(login, "12345678901");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		enter(login, "13912345678");
		waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		controller.restart().resume();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
		idleFor(500);
		// The name shown is built from the last four digits of the phone: 13912345678 gives
		// "用户5678".
		assertEquals("用户5678", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		assertEquals("1000", ((TextView) main.findViewById(R.id.coin_user_coin)).getText().toString());
		ImageView avatar = main.findViewById(R.id.user_img);
		// Glide puts the stand-in's avatar picture in place of the placeholder resource.
		waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);
	}

	@Test
	public void whenTheApiIsDownTheLoginSaysSoAndCanBeTriedAgain() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		// The API is taken down after the screen starts, so only the login request fails.
		apiDown();
		enter(login, "13912345678");
		waitFor(() -> "登录失败，稍后再次尝试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.findViewById(R.id.login_btn).isEnabled());
		assertFalse(login.isFinishing());
		// Nothing is saved on failure: the token stays empty and the button is enabled again for
		// another try.
		assertEquals("", UserUtis.getToken());
	}
}
