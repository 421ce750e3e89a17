/*
 * Binds the views of an ExtractActivity to its fields and sends clicks on the back image, the back
 * text and the add button to target.onViewClicked. unbind undoes all of this. The constructor
 * finds each view by id under the source view, casts it to the field's type and stores it in the
 * target. Each clickable view is also kept in a field of this binding, so unbind can later take
 * its listener off. unbind clears target first, so it works once and a second call throws.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;

/**
 * 提取奖金
 */
public class ExtractActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private ExtractActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the target's own fields have
   * been nulled. The two fields below do the same for the back text and the add button.
   */
  private View viewBackImg;

  private View viewBackTxt;

  private View viewAddBtn;

  /**
   * Searches the window's decor view, so every id is looked up across the whole activity layout.
   * The content view must already be set, because a required id that is not found makes the lookup
   * throw.
   */
  public ExtractActivity_ViewBinding(ExtractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExtractActivity_ViewBinding(final ExtractActivity target, View source) {
    this.target = target;

    View view;
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    // Looked up untyped first because the same view is needed twice: cast into the typed field,
    // and kept in viewBackImg for its listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same target method, and only the argument v differs
        // between them.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_txt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.back_txt, "field 'backTxt'", TextView.class);
    viewBackTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener, so no holder field is kept for them.
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editId = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'editId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first, so the check below turns a second unbind into
    // an error rather than a second pass over released views.
    ExtractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views once the binding ends.
    target.topLayout = null;
    target.backImg = null;
    target.backTxt = null;
    target.txtMoney = null;
    target.editUsername = null;
    target.editId = null;
    target.addBtn = null;

    // Removing each listener also drops the anonymous listener's reference to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBackTxt.setOnClickListener(null);
    viewBackTxt = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
  }
}
