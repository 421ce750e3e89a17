/*
 * Holds a response with a status code and one payload: the coin balance, two ticket counters, a
 * coins-per-yuan rate and the withdrawal grades. Each grade holds a yuan amount and its coin
 * price, together with flag ints, a view count and a client-side selection mark. Only getters and
 * setters; nothing derives or checks one field from another.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * The coin balance, draw counts and withdrawal grades.
 */
public class WithDrawalInfo {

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

        private int balanceCoins;
        /**
         * Each grade stores its coin price in its own field, which is not computed from rate. With
         * a rate of 10000, an amount of 0.3 matches 3000 coins, but only when the payload agrees.
         */
        private List<GradesBean> grades;
        /**
         * Coins per yuan.
         */
        private int rate;
        /**
         * Two separate counters; nothing here computes or checks the difference between them.
         */
        private int ticketCount;
        private int usedTicketCount;

        public int getBalanceCoins() {
            return balanceCoins;
        }

        public void setBalanceCoins(int balanceCoins) {
            this.balanceCoins = balanceCoins;
        }

        public List<GradesBean> getGrades() {
            return grades;
        }

        public void setGrades(List<GradesBean> grades) {
            this.grades = grades;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        public int getUsedTicketCount() {
            return usedTicketCount;
        }

        public void setUsedTicketCount(int usedTicketCount) {
            this.usedTicketCount = usedTicketCount;
        }

        public static class GradesBean {

            /**
             * A double, so amounts such as 0.1 are not exact, and displaying one needs rounding or
             * formatting.
             */
            private double amount;
            private int coins;
            private int enable;
            private int forNew;
            /**
             * Selection mark set by the client; not in the JSON.
             */
            private Boolean is_t;
            /**
             * Boxed Boolean, so it is null until the client sets it, and a test such as if
             * (getIs_t()) throws NullPointerException before then.
             */
            private int viewCount;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public int getCoins() {
                return coins;
            }

            public void setCoins(int coins) {
                this.coins = coins;
            }

            public int getEnable() {
                return enable;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public int getForNew() {
                return forNew;
            }

            public void setForNew(int forNew) {
                this.forNew = forNew;
            }

            public Boolean getIs_t() {
                return is_t;
            }

            public void setIs_t(Boolean is_t) {
                this.is_t = is_t;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }
        }
    }
}
