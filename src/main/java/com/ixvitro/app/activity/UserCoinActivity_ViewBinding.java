/*
 * Connects UserCoinActivity's annotated fields and click handler to views found under a root view,
 * and undoes that in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. Both back views get debounced click listeners that
 * forward to onViewClicked. unbind clears the target's fields and the listeners, and may run only
 * once.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;

public class UserCoinActivity_ViewBinding implements Unbinder {
  private UserCoinActivity target;

  private View backImgView;
  private View backTxtView;

  public UserCoinActivity_ViewBinding(UserCoinActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserCoinActivity_ViewBinding(final UserCoinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    // Kept so unbind can detach the listener after the target's fields are cleared.
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    backTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain fields need no listener, so a single typed lookup replaces the find-then-cast pair.
    target.coinList = Utils.findRequiredViewAsType(source, R.id.coin_list, "field 'coinList'", RecyclerView.class);
    target.coinPull = Utils.findRequiredViewAsType(source, R.id.coin_pull, "field 'coinPull'", SwipeRefreshLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserCoinActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.backTxt = null;
    target.coinList = null;
    target.coinPull = null;
    target.topLayout = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    backTxtView.setOnClickListener(null);
    backTxtView = null;
  }
}
