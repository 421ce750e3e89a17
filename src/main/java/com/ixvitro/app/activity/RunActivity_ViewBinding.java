/*
 * Binds nineteen views of the run screen into the activity's fields and routes three clickable
 * views to one click handler. Lookups run against a root view in constructor order, and each
 * clickable view is also held here. Unbind first clears every activity field and then uses those
 * held views to remove the listeners. The binding is single-use, so a second unbind throws.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.CircleImageView;

public class RunActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on null to reject a second call.
   */
  private RunActivity target;

  private View backImgView;

  /**
   * Like backImgView, bmBtn1View and bmBtn2View exist only so unbind can detach their listeners.
   */
  private View bmBtn1View;

  private View bmBtn2View;

  public RunActivity_ViewBinding(RunActivity target) {
    // Uses the decor view as root, so setContentView must have run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public RunActivity_ViewBinding(final RunActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with this description, and
    // castView fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The clicked view is passed through, so onViewClicked must branch on its id to tell the back
    // image from the two bottom buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.userNews = Utils.findRequiredViewAsType(source, R.id.user_news, "field 'userNews'", RelativeLayout.class);
    target.tt1 = Utils.findRequiredViewAsType(source, R.id.tt1, "field 'tt1'", TextView.class);
    target.runNum = Utils.findRequiredViewAsType(source, R.id.run_num, "field 'runNum'", TextView.class);
    target.runImg1 = Utils.findRequiredViewAsType(source, R.id.run_img1, "field 'runImg1'", ImageView.class);
    target.runCoin = Utils.findRequiredViewAsType(source, R.id.run_coin, "field 'runCoin'", TextView.class);
    target.runImg2 = Utils.findRequiredViewAsType(source, R.id.run_img2, "field 'runImg2'", ImageView.class);
    target.runP = Utils.findRequiredViewAsType(source, R.id.run_p, "field 'runP'", TextView.class);
    target.runImg3 = Utils.findRequiredViewAsType(source, R.id.run_img3, "field 'runImg3'", ImageView.class);
    target.runMax = Utils.findRequiredViewAsType(source, R.id.run_max, "field 'runMax'", TextView.class);
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    // run_txt is bound as a LinearLayout container, not a TextView; changing its element type in
    // the layout would make this cast fail at bind time.
    target.runTxt = Utils.findRequiredViewAsType(source, R.id.run_txt, "field 'runTxt'", LinearLayout.class);
    target.coinTime = Utils.findRequiredViewAsType(source, R.id.coin_time, "field 'coinTime'", TextView.class);
    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    // Clickable and plain lookups are interleaved, and the first lookup that fails throws and
    // stops binding, leaving every later field unset.
    view = Utils.findRequiredView(source, R.id.bm_btn1, "field 'bmBtn1' and method 'onViewClicked'");
    target.bmBtn1 = Utils.castView(view, R.id.bm_btn1, "field 'bmBtn1'", ImageView.class);
    bmBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_btn2, "field 'bmBtn2' and method 'onViewClicked'");
    target.bmBtn2 = Utils.castView(view, R.id.bm_btn2, "field 'bmBtn2'", ImageView.class);
    bmBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dayTxt = Utils.findRequiredViewAsType(source, R.id.day_txt, "field 'dayTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    RunActivity target = this.target;
    // Fails fast on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.topLayout = null;
    target.userImg = null;
    target.userNews = null;
    target.tt1 = null;
    target.runNum = null;
    target.runImg1 = null;
    target.runCoin = null;
    target.runImg2 = null;
    target.runP = null;
    target.runImg3 = null;
    target.runMax = null;
    target.runTime = null;
    target.runTxt = null;
    target.coinTime = null;
    target.coinNum = null;
    target.bmBtn1 = null;
    target.bmBtn2 = null;
    target.dayTxt = null;

    // Listeners are removed after the fields are nulled; this still works because the views are
    // held here, even though target.backImg is already null.
    backImgView.setOnClickListener(null);
    backImgView = null;
    bmBtn1View.setOnClickListener(null);
    bmBtn1View = null;
    bmBtn2View.setOnClickListener(null);
    bmBtn2View = null;
  }
}
