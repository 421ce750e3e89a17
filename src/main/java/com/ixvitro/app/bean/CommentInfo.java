/*
 * Holds one parsed page of winners' reviews: a status code, plus data with the entries. Unlike the
 * other paged responses, it has no page size. Each entry has the review text, images, campaign id,
 * the winner's name and icon, a creation time, and a nested campaign summary with icon and value.
 */
package com.ixvitro.app.bean;

import java.util.Date;
import java.util.List;

/**
 * One page of winners' reviews.
 */
public class CommentInfo {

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
         * Stays null when absent, so check it before looping.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {

            private String campaignComment;
            /**
             * A primitive int, so a review with no campaign id reads as 0.
             */
            private int campaignId;
            /**
             * Image URLs joined with ";".
             */
            private String campaignImgs;
            /**
             * Stays null when the review has no nested campaign, so check it before reading the
             * icon or value.
             */
            private CampaignInfoBean campaignInfo;
            /**
             * Parsed into a java.util.Date, so the JSON parser must accept the format the server
             * sends.
             */
            private Date createDate;
            private String luckUserIcon;
            private String luckUserName;

            public String getCampaignComment() {
                return campaignComment;
            }

            public void setCampaignComment(String campaignComment) {
                this.campaignComment = campaignComment;
            }

            public int getCampaignId() {
                return campaignId;
            }

            public void setCampaignId(int campaignId) {
                this.campaignId = campaignId;
            }

            public String getCampaignImgs() {
                return campaignImgs;
            }

            public void setCampaignImgs(String campaignImgs) {
                this.campaignImgs = campaignImgs;
            }

            public CampaignInfoBean getCampaignInfo() {
                return campaignInfo;
            }

            public void setCampaignInfo(CampaignInfoBean campaignInfo) {
                this.campaignInfo = campaignInfo;
            }

            public Date getCreateDate() {
                return createDate;
            }

            public void setCreateDate(Date createDate) {
                this.createDate = createDate;
            }

            public String getLuckUserIcon() {
                return luckUserIcon;
            }

            public void setLuckUserIcon(String luckUserIcon) {
                this.luckUserIcon = luckUserIcon;
            }

            public String getLuckUserName() {
                return luckUserName;
            }

            public void setLuckUserName(String luckUserName) {
                this.luckUserName = luckUserName;
            }

            public static class CampaignInfoBean {

                private String campaignIcon;
                /**
                 * Boxed, so a missing value is null and unboxing it throws a NullPointerException.
                 */
                private Double campaignValue;

                public String getCampaignIcon() {
                    return campaignIcon;
                }

                public void setCampaignIcon(String campaignIcon) {
                    this.campaignIcon = campaignIcon;
                }

                public Double getCampaignValue() {
                    return campaignValue;
                }

                public void setCampaignValue(Double campaignValue) {
                    this.campaignValue = campaignValue;
                }
            }
        }
    }
}
