/*
 * Abstracts text requests and file downloads; cancel takes the same tag both accept.
 */
package com.ixvitro.app.download;

import java.io.File;

public interface INetManager {
    void get(String url, INetCallback callback, Object tag);

    void download(String url, File saveFile, IDownloadCallback callback, Object tag);

    void cancel(Object tag);
}
