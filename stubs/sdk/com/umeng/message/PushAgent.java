// Stand-in for the com.umeng push SDK: the app start is only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static final PushAgent sInstance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return sInstance;
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart");
    }
}
