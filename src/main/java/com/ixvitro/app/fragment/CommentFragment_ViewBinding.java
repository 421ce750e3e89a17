/*
 * Binds CommentFragment's header layout, list and swipe layout by view id in the constructor, and
 * unbind clears them.
 */
package com.ixvitro.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.FeedRootRecyclerView;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given type; the
    // field name text is used in that error.
    target.txtHeade = Utils.findRequiredViewAsType(source, R.id.txt_heade, "field 'txtHeade'", LinearLayout.class);
    target.homeCommodityList = Utils.findRequiredViewAsType(source, R.id.home_commodity_list, "field 'homeCommodityList'", FeedRootRecyclerView.class);
    target.homePull = Utils.findRequiredViewAsType(source, R.id.home_pull, "field 'homePull'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeade = null;
    target.homeCommodityList = null;
    target.homePull = null;
  }
}
