/*
 * Holds a response with a status code and the ordered tree levels, each giving the power at which
 * it starts. With starts of 0, 100 and 300, a power of 150 falls in the second level, because it
 * is past 100 but below 300.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * The tree levels in order, each with the power it starts at.
 */
public class TreeLevelsInfo {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int lvPower;

        public int getLvPower() {
            return lvPower;
        }

        public void setLvPower(int lvPower) {
            this.lvPower = lvPower;
        }
    }
}
