/*
 * Connects WebActivity's annotated fields and its two click handlers to views found under a root
 * view, and undoes that in unbind. The constructor finds each required view by id and casts it to
 * the field's type. The back arrow forwards clicks to the no-argument onViewClicked. The ring and
 * the time label both forward to onViewClicked(View), which tells them apart by id. Click
 * listeners are debounced, and unbind clears fields and listeners and rejects a second call.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.DonutProgress;
import com.ixvitro.app.view.ScrollWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View backView;
  private View donutProgressView;
  private View timeTxtView;

  public WebActivity_ViewBinding(WebActivity target) {
    // Searches from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // The back view needs both the field and a listener, so it uses findRequiredView followed by
    // castView rather than the single typed lookup used for the plain fields.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls the overload without a parameter, which either goes back in the page history or
        // finishes.
        target.onViewClicked();
      }
    });
    target.toolText = Utils.findRequiredViewAsType(source, R.id.tool_text, "field 'toolText'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", ScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.donut_progress, "field 'donutProgress' and method 'onViewClicked'");
    target.donutProgress = Utils.castView(view, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    donutProgressView = view;
    // The ring and the label share one handler method, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_txt, "field 'timeTxt' and method 'onViewClicked'");
    target.timeTxt = Utils.castView(view, R.id.time_txt, "field 'timeTxt'", TextView.class);
    timeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolText = null;
    target.topLayout = null;
    target.webLayout = null;
    target.donutProgress = null;
    target.timeTxt = null;

    // Listeners are detached here so the views no longer hold the cleared target.
    backView.setOnClickListener(null);
    backView = null;
    donutProgressView.setOnClickListener(null);
    donutProgressView = null;
    timeTxtView.setOnClickListener(null);
    timeTxtView = null;
  }
}
