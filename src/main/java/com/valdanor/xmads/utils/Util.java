package com.valdanor.xmads.utils;

import android.content.Context;

import com.valdanor.xmads.constant.XMADConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Util {
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * Posts one ad event as a form to XMADConfig.REPORT_URL in the background; the answer and any
     * failure are ignored. The system property api.base, when set, replaces the scheme, host and
     * port.
     */
    public static void reportAdEvent(String xmid, String type, String mode, String msg, Context context) {
        HttpUrl url = HttpUrl.get(XMADConfig.REPORT_URL);
        String base = System.getProperty("api.base");
        if (base != null) {
            HttpUrl baseUrl = HttpUrl.get(base);
            url = url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
        }
        RequestBody body = new FormBody.Builder()
                .add("xmid", xmid)
                .add("type", type)
                .add("mode", mode)
                .add("msg", msg)
                .add("pkg", context.getPackageName())
                .build();
        sClient.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
