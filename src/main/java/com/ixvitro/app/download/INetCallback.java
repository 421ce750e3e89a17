/*
 * Receives a request's text result on success, or its error.
 */
package com.ixvitro.app.download;

public interface INetCallback {
    void onSuccess(String result);

    void onFailed(Throwable e);
}
