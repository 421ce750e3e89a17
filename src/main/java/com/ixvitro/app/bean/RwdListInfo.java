/*
 * Holds a response with a status code and a list of mission settings, each pairing an id with a
 * reward and a daily count. Because the data is a list rather than a map, finding a mission means
 * scanning for its id, and nothing here stops two entries from sharing an id.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * The mission config: reward and daily count per mission id.
 */
public class RwdListInfo {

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

        /**
         * Key that ties a setting to its mission; a scan for a missing id finds nothing.
         */
        private int id;
        private int missionCount;
        private int missionReward;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMissionCount() {
            return missionCount;
        }

        public void setMissionCount(int missionCount) {
            this.missionCount = missionCount;
        }

        public int getMissionReward() {
            return missionReward;
        }

        public void setMissionReward(int missionReward) {
            this.missionReward = missionReward;
        }
    }
}
