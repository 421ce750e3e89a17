package com.dalteren.yunbao;

import android.app.Activity;
import android.graphics.Rect;

// One PluginController for the activity given to initActivity.
public class YunBaoSdk
{
    private static final YunBaoSdk instance = new YunBaoSdk();
    public PluginController controller;

    public static YunBaoSdk getInstance()
    {
        return instance;
    }

    public void initActivity(Activity activity)
    {
        this.controller = new PluginController();
        this.controller.setActivity(activity);
    }

    // Shows the floating button; attach goes with the config request and into the plugin pages.
    public void initSetting(Activity activity, String attach)
    {
        // at the right edge, a third of the way down, until the user drags it elsewhere
        Rect screenRect = ScreenUtil.getScreenRect(activity);
        this.controller.showSuspendButton(screenRect.right, screenRect.bottom / 3, attach);
    }

    // pluginType: the h5Type of a plugin in the config.
    public void showPlugin(Activity activity, int pluginType)
    {
        this.controller.showPlugin(pluginType);
    }

    public void destroy()
    {
        // a second activity's onDestroy may come after the controller was released
        if ( this.controller != null )
        {
            this.controller.destroy();
            this.controller = null;
        }
    }
}
