/*
 * Fills the four view fields of Home_NewFragment (list, swipe layout, header and dialog text) from
 * the source view by id, and unbind sets them back to null.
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

public class Home_NewFragment_ViewBinding implements Unbinder {
  private Home_NewFragment target;

  /**
   * Each lookup requires the view to exist under that id with the named type; otherwise binding
   * fails with the quoted field name.
   */
  public Home_NewFragment_ViewBinding(Home_NewFragment target, View source) {
    this.target = target;

    target.homeCommodityList = Utils.findRequiredViewAsType(source, R.id.home_commodity_list, "field 'homeCommodityList'", FeedRootRecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_pull, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.txtHeade = Utils.findRequiredViewAsType(source, R.id.txt_heade, "field 'txtHeade'", LinearLayout.class);
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'dialogText'", TextView.class);
  }

  @Override
  public void unbind() {
    Home_NewFragment target = this.target;
    // The null target marks bindings as already released, so repeated unbind calls throw rather
    // than silently pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeCommodityList = null;
    target.pullToRefreshLayout = null;
    target.txtHeade = null;
    target.dialogText = null;
  }
}
