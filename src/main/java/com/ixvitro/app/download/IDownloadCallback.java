/*
 * Receives a file download's finished file, progress updates, or failure.
 */
package com.ixvitro.app.download;

import java.io.File;

public interface IDownloadCallback {
    void onSuccess(File file);

    void progress(int progress);

    void onFailure(Throwable e);
}
