/*
 * Holds a response with a status code and one payload that describes the morning check-in window
 * and the reward for signing in during it. The three ints are stored as given; nothing keeps them
 * in range.
 */
package com.ixvitro.app.bean;

/**
 * The morning check-in window and its reward.
 */
public class RunMorningInfo {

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
         * Width of the window in hours. With startTime 6 and acceptHourRange 2 the window runs
         * from hour 6 to hour 8; with startTime 23 it would run past midnight, and no code here
         * guards against that.
         */
        private int acceptHourRange;
        private int signInReward;
        /**
         * Hour of day the window opens; it stays open acceptHourRange hours.
         */
        private int startTime;

        public int getAcceptHourRange() {
            return acceptHourRange;
        }

        public void setAcceptHourRange(int acceptHourRange) {
            this.acceptHourRange = acceptHourRange;
        }

        public int getSignInReward() {
            return signInReward;
        }

        public void setSignInReward(int signInReward) {
            this.signInReward = signInReward;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }
    }
}
