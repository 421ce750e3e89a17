/*
 * Assigns Home_NewTopFragment's list, swipe layout, header and dialog text from the inflated view
 * by id. unbind releases them and the target.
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

public class Home_NewTopFragment_ViewBinding implements Unbinder {
  private Home_NewTopFragment target;

  /**
   * The same ids as the other home screens are used here, so the layout given as source must
   * contain all four of these views.
   */
  public Home_NewTopFragment_ViewBinding(Home_NewTopFragment target, View source) {
    this.target = target;

    target.homeCommodityList = Utils.findRequiredViewAsType(source, R.id.home_commodity_list, "field 'homeCommodityList'", FeedRootRecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_pull, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.txtHeade = Utils.findRequiredViewAsType(source, R.id.txt_heade, "field 'txtHeade'", LinearLayout.class);
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'dialogText'", TextView.class);
  }

  @Override
  public void unbind() {
    Home_NewTopFragment target = this.target;
    // After the first unbind the target is null, and any later call fails with
    // IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeCommodityList = null;
    target.pullToRefreshLayout = null;
    target.txtHeade = null;
    target.dialogText = null;
  }
}
