/*
 * Callback interface that delivers a single Boolean cancel flag to its implementer.
 */
package com.ixvitro.app.http;

public  interface ClickListener {
    void iscancle(Boolean iscancle);
}
