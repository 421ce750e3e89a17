/*
 * Copies the views of TaskFragment's inflated layout into the fragment's fields and routes taps on
 * the share and check-in buttons to the fragment's onViewClicked. The constructor does all lookups
 * and listener wiring at once. unbind undoes it: it nulls every field and detaches both listeners.
 * The binding supports a single unbind after construction.
 */
package com.ixvitro.app.fragment;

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
import com.ixvitro.app.view.myScrollView;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null in unbind, and that null marks the binding as
   * cleared.
   */
  private TaskFragment target;

  /**
   * The raw share and check-in views are kept here so that unbind can detach their listeners after
   * the fragment's own fields have been nulled.
   */
  private View taskShareView;
  private View taskCheckinView;

  /**
   * source must be the root that contains every id below. Each findRequired call throws
   * IllegalStateException, naming the field, if the id is missing or the view has the wrong type,
   * so any layout change must keep these ids and view classes.
   */
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.tasklist = Utils.findRequiredViewAsType(source, R.id.tasklist, "field 'tasklist'", RecyclerView.class);
    target.taskDay = Utils.findRequiredViewAsType(source, R.id.task_day, "field 'taskDay'", TextView.class);
    target.taskCoin1 = Utils.findRequiredViewAsType(source, R.id.task_coin1, "field 'taskCoin1'", ImageView.class);
    target.coinTxt1 = Utils.findRequiredViewAsType(source, R.id.coin_txt1, "field 'coinTxt1'", TextView.class);
    target.taskCoin2 = Utils.findRequiredViewAsType(source, R.id.task_coin2, "field 'taskCoin2'", ImageView.class);
    target.coinTxt2 = Utils.findRequiredViewAsType(source, R.id.coin_txt2, "field 'coinTxt2'", TextView.class);
    target.taskCoin3 = Utils.findRequiredViewAsType(source, R.id.task_coin3, "field 'taskCoin3'", ImageView.class);
    target.coinTxt3 = Utils.findRequiredViewAsType(source, R.id.coin_txt3, "field 'coinTxt3'", TextView.class);
    target.taskCoin4 = Utils.findRequiredViewAsType(source, R.id.task_coin4, "field 'taskCoin4'", ImageView.class);
    target.coinTxt4 = Utils.findRequiredViewAsType(source, R.id.coin_txt4, "field 'coinTxt4'", TextView.class);
    target.taskCoin5 = Utils.findRequiredViewAsType(source, R.id.task_coin5, "field 'taskCoin5'", ImageView.class);
    target.coinTxt5 = Utils.findRequiredViewAsType(source, R.id.coin_txt5, "field 'coinTxt5'", TextView.class);
    target.taskCoin6 = Utils.findRequiredViewAsType(source, R.id.task_coin6, "field 'taskCoin6'", ImageView.class);
    target.coinTxt6 = Utils.findRequiredViewAsType(source, R.id.coin_txt6, "field 'coinTxt6'", TextView.class);
    target.taskCoin7 = Utils.findRequiredViewAsType(source, R.id.task_coin7, "field 'taskCoin7'", ImageView.class);
    target.coinTxt7 = Utils.findRequiredViewAsType(source, R.id.coin_txt7, "field 'coinTxt7'", TextView.class);
    target.taskNum1 = Utils.findRequiredViewAsType(source, R.id.task_num1, "field 'taskNum1'", TextView.class);
    target.taskNum2 = Utils.findRequiredViewAsType(source, R.id.task_num2, "field 'taskNum2'", TextView.class);
    target.taskNum3 = Utils.findRequiredViewAsType(source, R.id.task_num3, "field 'taskNum3'", TextView.class);
    // The button is looked up as a plain View first, so the same reference serves the cast Button
    // field, the click listener and the copy kept for unbind.
    view = Utils.findRequiredView(source, R.id.task_share, "field 'taskShare' and method 'onViewClicked'");
    target.taskShare = Utils.castView(view, R.id.task_share, "field 'taskShare'", Button.class);
    taskShareView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a rapid double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same fragment method, which has to tell them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_checkin, "field 'taskCheckin' and method 'onViewClicked'");
    target.taskCheckin = Utils.castView(view, R.id.task_checkin, "field 'taskCheckin'", Button.class);
    taskCheckinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", RelativeLayout.class);
    target.ad_txt = Utils.findRequiredViewAsType(source, R.id.ad_txt, "field 'ad_txt'", TextView.class);
    target.shareTxt = Utils.findRequiredViewAsType(source, R.id.share_txt, "field 'shareTxt'", TextView.class);
    target.scrollViiew = Utils.findRequiredViewAsType(source, R.id.scroll_viiew, "field 'scrollViiew'", myScrollView.class);
    target.taskTxt = Utils.findRequiredViewAsType(source, R.id.task_txt, "field 'taskTxt'", TextView.class);
    target.taskTopBg = Utils.findRequiredViewAsType(source, R.id.task_top_bg, "field 'taskTopBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before anything is cleared, so a
    // second unbind finds null and throws instead of clearing twice.
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the view hierarchy once that
    // view is gone.
    target.tasklist = null;
    target.taskDay = null;
    target.taskCoin1 = null;
    target.coinTxt1 = null;
    target.taskCoin2 = null;
    target.coinTxt2 = null;
    target.taskCoin3 = null;
    target.coinTxt3 = null;
    target.taskCoin4 = null;
    target.coinTxt4 = null;
    target.taskCoin5 = null;
    target.coinTxt5 = null;
    target.taskCoin6 = null;
    target.coinTxt6 = null;
    target.taskCoin7 = null;
    target.coinTxt7 = null;
    target.taskNum1 = null;
    target.taskNum2 = null;
    target.taskNum3 = null;
    target.taskShare = null;
    target.taskCheckin = null;
    target.adLayout = null;
    target.ad_txt = null;
    target.shareTxt = null;
    target.scrollViiew = null;
    target.taskTxt = null;
    target.taskTopBg = null;

    // The saved views are used here because target.taskShare and target.taskCheckin were nulled
    // above.
    taskShareView.setOnClickListener(null);
    taskShareView = null;
    taskCheckinView.setOnClickListener(null);
    taskCheckinView = null;
  }
}
