package com.dalteren.yunbao;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONObject;

// PluginController's floating-button controller when the config lists several plugins; the button
// opens the first of them as in SuspensionController, the others open through showPlugin.
public class MultiPluginController extends SuspensionController
{
    public MultiPluginController(Activity activity, JSONObject settingData, ArrayList<JSONObject> webViewList)
    {
        super(activity, settingData, webViewList);
        this.tag = "MultiPluginController";
    }
}
