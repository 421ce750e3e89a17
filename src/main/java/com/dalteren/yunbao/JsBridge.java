package com.dalteren.yunbao;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

// The AndroidBridge interface of a plugin page.
public class JsBridge
{
    // The plugin's entry in PluginController.webViewList; PluginView.show adds "pluginView".
    public final JSONObject jsInterfaceManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JsBridge(JSONObject jsInterfaceManager)
    {
        this.jsInterfaceManager = jsInterfaceManager;
    }

    // The page's own close control; does nothing while the page is only preloaded.
    @JavascriptInterface
    public void close()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                PluginView pluginView = (PluginView)jsInterfaceManager.opt("pluginView");
                if ( pluginView != null )
                {
                    pluginView.close();
                }
            }
        });
    }
}
