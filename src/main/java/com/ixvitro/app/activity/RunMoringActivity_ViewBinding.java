/*
 * Finds RunMoringActivity's views under a root view and stores them into the activity's fields.
 * Clicks on backImg and zqBtn both go to the activity's single onViewClicked, which has to tell
 * them apart by view id. The constructor must run after the activity's layout is set. unbind may
 * run only once: it clears the fields and detaches the two listeners.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;

public class RunMoringActivity_ViewBinding implements Unbinder {
  private RunMoringActivity target;

  /**
   * Held here rather than read back from the activity, because unbind nulls the activity's fields
   * before it detaches the listeners.
   */
  private View backImgView;

  private View zqBtnView;

  public RunMoringActivity_ViewBinding(RunMoringActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RunMoringActivity_ViewBinding(final RunMoringActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error raised when this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.zq_btn, "field 'zqBtn' and method 'onViewClicked'");
    target.zqBtn = Utils.castView(view, R.id.zq_btn, "field 'zqBtn'", Button.class);
    zqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zqTime = Utils.findRequiredViewAsType(source, R.id.zq_time, "field 'zqTime'", TextView.class);
    target.zqName = Utils.findRequiredViewAsType(source, R.id.zq_name, "field 'zqName'", TextView.class);
    target.zqT1 = Utils.findRequiredViewAsType(source, R.id.zq_t1, "field 'zqT1'", TextView.class);
    target.zqTxt = Utils.findRequiredViewAsType(source, R.id.zq_txt, "field 'zqTxt'", TextView.class);
    target.zqTxtTime = Utils.findRequiredViewAsType(source, R.id.zq_txt_time, "field 'zqTxtTime'", TextView.class);
    target.dayBg = Utils.findRequiredViewAsType(source, R.id.day_bg, "field 'dayBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RunMoringActivity target = this.target;
    // Clearing target first makes any later unbind hit this check instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.topLayout = null;
    target.zqBtn = null;
    target.zqTime = null;
    target.zqName = null;
    target.zqT1 = null;
    target.zqTxt = null;
    target.zqTxtTime = null;
    target.dayBg = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable.
    backImgView.setOnClickListener(null);
    backImgView = null;
    zqBtnView.setOnClickListener(null);
    zqBtnView = null;
  }
}
