/*
 * Receives the outcome of a call run on the pool: an HttpResult for any response, or the error
 * that was thrown.
 */
package com.ixvitro.app.http;

public interface HttpStateCallback {

	void onRequestSuccess(HttpResult result);

	void onRequestError(Throwable mThrowable);
}
