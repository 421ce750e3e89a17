/*
 * Binds StepsHistoryActivity's header, pager and tab views to its fields and routes clicks on both
 * back controls to onViewClicked. The constructor finds and casts each view under the given root
 * and keeps references to the two clickable ones. unbind() clears the activity's fields and
 * removes those listeners. It throws if called a second time.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixvitro.app.R;

public class StepsHistoryActivity_ViewBinding implements Unbinder {
  private StepsHistoryActivity target;

  /**
   * Kept so the listener set in the constructor can be removed in unbind().
   */
  private View backImgView;

  private View backTxtView;

  public StepsHistoryActivity_ViewBinding(StepsHistoryActivity target) {
    // Searches from the decor view, which contains the whole content of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public StepsHistoryActivity_ViewBinding(final StepsHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description when the layout does not contain back_img.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // Repeated fast clicks are suppressed before the call reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    backTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These are looked up and cast in one call, and they carry no listeners.
    target.stepsTop = Utils.findRequiredViewAsType(source, R.id.steps_top, "field 'stepsTop'", RelativeLayout.class);
    target.stepsPage = Utils.findRequiredViewAsType(source, R.id.steps_page, "field 'stepsPage'", ViewPager.class);
    target.stepsTab = Utils.findRequiredViewAsType(source, R.id.steps_tab, "field 'stepsTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    StepsHistoryActivity target = this.target;
    // Target is nulled on the first unbind, so this check stops a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.backTxt = null;
    target.stepsTop = null;
    target.stepsPage = null;
    target.stepsTab = null;

    // Listeners are removed so the views no longer point back into the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    backTxtView.setOnClickListener(null);
    backTxtView = null;
  }
}
