/*
 * Connects TaskDetailActivity's annotated fields and click method to the inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the
 * activity, and it routes clicks on the back image, back text and submit button to onViewClicked.
 * unbind reverses this by nulling the fields and removing those listeners, and it may run only
 * once.
 */
package com.ixvitro.app.activity;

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

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  private View backImgListenerView;

  private View backTxtListenerView;

  private View taskBtnListenerView;

  /**
   * Uses the window's decor view as the root for every lookup, so setContentView must already have
   * run.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    // Kept so that unbind can remove the listener later.
    backImgListenerView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    backTxtListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.taskBq1 = Utils.findRequiredViewAsType(source, R.id.task_bq1, "field 'taskBq1'", TextView.class);
    target.taskBq2 = Utils.findRequiredViewAsType(source, R.id.task_bq2, "field 'taskBq2'", TextView.class);
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    // vv1 is a plain View, so no cast is needed.
    target.vv1 = Utils.findRequiredView(source, R.id.vv1, "field 'vv1'");
    target.taskR1 = Utils.findRequiredViewAsType(source, R.id.task_r1, "field 'taskR1'", RelativeLayout.class);
    target.taskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'taskList'", RecyclerView.class);
    target.taskCoin = Utils.findRequiredViewAsType(source, R.id.task_coin, "field 'taskCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_btn, "field 'taskBtn' and method 'onViewClicked'");
    target.taskBtn = Utils.castView(view, R.id.task_btn, "field 'taskBtn'", Button.class);
    taskBtnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adminComment = Utils.findRequiredViewAsType(source, R.id.adminComment, "field 'adminComment'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.backTxt = null;
    target.topLayout = null;
    target.taskName = null;
    target.taskBq1 = null;
    target.taskBq2 = null;
    target.r1 = null;
    target.vv1 = null;
    target.taskR1 = null;
    target.taskList = null;
    target.taskCoin = null;
    target.taskBtn = null;
    target.adminComment = null;

    // Removing the listeners drops their references to the activity along with the views.
    backImgListenerView.setOnClickListener(null);
    backImgListenerView = null;
    backTxtListenerView.setOnClickListener(null);
    backTxtListenerView = null;
    taskBtnListenerView.setOnClickListener(null);
    taskBtnListenerView = null;
  }
}
