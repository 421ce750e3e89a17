/*
 * Adapts OkHttp's Callback to two string-based methods that subclasses implement. Failures are
 * forwarded unchanged. A 200 response's body is read as text, logged under the tag "result", and
 * handed over together with the request URL.
 */
package com.ixvitro.app.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口回调
 */
public abstract class BaseHttpCallback implements Callback{
    @Override
    public void onFailure(Call call, IOException e) {
        // 请求失败
        onFailure(e,call);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // 请求成功
        if (response.code()==200){
            String body = response.body().string();
            Log.i("result",body) ;
            // An empty body calls neither abstract method.
            if (!body.equals("")){
                try {
                    JSONObject object = new JSONObject(body);
                    object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onResponse(body,call.request().url().toString());
            }
        }else {
            // Any status other than 200, 204 included, only closes the response, so the subclass
            // hears nothing.
            response.close();
        }

    }
    public abstract void onFailure(IOException e,Call call);

    public abstract void onResponse(String body,String url);
}
