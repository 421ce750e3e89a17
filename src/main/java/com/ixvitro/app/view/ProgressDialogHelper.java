package com.ixvitro.app.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner dialog with a message, made once and shown or dismissed on request.
 */
public class ProgressDialogHelper {
    private final ProgressDialog mDialog;

    public ProgressDialogHelper(Context context, String message, boolean cancelable) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.setCancelable(cancelable);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
