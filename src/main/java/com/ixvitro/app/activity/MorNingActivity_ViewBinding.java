/*
 * Binds views of a MorNingActivity's layout, found by resource id, to that activity's fields, and
 * sends clicks on the back image, mor_btn and today_layout2 views to its single onViewClicked
 * method. The constructor looks up every view once and wires the listeners, and unbind undoes
 * both. After unbind the binding can't be used again. The three clickable views are also kept in
 * this object only so that unbind can detach their listeners.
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

import pl.droidsonroids.gif.GifImageView;

public class MorNingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private MorNingActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back image; the other two View
   * fields serve the same purpose for their views.
   */
  private View aBackImgView;
  private View morBtnView;
  private View todayLayout2View;

  public MorNingActivity_ViewBinding(MorNingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  public MorNingActivity_ViewBinding(final MorNingActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView throws an exception that quotes this
    // field and method description, so the field is never left null.
    view = Utils.findRequiredView(source, R.id.a_back_img, "field 'aBackImg' and method 'onViewClicked'");
    // castView also checks that the view is an ImageView, so a different widget type in the layout
    // fails here rather than at first use.
    target.aBackImg = Utils.castView(view, R.id.a_back_img, "field 'aBackImg'", ImageView.class);
    aBackImgView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so the activity has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and type-checked in one step.
    target.aTitleTxt = Utils.findRequiredViewAsType(source, R.id.a_title_txt, "field 'aTitleTxt'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.userNews = Utils.findRequiredViewAsType(source, R.id.user_news, "field 'userNews'", RelativeLayout.class);
    target.coinMax = Utils.findRequiredViewAsType(source, R.id.coin_max, "field 'coinMax'", TextView.class);
    target.coinP = Utils.findRequiredViewAsType(source, R.id.coin_p, "field 'coinP'", TextView.class);
    target.topR = Utils.findRequiredViewAsType(source, R.id.top_r, "field 'topR'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mor_btn, "field 'morBtn' and method 'onViewClicked'");
    target.morBtn = Utils.castView(view, R.id.mor_btn, "field 'morBtn'", ImageView.class);
    morBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    target.coinTime = Utils.findRequiredViewAsType(source, R.id.coin_time, "field 'coinTime'", TextView.class);
    target.coinTime2 = Utils.findRequiredViewAsType(source, R.id.coin_time2, "field 'coinTime2'", TextView.class);
    // coinDk is typed as a GIF view, so the layout must declare that class for this id.
    target.coinDk = Utils.findRequiredViewAsType(source, R.id.coin_dk, "field 'coinDk'", GifImageView.class);
    target.coinTime3 = Utils.findRequiredViewAsType(source, R.id.coin_time3, "field 'coinTime3'", TextView.class);
    target.todayLayout = Utils.findRequiredViewAsType(source, R.id.today_layout, "field 'todayLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.today_layout2, "field 'todayLayout2' and method 'onViewClicked'");
    target.todayLayout2 = Utils.castView(view, R.id.today_layout2, "field 'todayLayout2'", RelativeLayout.class);
    todayLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MorNingActivity target = this.target;
    // Throws on a second call because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.aBackImg = null;
    target.aTitleTxt = null;
    target.topLayout = null;
    target.userImg = null;
    target.userNews = null;
    target.coinMax = null;
    target.coinP = null;
    target.topR = null;
    target.morBtn = null;
    target.coinNum = null;
    target.coinTime = null;
    target.coinTime2 = null;
    target.coinDk = null;
    target.coinTime3 = null;
    target.todayLayout = null;
    target.todayLayout2 = null;

    // Listeners are removed as well, because each one holds the activity through the captured
    // target.
    aBackImgView.setOnClickListener(null);
    aBackImgView = null;
    morBtnView.setOnClickListener(null);
    morBtnView = null;
    todayLayout2View.setOnClickListener(null);
    todayLayout2View = null;
  }
}
