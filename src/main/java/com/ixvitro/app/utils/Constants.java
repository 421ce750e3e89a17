package com.ixvitro.app.utils;

import okhttp3.MediaType;

public class Constants {

    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * Hours of the day (0-23) at which the home page coin opens again.
     */
    public static final int[] COIN_time4 = {7, 12, 18, 21};
}
