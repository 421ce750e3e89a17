/*
 * Binds the views of the campaign-list layout to PreviousActivity's fields and sends clicks on the
 * back image and back text to its onViewClicked. The constructor does all lookups up front, and
 * unbind reverses them. unbind may run only once per binding and throws if called again.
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

public class PreviousActivity_ViewBinding implements Unbinder {
  private PreviousActivity target;

  private View viewBackImg;

  private View viewBackTxt;

  public PreviousActivity_ViewBinding(PreviousActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PreviousActivity_ViewBinding(final PreviousActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    // Kept only so unbind can detach the listener later.
    viewBackTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.previousList = Utils.findRequiredViewAsType(source, R.id.previous_list, "field 'previousList'", RecyclerView.class);
    target.previousPull = Utils.findRequiredViewAsType(source, R.id.previous_pull, "field 'previousPull'", SwipeRefreshLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.txtWk = Utils.findRequiredViewAsType(source, R.id.txt_wk, "field 'txtWk'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousActivity target = this.target;
    // Clearing target first makes a second call throw instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.backTxt = null;
    target.previousList = null;
    target.previousPull = null;
    target.topLayout = null;
    target.titleTxt = null;
    target.txtWk = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBackTxt.setOnClickListener(null);
    viewBackTxt = null;
  }
}
