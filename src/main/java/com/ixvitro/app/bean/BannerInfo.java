/*
 * Holds the home screen's top data: a status code, plus data with a list of banners and a list of
 * button items. Each banner and item carries an image URL, a title, a landing URL and a type
 * number that the code reading it uses to decide the destination. The nested classes follow the
 * response layout, and their members are plain getters and setters.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * Home banners and the button row under them.
 */
public class BannerInfo {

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
         * Either list stays null when absent from the response, so callers must check before
         * looping.
         */
        private List<BannersBean> banners;
        private List<ItemsBean> items;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * bannerType 1 opens campaign cid, 2 opens landingUrl, 3 the share screen.
         */
        public static class BannersBean {

            /**
             * A primitive int, so a banner without a type reads as 0, which matches none of the
             * three listed values.
             */
            private int bannerType;
            /**
             * Only read for bannerType 1. It is 0 when absent.
             */
            private int cid;
            /**
             * The address of the banner's picture.
             */
            private String imgUrl;
            /**
             * Only read for bannerType 2. It stays null when absent.
             */
            private String landingUrl;
            /**
             * The banner's caption text.
             */
            private String title;

            public int getBannerType() {
                return bannerType;
            }

            public void setBannerType(int bannerType) {
                this.bannerType = bannerType;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getLandingUrl() {
                return landingUrl;
            }

            public void setLandingUrl(String landingUrl) {
                this.landingUrl = landingUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * itemType picks the screen a button opens (1 to 6).
         */
        public static class ItemsBean {

            private String imgUrl;
            /**
             * A primitive int, so a missing type reads as 0, which is outside the 1 to 6 range.
             */
            private int itemType;
            /**
             * The address paired with an item button. It stays null when absent.
             */
            private String landingUrl;
            private String title;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getLandingUrl() {
                return landingUrl;
            }

            public void setLandingUrl(String landingUrl) {
                this.landingUrl = landingUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
