/*
 * Static helpers that build OkHttp requests on HttpRequestManager's shared client and start them.
 * The create methods return a Call, or null when the url or body is missing. requestPost and
 * requestGet build authenticated calls and hand them to the manager, which ignores a null call.
 * The authenticated variants add "token" and "User-Agent" headers and send an empty string when
 * either value is null. The two upload methods build multipart forms and enqueue them directly.
 */
package com.ixvitro.app.http;

import android.text.TextUtils;

import com.ixvitro.app.DbAppcation;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.UserUtis;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BusinessRequest {

	/**
	 * With an HttpStateCallback, the call runs synchronously on the manager's thread pool and
	 * reports an HttpResult. With an OkHttp Callback, it is enqueued on OkHttp's own threads.
	 */
	public static void startHttpRequest(Call mCall, HttpStateCallback callback) {
		HttpRequestManager.INSTANCE.startHttpRequest(mCall, callback);
	}

	public static void startHttpRequest(Call mCall, Callback callback) {
		HttpRequestManager.INSTANCE.startHttpRequest(mCall, callback);
	}

	public static void requestPost(String url, RequestBody body, Callback callback) {
		// An empty url or null body makes the create step return null, and the request is then
		// dropped without the callback ever running.
		startHttpRequest(createAuthPostRequestCall(url, body), callback);
	}

	public static void requestGet(String url, Callback callback) {
		startHttpRequest(createGetRequestCall(url), callback);
	}

	/**
	 * Headers are copied in the map's iteration order. Content-Type is then added with add, which
	 * appends, so a caller-supplied Content-Type stays as a second value.
	 */
	public static Call createPostRequestCall(RequestParams params) {
		if(params==null){
			return null;
		}
		Headers.Builder builder = new Headers.Builder();
		HashMap<String, String> headers = params.getHeader();
		if(headers!=null){
			for(Map.Entry<String, String> header : headers.entrySet()){
				builder.add(header.getKey(), header.getValue());
			}
		}

		builder.add("Content-Type", "application/json;charset=utf-8");

		// Null data becomes an empty body rather than an error.
		String json = params.getData()!=null ? params.getData() : "";
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
		Request request = new Request.Builder().headers(builder.build()).url(params.getUrl()).post(body).build();
		return HttpRequestManager.INSTANCE.createCall(request);
	}

	/**
	 * Adds no headers; the request relies on the body's own media type.
	 */
	public static Call createPostRequestCall(String url, RequestBody body) {

		if (TextUtils.isEmpty(url) || body == null) {
			return null;
		}

		Request request = new Request.Builder().url(url).post(body).build();
		return HttpRequestManager.INSTANCE.createCall(request);
	}

	public static Call createAuthPostRequestCall(String url, RequestBody body) {

		if (TextUtils.isEmpty(url) || body == null) {
			return null;
		}

		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.addHeader("Content-Type", "application/json;charset=utf-8")
				.addHeader("token", UserUtis.getToken() != null ? UserUtis.getToken() : "")
				.addHeader("User-Agent", AppUtil.getUserAgentString(DbAppcation.getInstance()) != null ? AppUtil.getUserAgentString(DbAppcation.getInstance()) : "")
				.build();

		return HttpRequestManager.INSTANCE.createCall(request);
	}

	public static Call createGetRequestCall(String url) {

		if (TextUtils.isEmpty(url)) {
			return null;
		}

		// This GET has no body, yet it still sends a JSON Content-Type header together with the
		// token and User-Agent.
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Content-Type", "application/json;charset=utf-8")
				.addHeader("token", UserUtis.getToken() != null ? UserUtis.getToken() : "")
				.addHeader("User-Agent", AppUtil.getUserAgentString(DbAppcation.getInstance()) != null ? AppUtil.getUserAgentString(DbAppcation.getInstance()) : "")
				.get().build();
		return HttpRequestManager.INSTANCE.createCall(request);
	}

	/**
	 * Sends neither token nor User-Agent.
	 */
	public static Call createNoAuthGetRequestCall(String url){
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Content-Type", "application/json;charset=utf-8")
				.get().build();
		return HttpRequestManager.INSTANCE.createCall(request);
	}

	/**
	 * Each file becomes one "photos" part, in list order. files must not be null. There is no
	 * empty-url check, and the call is enqueued directly.
	 */
	public static void upLoadImage(String url, int mid, String phone, String code, List<File> files, BaseHttpCallback callback){
		// Concatenating with "" turns a null phone or code into the literal text "null".
		MultipartBody.Builder formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("phone", "" + phone)
				.addFormDataPart("mid", String.valueOf(mid))
				.addFormDataPart("code", "" + code);
		for (int i=0; i<files.size(); i++){
			String key = "photos";
			File f = files.get(i);
			// Every part is labelled image/jpg whatever the file's extension, and the file is read
			// when the request is sent rather than here.
			formBuilder.addFormDataPart(key, f.getName(), RequestBody.create(MediaType.parse("image/jpg"), f));
		}
		RequestBody body = formBuilder.build();
		//创建一个请求对象
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Content-Type", "application/json;charset=utf-8")
				.addHeader("token", UserUtis.getToken() != null ? UserUtis.getToken() : "")
				.addHeader("User-Agent", AppUtil.getUserAgentString(DbAppcation.getInstance()) != null ? AppUtil.getUserAgentString(DbAppcation.getInstance()) : "")
				.post(body)
				.build();

		// The Content-Type header set above is replaced by OkHttp with the multipart body's own
		// type when the request is sent.
		HttpRequestManager.INSTANCE.createCall(request).enqueue(callback);
	}

	/**
	 * files must not be null. An empty list sends a form with only cid and comment.
	 */
	public static void CommentupLoadImage(String url, int cid, String comment, List<File> files, BaseHttpCallback callback){
		MultipartBody.Builder formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("cid", "" + cid)
				.addFormDataPart("comment", comment);
		if(files.size()>0){
			for (int i=0; i<files.size(); i++){
				String key = "photos";
				File f = files.get(i);
				formBuilder.addFormDataPart(key, f.getName(), RequestBody.create(MediaType.parse("image/jpg"), f));
			}
		}

		RequestBody body = formBuilder.build();
		//创建一个请求对象
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Content-Type", "application/json;charset=utf-8")
				.addHeader("token", UserUtis.getToken() != null ? UserUtis.getToken() : "")
				.addHeader("User-Agent", AppUtil.getUserAgentString(DbAppcation.getInstance()) != null ? AppUtil.getUserAgentString(DbAppcation.getInstance()) : "")
				.post(body)
				.build();
		HttpRequestManager.INSTANCE.createCall(request).enqueue(callback);
	}


}
