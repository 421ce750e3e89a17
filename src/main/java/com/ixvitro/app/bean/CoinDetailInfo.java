/*
 * Wraps an int code and one DataBean holding five int totals: a user id, a total amount, a frozen
 * amount, total coins and frozen coins. It has only getters and setters. The DataBean stays null
 * until setData is called.
 */
package com.ixvitro.app.bean;

public class CoinDetailInfo {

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

    /**
     * Every field is an int, so amounts here carry no fractional part. Each field reads 0 when
     * never set, which looks the same as a real zero.
     */
    public static class DataBean {

        private int luckUserId;
        private int totalAmount;
        private int frozenAmount;
        private int totalCoins;
        private int frozenCoins;

        public int getLuckUserId() {
            return luckUserId;
        }

        public void setLuckUserId(int luckUserId) {
            this.luckUserId = luckUserId;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getFrozenAmount() {
            return frozenAmount;
        }

        public void setFrozenAmount(int frozenAmount) {
            this.frozenAmount = frozenAmount;
        }

        public int getTotalCoins() {
            return totalCoins;
        }

        public void setTotalCoins(int totalCoins) {
            this.totalCoins = totalCoins;
        }

        public int getFrozenCoins() {
            return frozenCoins;
        }

        public void setFrozenCoins(int frozenCoins) {
            this.frozenCoins = frozenCoins;
        }
    }
}
