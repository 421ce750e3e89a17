package com.dalteren.yunbao.plugin;

import android.content.Context;
import android.webkit.WebView;

import com.dalteren.yunbao.NetworkUtil;

// The WebView a plugin page is preloaded in; PluginController sets it up and adds the
// JsBridge as "AndroidBridge".
public class YbWebView extends WebView
{
    public YbWebView(Context context)
    {
        super(context);
    }

    // Plugin pages follow the api.base setting like the config request.
    @Override
    public void loadUrl(String url)
    {
        super.loadUrl(NetworkUtil.apiUrl(url));
    }
}
