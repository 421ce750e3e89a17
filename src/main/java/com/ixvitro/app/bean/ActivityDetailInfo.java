/*
 * Holds a campaign detail response as plain data with getters and setters and no logic: an int
 * code plus one DataBean. The DataBean carries the campaign's name, icon, date, value, cost,
 * ticket counts, type and status numbers, detail text and video string. It also nests a
 * LuckUserBean with a name and icon, a list of DetailsDataBean entries, and a list of user icon
 * URL strings. Callers read a value through data, then the DataBean's getters, then a nested
 * bean's getters; each link can be null until it has been set.
 */
package com.ixvitro.app.bean;

import java.util.List;

public class ActivityDetailInfo {

    /**
     * An int, so it reads 0 when never set, which cannot be told apart from a real 0.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before reaching into the campaign
     * fields.
     */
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
     * Static nested class, so it can be created without an ActivityDetailInfo instance.
     */
    public static class DataBean {

        private int id;
        private String campaignName;
        private String campaignIcon;
        private String createDate;
        /**
         * A boxed Double, unlike the int fields around it. It stays null when never set, and
         * unboxing it into a double then throws NullPointerException.
         */
        private Double campaignValue;
        /**
         * This and the other int fields default to 0 when never set.
         */
        private int campaignCost;
        private int campaignMaxTicks;
        private int campaignType;
        private int drawLuckUserId;
        private int campaignStatus;
        private int campaignOpenType;
        private int campaignOpenNumber;
        private int campaignTypeId;
        private String campaignDetail;
        private String campaignVideo;
        /**
         * Null until setLuckUser is called, so getLuckUser may return null.
         */
        private LuckUserBean luckUser;
        private int campaignTicksNumber;
        /**
         * Holds whatever list setDetailsData received; it is null until then.
         */
        private List<DetailsDataBean> detailsData;
        private List<String> campaignUserIconUrls;

        public String getCampaignVideo() {
            return campaignVideo;
        }

        public void setCampaignVideo(String campaignVideo) {
            this.campaignVideo = campaignVideo;
        }

        public int getCampaignTicksNumber() {
            return campaignTicksNumber;
        }

        public void setCampaignTicksNumber(int campaignTicksNumber) {
            this.campaignTicksNumber = campaignTicksNumber;
        }

        public LuckUserBean getLuckUser() {
            return luckUser;
        }

        public void setLuckUser(LuckUserBean luckUser) {
            this.luckUser = luckUser;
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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Returns null when no value was set; see the field.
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

        public String getCampaignDetail() {
            return campaignDetail;
        }

        public void setCampaignDetail(String campaignDetail) {
            this.campaignDetail = campaignDetail;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes to the returned list
         * change this bean.
         */
        public List<DetailsDataBean> getDetailsData() {
            return detailsData;
        }

        /**
         * Stores the caller's list by reference without copying it.
         */
        public void setDetailsData(List<DetailsDataBean> detailsData) {
            this.detailsData = detailsData;
        }

        public List<String> getCampaignUserIconUrls() {
            return campaignUserIconUrls;
        }

        /**
         * Stores the caller's list by reference, as setDetailsData does.
         */
        public void setCampaignUserIconUrls(List<String> campaignUserIconUrls) {
            this.campaignUserIconUrls = campaignUserIconUrls;
        }

        /**
         * A pair of strings, name and userIcon, both null until set.
         */
        public static class LuckUserBean {

            private String name;
            private String userIcon;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }
        }

        /**
         * Its createDate is separate from the enclosing DataBean's createDate. Its two int ids
         * default to 0 and its strings default to null.
         */
        public static class DetailsDataBean {

            private String createDate;
            private String campainCode;
            private int campainInfoId;
            private int luckUserId;

            public String getCampainCode() {
                return campainCode;
            }

            public void setCampainCode(String campainCode) {
                this.campainCode = campainCode;
            }

            public int getLuckUserId() {
                return luckUserId;
            }

            public void setLuckUserId(int luckUserId) {
                this.luckUserId = luckUserId;
            }

            public int getCampainInfoId() {
                return campainInfoId;
            }

            public void setCampainInfoId(int campainInfoId) {
                this.campainInfoId = campainInfoId;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
