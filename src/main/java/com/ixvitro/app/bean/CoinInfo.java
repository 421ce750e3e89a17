/*
 * Holds one parsed page of coin income: a status code, plus data with the entries and the page
 * size. Each entry is a name with a whole-number amount. The members are plain getters and
 * setters.
 */
package com.ixvitro.app.bean;

import java.util.List;

/**
 * One page of the coin income history.
 */
public class CoinInfo {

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
         * Stays null when absent, so a caller must check before looping over it.
         */
        private List<ContentBean> content;
        /**
         * Taken from the response as is and not compared with the size of content.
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

            private String incomeName;
            /**
             * A primitive int, so a missing amount reads as 0.
             */
            private int incomeNumber;

            public String getIncomeName() {
                return incomeName;
            }

            public void setIncomeName(String incomeName) {
                this.incomeName = incomeName;
            }

            public int getIncomeNumber() {
                return incomeNumber;
            }

            public void setIncomeNumber(int incomeNumber) {
                this.incomeNumber = incomeNumber;
            }
        }
    }
}
