package com.ixvitro.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh API stand-in on a free port, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected int port;

	/**
	 * The reward key suffix of the screen under test.
	 */
	protected String keySuffix() {
		return "YOUR_AES_KEY_SUFFIX";
	}

	@Before
	public void startApi() throws IOException {
		port = ApiServer.start(0, keySuffix());
		System.setProperty("api.base", "http://127.0.0.1:" + port);
	}

	@After
	public void stopApi() {
		ApiServer.stop();
		System.clearProperty("api.base");
		TimeZone.setDefault(zone);
	}

	private final TimeZone zone = TimeZone.getDefault();

	/**
	 * Sets the device's (and the stand-in's) local hour through the time zone, keeping the
	 * minutes; the app and the stand-in both read local time.
	 */
	public static void setHour(int hour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		int offset = hour - utc.get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "device"));
	}

	/**
	 * Runs the main looper until the condition holds; network answers arrive on other threads.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Lets the main looper's clock run on, e.g. through a reward video.
	 */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Signs a phone number in at the stand-in and keeps the user as LoginActivity does.
	 */
	protected void signIn(String phone) throws IOException {
		String body = call("POST", "/user/login", null, "{\"phone\":\"" + phone + "\"}");
		com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
		UserUtis.setToken(data.get("token").getAsString());
		UserUtis.setUserid(data.get("userId").getAsInt());
		UserUtis.setName(data.get("name").getAsString());
		UserUtis.setUser_icon(data.get("avatar").getAsString());
		UserUtis.setUser_Coin(data.get("coins").getAsInt());
	}

	/**
	 * A plain request to the stand-in, as the signed-in user; answers the body.
	 */
	protected String call(String method, String path, String token, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("token", token != null ? token : UserUtis.getToken());
		if (json != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
