/*
 * Looks up HomeFragment's list, swipe layout, header and dialog text by id and stores them in its
 * fields. unbind nulls every one of these fields and the target reference.
 */
package com.ixvitro.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.FeedRootRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.homeCommodityList = Utils.findRequiredViewAsType(source, R.id.home_commodity_list, "field 'homeCommodityList'", FeedRootRecyclerView.class);
    // The swipe layout with id home_pull is stored in the field pullToRefreshLayout, so the field
    // name differs from the id.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_pull, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.txtHeade = Utils.findRequiredViewAsType(source, R.id.txt_heade, "field 'txtHeade'", LinearLayout.class);
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'dialogText'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared on the first unbind, so calling it twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeCommodityList = null;
    target.pullToRefreshLayout = null;
    target.txtHeade = null;
    target.dialogText = null;
  }
}
