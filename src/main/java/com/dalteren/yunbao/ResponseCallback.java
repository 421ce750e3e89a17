package com.dalteren.yunbao;

import org.json.JSONObject;

// Called on NetworkUtil's own thread.
public interface ResponseCallback
{
    void onSuccess(JSONObject response);

    void onError(Exception e);
}
