/*
 * Thin wrappers over android.util.Log that write a debug or error line only when show is true, so
 * each caller can switch its output off per call.
 */
package com.dalteren.yunbao;

import android.util.Log;

public class Logger
{
    public static void debug(boolean show, String tag, String msg)
    {
        if ( show )
        {
            Log.d(tag, msg);
        }
    }

    public static void error(boolean show, String tag, String msg)
    {
        if ( show )
        {
            Log.e(tag, msg);
        }
    }
}
