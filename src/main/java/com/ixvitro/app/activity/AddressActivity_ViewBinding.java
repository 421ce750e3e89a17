/*
 * Connects the add-address screen's views to an AddressActivity's fields and sends clicks on the
 * back image, the back text and the add button to its one onViewClicked method. The constructor
 * finds each required view by id under a root view and stores it cast to the field's type.
 * unbind() clears those fields and removes the three listeners, and it can run only once.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;

/**
 * 添加地址
 */
public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; null after unbind(), which is how a second unbind is
   * detected.
   */
  private AddressActivity target;

  /**
   * The clickable views are kept so their listeners can be removed even after the activity's
   * fields are cleared.
   */
  private View viewBackImg;

  private View viewBackTxt;

  private View viewAddBtn;

  /**
   * Uses the decor view as the search root, so the activity must have set its content view first.
   */
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops a click that comes too soon after another, which keeps a
    // double tap from submitting the address twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back text shares the same handler as the back image; onViewClicked finishes the activity
    // for either one.
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    viewBackTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three input fields have no click handler and are only found and cast.
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // The check comes before any change, so a repeated unbind leaves nothing half cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.backTxt = null;
    target.editUsername = null;
    target.editPhone = null;
    target.editAddress = null;
    target.addBtn = null;
    target.topLayout = null;

    // The listeners capture the activity, so they are removed to stop the views from keeping it
    // reachable.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBackTxt.setOnClickListener(null);
    viewBackTxt = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
  }
}
