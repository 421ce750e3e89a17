/*
 * Holds one parsed page of campaigns, used both for past rounds and for the user's own campaigns:
 * a status code, plus data with the entries and the page size. Each entry carries the draw date as
 * a java.util.Date, the name, icon, value, two counts, the status, the winner's user id and the
 * campaign id. The members are plain getters and setters.
 */
package com.ixvitro.app.bean;

import java.util.Date;
import java.util.List;

/**
 * One page of past rounds, or of the user's own campaigns.
 */
public class PreviousInfo {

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
         * Stays null when absent, so callers must check before looping.
         */
        private List<ContentBean> content;
        /**
         * Copied from the response and not checked against the size of content.
         */
        private int pageSize;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public static class ContentBean {

            /**
             * Parsed as a Date, unlike AwardsInfo, where the draw date stays text. The parser must
             * accept the server's date format.
             */
            private Date campaignDrawDate;
            private String campaignIcon;
            /**
             * A primitive int, so it reads as 0 when absent. The same holds for the other int
             * counts and ids here.
             */
            private int campaignOpenNumber;
            private String campaignShortName;
            /**
             * 1 not drawn yet; 3 and 4 mean the prize was claimed.
             */
            private int campaignStatus;
            private int campaignTicksNumber;
            /**
             * Boxed, so it stays null when unset, and unboxing it then throws a
             * NullPointerException.
             */
            private Double campaignValue;
            /**
             * A primitive int, so a campaign with no winner id reads as 0.
             */
            private int drawLuckUserId;
            private int id;

            public Date getCampaignDrawDate() {
                return campaignDrawDate;
            }

            public void setCampaignDrawDate(Date campaignDrawDate) {
                this.campaignDrawDate = campaignDrawDate;
            }

            public String getCampaignIcon() {
                return campaignIcon;
            }

            public void setCampaignIcon(String campaignIcon) {
                this.campaignIcon = campaignIcon;
            }

            public int getCampaignOpenNumber() {
                return campaignOpenNumber;
            }

            public void setCampaignOpenNumber(int campaignOpenNumber) {
                this.campaignOpenNumber = campaignOpenNumber;
            }

            public String getCampaignShortName() {
                return campaignShortName;
            }

            public void setCampaignShortName(String campaignShortName) {
                this.campaignShortName = campaignShortName;
            }

            public int getCampaignStatus() {
                return campaignStatus;
            }

            public void setCampaignStatus(int campaignStatus) {
                this.campaignStatus = campaignStatus;
            }

            public int getCampaignTicksNumber() {
                return campaignTicksNumber;
            }

            public void setCampaignTicksNumber(int campaignTicksNumber) {
                this.campaignTicksNumber = campaignTicksNumber;
            }

            public Double getCampaignValue() {
                return campaignValue;
            }

            public void setCampaignValue(Double campaignValue) {
                this.campaignValue = campaignValue;
            }

            public int getDrawLuckUserId() {
                return drawLuckUserId;
            }

            public void setDrawLuckUserId(int drawLuckUserId) {
                this.drawLuckUserId = drawLuckUserId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
