/*
 * Binds WithDrawalActivity's views by id from a root view and wires the back image, back text and
 * submit button to onViewClicked through debouncing listeners. unbind undoes all of it: it nulls
 * the activity's view fields, removes the three listeners and drops its own references.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.CircleImageView;

/**
 * Holds the target and the three clickable views so that unbind can detach their listeners later.
 */
public class WithDrawalActivity_ViewBinding implements Unbinder {
  private WithDrawalActivity target;

  private View aBackImgClickView;
  private View aBackTxtClickView;
  private View wuthBtnClickView;

  /**
   * Uses the window's decor view as the root so that lookups cover the whole layout; it must run
   * after setContentView, which onCreate does first.
   */
  public WithDrawalActivity_ViewBinding(WithDrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawalActivity_ViewBinding(final WithDrawalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws on the
    // wrong type; the description strings name the field and method in those errors.
    view = Utils.findRequiredView(source, R.id.a_back_img, "field 'aBackImg' and method 'onViewClicked'");
    target.aBackImg = Utils.castView(view, R.id.a_back_img, "field 'aBackImg'", ImageView.class);
    aBackImgClickView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a quick double tap on submit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_back_txt, "field 'aBackTxt' and method 'onViewClicked'");
    target.aBackTxt = Utils.castView(view, R.id.a_back_txt, "field 'aBackTxt'", TextView.class);
    aBackTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers only need the typed lookup.
    target.aTitleTxt = Utils.findRequiredViewAsType(source, R.id.a_title_txt, "field 'aTitleTxt'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    target.coinMoney = Utils.findRequiredViewAsType(source, R.id.coin_money, "field 'coinMoney'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.coinList = Utils.findRequiredViewAsType(source, R.id.coin_list, "field 'coinList'", RecyclerView.class);
    target.txTxt = Utils.findRequiredViewAsType(source, R.id.tx_txt, "field 'txTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wuth_btn, "field 'wuthBtn' and method 'onViewClicked'");
    target.wuthBtn = Utils.castView(view, R.id.wuth_btn, "field 'wuthBtn'", Button.class);
    wuthBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawalActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views it no longer shows.
    target.aBackImg = null;
    target.aBackTxt = null;
    target.aTitleTxt = null;
    target.topLayout = null;
    target.coinNum = null;
    target.coinMoney = null;
    target.userImg = null;
    target.coinList = null;
    target.txTxt = null;
    target.wuthBtn = null;

    // The listeners are removed too, because each one captures target and would keep the activity
    // reachable from the views.
    aBackImgClickView.setOnClickListener(null);
    aBackImgClickView = null;
    aBackTxtClickView.setOnClickListener(null);
    aBackTxtClickView = null;
    wuthBtnClickView.setOnClickListener(null);
    wuthBtnClickView = null;
  }
}
