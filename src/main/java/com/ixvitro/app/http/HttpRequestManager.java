/*
 * Enum singleton that owns a single OkHttpClient and a cached thread pool. The client has a
 * 10-second connect timeout and an interceptor that can redirect every request. Calls run in two
 * ways: synchronously on the pool with an HttpResult sent to an HttpStateCallback, or
 * asynchronously through OkHttp's enqueue. Null calls, null callbacks and calls already executed
 * are dropped without notice.
 */
package com.ixvitro.app.http;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public enum HttpRequestManager {
	INSTANCE;

	private ExecutorService mExecutorService;

	private OkHttpClient mOkHttpClient;

	private HttpRequestManager() {
		// The pool creates threads as needed, so each concurrent synchronous request gets its own
		// thread.
		mExecutorService = Executors.newCachedThreadPool();

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
		// When the api.base property is set (e.g. http://127.0.0.1:8080), every request
		// goes to its scheme, host and port; path and query stay.
		builder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				// The property is read on every request, so it can change at runtime. When it is
				// unset or unparsable, parse returns null and the request passes through
				// unchanged.
				HttpUrl base = HttpUrl.parse(System.getProperty("api.base", ""));
				Request request = chain.request();
				return chain.proceed(base == null ? request : request.newBuilder()
						.url(request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()).build());
			}
		});
		mOkHttpClient = builder.build();
	}

	public Call createCall(Request mRequest) {
		if (mRequest == null)
			return null;
		return mOkHttpClient.newCall(mRequest);
	}

	public void startHttpRequest(final Call mCall, final HttpStateCallback callback) {
		if (mCall == null || callback == null)
			return;
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A Call can execute only once. One that has already run is skipped, and
					// neither callback method is invoked.
					if (mCall.isExecuted()) {
						return;
					}
					final Response response = mCall.execute();
					HttpResult mHttpResult = new HttpResult();
					mHttpResult.setCode(response.code());
					// string() reads the whole body and closes it. Any status code, including an
					// error status, goes to onRequestSuccess with that code recorded.
					mHttpResult.setBody(response.body().string());
					mHttpResult.setUrl(mCall.request().url().toString());
					callback.onRequestSuccess(mHttpResult);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onRequestError(e);
				}
			}
		});
	}

	public void startHttpRequest(Call mCall, Callback callback) {

		if (mCall == null || callback == null)
			return;
		if (mCall.isExecuted()) {
			return;
		}

		// The Callback then runs on OkHttp's dispatcher threads, not on this pool.
		mCall.enqueue(callback);
	}

	public void cancelHttpRequest(Call mCall) {
		if (mCall == null) {
			return;
		}

		if (!mCall.isCanceled()) {
			mCall.cancel();
		}
	}

	/**
	 * In seconds, and it applies to connecting only.
	 */
	private static final int DEFAULT_TIMEOUT = 10;

}
