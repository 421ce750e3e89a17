/*
 * Pairs two int values behind plain getters and setters; both read 0 until set.
 */
package com.ixvitro.app.bean;

public class ChangeInfo {

    private int changei_id;
    private int changei_num;

    public int getChangei_id() {
        return changei_id;
    }

    public void setChangei_id(int changei_id) {
        this.changei_id = changei_id;
    }

    public int getChangei_num() {
        return changei_num;
    }

    public void setChangei_num(int changei_num) {
        this.changei_num = changei_num;
    }
}
