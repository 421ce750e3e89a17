/*
 * Holds a ranking response: a status code and a list of entries, each with a display name, a
 * ticket total and an icon string. The list keeps the order it is given in, because nothing here
 * sorts it, so the best-first order has to come with the data.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * The ranking list, best first.
 */
public class RanKingInfo {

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

        private String name;
        private int totalTicketCount;
        /**
         * Text used as given; it may be null when the payload leaves it out.
         */
        private String userIcon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotalTicketCount() {
            return totalTicketCount;
        }

        public void setTotalTicketCount(int totalTicketCount) {
            this.totalTicketCount = totalTicketCount;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }
    }
}
