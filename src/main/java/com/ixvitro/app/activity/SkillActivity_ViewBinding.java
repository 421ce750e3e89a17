/*
 * Binds the views of SkillActivity's layout to the activity's fields and wires its two back
 * controls to one click handler. The constructor looks each id up under a root view, casts it, and
 * stores it on the target, keeping the two clickable views so their listeners can be removed
 * later. unbind() reverses this: it clears the target's fields, detaches both listeners and drops
 * the target. It may run only once per binding.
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

public class SkillActivity_ViewBinding implements Unbinder {
  private SkillActivity target;

  /**
   * Kept only so unbind() can detach this view's click listener after the target's fields have
   * been cleared.
   */
  private View backImgView;

  private View backTxtView;

  public SkillActivity_ViewBinding(SkillActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SkillActivity_ViewBinding(final SkillActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener suppresses rapid repeat clicks before passing the view on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both back controls call the same method, which tells them apart by the view's id.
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
    // These views get no listener, so no reference is kept beyond the target's field.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.previousList = Utils.findRequiredViewAsType(source, R.id.previous_list, "field 'previousList'", RecyclerView.class);
    target.previousPull = Utils.findRequiredViewAsType(source, R.id.previous_pull, "field 'previousPull'", SwipeRefreshLayout.class);
    target.txtWk = Utils.findRequiredViewAsType(source, R.id.txt_wk, "field 'txtWk'", TextView.class);
  }

  @Override
  public void unbind() {
    SkillActivity target = this.target;
    // The first call clears target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.backTxt = null;
    target.titleTxt = null;
    target.topLayout = null;
    target.previousList = null;
    target.previousPull = null;
    target.txtWk = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    backTxtView.setOnClickListener(null);
    backTxtView = null;
  }
}
