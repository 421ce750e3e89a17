/*
 * Holds the business task list: a status code, plus data as a plain list with one entry per task.
 * Each entry gives the task's id, name, reward and the user's status. The members are plain
 * getters and setters.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * The list of business tasks with the user's status for each.
 */
public class BizTaskListInfo {

    private int code;
    /**
     * A direct list with no paging wrapper, unlike the page-based responses. It stays null when
     * absent.
     */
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

        private int id;
        private String missionName;
        /**
         * A whole number, so a missing reward reads as 0.
         */
        private int missionReward;
        /**
         * -1 not started, 0 under review, 1 rejected, 3 rewarded.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMissionName() {
            return missionName;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public int getMissionReward() {
            return missionReward;
        }

        public void setMissionReward(int missionReward) {
            this.missionReward = missionReward;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
