/*
 * Connects the comment screen's views to the fields of an AddCommentActivity and sends clicks on
 * the back image, the title text and the add button to its single onViewClicked method. The
 * constructor looks up each required view by id under a root view, casts it to the field's type
 * and stores it on the activity. unbind() reverses this by clearing the fields and detaching the
 * three click listeners. unbind() can run only once per binding.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;

/**
 * 评论界面
 */
public class AddCommentActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; it stays set until unbind(), and null afterwards marks the
   * bindings as cleared.
   */
  private AddCommentActivity target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners after the activity's
   * fields are nulled.
   */
  private View viewBackImg;

  private View viewTitleTxt;

  private View viewAddBtn;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below will fail.
   */
  public AddCommentActivity_ViewBinding(AddCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is absent from the layout or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // cannot call onViewClicked twice; that method tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_txt, "field 'titleTxt' and method 'onViewClicked'");
    target.titleTxt = Utils.castView(view, R.id.title_txt, "field 'titleTxt'", TextView.class);
    viewTitleTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.acctivityImg = Utils.findRequiredViewAsType(source, R.id.acctivity_img, "field 'acctivityImg'", ImageView.class);
    target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activityName'", TextView.class);
    target.activityMoney = Utils.findRequiredViewAsType(source, R.id.activity_money, "field 'activityMoney'", TextView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", RecyclerView.class);
    target.edieTxt = Utils.findRequiredViewAsType(source, R.id.edie_txt, "field 'edieTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCommentActivity target = this.target;
    // A second call fails here before any field is touched, instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTxt = null;
    target.topLayout = null;
    target.acctivityImg = null;
    target.activityName = null;
    target.activityMoney = null;
    target.commentEdit = null;
    target.imgList = null;
    target.edieTxt = null;
    target.addBtn = null;

    // Each listener holds the activity through target, so removing it stops the views from keeping
    // the finished activity reachable.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTitleTxt.setOnClickListener(null);
    viewTitleTxt = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
  }
}
