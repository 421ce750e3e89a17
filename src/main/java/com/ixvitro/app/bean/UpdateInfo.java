/*
 * Holds a response with a status code and one payload describing an offered update: release text,
 * a download address and a version string. The version is text while AppUtils.getVersionCode
 * returns an int, so any comparison between the two has to convert one of them outside this class.
 */
package com.ixvitro.app.bean;

/**
 * The update offered for this version.
 */
public class UpdateInfo {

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

        private String content;
        /**
         * Passed on as text; this class does not check its form.
         */
        private String downloadUrl;
        private String version;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
