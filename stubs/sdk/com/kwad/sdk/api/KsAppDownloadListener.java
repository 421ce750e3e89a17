// Stand-in for the com.kwad ad SDK: app download events; the stand-in ads download nothing.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onDownloadFailed();

    void onDownloadFinished();

    void onDownloadStarted();

    void onIdle();

    void onInstalled();

    void onProgressUpdate(int progress);
}
