/*
 * Connects the detail screen's layout to DetailActivity by assigning each of the activity's view
 * fields from a lookup under one root view. It wires six of those views (detailBtn, backImg,
 * backrImg, txtPeriod, backTxt and activityTxtWeb) to the activity's single onViewClicked handler.
 * This object also holds references to those six views, so unbind can still detach their listeners
 * after the activity's fields are cleared. Construction must happen once the layout is in place,
 * and unbind may run only once. After it, every view field of the activity is null.
 */
package com.ixvitro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ixvitro.app.R;
import com.ixvitro.app.view.CircleImageView;
import com.ixvitro.app.view.ScrollWebView;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View detailBtnView;

  private View backImgView;

  private View backrImgView;

  private View txtPeriodView;

  private View backTxtView;

  private View activityTxtWebView;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // Delegates with the window's decor view as root, so the whole hierarchy set by setContentView
    // is searched. Calling this before the layout is inflated makes the first required lookup
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails fast. A missing id or a view of another class throws, and the
    // quoted field name goes into the error message to identify the broken binding.
    target.activityImg = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'activityImg'", ImageView.class);
    target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activityName'", TextView.class);
    target.activityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'activityContent'", TextView.class);
    target.activityJd2 = Utils.findRequiredViewAsType(source, R.id.activity_jd2, "field 'activityJd2'", ImageView.class);
    target.activityJd = Utils.findRequiredViewAsType(source, R.id.activity_jd, "field 'activityJd'", ImageView.class);
    target.actiiivityJdNum = Utils.findRequiredViewAsType(source, R.id.actiiivity_jd_num, "field 'actiiivityJdNum'", TextView.class);
    target.detailWeb1 = Utils.findRequiredViewAsType(source, R.id.detail_web1, "field 'detailWeb1'", ScrollWebView.class);
    target.detailWeb2 = Utils.findRequiredViewAsType(source, R.id.detail_web2, "field 'detailWeb2'", ScrollWebView.class);
    target.detailUsers = Utils.findRequiredViewAsType(source, R.id.detail_users, "field 'detailUsers'", RecyclerView.class);
    target.detailUserNums = Utils.findRequiredViewAsType(source, R.id.detail_user_nums, "field 'detailUserNums'", RecyclerView.class);
    // For clickable views the lookup and the cast are split, so the raw View can be stored for
    // unbind and given a listener. The description names both field and method because neither
    // binding can work without the view.
    view = Utils.findRequiredView(source, R.id.detail_btn, "field 'detailBtn' and method 'onViewClicked'");
    target.detailBtn = Utils.castView(view, R.id.detail_btn, "field 'detailBtn'", LinearLayout.class);
    // Held separately because unbind nulls target.detailBtn before it removes listeners, and the
    // view must still be reachable then.
    detailBtnView = view;
    // The debouncing listener drops repeat clicks that arrive before its reset runs on the main
    // thread, so a fast double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass the clicked view to the same method, so onViewClicked must tell
        // them apart from the view it receives. A new clickable view needs its own listener block,
        // stored reference and unbind lines.
        target.onViewClicked(p0);
      }
    });
    target.detailTop = Utils.findRequiredViewAsType(source, R.id.detail_top, "field 'detailTop'", RelativeLayout.class);
    target.detailL1 = Utils.findRequiredViewAsType(source, R.id.detail_l1, "field 'detailL1'", LinearLayout.class);
    target.detailL2 = Utils.findRequiredViewAsType(source, R.id.detail_l2, "field 'detailL2'", LinearLayout.class);
    target.detailL3 = Utils.findRequiredViewAsType(source, R.id.detail_l3, "field 'detailL3'", LinearLayout.class);
    target.detailL4 = Utils.findRequiredViewAsType(source, R.id.detail_l4, "field 'detailL4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backr_img, "field 'backrImg' and method 'onViewClicked'");
    target.backrImg = Utils.castView(view, R.id.backr_img, "field 'backrImg'", ImageView.class);
    backrImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtPeriod is a TextView but clickable, so it gets the same find, cast, store and listener
    // sequence as the image buttons.
    view = Utils.findRequiredView(source, R.id.txt_period, "field 'txtPeriod' and method 'onViewClicked'");
    target.txtPeriod = Utils.castView(view, R.id.txt_period, "field 'txtPeriod'", TextView.class);
    txtPeriodView = view;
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
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'll1'", RelativeLayout.class);
    target.acticityZtimg = Utils.findRequiredViewAsType(source, R.id.acticity_ztimg, "field 'acticityZtimg'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
    target.activityMoney = Utils.findRequiredViewAsType(source, R.id.activity_money, "field 'activityMoney'", TextView.class);
    target.activityCoin = Utils.findRequiredViewAsType(source, R.id.activity_coin, "field 'activityCoin'", TextView.class);
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RelativeLayout.class);
    target.activityCoin2 = Utils.findRequiredViewAsType(source, R.id.activity_coin2, "field 'activityCoin2'", TextView.class);
    target.detailBtnTxt = Utils.findRequiredViewAsType(source, R.id.detail_btn_txt, "field 'detailBtnTxt'", TextView.class);
    target.activityNum = Utils.findRequiredViewAsType(source, R.id.activity_num, "field 'activityNum'", TextView.class);
    target.detailtxt = Utils.findRequiredViewAsType(source, R.id.detail_txt, "field 'detailtxt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_txt_web, "field 'activityTxtWeb' and method 'onViewClicked'");
    target.activityTxtWeb = Utils.castView(view, R.id.activity_txt_web, "field 'activityTxtWeb'", TextView.class);
    activityTxtWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // codeNum through btnTxt are display-only. They get no listener and no stored reference, so
    // unbind only nulls their fields.
    target.codeNum = Utils.findRequiredViewAsType(source, R.id.code_num, "field 'codeNum'", TextView.class);
    target.dialogTxt = Utils.findRequiredViewAsType(source, R.id.dialog_txt, "field 'dialogTxt'", TextView.class);
    target.activityPNum = Utils.findRequiredViewAsType(source, R.id.activity_p_num, "field 'activityPNum'", TextView.class);
    target.luckUserIcon = Utils.findRequiredViewAsType(source, R.id.luck_user_icon, "field 'luckUserIcon'", CircleImageView.class);
    target.lickUserName = Utils.findRequiredViewAsType(source, R.id.lick_user_name, "field 'lickUserName'", TextView.class);
    target.luckTxt = Utils.findRequiredViewAsType(source, R.id.luck_txt, "field 'luckTxt'", TextView.class);
    target.detailRecommend = Utils.findRequiredViewAsType(source, R.id.detail_recommend, "field 'detailRecommend'", RecyclerView.class);
    target.detailLuckUser = Utils.findRequiredViewAsType(source, R.id.detail_luck_user, "field 'detailLuckUser'", LinearLayout.class);
    // luckV1 is bound as a plain View with no cast, so any view class at luck_v1 is accepted.
    target.luckV1 = Utils.findRequiredView(source, R.id.luck_v1, "field 'luckV1'");
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.luckLayout = Utils.findRequiredViewAsType(source, R.id.luck_layout, "field 'luckLayout'", LinearLayout.class);
    target.luckTitle = Utils.findRequiredViewAsType(source, R.id.luck_title, "field 'luckTitle'", TextView.class);
    target.codeT1 = Utils.findRequiredViewAsType(source, R.id.code_t1, "field 'codeT1'", TextView.class);
    target.btnTxt = Utils.findRequiredViewAsType(source, R.id.btn_txt, "field 'btnTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the activity's fields, and so the
    // null check detects a repeated unbind.
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the views can be collected even if the
    // activity object outlives its layout.
    target.activityImg = null;
    target.activityName = null;
    target.activityContent = null;
    target.activityJd2 = null;
    target.activityJd = null;
    target.actiiivityJdNum = null;
    target.detailWeb1 = null;
    target.detailWeb2 = null;
    target.detailUsers = null;
    target.detailUserNums = null;
    target.detailBtn = null;
    target.detailTop = null;
    target.detailL1 = null;
    target.detailL2 = null;
    target.detailL3 = null;
    target.detailL4 = null;
    target.backImg = null;
    target.backrImg = null;
    target.txtPeriod = null;
    target.backTxt = null;
    target.ll1 = null;
    target.acticityZtimg = null;
    target.txtTitle = null;
    target.jzVideo = null;
    target.activityMoney = null;
    target.activityCoin = null;
    target.r2 = null;
    target.activityCoin2 = null;
    target.detailBtnTxt = null;
    target.activityNum = null;
    target.detailtxt = null;
    target.activityTxtWeb = null;
    target.codeNum = null;
    target.dialogTxt = null;
    target.activityPNum = null;
    target.luckUserIcon = null;
    target.lickUserName = null;
    target.luckTxt = null;
    target.detailRecommend = null;
    target.detailLuckUser = null;
    target.luckV1 = null;
    target.btnLayout = null;
    target.luckLayout = null;
    target.luckTitle = null;
    target.codeT1 = null;
    target.btnTxt = null;

    // Each listener is an anonymous class holding the final target, so clearing it cuts the path
    // from the view tree back to the activity.
    detailBtnView.setOnClickListener(null);
    detailBtnView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    backrImgView.setOnClickListener(null);
    backrImgView = null;
    txtPeriodView.setOnClickListener(null);
    txtPeriodView = null;
    backTxtView.setOnClickListener(null);
    backTxtView = null;
    activityTxtWebView.setOnClickListener(null);
    activityTxtWebView = null;
  }
}
