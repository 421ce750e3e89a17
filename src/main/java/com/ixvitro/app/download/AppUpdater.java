/*
 * Gives process-wide access to a network manager, OkHttp-backed by default, which can be swapped
 * for every caller at once.
 */
package com.ixvitro.app.download;

public class AppUpdater {
    /**
     * Created eagerly at class load; the manager field is static, so a replacement is seen through
     * any instance.
     */
    private static AppUpdater sInstance = new AppUpdater();
    private static INetManager sINetManager = new OkHttpNetManager();

    public static AppUpdater getInstance() {
        return sInstance;
    }

    public INetManager getINetManager() {
        return sINetManager;
    }

    /**
     * 允许替换网络请求实现
     */
    public void setINetManager(INetManager manager) {
        sINetManager = manager;
    }
}
