/*
 * Small helpers the plugin code shares: a fresh JSON object holding the app's package name and
 * platform SDK level, to which callers add their own fields; event logging that only writes a
 * debug line under the "YunBaoEvent" tag; and dp-to-pixel conversion.
 */
package com.dalteren.yunbao;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil
{
    // The fields every request and plugin page gets.
    public static JSONObject getBaseParams(Context context)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("pkg", context.getPackageName());
            params.put("sdkInt", Build.VERSION.SDK_INT);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return params;
    }

    // Events are only logged.
    public static void logEvent(Context context, String event, JSONObject params)
    {
        Logger.debug(true, "YunBaoEvent", event + " " + params);
    }

    public static float dpToPx(Context context, float dp)
    {
        // Scales by the display density, so 60dp at density 2.0 gives 120.0 pixels; callers cast
        // the float to int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
