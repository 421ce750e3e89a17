/*
 * Callback interface: implementers receive a no-argument grant call and lists of granted or denied
 * permission names.
 */
package com.ixvitro.app.utils;

import java.util.List;

/**
 * Results of BaseActivity.requestRunTimePermission.
 */
public interface PermissionListener {

    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);
}
