/*
 * Checks the update flow that MainActivity runs at start. A server that offers version 1 leads to
 * no dialog, while version 100 brings up a dialog with the release notes. Tapping the button
 * disables it, shows the download progress and closes the dialog. It then starts an ACTION_VIEW
 * install intent for a FileProvider uri of cache/2.0.0.apk. Both failure cases, the API being down
 * and a server that answers 404, end in the same toast, a closed dialog, no install intent and no
 * saved apk.
 */
package com.ixvitro.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.ixvitro.app.R;
import com.ixvitro.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

/**
 * J5: the update check at start, the download and the hand-over to the installer.
 */
public class UpdateTest extends ShellTest {

	@Test
	public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
		// Version 1 is not newer than the app, so even once all network calls have finished, no
		// update dialog may appear.
		offerVersion(1);
		startMain();
		networkIdle();
		assertNull(dialogWith(R.id.update_btn));

		offerVersion(100);
		MainActivity main = startMain().get();
		// The update check runs over the network, so the test polls until the dialog appears.
		waitFor(() -> dialogWith(R.id.update_btn) != null);
		Dialog update = dialogWith(R.id.update_btn);
		assertEquals("1. 优化计步与金币领取\n2. 修复已知问题", ((TextView) update.findViewById(R.id.update_txt)).getText().toString());
		Button button = update.findViewById(R.id.update_btn);
		button.performClick();
		// The button is disabled right after the tap, so a second tap cannot start another
		// download.
		assertFalse(button.isEnabled());
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("下载进度100%", button.getText().toString());
		assertFalse(update.isShowing());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file is served through the app's FileProvider from the cache directory. A size above
		// 100000 bytes shows that a real body was written, not an empty file.
		assertEquals("content://com.ixvitro.app.fileprovider/cache/2.0.0.apk", install.getData().toString());
		assertTrue(new File(main.getCacheDir(), "2.0.0.apk").length() > 100000);
	}

	@Test
	public void aFailedDownloadSaysSo() {
		// The API is taken down only after the dialog is showing, so the update check succeeds and
		// only the download fails.
		downloadFails(() -> apiDown());
	}

	@Test
	public void anErrorStatusIsNotSavedAsTheApk() throws Exception {
		// Port 0 lets the system pick a free port. Every path answers 404 with a body length of
		// -1, which means no body at all.
		final HttpServer missing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		missing.createContext("/", ex -> {
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		missing.start();
		try {
			// api.base is redirected only once the dialog is up. The check itself succeeds, and
			// the download then meets the 404.
			MainActivity main = downloadFails(() -> System.setProperty("api.base", "http://127.0.0.1:" + missing.getAddress().getPort()));
			assertFalse(new File(main.getCacheDir(), "2.0.0.apk").exists());
		} finally {
			// Stopping the server in finally releases the port even when an assertion fails.
			missing.stop(0);
		}
	}

	/**
	 * Opens MainActivity, waits for the update dialog and runs breakDownload between the dialog
	 * appearing and the tap. It returns the activity so that callers can inspect its cache
	 * directory.
	 */
	private MainActivity downloadFails(Runnable breakDownload) {
		MainActivity main = startMain().get();
		waitFor(() -> dialogWith(R.id.update_btn) != null);
		Dialog update = dialogWith(R.id.update_btn);
		breakDownload.run();
		update.findViewById(R.id.update_btn).performClick();
		waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(update.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
		return main;
	}
}
