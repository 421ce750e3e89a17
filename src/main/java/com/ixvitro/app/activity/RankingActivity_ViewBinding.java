/*
 * Binds the ranking screen's views into fields of the activity, wires two clickable views to its
 * click handler, and undoes both on unbind. The constructor looks up each required id under a root
 * view, casts it to the field's declared type and stores it on the activity. The two clickable
 * views are also kept here so that unbind can detach their listeners. Construct the binding after
 * the layout is in place; a second unbind throws.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.CircleImageView;

public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here marks a binding that has already
   * been released.
   */
  private RankingActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own field is nulled
   * separately.
   */
  private View aBackImgView;

  private View aBackTxtView;

  public RankingActivity_ViewBinding(RankingActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be set
    // or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the id is not found under source; the description names both the field and the handler that
    // need it.
    view = Utils.findRequiredView(source, R.id.a_back_img, "field 'aBackImg' and method 'onViewClicked'");
    target.aBackImg = Utils.castView(view, R.id.a_back_img, "field 'aBackImg'", ImageView.class);
    aBackImgView = view;
    // The debouncing listener drops clicks that follow too closely on a previous one; both back
    // controls forward to the same onViewClicked, which gets the clicked view and so can tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_back_txt, "field 'aBackTxt' and method 'onViewClicked'");
    target.aBackTxt = Utils.castView(view, R.id.a_back_txt, "field 'aBackTxt'", TextView.class);
    aBackTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a handler are found and cast in one step, so a view of the wrong class fails
    // here rather than at first use.
    target.aTitleTxt = Utils.findRequiredViewAsType(source, R.id.a_title_txt, "field 'aTitleTxt'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.ranking2Img = Utils.findRequiredViewAsType(source, R.id.ranking_2_img, "field 'ranking2Img'", CircleImageView.class);
    target.ranking2Name = Utils.findRequiredViewAsType(source, R.id.ranking_2_name, "field 'ranking2Name'", TextView.class);
    target.ranking2Num = Utils.findRequiredViewAsType(source, R.id.ranking_2_num, "field 'ranking2Num'", TextView.class);
    target.ranking1Img = Utils.findRequiredViewAsType(source, R.id.ranking_1_img, "field 'ranking1Img'", CircleImageView.class);
    target.ranking1Name = Utils.findRequiredViewAsType(source, R.id.ranking_1_name, "field 'ranking1Name'", TextView.class);
    target.ranking1Num = Utils.findRequiredViewAsType(source, R.id.ranking_1_num, "field 'ranking1Num'", TextView.class);
    target.ranking3Img = Utils.findRequiredViewAsType(source, R.id.ranking_3_img, "field 'ranking3Img'", CircleImageView.class);
    target.ranking3Name = Utils.findRequiredViewAsType(source, R.id.ranking_3_name, "field 'ranking3Name'", TextView.class);
    target.ranking3Num = Utils.findRequiredViewAsType(source, R.id.ranking_3_num, "field 'ranking3Num'", TextView.class);
    target.rankingList = Utils.findRequiredViewAsType(source, R.id.ranking_list, "field 'rankingList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // Copying to a local and then nulling the field makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aBackImg = null;
    target.aBackTxt = null;
    target.aTitleTxt = null;
    target.topLayout = null;
    target.ranking2Img = null;
    target.ranking2Name = null;
    target.ranking2Num = null;
    target.ranking1Img = null;
    target.ranking1Name = null;
    target.ranking1Num = null;
    target.ranking3Img = null;
    target.ranking3Name = null;
    target.ranking3Num = null;
    target.rankingList = null;

    // Removing the listeners drops the anonymous classes that captured target, so these views stop
    // referencing the activity through them.
    aBackImgView.setOnClickListener(null);
    aBackImgView = null;
    aBackTxtView.setOnClickListener(null);
    aBackTxtView = null;
  }
}
