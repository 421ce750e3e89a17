package com.valdanor.xmads.constant;

public class XMADConfig {
    /**
     * Debug output of the Kuaishou SDK.
     */
    public static final boolean KS_DEBUG = false;

    public static final String KS_APP_ID = "KS_APP_ID_PLACEHOLDER";

    /**
     * Where Util.reportAdEvent reports ad events.
     */
    public static final String REPORT_URL = "https://xmads.app.example/ad/report";
}
