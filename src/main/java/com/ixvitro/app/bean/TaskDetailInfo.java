/*
 * Holds a response with a status code and one task: its name, its reward, a status int, an admin
 * comment, and the proof steps kept as raw JSON text. Only getters and setters; none of the fields
 * is checked or decoded here.
 */
package com.ixvitro.app.bean;

/**
 * One business task with the proof steps it asks for.
 */
public class TaskDetailInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Free text from an admin; it may be null when nothing was written.
         */
        private String adminComment;
        private String missionName;
        private int missionReward;
        /**
         * A JSON array as text; the detail adapter parses it.
         */
        private String missionSubmitJson;
        /**
         * A plain int whose values are not defined in this class; it is 0 until set.
         */
        private int status;

        public String getAdminComment() {
            return adminComment;
        }

        public void setAdminComment(String adminComment) {
            this.adminComment = adminComment;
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

        public String getMissionSubmitJson() {
            return missionSubmitJson;
        }

        public void setMissionSubmitJson(String missionSubmitJson) {
            this.missionSubmitJson = missionSubmitJson;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
