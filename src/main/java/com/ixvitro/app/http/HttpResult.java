package com.ixvitro.app.http;

/**
 * What HttpRequestManager.startHttpRequest(Call, HttpStateCallback) reports: status code, body
 * text and request URL.
 */
public class HttpResult {

	private int code;

	private String body;

	private String url;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
