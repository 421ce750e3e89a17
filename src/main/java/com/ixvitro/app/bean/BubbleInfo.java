/*
 * Holds the home bubbles: a status code, plus data as a plain list with one entry per bubble. Each
 * entry carries a name, an icon URL, a campaign id, a landing URL and the fwdType that decides
 * which of these a tap uses.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * The home bubbles; fwdType picks what a tap opens.
 */
public class BubbleInfo {

    private int code;
    /**
     * A plain list with no paging. It stays null when absent.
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

        private String bubbleName;
        private String campaignIconUrl;
        /**
         * A primitive int, so a bubble without a campaign reads as 0.
         */
        private int campaignId;
        /**
         * A missing type reads as 0.
         */
        private int fwdType;
        /**
         * A string that stays null when the bubble carries no URL.
         */
        private String landingUrl;

        public String getBubbleName() {
            return bubbleName;
        }

        public void setBubbleName(String bubbleName) {
            this.bubbleName = bubbleName;
        }

        public String getCampaignIconUrl() {
            return campaignIconUrl;
        }

        public void setCampaignIconUrl(String campaignIconUrl) {
            this.campaignIconUrl = campaignIconUrl;
        }

        public int getCampaignId() {
            return campaignId;
        }

        public void setCampaignId(int campaignId) {
            this.campaignId = campaignId;
        }

        public int getFwdType() {
            return fwdType;
        }

        public void setFwdType(int fwdType) {
            this.fwdType = fwdType;
        }

        public String getLandingUrl() {
            return landingUrl;
        }

        public void setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
        }
    }
}
