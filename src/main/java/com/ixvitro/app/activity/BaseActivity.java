/*
 * Base class for the app's screens. On creation it leaves fullscreen mode, locks portrait
 * orientation, registers the activity with AppManager and reports the start to the push agent, and
 * on destruction it asks AppManager to finish the activity. Subclasses call initView to adjust the
 * content view when a navigation bar is present. They call requestRunTimePermission to ask for
 * permissions, and the listener passed there is stored and answered from
 * onRequestPermissionsResult under request code 1.
 */
package com.ixvitro.app.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.umeng.message.PushAgent;
import com.ixvitro.app.utils.AndroidWorkaround;
import com.ixvitro.app.utils.AppManager;
import com.ixvitro.app.utils.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function BaseActivity为基类
 */
public class BaseActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    AppManager.getAppManager().addActivity(this);
    PushAgent.getInstance(this).onAppStart();

  }

  /**
   * 防止底部陷进去
   */
  public void initView() {
    if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
      AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
    }
  }

  /**
   * Each requestRunTimePermission call overwrites this field, so only the latest caller's listener
   * hears a result.
   */
  private PermissionListener mlistener;

  /**
   * 申请权限
   */
  protected void requestRunTimePermission(String[] permissions, PermissionListener listener) {
    mlistener = listener;
    List<String> permissionlist = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        permissionlist.add(permission);
      }
    }
    // If every permission is already held, no dialog is shown and onGranted fires at once on the
    // calling thread.
    if (!permissionlist.isEmpty()) {
      ActivityCompat.requestPermissions(this, permissionlist.toArray(new String[permissionlist.size()]), 1);
    } else {
      mlistener.onGranted();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == 1) {
      // An empty result array, as when the request is interrupted, calls no listener method at
      // all.
      if (grantResults.length > 0) {
        List<String> deniedPermission = new ArrayList<>();
        List<String> grantPermission = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
          int grantResult = grantResults[i];
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            String permission = permissions[i];
            deniedPermission.add(permission);
          } else {
            grantPermission.add(permissions[i]);
          }
        }

        if (deniedPermission.isEmpty()) {
          mlistener.onGranted();
        } else {
          // On partial denial both callbacks run: first with the denied list, then with the
          // granted subset, which may be empty.
          mlistener.onDenied(deniedPermission);

          mlistener.onGranted(grantPermission);
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppManager.getAppManager().finishActivity(this);
  }
}
