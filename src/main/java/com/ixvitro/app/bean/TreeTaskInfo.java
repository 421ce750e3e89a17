/*
 * Holds a response with a status code and a list of tree missions, each with an id, a name, an
 * action string, a power value and a stats field that the client fills in. The data comes in
 * through the setters, and nothing here derives one field from another.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * The tree missions.
 */
public class TreeTaskInfo {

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

        private int cmpPower;
        private int id;
        /**
         * Text carried as given; this class does not read or check it.
         */
        private String missionAction;
        private String missionName;
        /**
         * Set by the client from the user's progress: 1 energy to collect, 2 done.
         */
        private int stats;

        public int getCmpPower() {
            return cmpPower;
        }

        public void setCmpPower(int cmpPower) {
            this.cmpPower = cmpPower;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMissionAction() {
            return missionAction;
        }

        public void setMissionAction(String missionAction) {
            this.missionAction = missionAction;
        }

        public String getMissionName() {
            return missionName;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public int getStats() {
            return stats;
        }

        public void setStats(int stats) {
            this.stats = stats;
        }
    }
}
