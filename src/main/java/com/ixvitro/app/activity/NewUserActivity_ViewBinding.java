/*
 * Binds the NewUserActivity layout's views to that activity's fields and routes clicks on the back
 * image and back text to its onViewClicked. unbind reverses both steps and can run only once.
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

public class NewUserActivity_ViewBinding implements Unbinder {
  private NewUserActivity target;

  /**
   * Held only so that unbind can detach the listeners from the two clickable back views.
   */
  private View backImgView;
  private View backTxtView;

  public NewUserActivity_ViewBinding(NewUserActivity target) {
    // Looks views up under the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public NewUserActivity_ViewBinding(final NewUserActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with an exception that quotes this field description.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener lets rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    backTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views have no handlers. Each is found and type-checked together, so a wrong
    // class in the layout fails at bind time.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.previousList = Utils.findRequiredViewAsType(source, R.id.previous_list, "field 'previousList'", RecyclerView.class);
    target.previousPull = Utils.findRequiredViewAsType(source, R.id.previous_pull, "field 'previousPull'", SwipeRefreshLayout.class);
    target.txtWk = Utils.findRequiredViewAsType(source, R.id.txt_wk, "field 'txtWk'", TextView.class);
  }

  @Override
  public void unbind() {
    NewUserActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.backTxt = null;
    target.titleTxt = null;
    target.topLayout = null;
    target.previousList = null;
    target.previousPull = null;
    target.txtWk = null;

    // Clearing the listeners drops the reference to the activity that each one captured.
    backImgView.setOnClickListener(null);
    backImgView = null;
    backTxtView.setOnClickListener(null);
    backTxtView = null;
  }
}
