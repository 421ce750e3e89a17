/*
 * Holds a response with a status code and a list of recommended campaigns, each with an icon
 * string, a short name, a numeric value and an id. Only getters and setters; the list may be null
 * or empty, and callers must handle both.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * Campaigns recommended on a campaign's detail screen.
 */
public class RecommendInfo {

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

        private String campaignIcon;
        private String campaignShortName;
        /**
         * This field is a boxed Double, unlike the other numbers here, so it stays null when
         * absent; unboxing it into a double then throws NullPointerException.
         */
        private Double campaignValue;
        private int id;

        public String getCampaignIcon() {
            return campaignIcon;
        }

        public void setCampaignIcon(String campaignIcon) {
            this.campaignIcon = campaignIcon;
        }

        public String getCampaignShortName() {
            return campaignShortName;
        }

        public void setCampaignShortName(String campaignShortName) {
            this.campaignShortName = campaignShortName;
        }

        public Double getCampaignValue() {
            return campaignValue;
        }

        public void setCampaignValue(Double campaignValue) {
            this.campaignValue = campaignValue;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
