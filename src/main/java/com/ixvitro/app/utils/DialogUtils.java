/*
 * Shows the app's pop-up dialogs and runs the coin-reward flows behind them: a reward dialog calls
 * a server endpoint or starts a rewarded video, and the result comes back to a shared Handler that
 * updates the coin balance, posts a ChangeInfo event, shows a toast and calls the caller's
 * ClickListener. All state is kept in static fields (current activity, listener, dialog, coin
 * amount, flow flags), so only one dialog and one reward flow can be tracked at a time, and a new
 * show call replaces what the previous one stored. For a video reward, getAd picks one of two ad
 * SDKs and falls back to the other once. When the video shows, getCv fetches a key into code_key.
 * On reward or close, getRv sends that key back and, if the server accepts it, credits the coins.
 */
package com.ixvitro.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.LuckPanActivity;
import com.ixvitro.app.activity.PreviousActivity;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.UpdateInfo;
import com.ixvitro.app.download.AppUpdater;
import com.ixvitro.app.download.AppUtils;
import com.ixvitro.app.download.IDownloadCallback;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtils {
    /**
     * Activity of the most recent show call; the Handler, toasts and both ad SDKs use it, so it
     * must be set by a show method before getAd or the request methods run.
     */
    private static Activity mActivity;
    /**
     * Listener of the most recent reward dialog; the Handler reports each outcome through
     * iscancle, passing true for a completed reward and false for some error codes.
     */
    private static ClickListener mlistener;
    /**
     * Only the last created dialog is kept here; the Handler, DismissDialog and every button
     * handler dismiss whatever this field holds at that moment.
     */
    private static AlertDialog showdialog;

    /**
     * Rotating images of the code dialog and the gold dialogs; img_red is the one DismissDialog
     * stops.
     */
    private static ImageView code_bg,img_red;
    private Boolean Is_Ad=false;
    /**
     * Tap guard for the video button of showGetGoldDialog2: set false when a flow starts and set
     * back to true when the ad shows, is exposed, verifies or fails, or when a request fails.
     */
    private static Boolean IS_click=true;
    /**
     * Msg holds the server message for Handler cases 2 and 5; code_key holds the value getCv
     * decrypts, which getRv sends back encrypted.
     */
    private static String Msg="",code_key="";
    /**
     * Msg_code is the server error code, T_type is 1 when a sign-in confirm should be followed by
     * a video, Coin_num is the amount shown and credited, and Ad_type chooses the getRv endpoint
     * (0 for the doubling flow, 1 for the watch flow).
     */
    private static int Msg_code,T_type,Coin_num,Ad_type;
    /**
     * Ad loaded by getOpenAd; it is shown when the video is cached and then set to null so it is
     * shown only once.
     */
    private static TTRewardVideoAd mRewardVideoAd;

    /**
     * The no-argument Handler binds to the looper of the thread that first initialises this class.
     * The network and ad callbacks send it a message code (1 to 5) so that toasts, listener calls
     * and dismissals run there rather than on the callback thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           // Case 1 means the server accepted a confirm, rwd or bw request; the balance was
           // already raised in the response callback before this message.
           if(msg.what==1){
               // A coin amount of zero or less skips the reward step and only dismisses the
               // dialog.
               if(showdialog!=null&&Coin_num>0){
                   if(T_type==0){
                       // Stores the current balance again and broadcasts it as a ChangeInfo with
                       // id 1 so listening screens refresh their coin display.
                       UserUtis.setUser_Coin(UserUtis.getUser_Coin());
                       ChangeInfo mChangeInfo=new ChangeInfo();
                       mChangeInfo.setChangei_id(1);
                       mChangeInfo.setChangei_num(UserUtis.getUser_Coin());
                       EventBus.getDefault().post(mChangeInfo);
                       Toast.makeText(mActivity,"恭喜您，成功领取到"+Coin_num+"金币",Toast.LENGTH_SHORT).show();
                       mlistener.iscancle(true);
                   }else {
                       // T_type 1 comes from the doubling button of showGetGoldDialog2: it is
                       // reset here so the next confirm does not chain a video, and a rewarded
                       // video starts instead of the success toast.
                       T_type=0;
                       getAd();
                   }

               }
               showdialog.dismiss();
           }else if(msg.what==2){
               // Case 2 is a rejected confirm or rwd request; the tap guard and chain flag are
               // reset so the user can try again.
               IS_click=true;
               T_type=0;
               Toast.makeText(mActivity,Msg,Toast.LENGTH_SHORT).show();
               // Only code 500 makes the listener hear false; other rejections just show the
               // server message and close the dialog.
               if(Msg_code==500){
                   mlistener.iscancle(false);
               }
               showdialog.dismiss();
           }else if(msg.what==3){
               // Case 3 covers every ad or verification failure: no ad from either SDK, a failed
               // getCv or getRv request, or a response that cannot be decrypted or parsed.
               Toast.makeText(mActivity,"暂时没有视频广告，请稍后再看",Toast.LENGTH_SHORT).show();
           }else   if(msg.what==4){
               // Case 4 is a verified video reward. Only Coin_num is added to the balance, because
               // the base amount was already credited by the confirm step. With Coin_num 30 and
               // Ad_type 0, the balance rises by 30 and the toast names 60, the original amount
               // plus the bonus.
               int   gold_num=Coin_num*2;
               UserUtis.setUser_Coin(UserUtis.getUser_Coin()+Coin_num);
               ChangeInfo mChangeInfo=new ChangeInfo();
               mChangeInfo.setChangei_id(1);
               mChangeInfo.setChangei_num(UserUtis.getUser_Coin());
               EventBus.getDefault().post(mChangeInfo);
               // In the watch flow (Ad_type 1), getRv has already set Coin_num to 100, so the
               // toast names exactly the amount added.
               if(Ad_type==0){
                   Toast.makeText(mActivity,"恭喜您，成功领取到"+gold_num+"金币",Toast.LENGTH_SHORT).show();
               }else {
                   Toast.makeText(mActivity,"恭喜您，成功领取到"+Coin_num+"金币",Toast.LENGTH_SHORT).show();
               }

               mlistener.iscancle(true);
               showdialog.dismiss();
           }else   if(msg.what==5){
               // Case 5 is a rejected setBw request: code 400 reports false to the listener, and
               // any other code reports true.
               Toast.makeText(mActivity,Msg,Toast.LENGTH_SHORT).show();
               if(Msg_code==400){
                   mlistener.iscancle(false);
               }else {
                   mlistener.iscancle(true);
               }
               showdialog.dismiss();
           }
        }
    };

    /**
     * Reward dialog in which the button chooses a server action by type: 1 runs the sign-in
     * confirm, 0 runs the encrypted rwd request, 3 only reports true, and other values just close
     * the dialog. Returns null without showing anything if the activity is finishing.
     */
    public static AlertDialog showGetGoldDialog(Activity mContext, int mCoin_num, int type, ClickListener listener) {
        if (mContext.isFinishing()) {
            return null;
        }
        // These statics must be set before any request is sent, because the Handler later uses
        // them to toast, report and credit the amount.
        mlistener=listener;
        mActivity = mContext;
        Coin_num=mCoin_num;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.get_gold_dialog, null);
        TextView get_gold_count_txt = dialog.findViewById(R.id.get_gold_count_txt);
        TextView get_gold_type = dialog.findViewById(R.id.get_gold_type);
        TextView coin_num = dialog.findViewById(R.id.coin_num);
        TextView coin_money = dialog.findViewById(R.id.coin_money);
        RelativeLayout mADlayout = dialog.findViewById(R.id.ad_layout);
        // Fills the ad container with variant 0 of AdUtils before the dialog is shown.
        AdUtils.getAd(mContext, mADlayout, 0);
        Button add_btn = dialog.findViewById(R.id.add_btn);
        img_red = dialog.findViewById(R.id.gold_img);
        get_gold_count_txt.setText(String.valueOf(mCoin_num));
        DecimalFormat df = new DecimalFormat("0.00");
        get_gold_type.setText("恭喜获取到" + mCoin_num + "金币");
        coin_num.setText(UserUtis.getUser_Coin() + "");
        // Converts coins to money at 10000 coins per unit with two decimals; for example a balance
        // of 25000 gives 25000 / 10000.0 = 2.5, shown as "≈2.50元".
        coin_money.setText("≈" + (df.format((Double.valueOf(UserUtis.getUser_Coin() / 10000.0)))) + "元");
        builder.setView(dialog);
        showdialog = builder.create();
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());
        if (operatingAnim == null) {
            img_red.setAnimation(operatingAnim);
        }
        img_red.startAnimation(operatingAnim);
        showdialog.show();
        // The translucent background and MATCH_PARENT layout only take effect after show(),
        // because the window is set up by then.
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x19000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppUtil.isClickAllowed throttles repeated taps; when it refuses, the tap does
                // nothing.
                if (AppUtil.isClickAllowed()) {
                    if(type==1){
                        setConfirm(mCoin_num);
                    }else if(type==0){
                        setRWD(mCoin_num);
                    }else if(type==3){
                        mlistener.iscancle(true);
                    }
                    // The dialog closes right away; the request result arrives later through the
                    // Handler, which uses the static showdialog reference.
                    showdialog.dismiss();
                }

            }
        });
        return showdialog;
    }


    /**
     * Variant with two buttons: add_btn starts a flow that ends in a rewarded video, and dou_txt
     * takes the plain reward. It uses the IS_click guard instead of the time throttle, so a second
     * tap while a video loads only shows a toast.
     */
    public static AlertDialog showGetGoldDialog2(Activity mContext, int mCoin_num, int type, ClickListener listener) {
        if (mContext.isFinishing()) {
            return null;
        }
        mlistener=listener;
        mActivity = mContext;
        Coin_num=mCoin_num;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        DecimalFormat df = new DecimalFormat("0.00");
        View dialog = inflater.inflate(R.layout.get_gold_dialog2, null);
        TextView get_gold_count_txt = dialog.findViewById(R.id.get_gold_count_txt);
        TextView get_gold_type = dialog.findViewById(R.id.get_gold_type);
        TextView dou_txt = dialog.findViewById(R.id.dou_txt);
        TextView coin_num = dialog.findViewById(R.id.coin_num);
        TextView coin_money = dialog.findViewById(R.id.coin_money);
        View v_txt= dialog.findViewById(R.id.v_txt);
        RelativeLayout mADlayout = dialog.findViewById(R.id.ad_layout);
        AdUtils.getAd(mContext, mADlayout, 0);
        // These two views are hidden in the layout by default and are made visible only in this
        // variant.
        dou_txt.setVisibility(View.VISIBLE);
        v_txt.setVisibility(View.VISIBLE);
        Button add_btn = dialog.findViewById(R.id.add_btn);
        img_red = dialog.findViewById(R.id.gold_img);
        get_gold_count_txt.setText(String.valueOf(mCoin_num));
        get_gold_type.setText("恭喜获取到" + mCoin_num + "金币");
        coin_num.setText(UserUtis.getUser_Coin() + "");
        coin_money.setText("≈" + (df.format((Double.valueOf(UserUtis.getUser_Coin() / 10000.0)))) + "元");
        builder.setView(dialog);
        showdialog = builder.create();
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());
        if (operatingAnim == null) {
            img_red.setAnimation(operatingAnim);
        }
        img_red.startAnimation(operatingAnim);
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x19000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IS_click is cleared here and set back by the ad or request callbacks; if no
                // callback arrives, the button stays locked until some other path resets it.
                if(IS_click){
                    IS_click=false;
                    if(type==1){
                        // Confirm first, then (through Handler case 1 with T_type 1) a video that
                        // credits the same amount again through the r_c endpoint.
                        T_type=1;
                        Ad_type=0;
                        setConfirm(mCoin_num);
                    }else if(type==4){
                        // The watch flow skips the confirm and goes straight to a video; Ad_type 1
                        // selects the r_w endpoint and a fixed 100-coin reward in getRv.
                        Ad_type=1;
                        getAd();
                    }else if(type==5){
                        // Type 5 closes without any reward and resets the guard itself, because no
                        // callback will do it.
                        mlistener.iscancle(false);
                        IS_click=true;
                        showdialog.dismiss();
                        return;
                    }
                }else {
                    // Shown while the guard is held, i.e. from the first tap until an ad callback
                    // or failure resets IS_click.
                    Toast.makeText(mActivity, "正在拉取视频，请稍后", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The plain path: same actions by type as showGetGoldDialog, plus type 4 sends setBw(1)
        // for 50 coins and type 5 reports true.
        dou_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isClickAllowed()) {
                    if(type==1){
                        setConfirm(mCoin_num);
                    }else if(type==0){
                        setRWD(mCoin_num);
                    }else if(type==3){
                        mlistener.iscancle(true);
                    }  else if(type==4){
                        setBw(1);
                    }else if(type==5){
                        mlistener.iscancle(true);
                    }
                    showdialog.dismiss();
                }
            }
        });
        return showdialog;
    }

    /**
     * Simpler reward dialog with no balance line and no server call; the button only reports true
     * to the given listener.
     */
    public static AlertDialog showGetGoldDialog(Activity mContext, int mCoin_num ,ClickListener listener) {
        if (mContext.isFinishing()) {
            return null;
        }
        mlistener=listener;
        mActivity = mContext;
        Coin_num=mCoin_num;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.get_gold_dialog, null);
        TextView get_gold_count_txt = dialog.findViewById(R.id.get_gold_count_txt);
        TextView get_gold_type = dialog.findViewById(R.id.get_gold_type);
        RelativeLayout mADlayout = dialog.findViewById(R.id.ad_layout);
        Button add_btn = dialog.findViewById(R.id.add_btn);
        img_red = dialog.findViewById(R.id.gold_img);
        get_gold_count_txt.setText(String.valueOf(mCoin_num));
        get_gold_type.setText("恭喜获取到" + mCoin_num + "金币");
        builder.setView(dialog);
        showdialog = builder.create();
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());
        if (operatingAnim == null) {
            img_red.setAnimation(operatingAnim);
        }
        img_red.startAnimation(operatingAnim);
        showdialog.show();
        // Here the ad is requested after show(), unlike the other gold dialogs.
        AdUtils.getAd(mContext, mADlayout, 0);
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x19000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isClickAllowed()) {
                    // The throttle gates only the listener call; the dialog is dismissed on every
                    // tap.
                    listener.iscancle(true);
                }

                showdialog.dismiss();

            }
        });
        return showdialog;
    }

    /**
     * Prompts for login: the button opens LoginActivity, and MobclickAgent records events for the
     * dialog being shown and for the cancel button.
     */
    public static AlertDialog showLoginDialog(Activity mContext) {
        if (mContext.isFinishing()) {
            return null;
        }
        mActivity=mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_loginlayout, null);
        ImageView login_cancle=dialog.findViewById(R.id.login_cancle);
        ImageView login_btn=dialog.findViewById(R.id.login_btn);
        builder.setView(dialog);
        showdialog = builder.create();
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x49000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        login_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"login_dialog_hide");
                showdialog.dismiss();

            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                showdialog.dismiss();

            }
        });
        MobclickAgent.onEvent(mContext,"login_dialog_show");
        return showdialog;
    }


    /**
     * Offers the wheel screen: the button opens LuckPanActivity, and the cancel icon only closes
     * the dialog.
     */
    public static AlertDialog showPanDialog(Activity mContext) {
        if (mContext.isFinishing()) {
            return null;
        }
        mActivity=mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_panlayout, null);
        ImageView dialog_cancle=dialog.findViewById(R.id.pan_cancle);
        Button dialog_btn=dialog.findViewById(R.id.pan_btn);
        builder.setView(dialog);
        showdialog = builder.create();
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x49000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdialog.dismiss();

            }
        });
        dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LuckPanActivity.class));
                showdialog.dismiss();

            }
        });
        return showdialog;
    }


    /**
     * Shows the given code text over a background that rotates without end. The txt_more button
     * reports true to the listener and is hidden when is_code is false.
     */
    public static AlertDialog showCodeDialog(Activity mContext, String mString,Boolean is_code, ClickListener listener) {
        if (mContext.isFinishing()) {
            return null;
        }
        mActivity = mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.addcode_dialog, null);
        TextView cancel_txt = dialog.findViewById(R.id.cancel_txt);
        TextView txt_code = dialog.findViewById(R.id.txt_code);
        TextView txt_more = dialog.findViewById(R.id.txt_more);
        RelativeLayout mADlayout = dialog.findViewById(R.id.ad_layout);
        code_bg = dialog.findViewById(R.id.code_bg);
        txt_code.setText(mString + "");
        builder.setView(dialog);
        showdialog = builder.create();
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        // Fill-after keeps the last frame, and the infinite RESTART repeat makes the background
        // spin until the dialog goes away.
        operatingAnim.setFillAfter(true);
        operatingAnim.setRepeatMode(Animation.RESTART);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingAnim.setRepeatCount(Animation.INFINITE);
        if (operatingAnim == null) {
            code_bg.setAnimation(operatingAnim);
        }
        if(!is_code){
            txt_more.setVisibility(View.GONE);
        }
        code_bg.startAnimation(operatingAnim);
        // Uses ad variant 1 here, whereas the gold dialogs use variant 0.
        AdUtils.getAd(mContext, mADlayout, 1);
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x49000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdialog.dismiss();
            }
        });
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdialog.dismiss();
                listener.iscancle(true);

            }
        });
        return showdialog;
    }


    /**
     * Full-screen image viewer: Glide loads the URL, fitted to the centre, and shows the same
     * local image while loading and on error. Unlike the other dialogs, it takes a plain Context
     * and has no isFinishing check. Tapping the container closes it.
     */
    public static AlertDialog showImgDialog(Context mContext, String mUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Dialog_Fullscreen);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_img, null);
        RelativeLayout task_r = dialog.findViewById(R.id.task_r);
        ImageView task_img = dialog.findViewById(R.id.task_img);
        RequestOptions options = new RequestOptions();
        options.fitCenter()
                .placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
        Glide.with(mContext).load(mUrl).apply(options).into(task_img);
        builder.setView(dialog);
        showdialog = builder.create();
        showdialog.show();
        task_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
            }
        });
        return showdialog;
    }


    /**
     * Prize notice naming the given activity; the main button opens PreviousActivity with a list
     * type of -1 and a title, and both other buttons only close the dialog.
     */
    public static AlertDialog showActivityDialog(Activity mContext, String name) {
        if (mContext.isFinishing()) {
            return null;
        }
        mActivity=mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_activitylayout, null);
        ImageView dialog_cancle=dialog.findViewById(R.id.dialog_cancle);
        Button dialog_btn=dialog.findViewById(R.id.dialog_btn);
        TextView txt_cancle=dialog.findViewById(R.id.txt_cancle);
        TextView activity_namee=dialog.findViewById(R.id.activity_namee);
        activity_namee.setText("恭喜您，参与的"+name+"中奖啦，快领奖吧！！！");
        builder.setView(dialog);
        showdialog = builder.create();
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x49000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdialog.dismiss();

            }
        });
        dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(mContext, PreviousActivity.class);
                mIntent.putExtra("type",-1);
                mIntent.putExtra("title","我参与的活动");
                mContext.startActivity(mIntent);
                showdialog.dismiss();

            }
        });
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdialog.dismiss();

            }
        });
        return showdialog;
    }


    /**
     * Single-button dialog that reports true to the listener and closes; AddActivityDialog and
     * AddTreeDialog below do the same with other layouts.
     */
    public static AlertDialog AddDialog(Activity mContext, ClickListener listener) {
        if (mContext.isFinishing()) {
            return null;
        }
        mActivity=mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialoglayout, null);
        Button add_btn=dialog.findViewById(R.id.add_btn);
        builder.setView(dialog);
        showdialog = builder.create();
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x49000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.iscancle(true);
                showdialog.dismiss();

            }
        });
        return showdialog;
    }


    public static AlertDialog AddActivityDialog(Activity mContext, ClickListener listener) {
        if (mContext.isFinishing()) {
            return null;
        }
        mActivity=mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.new_dialoglayout, null);
        Button add_btn=dialog.findViewById(R.id.add_btn);
        builder.setView(dialog);
        showdialog = builder.create();
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x49000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.iscancle(true);
                showdialog.dismiss();

            }
        });
        return showdialog;
    }



    public static AlertDialog AddTreeDialog(Activity mContext, ClickListener listener) {
        if (mContext.isFinishing()) {
            return null;
        }
        mActivity=mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.tree_dialog, null);
        ImageView add_btn=dialog.findViewById(R.id.tree_add_btn);
        builder.setView(dialog);
        showdialog = builder.create();
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x49000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.iscancle(true);
                showdialog.dismiss();

            }
        });
        return showdialog;
    }


    /**
     * Update prompt: the button downloads the package through AppUpdater and installs it on
     * success, reporting true to the listener.
     */
    public static AlertDialog UpdateDialog(Activity mContext, String htmlString, UpdateInfo mUpdate, ClickListener listener) {
        if (mContext.isFinishing()) {
            return null;
        }
        mActivity=mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.GoldDialog);
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.update_dialog, null);
        Button update_btn=dialog.findViewById(R.id.update_btn);
        TextView update_txt=dialog.findViewById(R.id.update_txt);
        update_txt.setText(htmlString);
        builder.setView(dialog);
        showdialog = builder.create();
        showdialog.show();
        showdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x49000000));
        showdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot start a parallel download; only the failure path
                // enables it again.
                v.setEnabled(false);
                // The file is named after the version in the app cache directory, so a later
                // version writes a separate file.
                File file = new File(mContext.getCacheDir(), mUpdate.getData().getVersion() + ".apk");
                AppUpdater.getInstance().getINetManager().download(mUpdate.getData().getDownloadUrl(), file, new IDownloadCallback() {
                    @Override
                    public void onSuccess(File file) {
                        AppUtils.installApk(mContext, file);
                        listener.iscancle(true);
                        showdialog.dismiss();
                    }

                    @Override
                    public void progress(int current) {
                        // Progress replaces the button label with the percentage received, e.g.
                        // "下载进度42%".
                        update_btn.setText("下载进度" + current + "%");

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        // On failure, the button is enabled again, a toast is shown and the dialog
                        // closes; the listener is not called.
                        v.setEnabled(true);
                        Toast.makeText(mContext, "文件下载失败", Toast.LENGTH_SHORT).show();
                        showdialog.dismiss();
                    }
                }, mContext);
            }
        });
        showdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    // swallow the search key
                    return true;
                } else {
                    return false;
                }
            }
        });
        return showdialog;
    }



    /**
     * Sends the sign-in confirm request. On code 200 it adds mCoin_num to the balance before
     * sending case 1; otherwise it stores the code and message for case 2. A network failure only
     * resets the tap guard and chain flag, without any toast.
     */
    public static void setConfirm(int mCoin_num) {
        BusinessRequest.requestGet("https://api.app.example/checkIn/confirm", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                IS_click=true;
                T_type=0;
            }

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("code")==200){
                        // The base reward is credited here, in the callback, so Handler case 1
                        // only needs to broadcast the new balance.
                        UserUtis.setUser_Coin(UserUtis.getUser_Coin()+mCoin_num);
                        Message msg = new Message();
                        msg.what=1;
                        mHandler.sendMessage(msg);
                    }else {
                        Msg_code=json.getInt("code");
                        Msg=json.getString("message");
                        Message msg = new Message();
                        msg.what=2;
                        mHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged, so the dialog flow gets no
                    // Handler message.
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Task reward by type: 1 credits 50 coins and any other value credits 100. Coin_num is
     * overwritten so the Handler toast names the credited amount. A network failure is ignored.
     */
    public static void setBw(int type) {
        BusinessRequest.requestGet("https://api.app.example/mission/bw/"+type, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("code")==200){
                        if(type==1){
                            UserUtis.setUser_Coin(UserUtis.getUser_Coin()+50);
                            Coin_num=50;
                        }else {
                            UserUtis.setUser_Coin(UserUtis.getUser_Coin()+100);
                            Coin_num=100;
                        }
                        Message msg = new Message();
                        msg.what=1;
                        mHandler.sendMessage(msg);
                    }else {
                        // Rejections go to case 5, where the code decides whether the listener
                        // hears true or false.
                        Msg_code=json.getInt("code");
                        Msg=json.getString("message");
                        Message msg = new Message();
                        msg.what=5;
                        mHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reward request with an encrypted body: the stored user JSON plus an "ms" timestamp is
     * encrypted with AESUtils CBC, gzipped and posted as octet-stream. The same millisecond value
     * appears in the URL path and at the start of the key string.
     */
    public static void setRWD(int mCoin_num) {
        try {
            long time=System.currentTimeMillis();
            // getAddjson must return a JSON object string; otherwise the JSONException is caught
            // below and nothing is sent.
            JSONObject jsonObject = new JSONObject(UserUtis.getAddjson());
            jsonObject.put("ms", time+"");
            String listjson = jsonObject.toString();
            String url="https://api.app.example/mission/rwd/"+time;
            byte[] bytes_gzip = GzipUtil.compress(AESUtils.encryptWithCBC(listjson,time+"KEY_SUFFIX_PLACEHOLDER"));
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes_gzip);
            BusinessRequest.requestPost(url, mRequestBody, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, Call call) {

                }
                @Override
                public void onResponse(String result, String requestUrl) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The code is read with optString, so a numeric 200 and a string "200"
                        // both match; a missing code gives an empty string and takes the rejection
                        // branch.
                        if(json.optString("code").equals("200")){
                            UserUtis.setUser_Coin(UserUtis.getUser_Coin()+mCoin_num);
                            Message msg = new Message();
                            msg.what=1;
                            mHandler.sendMessage(msg);
                        }else {
                            Msg=json.getString("message");
                            Message msg = new Message();
                            msg.what=2;
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops the gold image rotation and closes the last shown dialog, if any.
     */
    public static void DismissDialog(){
        if(showdialog!=null) {
            img_red.clearAnimation();
            showdialog.dismiss();
        }
    }


    /**
     * Chooses the first SDK at random: nextInt(2) gives 0 or 1, and the value is passed on as
     * ad_type so each SDK knows whether it may fall back to the other.
     */
    public static void getAd() {
        int type=new Random().nextInt(2);
        if(type==0){
            getGDTAd(type);
        }else {
            getOpenAd(type);
        }
    }


    private static ExpressRewardVideoAD rewardVideoAD;

    /**
     * Loads an ExpressRewardVideoAD for mActivity and shows it as soon as the video is cached.
     * Exposure triggers getCv, and the reward callback triggers getRv.
     */
    public static void getGDTAd(int ad_type) {
        MobclickAgent.onEvent(mActivity,"get_video_ad_gdt");
        rewardVideoAD = new ExpressRewardVideoAD(mActivity, "GDT_POS_ID_PLACEHOLDER", new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {}
            @Override
            public void onVideoCached() { rewardVideoAD.showAD(mActivity); }
            @Override
            public void onShow() {
                IS_click=true;
            }
            @Override
            public void onExpose() {
                // getCv must finish and store code_key before onReward runs getRv, or getRv sends
                // whatever code_key held before.
                getCv();
                IS_click=true;

            }
            @Override
            public void onReward() {
                getRv();
            }
            @Override
            public void onClick() {
            }
            @Override
            public void onVideoComplete() {
                MobclickAgent.onEvent(mActivity,"gdt_video_ad_complete");
            }
            @Override
            public void onClose() {
            }
            @Override
            public void onError(AdError adError) {
                IS_click=true;
                // Fallback runs once: ad_type 0 means this SDK was tried first, so the other SDK
                // is tried with 0, and its error path does not come back here. With ad_type 1 this
                // was already the fallback, so case 3 reports no ad.
                if(ad_type==0){
                    getOpenAd(ad_type);
                }else {
                    Message msg = new Message();
                    msg.what=3;
                    mHandler.sendMessage(msg);
                }

            }
        });
        rewardVideoAD.loadAD();
    }


    /**
     * Loads one rewarded video through TTAdNative for mActivity, attaches the interaction listener
     * when it loads, and shows it when cached. Here the reward flow runs on close, not on a reward
     * event.
     */
    public static void getOpenAd(int ad_type) {
        MobclickAgent.onEvent(mActivity,"get_video_ad");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_CODE_ID_PLACEHOLDER")
                .setAdCount(1)
                .setImageAcceptedSize(500,500)
                .setExpressViewAcceptedSize(1080,1920)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                IS_click=true;
                // Load errors fall back only when this SDK was tried first (ad_type 1). A failed
                // fallback from the other SDK ends silently here, with no case 3 toast.
                if(ad_type==1){
                    getGDTAd(ad_type);
                }
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mRewardVideoAd = ad;
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        IS_click=true;
                        getCv();
                    }
                    @Override
                    public void onAdVideoBarClick() {
                    }
                    @Override
                    public void onAdClose() {
                        // getRv is sent on close whether or not the video was watched to the end;
                        // the server response to that request decides the reward.
                        getRv();
                    }
                    @Override
                    public void onVideoComplete() {
                        MobclickAgent.onEvent(mActivity,"video_ad_complete");
                    }
                    @Override
                    public void onVideoError() {
                        IS_click=true;
                        // Same once-only fallback rule as the load error, except that a failed
                        // fallback here does send case 3.
                        if(ad_type==1){
                            getGDTAd(ad_type);
                        }else {
                            Message msg = new Message();
                            msg.what=3;
                            mHandler.sendMessage(msg);
                        }
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                       IS_click=true;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }
            @Override
            public void onRewardVideoCached() {                         //广告播放

                // The null check and the reset after showing make sure one loaded ad is shown only
                // once, even if the cached callback runs again.
                if(mRewardVideoAd!=null){
                    mRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
                    mRewardVideoAd = null;
                }
            }
        });
    }
    /**
     * Fetches the key for the current video: the response is decrypted with the timestamp-based
     * key and its "data" field is stored in code_key. A network, decrypt or parse failure sends
     * case 3.
     */
    public static void getCv() {
        long time=System.currentTimeMillis();
        BusinessRequest.requestGet("https://api.app.example/mission/c/v/"+time, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                Message msg = new Message();
                msg.what=3;
                mHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(String result, String url) {
                try {
                    String decry = AESUtils.decryptWithCBC(result, time + "KEY_SUFFIX_PLACEHOLDER");
                    // If decryption returns null, code_key keeps its previous value and no message
                    // is sent.
                    if (decry != null) {
                        JSONObject json = new JSONObject(decry);
                        code_key=json.optString("data");
                    }
                }catch (Exception e){
                    Message msg = new Message();
                    msg.what=3;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }
    /**
     * Claims the video reward: code_key is encrypted with a fresh timestamp key, gzipped and
     * posted, and the response is decrypted with that same key. Code 200 sends case 4, a null
     * decrypt or any exception sends case 3, and any other code sends nothing.
     */
    public static void getRv() {
        try{
            long time=System.currentTimeMillis();
            String url="";
            // Ad_type 0 (doubling after confirm) posts to r_c, and any other value (the watch
            // flow) posts to r_w.
            if(Ad_type==0){
                url = "https://api.app.example/mission/r_c/v/"+time;
            }else {
                url = "https://api.app.example/mission/r_w/v/"+time;
            }
            byte[] bytes_gzip = GzipUtil.compress(AESUtils.encryptWithCBC(code_key, time + "KEY_SUFFIX_PLACEHOLDER"));
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes_gzip);
            BusinessRequest.requestPost(url, mRequestBody, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, Call call) {
                    Message msg = new Message();
                    msg.what=3;
                    mHandler.sendMessage(msg);
                }
                @Override
                public void onResponse(String result, String requestUrl) {
                    try {
                        String decry = AESUtils.decryptWithCBC(result, time + "KEY_SUFFIX_PLACEHOLDER");
                        if (decry != null) {
                            JSONObject json = new JSONObject(decry);
                            if(json.optInt("code")==200){
                                // The watch flow always grants 100, replacing the amount the
                                // dialog was opened with; the doubling flow keeps Coin_num.
                                if(Ad_type==1){
                                    Coin_num=100;
                                }
                                Message msg = new Message();
                                msg.what=4;
                                mHandler.sendMessage(msg);
                            }
                        }else {
                            Message msg = new Message();
                            msg.what=3;
                            mHandler.sendMessage(msg);
                        }
                    }catch (Exception e){
                        Message msg = new Message();
                        msg.what=3;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }catch (Exception e){
            Message msg = new Message();
            msg.what=3;
            mHandler.sendMessage(msg);

        }


    }



}
