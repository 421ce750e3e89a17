/*
 * Holds a response whose payload carries only the date of the user's last morning sign-in. A
 * java.util.Date is an instant, so whether it falls on today depends on the time zone that the
 * reader compares it in.
 */
package com.ixvitro.app.bean;

import java.util.Date;

/**
 * The user's morning sign-in state.
 */
public class SignInInfo {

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

        private Date lastSignInDate;

        public Date getLastSignInDate() {
            return lastSignInDate;
        }

        public void setLastSignInDate(Date lastSignInDate) {
            this.lastSignInDate = lastSignInDate;
        }
    }
}
