/*
 * Holds a response with a status code and one payload of invite figures: coins and invites for
 * today, and coins and invites in total. The four ints are independent, so nothing here keeps
 * today's figures at or below the totals.
 */
package com.ixvitro.app.bean;

/**
 * Invite statistics: totals and today's share.
 */
public class TaskFriendsInfo {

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
         * curCoins pairs with curNumber as today's figures, and totalCoins pairs with totalNumber
         * as the overall figures.
         */
        private int curCoins;
        private int curNumber;
        private int totalCoins;
        private int totalNumber;

        public int getCurCoins() {
            return curCoins;
        }

        public void setCurCoins(int curCoins) {
            this.curCoins = curCoins;
        }

        public int getCurNumber() {
            return curNumber;
        }

        public void setCurNumber(int curNumber) {
            this.curNumber = curNumber;
        }

        public int getTotalCoins() {
            return totalCoins;
        }

        public void setTotalCoins(int totalCoins) {
            this.totalCoins = totalCoins;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }
    }
}
