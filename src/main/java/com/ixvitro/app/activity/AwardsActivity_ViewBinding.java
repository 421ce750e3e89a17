/*
 * Binds the awards screen's views to fields of AwardsActivity and routes clicks on its back image
 * and back text to the activity's onViewClicked. The constructor finds each view under a root,
 * casts it to the field's widget type, and also keeps the two clickable views here so unbind can
 * detach their listeners later. unbind may run only once. It clears the activity's view fields,
 * removes both listeners and drops the stored references.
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

public class AwardsActivity_ViewBinding implements Unbinder {
  private AwardsActivity target;

  private View aBackImgView;

  private View aBackTxtView;

  public AwardsActivity_ViewBinding(AwardsActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AwardsActivity_ViewBinding(final AwardsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.a_back_img, "field 'aBackImg' and method 'onViewClicked'");
    target.aBackImg = Utils.castView(view, R.id.a_back_img, "field 'aBackImg'", ImageView.class);
    // Kept here because unbind nulls the activity's field before it removes this listener.
    aBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_back_txt, "field 'aBackTxt' and method 'onViewClicked'");
    target.aBackTxt = Utils.castView(view, R.id.a_back_txt, "field 'aBackTxt'", TextView.class);
    aBackTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aTitleTxt = Utils.findRequiredViewAsType(source, R.id.a_title_txt, "field 'aTitleTxt'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.aPreviousList = Utils.findRequiredViewAsType(source, R.id.a_previous_list, "field 'aPreviousList'", RecyclerView.class);
    target.aPreviousPull = Utils.findRequiredViewAsType(source, R.id.a_previous_pull, "field 'aPreviousPull'", SwipeRefreshLayout.class);
    target.aTxtWk = Utils.findRequiredViewAsType(source, R.id.a_txt_wk, "field 'aTxtWk'", TextView.class);
  }

  @Override
  public void unbind() {
    AwardsActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aBackImg = null;
    target.aBackTxt = null;
    target.aTitleTxt = null;
    target.topLayout = null;
    target.aPreviousList = null;
    target.aPreviousPull = null;
    target.aTxtWk = null;

    // Removing the listener releases the anonymous class that holds the activity.
    aBackImgView.setOnClickListener(null);
    aBackImgView = null;
    aBackTxtView.setOnClickListener(null);
    aBackTxtView = null;
  }
}
