/*
 * Connects a New_RunFragment to its layout. The constructor finds each view by id under source and
 * casts it into the fragment's matching field. For thirteen of those views it also sets a
 * debouncing listener that passes the tapped view to the fragment's onViewClicked(View), so one
 * handler serves them all and branches on the view. unbind reverses this: it nulls the fragment's
 * thirty view fields and detaches the thirteen listeners through the views remembered here.
 * Binding happens once at construction, unbind may follow at most once, and the fragment's fields
 * are null after it.
 */
package com.ixvitro.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.StepView;

public class New_RunFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeat call and then
   * nulls it.
   */
  private New_RunFragment target;

  /**
   * The thirteen View fields here each keep one view that received a listener; unbind is their
   * only reader, using them to remove the listeners after the fragment's own fields are already
   * cleared.
   */
  private View stepCoin1Click;

  private View stepCoin2Click;

  private View coinBtnClick;

  private View treeLayoutClick;

  private View stepLayoutClick;

  private View gameLayoutClick;

  private View answerLayoutClick;

  private View musicLayoutClick;

  private View seeLayoutClick;

  private View l1Click;

  private View l2Click;

  private View l3Click;

  private View coinLayoutClick;

  /**
   * Each required lookup throws IllegalStateException, naming the quoted field, if the id is
   * missing under source or the view has another type. For example, if step_coin1 were a TextView,
   * the cast to ImageView fails, so any layout change must keep every id and type here in step.
   */
  public New_RunFragment_ViewBinding(final New_RunFragment target, View source) {
    this.target = target;

    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", NestedScrollView.class);
    // Scratch variable reused for every clickable view; each Click field copies it before the next
    // findRequiredView replaces it.
    View view;
    view = Utils.findRequiredView(source, R.id.step_coin1, "field 'stepCoin1' and method 'onViewClicked'");
    target.stepCoin1 = Utils.castView(view, R.id.step_coin1, "field 'stepCoin1'", ImageView.class);
    stepCoin1Click = view;
    // DebouncingOnClickListener drops a click that lands before it has re-enabled itself, so a
    // fast double tap on, say, the coin button reaches onViewClicked only once; the real view is
    // forwarded so the shared handler can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.step_coin2, "field 'stepCoin2' and method 'onViewClicked'");
    target.stepCoin2 = Utils.castView(view, R.id.step_coin2, "field 'stepCoin2'", ImageView.class);
    stepCoin2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_btn, "field 'coinBtn' and method 'onViewClicked'");
    target.coinBtn = Utils.castView(view, R.id.coin_btn, "field 'coinBtn'", Button.class);
    coinBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType alone, such as treeT1 and tt1 through tt6, are only
    // stored in the fragment and get no listener from this binding.
    target.treeT1 = Utils.findRequiredViewAsType(source, R.id.tree_t1, "field 'treeT1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tree_layout, "field 'treeLayout' and method 'onViewClicked'");
    target.treeLayout = Utils.castView(view, R.id.tree_layout, "field 'treeLayout'", RelativeLayout.class);
    treeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tt1 = Utils.findRequiredViewAsType(source, R.id.tt1, "field 'tt1'", TextView.class);
    target.tt2 = Utils.findRequiredViewAsType(source, R.id.tt2, "field 'tt2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.step_layout, "field 'stepLayout' and method 'onViewClicked'");
    target.stepLayout = Utils.castView(view, R.id.step_layout, "field 'stepLayout'", RelativeLayout.class);
    stepLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tt3 = Utils.findRequiredViewAsType(source, R.id.tt3, "field 'tt3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_layout, "field 'gameLayout' and method 'onViewClicked'");
    target.gameLayout = Utils.castView(view, R.id.game_layout, "field 'gameLayout'", RelativeLayout.class);
    gameLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tt4 = Utils.findRequiredViewAsType(source, R.id.tt4, "field 'tt4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_layout, "field 'answerLayout' and method 'onViewClicked'");
    target.answerLayout = Utils.castView(view, R.id.answer_layout, "field 'answerLayout'", RelativeLayout.class);
    answerLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tt5 = Utils.findRequiredViewAsType(source, R.id.tt5, "field 'tt5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_layout, "field 'musicLayout' and method 'onViewClicked'");
    target.musicLayout = Utils.castView(view, R.id.music_layout, "field 'musicLayout'", RelativeLayout.class);
    musicLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tt6 = Utils.findRequiredViewAsType(source, R.id.tt6, "field 'tt6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.see_layout, "field 'seeLayout' and method 'onViewClicked'");
    target.seeLayout = Utils.castView(view, R.id.see_layout, "field 'seeLayout'", RelativeLayout.class);
    seeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtStep2 = Utils.findRequiredViewAsType(source, R.id.txt_step2, "field 'txtStep2'", TextView.class);
    // l1Img, l2Img and l3Img are cast to TextView, not ImageView, so the layout must declare those
    // ids as TextView or a subclass, or castView throws.
    target.l1Img = Utils.findRequiredViewAsType(source, R.id.l1_img, "field 'l1Img'", TextView.class);
    target.l1Txt = Utils.findRequiredViewAsType(source, R.id.l1_txt, "field 'l1Txt'", TextView.class);
    // l1, l2 and l3 are cast to LinearLayout, while the other clickable containers here are
    // RelativeLayout, so each id must match its own container type.
    view = Utils.findRequiredView(source, R.id.l1, "field 'l1' and method 'onViewClicked'");
    target.l1 = Utils.castView(view, R.id.l1, "field 'l1'", LinearLayout.class);
    l1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.l2Img = Utils.findRequiredViewAsType(source, R.id.l2_img, "field 'l2Img'", TextView.class);
    target.l2Txt = Utils.findRequiredViewAsType(source, R.id.l2_txt, "field 'l2Txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l2, "field 'l2' and method 'onViewClicked'");
    target.l2 = Utils.castView(view, R.id.l2, "field 'l2'", LinearLayout.class);
    l2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.l3Img = Utils.findRequiredViewAsType(source, R.id.l3_img, "field 'l3Img'", TextView.class);
    target.l3Txt = Utils.findRequiredViewAsType(source, R.id.l3_txt, "field 'l3Txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l3, "field 'l3' and method 'onViewClicked'");
    target.l3 = Utils.castView(view, R.id.l3, "field 'l3'", LinearLayout.class);
    l3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coin_layout, "field 'coinLayout' and method 'onViewClicked'");
    target.coinLayout = Utils.castView(view, R.id.coin_layout, "field 'coinLayout'", RelativeLayout.class);
    coinLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls target first, so a second call throws "Bindings already cleared." before it can hit the
   * nulled Click fields with a NullPointerException. It then clears all thirty fragment fields,
   * and after that removes the thirteen listeners.
   */
  @Override
  public void unbind() {
    New_RunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.scrollLayout = null;
    target.stepCoin1 = null;
    target.stepCoin2 = null;
    target.coinBtn = null;
    target.treeT1 = null;
    target.treeLayout = null;
    target.tt1 = null;
    target.tt2 = null;
    target.stepLayout = null;
    target.tt3 = null;
    target.gameLayout = null;
    target.tt4 = null;
    target.answerLayout = null;
    target.tt5 = null;
    target.musicLayout = null;
    target.tt6 = null;
    target.seeLayout = null;
    target.txtStep2 = null;
    target.l1Img = null;
    target.l1Txt = null;
    target.l1 = null;
    target.l2Img = null;
    target.l2Txt = null;
    target.l2 = null;
    target.l3Img = null;
    target.l3Txt = null;
    target.l3 = null;
    target.coinNum = null;
    target.coinLayout = null;

    // Each listener is an anonymous class that captures target, so clearing it stops a view that
    // lives on elsewhere from keeping the fragment reachable; nulling the Click field drops this
    // binding's own hold on the view.
    stepCoin1Click.setOnClickListener(null);
    stepCoin1Click = null;
    stepCoin2Click.setOnClickListener(null);
    stepCoin2Click = null;
    coinBtnClick.setOnClickListener(null);
    coinBtnClick = null;
    treeLayoutClick.setOnClickListener(null);
    treeLayoutClick = null;
    stepLayoutClick.setOnClickListener(null);
    stepLayoutClick = null;
    gameLayoutClick.setOnClickListener(null);
    gameLayoutClick = null;
    answerLayoutClick.setOnClickListener(null);
    answerLayoutClick = null;
    musicLayoutClick.setOnClickListener(null);
    musicLayoutClick = null;
    seeLayoutClick.setOnClickListener(null);
    seeLayoutClick = null;
    l1Click.setOnClickListener(null);
    l1Click = null;
    l2Click.setOnClickListener(null);
    l2Click = null;
    l3Click.setOnClickListener(null);
    l3Click = null;
    coinLayoutClick.setOnClickListener(null);
    coinLayoutClick = null;
  }
}
