/*
 * Connects LuckPanActivity's fields to views in its layout and sends clicks on the two back
 * controls to onViewClicked; unbind reverses all of it. Every lookup is a required one and throws
 * when a view id is missing, so the constructor must run after the content view is set. The two
 * clickable views are kept in fields so unbind can detach their listeners later.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.LuckPanLayout;
import com.ixvitro.app.view.RotatePan;

public class LuckPanActivity_ViewBinding implements Unbinder {
  private LuckPanActivity target;

  private View luckBackView;
  private View backTxtView;

  public LuckPanActivity_ViewBinding(LuckPanActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LuckPanActivity_ViewBinding(final LuckPanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.luck_back, "field 'luckBack' and method 'onViewClicked'");
    target.luckBack = Utils.castView(view, R.id.luck_back, "field 'luckBack'", ImageView.class);
    luckBackView = view;
    // The debouncing listener drops quick repeat clicks, so finish is not triggered several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    backTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in this class.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.rotatePan = Utils.findRequiredViewAsType(source, R.id.rotatePan, "field 'rotatePan'", RotatePan.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", ImageView.class);
    target.luckpanLayout = Utils.findRequiredViewAsType(source, R.id.luckpan_layout, "field 'luckpanLayout'", LuckPanLayout.class);
    target.panNum = Utils.findRequiredViewAsType(source, R.id.pan_num, "field 'panNum'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckPanActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.luckBack = null;
    target.backTxt = null;
    target.topLayout = null;
    target.rotatePan = null;
    target.go = null;
    target.luckpanLayout = null;
    target.panNum = null;

    // Removing the listeners stops the views from holding anonymous listeners that still reference
    // the activity.
    luckBackView.setOnClickListener(null);
    luckBackView = null;
    backTxtView.setOnClickListener(null);
    backTxtView = null;
  }
}
