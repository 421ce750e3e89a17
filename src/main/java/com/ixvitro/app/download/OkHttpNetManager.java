/*
 * Runs GET requests and file downloads on the app's shared OkHttp client, which it reaches through
 * HttpRequestManager.INSTANCE.createCall. Each request is stored in mCalls under the caller's tag
 * so that a later cancel(tag) can stop it. OkHttp delivers its results on background threads, and
 * sHandler moves every callback onto the main thread. A download streams the body into saveFile
 * and posts progress percentages as it goes; any failure deletes the file and is reported through
 * the same onFailure path.
 */
package com.ixvitro.app.download;

import android.os.Handler;
import android.os.Looper;

import com.ixvitro.app.http.HttpRequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * INetManager over the app's shared OkHttp client (so the api.base setting applies); every
 * callback runs on the main thread.
 */
public class OkHttpNetManager implements INetManager {

    /**
     * A static field, so every instance shares this one main-looper handler.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps each tag to its latest call. A new request with the same tag replaces the earlier
     * entry, so cancel then reaches only the newest call. Entries leave only through cancel, so
     * finished calls stay in the map until then. ConcurrentHashMap rejects null keys, so a null
     * tag throws NullPointerException in newCall.
     */
    private final Map<Object, Call> mCalls = new ConcurrentHashMap<>();

    @Override
    public void get(String url, final INetCallback callback, Object tag) {
        Call call = newCall(url, tag);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread because string() blocks on I/O. Every
                // HTTP status, 404 and 500 included, reaches onSuccess with its body; only
                // transport errors reach onFailed.
                final String body = response.body().string();
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }

    /**
     * Writes the body to saveFile and reports the percentage as it goes.
     */
    @Override
    public void download(String url, final File saveFile, final IDownloadCallback callback, Object tag) {
        Call call = newCall(url, tag);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Deletes the partial file first. This also runs when a bad status is routed here
                // from onResponse or when a read or write fails, so no half-written apk is left
                // behind.
                saveFile.delete();
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed and then reported through onFailure, so the caller
                // gets an IOException such as "HTTP 404" and the file is deleted.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Try-with-resources closes both streams even when a read or write throws.
                // FileOutputStream truncates any existing file at saveFile.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(saveFile)) {
                    // contentLength is -1 when the server sends no length, and in that case no
                    // progress is posted.
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8 * 1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Multiplying in long keeps large files from overflowing: 4096 bytes
                            // done of 8192 gives 409600 / 8192 = 50. A post is made for every 8 KB
                            // chunk, so the same percentage can arrive many times.
                            final int progress = (int) (done * 100 / total);
                            sHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.progress(progress);
                                }
                            });
                        }
                    }
                    // Flushes before success is posted, so the callback sees the whole file on
                    // disk.
                    out.flush();
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(saveFile);
                        }
                    });
                } catch (IOException e) {
                    // An error while reading, writing or opening the file goes to the same
                    // onFailure, which deletes the file; a call stopped through cancel ends here
                    // or in onFailure as well.
                    onFailure(call, e);
                }
            }
        });
    }

    @Override
    public void cancel(Object tag) {
        // Removes the entry before cancelling; an unknown tag does nothing.
        Call call = mCalls.remove(tag);
        if (call != null) {
            call.cancel();
        }
    }

    private Call newCall(String url, Object tag) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, before anything
        // is stored under the tag.
        Call call = HttpRequestManager.INSTANCE.createCall(new Request.Builder().url(url).build());
        mCalls.put(tag, call);
        return call;
    }
}
