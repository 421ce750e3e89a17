package com.valdanor.xmads.adbean;

/**
 * What a model passes to its callback with an event: the ad network's name and the ad object,
 * whose type depends on the event.
 */
public class XMAdHolder {
    private String mAdMode;
    private Object mAdObj;

    public void setAdMode(String adMode) {
        mAdMode = adMode;
    }

    public Object getAdObj() {
        return mAdObj;
    }

    public void setAdObj(Object adObj) {
        mAdObj = adObj;
    }
}
