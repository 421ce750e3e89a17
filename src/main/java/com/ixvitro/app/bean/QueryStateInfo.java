/*
 * Holds a response as a status code plus one DataBean payload: the current check-in streak, a
 * creation date and the weekly reward list. Only getters and setters; nothing checks the values,
 * so rewardList may be null or hold fewer than seven entries.
 */
package com.ixvitro.app.bean;

import java.util.Date;
import java.util.List;

/**
 * The 7-day check-in state.
 */
public class QueryStateInfo {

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
         * With the rule on rewardList, a streak of 9 reads rewardList.get(9 % 7), the third entry,
         * and a streak of 7 wraps back to the first.
         */
        private int checkinContinuous;
        private Date createDate;
        /**
         * One reward per day of the week, indexed by checkinContinuous % 7.
         */
        private List<Integer> rewardList;

        public int getCheckinContinuous() {
            return checkinContinuous;
        }

        public void setCheckinContinuous(int checkinContinuous) {
            this.checkinContinuous = checkinContinuous;
        }

        public Date getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Date createDate) {
            this.createDate = createDate;
        }

        public List<Integer> getRewardList() {
            return rewardList;
        }

        public void setRewardList(List<Integer> rewardList) {
            this.rewardList = rewardList;
        }
    }
}
