/*
 * Starts a local JDK HttpServer on a free loopback port, points the app's request layer at it
 * through the "api.base" system property, then drives BusinessRequest calls and checks what
 * arrives on each side. The first test expects the status callback to get a 404 with its body and
 * URL, the gzip callback to get the unpacked text, and both upload methods to send their field
 * names and file bytes. The second test answers every request with 500, expects neither callback
 * to run, and compares the client's in-use connections before and after.
 */
package com.ixvitro.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvitro.app.AppTest;
import com.ixvitro.app.utils.GzipUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class HttpLayerTest extends AppTest {

	/**
	 * A callback that keeps what BaseHttpCallback hands on.
	 */
	static class Kept extends BaseHttpCallback {
		/**
		 * Stays null until a callback runs, so a null after the call means neither onResponse nor
		 * onFailure was reached.
		 */
		final AtomicReference<String> body = new AtomicReference<>();

		@Override
		public void onFailure(IOException e, Call call) {
			// The prefix keeps a failure apart from a real body and still makes the value
			// non-null, so a waiting test stops polling.
			body.set("failed: " + e);
		}

		@Override
		public void onResponse(String response, String url) {
			body.set(response);
		}
	}

	/**
	 * The same for BaseHttpCallback2, which unpacks gzip.
	 */
	static class Unpacked extends BaseHttpCallback2 {
		final AtomicReference<String> body = new AtomicReference<>();

		@Override
		public void onFailure(IOException e, Call call) {
			body.set("failed: " + e);
		}

		@Override
		public void onResponse(String response, String url) {
			body.set(response);
		}
	}

	/**
	 * J41: the status callback reports any status; the gzip callback unpacks; uploads send parts.
	 */
	@Test
	public void statusGzipAndMultipartCalls() throws Exception {
		AtomicReference<String> received = new AtomicReference<>();
		// Port 0 lets the system pick a free port; it is read back from getAddress() below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// ISO_8859_1 turns each byte into exactly one char, so the multipart body, file bytes
			// included, can be searched with contains() and nothing fails to decode.
			received.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			boolean gzip = ex.getRequestURI().getPath().equals("/gzip");
			byte[] out = gzip ? GzipUtil.compress("{\"code\":200}") : "missing".getBytes(StandardCharsets.UTF_8);
			// /gzip and any path starting with /up get 200; anything else gets 404 with "missing",
			// e.g. /nothing gives 404 "missing".
			ex.sendResponseHeaders(gzip || ex.getRequestURI().getPath().startsWith("/up") ? 200 : 404, out.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(out);
			}
		});
		server.start();
		// The requests name another host, and the test expects them to arrive here once this
		// property holds the server's port.
		System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			AtomicReference<HttpResult> result = new AtomicReference<>();
			BusinessRequest.startHttpRequest(BusinessRequest.createGetRequestCall("https://api.app.example/nothing"), new HttpStateCallback() {
				@Override
				public void onRequestSuccess(HttpResult r) {
					result.set(r);
				}

				@Override
				public void onRequestError(Throwable t) {
				}
			});
			waitFor(() -> result.get() != null);
			// A 404 is expected to reach onRequestSuccess as a result, not onRequestError.
			assertEquals(404, result.get().getCode());
			assertEquals("missing", result.get().getBody());
			assertTrue(result.get().getUrl().endsWith("/nothing"));

			Unpacked unpacked = new Unpacked();
			BusinessRequest.requestGet("https://api.app.example/gzip", unpacked);
			waitFor(() -> unpacked.body.get() != null);
			// The server sent the text compressed; the callback must hand it on unpacked.
			assertEquals("{\"code\":200}", unpacked.body.get());

			File photo = File.createTempFile("photo", ".jpg");
			Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
			Kept task = new Kept();
			BusinessRequest.upLoadImage("https://api.app.example/up/task", 7, "13800000003", "A1", Arrays.asList(photo), task);
			waitFor(() -> task.body.get() != null);
			// received keeps only the latest request body, so each upload's parts are checked
			// before the next upload replaces them.
			for (String part : new String[]{"name=\"phone\"", "13800000003", "name=\"mid\"", "name=\"code\"", "A1", "name=\"photos\"", "JPEGDATA"}) {
				assertTrue(part, received.get().contains(part));
			}
			Kept comment = new Kept();
			BusinessRequest.CommentupLoadImage("https://api.app.example/up/comment", 9, "good", Arrays.asList(photo), comment);
			waitFor(() -> comment.body.get() != null);
			for (String part : new String[]{"name=\"cid\"", "name=\"comment\"", "good", "name=\"photos\"", "JPEGDATA"}) {
				assertTrue(part, received.get().contains(part));
			}
		} finally {
			server.stop(0);
		}
	}

	/**
	 * J41: an answer other than 200 reaches no callback of either kind, and each call gives its
	 * connection back to the app's client.
	 */
	@Test
	public void anAnswerOtherThan200GivesItsConnectionBack() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] out = "{\"code\":500}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, out.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(out);
			}
		});
		server.start();
		System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			Field f = HttpRequestManager.class.getDeclaredField("mOkHttpClient");
			f.setAccessible(true);
			ConnectionPool pool = ((OkHttpClient) f.get(HttpRequestManager.INSTANCE)).connectionPool();
			// In use means total minus idle, e.g. 3 open with 2 idle gives 1; after both calls it
			// must still be 1, so neither call kept a connection checked out.
			int inUse = pool.connectionCount() - pool.idleConnectionCount();
			Kept plain = new Kept();
			BusinessRequest.requestGet("https://api.app.example/busy", plain);
			networkIdle();
			Unpacked unpacked = new Unpacked();
			BusinessRequest.requestGet("https://api.app.example/busy", unpacked);
			networkIdle();
			assertEquals(null, plain.body.get());
			assertEquals(null, unpacked.body.get());
			assertEquals(inUse, pool.connectionCount() - pool.idleConnectionCount());
		} finally {
			server.stop(0);
		}
	}
}
