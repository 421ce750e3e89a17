/*
 * Works like BaseHttpCallback, except that a 200 body is read as raw bytes and gzip-decompressed
 * to a string before it is delivered with the request URL. Other statuses close the response
 * without any callback.
 */
package com.ixvitro.app.http;

import com.ixvitro.app.utils.GzipUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 接口回调
 */
public abstract class BaseHttpCallback2 implements Callback{
    @Override
    public void onFailure(Call call, IOException e) {
        // 请求失败
        onFailure(e,call);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // 请求成功
        if (response.code()==200){
            // Reads the whole body into memory. The body must be gzip data for the decompression
            // that follows.
            byte[] body = response.body().bytes();
            onResponse(GzipUtil.uncompressToString(body),call.request().url().toString());
        }else {
            response.close();
        }
    }

    /**
     * Reads at most 32 bytes per call until read returns -1, then returns everything collected.
     * For example, 70 bytes typically arrive as reads of 32, 32 and 6. The stream is not closed
     * here.
     */
    public static byte[] InputStreamTOByte(InputStream in) throws IOException{

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[32];//用数据装
        int count = -1;
        while((count = in.read(data,0,32)) != -1)
            outStream.write(data, 0, count);

        return outStream.toByteArray();
    }
    public abstract void onFailure(IOException e,Call call);

    public abstract void onResponse(String body,String url);
}
