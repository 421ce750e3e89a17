/*
 * Holds a result made of an int code and a list of DataBean records, each a plain set of campaign
 * fields with one getter and one setter per field. Nothing here computes, validates or converts a
 * value: every accessor reads or writes a single field. Any meaning or allowed range for these
 * numbers is therefore kept by whatever code fills and reads the objects. Callers may set fields
 * in any order and read them back unchanged.
 */
package com.ixvitro.app.bean;

import java.util.Date;
import java.util.List;

public class NewsUserInfo {

    /**
     * A primitive int, so an instance that was never populated reports 0 rather than null, and a
     * caller cannot tell an unset code from an explicit 0.
     */
    private int code;
    /**
     * Starts as null, not as an empty list, until setData is called, so code that iterates
     * getData() needs a null check first.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        // Returns the stored list itself rather than a copy, so adding or removing items through
        // the result changes this object's contents.
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without an enclosing NewsUserInfo. Its fields mix
     * primitive and boxed types: adapter_end_time, campaignValue, createDate and the Strings can
     * be null, while the int fields default to 0.
     */
    public static class DataBean {

        /**
         * A boxed Integer, so null is a possible value, and unboxing it into an int while it is
         * null throws NullPointerException. The accessor names keep the underscore form of the
         * field name.
         */
        private Integer adapter_end_time;
        private int campaignCost;
        private String campaignIcon;
        private int campaignMaxTicks;
        private String campaignName;
        private int campaignOpenNumber;
        private int campaignOpenType;
        private String campaignShortName;
        private int campaignStatus;
        private int campaignTicksNumber;
        private int campaignType;
        private int campaignTypeId;
        /**
         * Double rather than double, so it may be null, and arithmetic on the getter's result
         * auto-unboxes and fails with NullPointerException on null.
         */
        private Double campaignValue;
        /**
         * java.util.Date is mutable, and both accessors pass the same reference through, so
         * changing the Date returned by getCreateDate also changes this bean.
         */
        private Date createDate;
        private int id;
        private int isFlash;
        private int isNewOnly;
        private int tmpId;

        public Integer getAdapter_end_time() {
            return adapter_end_time;
        }

        public void setAdapter_end_time(Integer adapter_end_time) {
            this.adapter_end_time = adapter_end_time;
        }

        public int getCampaignTicksNumber() {
            return campaignTicksNumber;
        }

        public void setCampaignTicksNumber(int campaignTicksNumber) {
            this.campaignTicksNumber = campaignTicksNumber;
        }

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


        public Date getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Date createDate) {
            this.createDate = createDate;
        }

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

        public String getCampaignShortName() {
            return campaignShortName;
        }

        public void setCampaignShortName(String campaignShortName) {
            this.campaignShortName = campaignShortName;
        }

        public int getIsNewOnly() {
            return isNewOnly;
        }

        public void setIsNewOnly(int isNewOnly) {
            this.isNewOnly = isNewOnly;
        }

        public int getIsFlash() {
            return isFlash;
        }

        public void setIsFlash(int isFlash) {
            this.isFlash = isFlash;
        }

        public int getTmpId() {
            return tmpId;
        }

        public void setTmpId(int tmpId) {
            this.tmpId = tmpId;
        }
    }
}
