/*
 * Connects TreeActivity's annotated fields and click method to the inflated layout. The
 * constructor finds each view by id under the root, checks and casts it to the field's type, and
 * writes it into the activity. Four views, backImg, backImg2, backTxt and jsBtn, send clicks to
 * the single onViewClicked, which must tell them apart by view id. unbind nulls every field and
 * removes those four listeners, and it may be called only once.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.myScrollView;

import pl.droidsonroids.gif.GifImageView;

public class TreeActivity_ViewBinding implements Unbinder {
  private TreeActivity target;

  /**
   * The four listener views are kept so that unbind can clear their click listeners.
   */
  private View backImgListenerView;

  private View backImg2ListenerView;

  private View backTxtListenerView;

  private View jsBtnListenerView;

  public TreeActivity_ViewBinding(TreeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TreeActivity_ViewBinding(final TreeActivity target, View source) {
    this.target = target;

    View view;
    // Throws when back_img is missing from the layout; the text names the field and method for the
    // error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    // Here backImg is a RelativeLayout; castView throws when the found view has a different type.
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", RelativeLayout.class);
    backImgListenerView = view;
    // Debounced, so clicks that come before the listener re-enables itself on the main thread are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    // view_1, view_2 and view_3 are bound as plain Views with no cast.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.treeImg = Utils.findRequiredViewAsType(source, R.id.tree_img, "field 'treeImg'", ImageView.class);
    target.treeLv = Utils.findRequiredViewAsType(source, R.id.tree_lv, "field 'treeLv'", TextView.class);
    target.treeName = Utils.findRequiredViewAsType(source, R.id.tree_name, "field 'treeName'", TextView.class);
    target.treeBar = Utils.findRequiredViewAsType(source, R.id.tree_bar, "field 'treeBar'", ProgressBar.class);
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.treeTaskList = Utils.findRequiredViewAsType(source, R.id.tree_task_list, "field 'treeTaskList'", RecyclerView.class);
    // The field's declared type must match the custom scroll view class or the lookup throws.
    target.treeScroll = Utils.findRequiredViewAsType(source, R.id.tree_scroll, "field 'treeScroll'", myScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_img2, "field 'backImg2' and method 'onViewClicked'");
    target.backImg2 = Utils.castView(view, R.id.back_img2, "field 'backImg2'", ImageView.class);
    backImg2ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    backTxtListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLayout2 = Utils.findRequiredViewAsType(source, R.id.top_layout2, "field 'topLayout2'", LinearLayout.class);
    target.treeTitle = Utils.findRequiredViewAsType(source, R.id.tree_title, "field 'treeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.js_btn, "field 'jsBtn' and method 'onViewClicked'");
    // jsBtn is a GifImageView and also routes its clicks to onViewClicked.
    target.jsBtn = Utils.castView(view, R.id.js_btn, "field 'jsBtn'", GifImageView.class);
    jsBtnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TreeActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity stops holding the views.
    target.backImg = null;
    target.topLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.treeImg = null;
    target.treeLv = null;
    target.treeName = null;
    target.treeBar = null;
    target.view3 = null;
    target.titleTxt = null;
    target.treeTaskList = null;
    target.treeScroll = null;
    target.backImg2 = null;
    target.backTxt = null;
    target.topLayout2 = null;
    target.treeTitle = null;
    target.jsBtn = null;

    // Each listener is removed before its reference is dropped, so no view keeps calling into the
    // activity.
    backImgListenerView.setOnClickListener(null);
    backImgListenerView = null;
    backImg2ListenerView.setOnClickListener(null);
    backImg2ListenerView = null;
    backTxtListenerView.setOnClickListener(null);
    backTxtListenerView = null;
    jsBtnListenerView.setOnClickListener(null);
    jsBtnListenerView = null;
  }
}
