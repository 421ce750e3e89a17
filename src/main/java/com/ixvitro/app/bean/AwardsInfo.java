/*
 * Holds one parsed page of drawn campaigns: a status code, plus data with the entries and the page
 * size. Each entry carries the draw date as text, the campaign's icon, name, value and id, and an
 * optional winner. The nested classes follow the response layout, and their members are plain
 * getters and setters.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * One page of drawn campaigns with their winners.
 */
public class AwardsInfo {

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
         * Stays null when absent, so check before looping over it.
         */
        private List<ContentBean> content;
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

        /**
         * One drawn campaign.
         */
        public static class ContentBean {

            /**
             * Text in "yyyy.MM.dd" form, parsed by the list adapter.
             */
            private String campaignDrawDate;
            /**
             * The icon's address as text.
             */
            private String campaignIcon;
            private String campaignShortName;
            /**
             * Boxed, so a missing value stays null and unboxing it throws a NullPointerException.
             */
            private Double campaignValue;
            private int id;
            /**
             * Since the winner can be null, getLuckUser must be checked before getName is called.
             */
            private LuckUserBean luckUser;

            /**
             * Kept as text, unlike PreviousInfo, whose draw date is a java.util.Date.
             */
            public String getCampaignDrawDate() {
                return campaignDrawDate;
            }

            public void setCampaignDrawDate(String campaignDrawDate) {
                this.campaignDrawDate = campaignDrawDate;
            }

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

            public LuckUserBean getLuckUser() {
                return luckUser;
            }

            public void setLuckUser(LuckUserBean luckUser) {
                this.luckUser = luckUser;
            }

            /**
             * The winner; null when the draw has none.
             */
            public static class LuckUserBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
