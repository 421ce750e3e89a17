/*
 * Holds a result with an int code and a list of DataBean records describing campaigns, with extra
 * draw and lottery fields. Each method only gets or sets one field. Several fields share names
 * with the campaign records in NewsUserInfo, but the two types are unrelated and some field types
 * differ. Here id and tmpId are boxed Integers that may be null, and the draw and open dates are
 * Strings while createDate is a Date.
 */
package com.ixvitro.app.bean;

import java.util.Date;
import java.util.List;

public class SeckillInfo {

    private int code;
    /**
     * Null until setData is called, and getData returns the stored list itself rather than a copy.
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

    /**
     * Mixes primitives, which default to 0, with references (Strings, Double, Date, Integer),
     * which default to null.
     */
    public static class DataBean {

        /**
         * Kept as an unparsed String, as is campaignDrawDate, while only createDate is a Date, so
         * comparing these values needs a conversion first.
         */
        private String calculationOpenDate;
        private int campaignCost;
        private String campaignDrawDate;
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
         * A Double that may be null, so unboxing it in arithmetic throws NullPointerException when
         * it is null.
         */
        private Double campaignValue;
        /**
         * The same mutable Date reference comes in through the setter and goes out through the
         * getter, so edits made to it are shared.
         */
        private Date createDate;
        private String drawLuckCampaignCode;
        /**
         * A primitive int, so an unset value reads as 0.
         */
        private int drawLuckUserId;
        /**
         * An Integer, so null is possible, and assigning getId() to an int unboxes it and throws
         * when it is null. The same holds for tmpId.
         */
        private Integer id;
        private int isFlash;
        private int isNewOnly;
        /**
         * Stored as a String, so leading zeros or non-digit text are kept unchanged and the value
         * is never converted to a number.
         */
        private String lotteryNumber;
        /**
         * A separate int from lotteryNumber, and nothing here derives one from the other.
         */
        private int lotteryRes;
        private Integer tmpId;

        public int getCampaignTicksNumber() {
            return campaignTicksNumber;
        }

        public void setCampaignTicksNumber(int campaignTicksNumber) {
            this.campaignTicksNumber = campaignTicksNumber;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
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

        public String getCampaignDrawDate() {
            return campaignDrawDate;
        }

        public void setCampaignDrawDate(String campaignDrawDate) {
            this.campaignDrawDate = campaignDrawDate;
        }

        public int getCampaignTypeId() {
            return campaignTypeId;
        }

        public void setCampaignTypeId(int campaignTypeId) {
            this.campaignTypeId = campaignTypeId;
        }

        public int getLotteryRes() {
            return lotteryRes;
        }

        public void setLotteryRes(int lotteryRes) {
            this.lotteryRes = lotteryRes;
        }

        public String getLotteryNumber() {
            return lotteryNumber;
        }

        public void setLotteryNumber(String lotteryNumber) {
            this.lotteryNumber = lotteryNumber;
        }

        public String getCalculationOpenDate() {
            return calculationOpenDate;
        }

        public void setCalculationOpenDate(String calculationOpenDate) {
            this.calculationOpenDate = calculationOpenDate;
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

        public Integer getTmpId() {
            return tmpId;
        }

        public void setTmpId(Integer tmpId) {
            this.tmpId = tmpId;
        }



    }
}
