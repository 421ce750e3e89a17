/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each view
 * by resource id under source and stores it in a field of the fragment. For nine of those views it
 * also attaches a debouncing click listener that forwards to the fragment's onViewClicked, and it
 * keeps a reference to each of the nine here. unbind uses those references to detach the listeners
 * and nulls all fifteen view fields, and it may run at most once.
 */
package com.ixvitro.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as cleared and makes a
   * second unbind throw.
   */
  private MineFragment target;

  /**
   * Each View field like this one holds a view that received a click listener, kept only so unbind
   * can remove that listener later.
   */
  private View userActivityClick;

  private View userExplainClick;

  private View userNewsClick;

  private View userCoinsClick;

  private View mineLayoutClick;

  private View userXyClick;

  private View userFkClick;

  private View copyTxtClick;

  private View userTxClick;

  /**
   * Every lookup is required: if an id is absent under source, or the view there is not of the
   * expected type, ButterKnife's Utils throws an IllegalStateException whose message carries the
   * quoted description, so the layout and these ids must stay in step. target is final because the
   * anonymous listeners capture it.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userCoin = Utils.findRequiredViewAsType(source, R.id.coin_user_coin, "field 'userCoin'", TextView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
    // view is reused for each clickable view: found once, cast into the fragment field, copied
    // into the matching Click field, then given its listener, before the next lookup overwrites
    // it.
    View view;
    view = Utils.findRequiredView(source, R.id.user_activity, "field 'userActivity' and method 'onViewClicked'");
    target.userActivity = Utils.castView(view, R.id.user_activity, "field 'userActivity'", RelativeLayout.class);
    userActivityClick = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // an earlier one, so a quick double tap reaches onViewClicked once; the tapped view is passed
    // on so one handler can tell the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_explain, "field 'userExplain' and method 'onViewClicked'");
    target.userExplain = Utils.castView(view, R.id.user_explain, "field 'userExplain'", RelativeLayout.class);
    userExplainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_news, "field 'userNews' and method 'onViewClicked'");
    target.userNews = Utils.castView(view, R.id.user_news, "field 'userNews'", RelativeLayout.class);
    userNewsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_coins, "field 'userCoins' and method 'onViewClicked'");
    target.userCoins = Utils.castView(view, R.id.user_coins, "field 'userCoins'", RelativeLayout.class);
    userCoinsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_layout, "field 'mineLayout' and method 'onViewClicked'");
    target.mineLayout = Utils.castView(view, R.id.mine_layout, "field 'mineLayout'", RelativeLayout.class);
    mineLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_xy, "field 'userXy' and method 'onViewClicked'");
    target.userXy = Utils.castView(view, R.id.user_xy, "field 'userXy'", RelativeLayout.class);
    userXyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_fk, "field 'userFk' and method 'onViewClicked'");
    target.userFk = Utils.castView(view, R.id.user_fk, "field 'userFk'", RelativeLayout.class);
    userFkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mineView uses plain findRequiredView with no cast, so it stays a View, and it gets no
    // listener.
    target.mineView = Utils.findRequiredView(source, R.id.mine_view, "field 'mineView'");
    view = Utils.findRequiredView(source, R.id.copy_txt, "field 'copyTxt' and method 'onViewClicked'");
    target.copyTxt = Utils.castView(view, R.id.copy_txt, "field 'copyTxt'", TextView.class);
    copyTxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other eight listeners, this one calls the no-argument onViewClicked, so the
        // fragment is not told which view was tapped.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tx, "field 'userTx' and method 'onViewClicked'");
    target.userTx = Utils.castView(view, R.id.user_tx, "field 'userTx'", RelativeLayout.class);
    userTxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coinUserMoney = Utils.findRequiredViewAsType(source, R.id.coin_user_money, "field 'coinUserMoney'", TextView.class);
  }

  /**
   * Nulls target before anything else, so a repeat call throws at the guard rather than reaching
   * the already-null Click fields; then clears the fragment's fifteen view fields and removes the
   * nine listeners.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.userName = null;
    target.userCoin = null;
    target.userLayout = null;
    target.userActivity = null;
    target.userExplain = null;
    target.userNews = null;
    target.userCoins = null;
    target.mineLayout = null;
    target.userXy = null;
    target.userFk = null;
    target.mineView = null;
    target.copyTxt = null;
    target.userTx = null;
    target.coinUserMoney = null;

    // The anonymous listener holds target, so removing it keeps a view that outlives the fragment
    // from keeping the fragment reachable; nulling the field then drops this binding's own
    // reference to the view.
    userActivityClick.setOnClickListener(null);
    userActivityClick = null;
    userExplainClick.setOnClickListener(null);
    userExplainClick = null;
    userNewsClick.setOnClickListener(null);
    userNewsClick = null;
    userCoinsClick.setOnClickListener(null);
    userCoinsClick = null;
    mineLayoutClick.setOnClickListener(null);
    mineLayoutClick = null;
    userXyClick.setOnClickListener(null);
    userXyClick = null;
    userFkClick.setOnClickListener(null);
    userFkClick = null;
    copyTxtClick.setOnClickListener(null);
    copyTxtClick = null;
    userTxClick.setOnClickListener(null);
    userTxClick = null;
  }
}
