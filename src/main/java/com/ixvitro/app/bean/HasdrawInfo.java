/*
 * Holds a response made of an int code and a list of DataBean campaign records, with getters and
 * setters only. Each DataBean has the same thirteen campaign fields as
 * ActivityDetailInfo.DataBean, from id through campaignTypeId, plus a drawLuckCampaignCode string.
 * It has none of that class's detail, video, winner and list fields. The two are separate types,
 * so moving data between them means copying field by field.
 */
package com.ixvitro.app.bean;

import java.util.List;

public class HasdrawInfo {

    private int code;
    /**
     * Null until setData is called, and a null list is distinct from an empty one. Callers
     * iterating it must check for null first.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class with no behaviour beyond accessors, so it can be created without a
     * HasdrawInfo.
     */
    public static class DataBean {

        private int id;
        private String campaignName;
        private String campaignIcon;
        private String createDate;
        /**
         * A boxed Double that stays null when never set, unlike the int fields, which default to
         * 0.
         */
        private Double campaignValue;
        private int campaignCost;
        private int campaignMaxTicks;
        private int campaignType;
        private int drawLuckUserId;
        /**
         * The one field this record has beyond the fields it shares with
         * ActivityDetailInfo.DataBean. It is a String that stays null until set.
         */
        private String drawLuckCampaignCode;
        private int campaignStatus;
        private int campaignOpenType;
        private int campaignOpenNumber;
        private int campaignTypeId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public String getCampaignIcon() {
            return campaignIcon;
        }

        public void setCampaignIcon(String campaignIcon) {
            this.campaignIcon = campaignIcon;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }



        /**
         * May return null; unboxing the result into a double then throws NullPointerException.
         */
        public Double getCampaignValue() {
            return campaignValue;
        }

        public void setCampaignValue(Double campaignValue) {
            this.campaignValue = campaignValue;
        }

        public int getCampaignCost() {
            return campaignCost;
        }

        public void setCampaignCost(int campaignCost) {
            this.campaignCost = campaignCost;
        }

        public int getCampaignMaxTicks() {
            return campaignMaxTicks;
        }

        public void setCampaignMaxTicks(int campaignMaxTicks) {
            this.campaignMaxTicks = campaignMaxTicks;
        }

        public int getCampaignType() {
            return campaignType;
        }

        public void setCampaignType(int campaignType) {
            this.campaignType = campaignType;
        }

        public int getDrawLuckUserId() {
            return drawLuckUserId;
        }

        public void setDrawLuckUserId(int drawLuckUserId) {
            this.drawLuckUserId = drawLuckUserId;
        }

        public String getDrawLuckCampaignCode() {
            return drawLuckCampaignCode;
        }

        public void setDrawLuckCampaignCode(String drawLuckCampaignCode) {
            this.drawLuckCampaignCode = drawLuckCampaignCode;
        }

        public int getCampaignStatus() {
            return campaignStatus;
        }

        public void setCampaignStatus(int campaignStatus) {
            this.campaignStatus = campaignStatus;
        }

        public int getCampaignOpenType() {
            return campaignOpenType;
        }

        public void setCampaignOpenType(int campaignOpenType) {
            this.campaignOpenType = campaignOpenType;
        }

        public int getCampaignOpenNumber() {
            return campaignOpenNumber;
        }

        public void setCampaignOpenNumber(int campaignOpenNumber) {
            this.campaignOpenNumber = campaignOpenNumber;
        }

        public int getCampaignTypeId() {
            return campaignTypeId;
        }

        public void setCampaignTypeId(int campaignTypeId) {
            this.campaignTypeId = campaignTypeId;
        }
    }
}
