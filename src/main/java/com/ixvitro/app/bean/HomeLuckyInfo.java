package com.ixvitro.app.bean;

import java.util.List;

/**
 * Winner lines shown as danmaku on the home tab.
 */
public class HomeLuckyInfo {

    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
