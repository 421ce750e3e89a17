package com.ixvitro.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.webkit.WebSettings;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public class AppUtil {

    private static long lastClickTime;

    /**
     * 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
    }

    public static String getUserAgentString(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * Pads str with leading zeros to strLength, e.g. ("7", 2) gives "07".
     */
    public static String addZeroForNum(String str, int strLength) {
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < strLength) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * True when the tap may go on: the first call, or 500 ms or more after the previous one.
     * The callers run their action only when this is true.
     */
    public static boolean isClickAllowed() {
        long time = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && time - lastClickTime < 500;
        lastClickTime = time;
        return !fast;
    }

    /**
     * The user's coin balance as text.
     */
    public static String getCoin() {
        return String.valueOf(UserUtis.getUser_Coin());
    }

    public static String ms2Date(long ms) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(ms));
    }

    /**
     * Compares the calendar days of the two dates: negative, 0 (same day) or positive.
     */
    public static int compare2Time(Date date1, Date date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date1).compareTo(format.format(date2));
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A frame of the video at url, or null. MINI_KIND scales it down to at most 512 px.
     */
    public static Bitmap createVideoThumbnail(String url, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null && kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (max > 512) {
                float scale = 512f / max;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(scale * bitmap.getWidth()), Math.round(scale * bitmap.getHeight()), true);
            }
        }
        return bitmap;
    }
}
