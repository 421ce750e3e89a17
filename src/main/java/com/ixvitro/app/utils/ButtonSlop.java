package com.ixvitro.app.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps on one button.
 */
public class ButtonSlop {

    private static final long SLOP = 1000;

    private static int lastId = -1;

    private static long lastTime;

    /**
     * True (drop the tap) when the same id passed here less than a second ago.
     */
    public static boolean check(int id) {
        long time = SystemClock.elapsedRealtime();
        if (id == lastId && time - lastTime < SLOP) {
            return true;
        }
        lastId = id;
        lastTime = time;
        return false;
    }
}
