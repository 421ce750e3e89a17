/*
 * Holds the reply to a draw-code request: a status code, plus data with the new code.
 */
package com.ixvitro.app.bean;

/**
 * Response to a draw-code request: the new code.
 */
public class AddCodeInfo {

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
         * Stays null if the reply has no data, so check code before reading it.
         */
        private String campainCode;

        public String getCampainCode() {
            return campainCode;
        }

        public void setCampainCode(String campainCode) {
            this.campainCode = campainCode;
        }
    }
}
