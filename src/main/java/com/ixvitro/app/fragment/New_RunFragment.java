/*
 * Runs the walking-reward screen: live step progress from the device step sensors, two step-goal
 * treasure boxes, a make-up reward, a claim-coins button and shortcuts to other screens.
 * findViewById starts three GET requests (sign-in state, step info, coins for today's steps), and
 * the sensor listener adds step readings; these fill shared fields such as signInInfo, stepInfo,
 * step_coin, Step_num and the morning flags. Network and SDK callbacks set those fields and then
 * send a numbered message to mhander, which updates the views. Box and make-up rewards first play
 * a rewarded video from one of two ad SDKs, fetch a key with getCv when the ad is shown, and then
 * claim through getRv with an encrypted, gzipped body. Sensor listening runs from onResume to
 * onPause, while the EventBus registration and the looping animators last from findViewById until
 * onDestroy.
 */
package com.ixvitro.app.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.dalteren.yunbao.YunBaoSdk;
import com.ixvitro.app.DbAppcation;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.RunActivity;
import com.ixvitro.app.activity.RunMoringActivity;
import com.ixvitro.app.activity.StepsHistoryActivity;
import com.ixvitro.app.activity.TreeActivity;
import com.ixvitro.app.activity.WithDrawalActivity;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.CoinDetailInfo;
import com.ixvitro.app.bean.RunStepInfo;
import com.ixvitro.app.bean.SignInInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.ButtonSlop;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.GzipUtil;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.StepView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the BaseFragment hooks getLayoutId, findViewById, setViewData and setClickEvent; of these,
 * only findViewById does real setup work.
 */
public class New_RunFragment  extends BaseFragment {
    @BindView(R.id.game_layout)
    RelativeLayout gameLayout;
    @BindView(R.id.answer_layout)
    RelativeLayout answerLayout;
    @BindView(R.id.music_layout)
    RelativeLayout musicLayout;
    @BindView(R.id.step_layout)
    RelativeLayout stepLayout;
    @BindView(R.id.coin_layout)
    RelativeLayout coinLayout;
    @BindView(R.id.see_layout)
    RelativeLayout seeLayout;
    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.scroll_layout)
    NestedScrollView scrollLayout;
    @BindView(R.id.tree_t1)
    ImageView treeT1;
    @BindView(R.id.tt1)
    TextView tt1;
    @BindView(R.id.tt2)
    TextView tt2;
    @BindView(R.id.tt3)
    TextView tt3;
    @BindView(R.id.tt4)
    TextView tt4;
    @BindView(R.id.tt5)
    TextView tt5;
    @BindView(R.id.tt6)
    TextView tt6;
    @BindView(R.id.step_coin1)
    ImageView stepCoin1;
    @BindView(R.id.step_coin2)
    ImageView stepCoin2;
    @BindView(R.id.coin_num)
    TextView coinNum;
    @BindView(R.id.l1)
    LinearLayout l1;
    @BindView(R.id.tree_layout)
    RelativeLayout treeLayout;
    @BindView(R.id.coin_btn)
    Button coinBtn;
    @BindView(R.id.l2)
    LinearLayout l2;
    @BindView(R.id.l3)
    LinearLayout l3;
    @BindView(R.id.l1_txt)
    TextView l1Txt;
    @BindView(R.id.l1_img)
    TextView l1Img;
    @BindView(R.id.l2_txt)
    TextView l2Txt;
    @BindView(R.id.l2_img)
    TextView l2Img;
    @BindView(R.id.l3_txt)
    TextView l3Txt;
    @BindView(R.id.l3_img)
    TextView l3Img;
    @BindView(R.id.txt_step2)
    TextView txtStep2;

    @Override
    public int getLayoutId() {
        ButterKnife.bind(mActivity);
        return R.layout.zzy_run_fragment;
    }

    @Override
    public void setViewData(View v) {
    }

    @Override
    public void setClickEvent(View v) {

    }


    /**
     * Sets up the screen. It creates mListener and mSensorManager, which onResume and onPause
     * depend on, and it registers for the ChangeInfo events that onDestroy later unregisters.
     */
    @Override
    public void findViewById(View v) {
        EventBus.getDefault().register(this);
        // A top padding equal to the status-bar height keeps the scrolling content below the
        // status bar.
        scrollLayout.setPadding(0,UIAdapter.getInstance().getStatusBarHeight(mActivity),0,0);
        // The maximum of 6000 equals the second box's goal, so the progress view is full exactly
        // when both boxes can be opened.
        stepView.setStepMax(6000);
        mListener = new MySensorEventListener();
        mSensorManager = (SensorManager) mActivity.getSystemService(Activity.SENSOR_SERVICE);
        coinNum.setText(AppUtil.getCoin());
        // l2 starts bobbing now and l1 and l3 start one second later, so the floating bubbles move
        // out of step with each other.
        setTranslateAnimation(l2);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setTranslateAnimation(l1);
                setTranslateAnimation(l3);
            }
        }, 1000);

        // The button pulses from here on; messages 2, 4 and 7 restart or clear this animation as
        // the reward state changes.
        mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.btn_anim);
        coinBtn.setAnimation(mAnimation);
        mAnimation.start();
        // The day of the month serves as the key for whether today's make-up reward was already
        // claimed; message 6 stores it through setIs_Replacement.
        days = Calendar.getInstance().get(Calendar.DATE);
        if (UserUtis.getReplacement(days)) {
            l3.setVisibility(View.GONE);
        } else {
            l3.setVisibility(View.VISIBLE);
        }
        // The three requests run independently and may answer in any order, so each handler branch
        // that reads stepInfo or signInInfo checks it for null first.
        setsignIn();
        setStepInfo();
        setStepCoin(UserUtis.getTodayNum());
    }

    /**
     * Applies results to the views, keyed by msg.what: 1 step info loaded, 2 coins for the current
     * steps known, 3 toast MSG_T, 4 step reward granted, 5 no ad available, 6 ad reward granted, 7
     * sign-in state loaded. Senders set the fields first and then send the code, so each branch
     * reads values stored just before. The no-argument constructor ties it to the Looper of the
     * thread that builds the fragment.
     */
    private Handler mhander = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                if(stepInfo!=null){
                    // Box state comes from the server. A box that is not drawn shows closed below
                    // its goal (3000 or 6000 stored steps today) and ready at or above it; a drawn
                    // box shows opened.
                    bx1_state = stepInfo.getData().getDrawBox1();
                    bx2_state = stepInfo.getData().getDrawBox2();
                    l3Img.setText(""+stepInfo.getData().getRedrawCoins());
                    if(bx1_state==0){
                        if (UserUtis.getTodayNum() < 3000) {
                            stepCoin1.setImageResource(R.mipmap.step_bx1);
                        } else {
                            stepCoin1.setImageResource(R.mipmap.bx2);
                        }
                    }else{
                        stepCoin1.setImageResource(R.mipmap.bx3);
                    }
                    if(bx2_state==0){
                        if (UserUtis.getTodayNum() < 6000) {
                            stepCoin2.setImageResource(R.mipmap.step_bx1);
                        } else {
                            stepCoin2.setImageResource(R.mipmap.bx2);
                        }
                    }else{
                        stepCoin2.setImageResource(R.mipmap.bx3);
                    }
                }
                // Runs even when stepInfo is null, so the progress view is refreshed from the
                // stored count either way.
                setAnimator();
            }else if(msg.what==2){
                // In morning check-in mode the button keeps the text that message 7 gave it, and
                // nothing here changes it.
                if(!UserUtis.getIs_Morning()){
                    if (step_coin > 0) {
                        Is_Reward = true;
                        coinBtn.setText("领取" + step_coin + "金币");
                        coinBtn.setBackgroundResource(R.mipmap.step_coin_t);
                        mAnimation = AnimationUtils
                                .loadAnimation(mActivity, R.anim.btn_anim);
                        coinBtn.setAnimation(mAnimation);
                        mAnimation.start();
                    }else{
                        Is_Reward = false;
                        if(stepInfo!=null){
                            // Steps left to the next reward level: with a level of 1000 and 2350
                            // steps, 1000 - 350 = 650. An exact multiple such as 2000 gives the
                            // full 1000. A level of 0 would throw ArithmeticException at the
                            // modulo.
                            int stepsLeft=stepInfo.getData().getRewardStepLevel()-Step_num%stepInfo.getData().getRewardStepLevel();
                            coinBtn.setText("还差"+stepsLeft+"步领取奖励");
                            coinBtn.clearAnimation();
                        }
                    }
                }
            }else if(msg.what==3){
                // The callback writes MSG_T before it sends code 3, so the toast shows that server
                // message.
                Toast.makeText(mActivity, MSG_T, Toast.LENGTH_SHORT).show();
            }else  if(msg.what==4){
                // The dialog reports back through iscancle. Only a true flag adds reward_coin to
                // the locally stored balance and broadcasts ChangeInfo id 1, which also reaches
                // this fragment's onResponseMsg and refreshes the coin label.
                DialogUtils.showGetGoldDialog(mActivity, reward_coin, new ClickListener() {
                    @Override
                    public void iscancle(Boolean ischecked) {
                       if(ischecked){
                           UserUtis.setUser_Coin(UserUtis.getUser_Coin()+reward_coin);
                           //刷新金币数
                           ChangeInfo info=new ChangeInfo();
                           info.setChangei_id(1);
                           info.setChangei_num(UserUtis.getUser_Coin());
                           EventBus.getDefault().post(info);
                           Toast.makeText(mActivity, "恭喜您，成功领取到"+reward_coin+"金币", Toast.LENGTH_SHORT).show();
                       }
                    }
                });
                // The button returns to the remaining-steps text whatever the dialog choice was,
                // because setStep has already stored the claimed count with setTodayPostNum.
                Is_Reward = false;
                if(stepInfo!=null){
                    int stepsLeft=stepInfo.getData().getRewardStepLevel()-Step_num%stepInfo.getData().getRewardStepLevel();
                    coinBtn.setText("还差"+stepsLeft+"步领取奖励");
                    coinBtn.clearAnimation();
                }
            }else if(msg.what==5){
                Toast.makeText(mActivity, "暂时没有视频广告，请稍后再看", Toast.LENGTH_SHORT).show();
            }else if(msg.what==6){
                // rewardBoxIndex still holds the value set by the click that started the ad. Index
                // 0 marks today's make-up reward claimed and hides its bubble; index 1 or 2 marks
                // that box opened.
                if(rewardBoxIndex==0){
                    UserUtis.setIs_Replacement(true, days);
                    l3.setVisibility(View.GONE);
                }else if(rewardBoxIndex==1){
                    bx1_state=1;
                    stepCoin1.setImageResource(R.mipmap.bx3);
                }else if(rewardBoxIndex==2){
                    bx2_state=1;
                    stepCoin2.setImageResource(R.mipmap.bx3);
                }
                // Coin_num, which nothing in this class changes from 100, is added to the local
                // balance. The same ChangeInfo id 1 broadcast then refreshes the coin labels.
                UserUtis.setUser_Coin(UserUtis.getUser_Coin()+Coin_num);
                //刷新金币数
                ChangeInfo info=new ChangeInfo();
                info.setChangei_id(1);
                info.setChangei_num(UserUtis.getUser_Coin());
                EventBus.getDefault().post(info);
                Toast.makeText(mActivity, "恭喜您，成功领取到"+Coin_num+"金币", Toast.LENGTH_SHORT).show();
            }else if(msg.what==7){
                if(signInInfo!=null){
                    Date date = new Date(System.currentTimeMillis());
                    // If compare2Time returns 0 for the last sign-in date against now, morning
                    // mode is turned off and the button shows either the claim text or the steps
                    // left. Any other result puts the button into morning check-in, and a coin_btn
                    // click then opens RunMoringActivity.
                    if (AppUtil.compare2Time(signInInfo.getData().getLastSignInDate(),date)==0){
                        Is_Morning=false;
                        UserUtis.setIs_Morning(false);
                        if (step_coin > 0) {
                            Is_Reward = true;
                            coinBtn.setText("领取" + step_coin + "金币");
                            coinBtn.setBackgroundResource(R.mipmap.step_coin_t);
                            mAnimation = AnimationUtils
                                    .loadAnimation(mActivity, R.anim.btn_anim);
                            coinBtn.setAnimation(mAnimation);
                            mAnimation.start();
                        }else{
                            Is_Reward = false;
                            // Is_Morning was set false just above, so in effect this only checks
                            // that step info has loaded.
                            if(stepInfo!=null & !Is_Morning){
                                int stepsLeft=stepInfo.getData().getRewardStepLevel()-Step_num%stepInfo.getData().getRewardStepLevel();
                                coinBtn.setText("还差"+stepsLeft+"步领取奖励");
                                coinBtn.clearAnimation();
                            }
                        }
                    }else{
                        Is_Morning=true;
                        coinBtn.setText("早起步数打卡");
                        coinBtn.setBackgroundResource(R.mipmap.step_coin_t);
                        UserUtis.setIs_Morning(true);
                    }

                }else{
                    // A null signInInfo means parsing produced no object; the screen then stays in
                    // normal mode, with the same claim-or-remaining logic as above.
                    Is_Morning=false;
                    UserUtis.setIs_Morning(false);
                    if (step_coin > 0) {
                        Is_Reward = true;
                        coinBtn.setText("领取" + step_coin + "金币");
                        coinBtn.setBackgroundResource(R.mipmap.step_coin_t);
                        mAnimation = AnimationUtils
                                .loadAnimation(mActivity, R.anim.btn_anim);
                        coinBtn.setAnimation(mAnimation);
                        mAnimation.start();
                    }else{
                        Is_Reward = false;
                        if(stepInfo!=null & !Is_Morning){
                            int stepsLeft=stepInfo.getData().getRewardStepLevel()-Step_num%stepInfo.getData().getRewardStepLevel();
                            coinBtn.setText("还差"+stepsLeft+"步领取奖励");
                            coinBtn.clearAnimation();
                        }
                    }
                }

            }
        }
    };
    /**
     * Runs a 1500 ms decelerating float animation from 0 to today's stored count. On each frame
     * the listener sets that stored count on stepView.
     */
    private void setAnimator() {
        float pro = UserUtis.getTodayNum();
        ValueAnimator animator = ObjectAnimator.ofFloat(0.0F,pro);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                stepView.setCurrentStep(UserUtis.getTodayNum());
            }
        });
        animator.start();
    }

    /**
     * Moves a view up 40 pixels and back once every 3500 ms, repeating forever. The animator is
     * kept in animators so onDestroy can cancel it.
     */
    private void setTranslateAnimation(final View l) {
        ValueAnimator animator = ValueAnimator.ofInt(0, -40, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curVal = (int) animation.getAnimatedValue();
                l.setTranslationY(curVal);
                l.requestLayout();
            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(3500);
        animator.start();
        animators.add(animator);
    }

    /**
     * Static, so every instance of this class shares it. getOpenAd stores the loaded ad here and
     * clears it right after showing it.
     */
    private static TTRewardVideoAd mRewardVideoAd;

    private SensorManager mSensorManager;
    /**
     * Created in findViewById; it is registered for both step sensors only between onResume and
     * onPause.
     */
    private MySensorEventListener mListener;
    private int mStepDetector = 0;//检测步数
    private int mStepCounter = 0;//计步传感器累计步数
    private int goldCount = 0;
    /**
     * Today's steps as computed by the sensor listener; the box clicks and coin_btn read this
     * value.
     */
    private int Step_num = 0;//当前步数
    /**
     * Coins the server says the current steps are worth; setStepCoin sets it before sending
     * message 2.
     */
    private int step_coin = 0;//领取金币
    private int reward_coin=0;//领取到的金币
    private String MSG_T = "";//提示语
    private Animation mAnimation;
    private List<ValueAnimator> animators = new ArrayList<>();
    /**
     * True only after a branch has found step_coin positive outside morning mode; coin_btn calls
     * setStep only while it is true.
     */
    private Boolean Is_Reward = false;
    /**
     * Stays null until setsignIn gets a 200 response; likewise, stepInfo stays null until
     * setStepInfo gets one.
     */
    private SignInInfo signInInfo;
    private RunStepInfo stepInfo;
    private int bx1_state;//1、2号宝箱领取状态 -1 无 0未领取 1 已领取
    private int bx2_state = -1;
    private String mYear,mMonth,mDay = "";
    /**
     * Value that getCv fetches when an ad is shown; getRv encrypts and sends it to claim the ad
     * reward.
     */
    private String code_key="";
    private int Coin_num=100;//领取到的金币
    private int rewardBoxIndex = 0;//0 补领奖励 1、2 对应宝箱
    private Boolean Is_Verify = false;//视频奖励是否已验证
    /**
     * Local copy of the morning flag. UserUtis holds the stored copy, and that is the one coin_btn
     * and message 2 read.
     */
    private Boolean Is_Morning = false;

    /**
     * Most entries send a user without a token to LoginActivity and return. l1, both boxes,
     * step_layout and tree_layout skip that check. map carries the user id for the l1 analytics
     * event.
     */
    @OnClick({R.id.l1, R.id.l2,R.id.see_layout, R.id.game_layout,
                     R.id.music_layout,R.id.l3,R.id.step_coin1,R.id.coin_layout,
                        R.id.coin_btn,R.id.answer_layout,R.id.step_coin2,
                        R.id.step_layout, R.id.tree_layout,})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", UserUtis.getUserid());
        switch (view.getId()) {
            case R.id.game_layout: {
                if (UserUtis.getToken().equals("")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                Map<String, Object> eventMap = new HashMap<String, Object>();
                eventMap.put("userId", UserUtis.getUserid());
                MobclickAgent.onEventObject(getActivity(), "run_game", eventMap);
                // The token goes into the query string of the page that AgreementActivity opens
                // with type 5.
                String url = "https://watermelon.app.example?token="+UserUtis.getToken();
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("title", "合成大西瓜");
                intent.putExtra("url", url);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.l1: {
                MobclickAgent.onEventObject(getActivity(), "click_mine_play_rules", map);
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("type", 1);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.see_layout:
                if (UserUtis.getToken().equals("")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                // showPlugin is called with 4 here, 8 for music_layout and 6 for answer_layout.
                YunBaoSdk.getInstance().showPlugin(mActivity,4);
                break;
            case R.id.music_layout:
                if (UserUtis.getToken().equals("")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                YunBaoSdk.getInstance().showPlugin(mActivity,8);
                break;
            case R.id.answer_layout:
                if (UserUtis.getToken().equals("")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                YunBaoSdk.getInstance().showPlugin(mActivity,6);
                break;
            case R.id.l2: {
                if (UserUtis.getToken().equals("")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                Intent intent = new Intent(mActivity, StepsHistoryActivity.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.step_coin1:
                // When ButtonSlop.check returns true, this click is dropped before any other check
                // runs.
                if (ButtonSlop.check(R.id.step_coin1)) {
                    return;
                }
                // Box 1 opens only at 3000 steps, only after step info has loaded (otherwise the
                // click does nothing) and only while bx1_state is 0. rewardBoxIndex is set before
                // getAd because the ad callbacks and getRv read it later.
                if (Step_num >= 3000) {
                    if(stepInfo!=null){
                        if(bx1_state==0){
                            rewardBoxIndex=1;
                            getAd();
                        }else{
                            Toast.makeText(mActivity, "该宝箱已被打开", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mActivity, "达到目标后可领取该宝箱", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.step_coin2:
                if (ButtonSlop.check(R.id.step_coin2)) {
                    return;
                }
                // Follows the same rules as box 1, but with the 6000-step goal and bx2_state.
                if (Step_num >= 6000) {
                    if(stepInfo!=null){
                        if(bx2_state==0){
                            rewardBoxIndex=2;
                            getAd();
                        }else{
                            Toast.makeText(mActivity, "该宝箱已被打开", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mActivity, "达到目标后可领取该宝箱", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.l3:
                if (UserUtis.getToken().equals("")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                // Index 0 makes getRv claim the make-up reward instead of a box.
                rewardBoxIndex=0;
                getAd();
                break;
            case R.id.coin_layout:
                if (UserUtis.getToken().equals("")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, WithDrawalActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.coin_btn:
                if (ButtonSlop.check(R.id.coin_btn)) {
                    return;
                }
                if (UserUtis.getToken().equals("")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                // In morning mode the button opens the check-in screen. Otherwise setStep claims
                // coins for the current Step_num, but only while a reward is pending.
                if(UserUtis.getIs_Morning()){
                    Intent intent = new Intent(mActivity, RunMoringActivity.class);
                    mActivity.startActivity(intent);
                }else{
                    if (Is_Reward) {
                        setStep(Step_num);
                    }else{
                        Toast.makeText(mActivity, "暂无奖励领取，快去走路吧", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.step_layout: {
                Map<String, Object> eventMap = new HashMap<String, Object>();
                eventMap.put("userId", UserUtis.getUserid());
                MobclickAgent.onEventObject(getActivity(), "run_time", eventMap);
                Intent intent = new Intent(mActivity, RunActivity.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.tree_layout: {
                Intent intent = new Intent(mActivity, TreeActivity.class);
                mActivity.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Fetches the sign-in state. Code 200 parses it and lets message 7 choose between normal and
     * morning mode; 204 turns morning mode on directly; failures and other codes change nothing.
     */
    public void setsignIn(){
        BusinessRequest.requestGet("https://walk.api.app.example/signIn/state", new BaseHttpCallback(){
            @Override
            public void onFailure(IOException e, Call call) {

            }
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("200")) {
                        signInInfo = JsonUtils.jsonToObject(response, SignInInfo.class);
                        Message msg = new Message();
                        msg.what =7;
                        mhander.sendMessage(msg);
                    } else if (jsonObject.optString("code").equals("204")) {
                        Is_Morning = true;
                        UserUtis.setIs_Morning(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //获取步数信息
    public void setStepInfo(){
        // Loads today's step info and reconciles it with the stored count before message 1 redraws
        // the boxes and progress. Code 666 is ignored silently; any other non-200 code shows its
        // message.
        BusinessRequest.requestGet("https://walk.api.app.example/walk/step/info", new BaseHttpCallback(){
            @Override
            public void onFailure(IOException e, Call call) {

            }
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("200")) {
                        stepInfo = JsonUtils.jsonToObject(response, RunStepInfo.class);
                        // A server count of 0 resets the TodaypNum value, unless the local count
                        // is exactly 1, which the sensor listener stores when it takes its
                        // baseline. Otherwise a larger server count replaces both local counts, so
                        // this branch never lowers them.
                        if(stepInfo.getData().getSteps()==0 & UserUtis.getTodayNum()!=1){
                            UserUtis.setTodaypNum(0);
                        }else{
                            if(UserUtis.getTodayNum()<stepInfo.getData().getSteps()){
                                UserUtis.setTodayNum(stepInfo.getData().getSteps());
                                UserUtis.setTodaypNum(stepInfo.getData().getSteps());
                            }
                        }
                        // The reward-step values from the server are stored in UserUtis whichever
                        // branch ran above.
                        UserUtis.setTodayPostNum(stepInfo.getData().getRewardSteps());
                        UserUtis.setMaxTodayNum(stepInfo.getData().getMaxRewardSteps());
                        Message msg = new Message();
                        msg.what =1;
                        mhander.sendMessage(msg);
                    } else if (!jsonObject.optString("code").equals("666")) {
                        MSG_T= jsonObject.optString("message");
                        Message msg = new Message();
                        msg.what =3;
                        mhander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //获取步数金币数
    public void setStepCoin(int num){
        // Asks the server how many coins the given step count is worth. On 200 it stores the coins
        // in step_coin, and message 2 updates the button.
        BusinessRequest.requestGet("https://walk.api.app.example/walk/coins/"+num, new BaseHttpCallback(){
            @Override
            public void onFailure(IOException e, Call call) {

            }
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("200")) {
                        step_coin = (int) jsonObject.getJSONObject("data").opt("coins");
                        Message msg = new Message();
                        msg.what =2;
                        mhander.sendMessage(msg);
                    } else if (!jsonObject.optString("code").equals("666")) {
                        MSG_T= jsonObject.optString("message");
                        Message msg = new Message();
                        msg.what =3;
                        mhander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Claims coins for num steps by POSTing the count as a JSON string field. On 200 the granted
     * coins go to reward_coin and num is stored with setTodayPostNum before message 4 shows the
     * dialog.
     */
    public void setStep(int num){
        JSONObject obj = new JSONObject();
        try {
            obj.put("steps", ""+num);
            BusinessRequest.requestPost("https://walk.api.app.example/walk/reward",
                    RequestBody.create(Constants.JSON, String.valueOf(obj)),
                    new BaseHttpCallback(){
                        @Override
                        public void onFailure(IOException e, Call call) {

                        }
                        @Override
                        public void onResponse(String response, String url) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optString("code").equals("200")) {
                                    reward_coin=(int) jsonObject.optJSONObject("data").opt("coins");
                                    UserUtis.setTodayPostNum(num);
                                    Message msg = new Message();
                                    msg.what =4;
                                    mhander.sendMessage(msg);
                                } else if (!jsonObject.optString("code").equals("666")) {
                                    MSG_T= jsonObject.optString("message");
                                    Message msg = new Message();
                                    msg.what =3;
                                    mhander.sendMessage(msg);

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(CoinDetailInfo info) {

    }
    /**
     * ChangeInfo id 1 refreshes the coin label. Id 2 also leaves morning mode and replays message
     * 2, so the button shows the claim text or the steps left for the current step_coin. coinNum
     * is null-checked before use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo Info) {
        if(Info.getChangei_id()==1){
            if(coinNum!=null){
                coinNum.setText(AppUtil.getCoin());
            }
        }else if(Info.getChangei_id() == 2){
            if(coinNum!=null){
                coinNum.setText(AppUtil.getCoin());
            }
            Is_Morning=false;
            UserUtis.setIs_Morning(false);
            Message msg = new Message();
            msg.what =2;
            mhander.sendMessage(msg);
        }
    }

    /**
     * The day of the month captured in findViewById; message 6 marks the make-up reward claimed
     * under this key.
     */
    private int days;
    /**
     * 创建一个SensorEventListener监听步数的变化。
     *
     */
    class MySensorEventListener implements SensorEventListener {

        /**
         * Turns step sensor readings into today's count. The step counter reports steps since
         * boot, so today's count is that value minus the TodayMinNum baseline in UserUtis. The
         * first event with a zero baseline only seeds it with 1. The next event with TodayNum 0
         * takes the current counter as the baseline and stores 1 step.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            System.out.println("@@@:" + event.sensor.getType() + "--" + Sensor.TYPE_STEP_DETECTOR + "--" + Sensor.TYPE_STEP_COUNTER);
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                // A detector event carries 1.0 per step detected. These events only feed
                // mStepDetector; the count below uses the counter value.
                if (event.values[0] == 1.0) {
                    mStepDetector++;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                mStepCounter = (int) event.values[0];
                //重启后计步值低于今日最小值，以今日已走步数重新定最小值
                if (mStepCounter < UserUtis.getTodayMinNum()) {
                    UserUtis.setTodayMinNum(mStepCounter - UserUtis.getTodayNum());
                }
            }
            Log.i("mStepCounter",mStepCounter+"");
            //获取步数，用后面走的数字-后面走的数字
            if (UserUtis.getTodayMinNum() == 0) {
                UserUtis.setTodayMinNum(1);
                Log.i("mStepCounter6",mStepCounter+"");
            } else {
                int num = UserUtis.getTodayNum();
                Log.i("mStepCounter61",num+"");
                if (UserUtis.getTodayNum() == 0) {
                    UserUtis.setTodayMinNum(mStepCounter);
                    UserUtis.setTodayNum(1);
                    UserUtis.setTodaypNum(0);
                    Log.i("mStepCounter6",num+"");
                    Step_num=1;
                } else {
                    Log.i("mStepCounter4",num+"");
                    // For example, a counter of 10200 with a baseline of 10000 gives 200. If
                    // TodaypNum is 300, then 200 is below it, 300 is added and the count becomes
                    // 500. When the result is not below TodaypNum, nothing is added.
                    Step_num = mStepCounter -UserUtis.getTodayMinNum();

                    int snum=0;
                    if(Step_num<UserUtis.getTodaypNum()){
                        snum=UserUtis.getTodaypNum();
                    }
                    Log.i("mStepCounter5",Step_num+"-----"+snum+"-----"+num);
                    Step_num=Step_num+snum;


                    if (Step_num >0) {
                        stepView.setCurrentStep(Step_num);
                        if (!UserUtis.getIs_Morning()) {
                            // Once the count is at least 100 past TodaypNum, every event asks the
                            // server for the coin value again. Below that, the button shows the
                            // steps left to the next level.
                            if (Step_num - UserUtis.getTodaypNum() >= 100) {
                                setStepCoin(Step_num);
                            } else {
                                if (stepInfo != null & !Is_Morning) {
                                    int stepsLeft = stepInfo.getData().getRewardStepLevel() - Step_num % stepInfo.getData().getRewardStepLevel();
                                    coinBtn.setText("还差" + stepsLeft + "步领取奖励");
                                    coinBtn.clearAnimation();
                                }
                            }
                        }else{
                            Is_Reward = false;
                        }
                        Log.i("mStepCounter3", Step_num +"");
                    }
                    // Only a nonzero count is stored, so a zero result never overwrites today's
                    // count.
                    if(Step_num != 0) {
                        UserUtis.setTodayNum(Step_num);
                        Log.i("mStepCounter8", Step_num +"");
                    }
                }
                Log.i("mStepCounter2",Step_num+"");
            }

            // Box images follow the live count only after step info has loaded and outside morning
            // mode. Below 3000 both boxes show closed; from 3000 box 1 shows ready or opened by
            // its state; from 6000 box 2 does the same.
            if (stepInfo != null & !Is_Morning) {
                if (Step_num >= 3000) {
                    if (bx1_state == 0) {
                        stepCoin1.setImageResource(R.mipmap.bx2);
                    } else {
                        stepCoin1.setImageResource(R.mipmap.bx3);
                    }
                    if (Step_num >= 6000) {
                        if (bx2_state == 0) {
                            stepCoin2.setImageResource(R.mipmap.bx2);
                        } else {
                            stepCoin2.setImageResource(R.mipmap.bx3);
                        }
                    }
                } else {
                    stepCoin2.setImageResource(R.mipmap.step_bx1);
                    stepCoin1.setImageResource(R.mipmap.step_bx1);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    }
    /**
     * Both sensors are registered at UI rate while the fragment is resumed. One listener serves
     * both and tells them apart by sensor type.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_UI);
    }


    /**
     * Unregistering by listener alone removes it from both sensors at once.
     */
    @Override
    public void onPause() {
        super.onPause();
        /***取消监听*/
        mSensorManager.unregisterListener(mListener);
    }
    /**
     * Releases what findViewById started: the EventBus registration and the endless bobbing
     * animators. Glide requests are paused on the application-wide instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Glide.with(DbAppcation.getInstance()).pauseRequests();
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
    }
    /**
     * Picks the first ad network at random, 0 or 1, and passes that number on so each loader knows
     * whether to fall back. getGDTAd(0) falls back to getOpenAd(0), and getOpenAd(1) falls back to
     * getGDTAd(1). A failure in the fallback does not retry, so at most two loads are attempted
     * per click.
     */
    public void getAd(){
        int firstNetwork=new Random().nextInt(2);
        if(firstNetwork==0) {
            getGDTAd(firstNetwork);
        }else{
            getOpenAd(firstNetwork);
        }
    }
    /**
     * Kept in a field so onVideoCached can show the ad it belongs to; each call to getGDTAd
     * replaces it.
     */
    private ExpressRewardVideoAD mRewardVideoAD;

    /**
     * Shows the video as soon as it is cached. On exposure it fetches the claim key with getCv,
     * and onReward claims through getRv for the current rewardBoxIndex without waiting for the ad
     * to close.
     */
    public void getGDTAd(int type){
        MobclickAgent.onEvent(mActivity,"get_video_ad_gdt");
        //第一个参数：表示一个Activity
        //第二个参数：对应的广告位ID
        //第三个参数：对广告的监听
        mRewardVideoAD = new ExpressRewardVideoAD(mActivity,"YOUR_GDT_POS_ID" , new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onVideoCached() {
                mRewardVideoAD.showAD(mActivity);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onExpose() {
                getCv();
            }

            @Override
            public void onReward() {
                getRv(rewardBoxIndex);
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
                // Type 0 means this network was tried first, so the other network is tried next.
                // Type 1 means this was the fallback, and code 3 shows MSG_T.
                if(type==0){
                    getOpenAd(type);
                }else{
                    Message msg = new Message();
                    msg.what =3;
                    mhander.sendMessage(msg);
                }
            }
        });
        mRewardVideoAD.loadAD();
    }
    /**
     * Loads one reward video. onRewardVideoAdLoad stores the ad and attaches the interaction
     * listener; onRewardVideoCached shows it and then clears the field, so the ad is shown once.
     */
    public void getOpenAd(int index){
        MobclickAgent.onEvent(mActivity,"get_video_ad");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                //集成模板广告的时候，必须传入代码位ID，ExpressViewAcceptedSize（模板广告View的size）
                .setCodeId("YOUR_CSJ_CODE_ID")
                .setAdCount(1)
                .setImageAcceptedSize(500, 500)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra")//附加参数，可选
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only index 1, meaning this network was tried first, falls back to getGDTAd. With
                // index 0, a load error ends the attempt with no message.
                if(index==1){
                    getGDTAd(index);
                }
            }
            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                if(mRewardVideoAd != null){
                    mRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mRewardVideoAd = null;
                }
            }
            //视频广告加载完成回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mRewardVideoAd = ad;
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Is_Verify is reset on show so a verification from an earlier ad cannot
                        // unlock this one; getCv fetches the claim key at the same time.
                        Is_Verify = false;
                        getCv();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // The reward is claimed on close, and only if onRewardVerify reported true
                        // during playback.
                        if (Is_Verify) {
                            getRv(rewardBoxIndex);
                        }
                    }
                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                       MobclickAgent.onEvent(mActivity,"video_ad_complete");
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error follows the same fallback rule as a load error, except
                        // that index 0 shows MSG_T through code 3.
                        if(index == 1){
                            getGDTAd(index);
                        }else {
                            Message msg = new Message();
                            msg.what = 3;
                            mhander.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Is_Verify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        });
    }

    /**
     * Requests a claim key tied to the current time in milliseconds. The response is AES-CBC
     * decrypted with a key built from that same timestamp, and its data field is stored in
     * code_key for getRv. A network failure or any decryption or parse error posts code 5; a null
     * decryption result leaves code_key unchanged.
     */
    public void getCv(){
        final long timeStamp=System.currentTimeMillis();
        BusinessRequest.requestGet("https://walk.api.app.example/mission/c/v/"+timeStamp, new BaseHttpCallback(){
            @Override
            public void onFailure(IOException e, Call call) {
                Message msg = new Message();
                msg.what =5;
                mhander.sendMessage(msg);

            }
            @Override
            public void onResponse(String response, String url) {
                try {
                    String dresp= AESUtils.decryptWithCBC(response,timeStamp + "YOUR_AES_KEY_SUFFIX");
                    if(dresp!=null){
                        JSONObject jsonObject = new JSONObject(dresp);
                        code_key = jsonObject.optString("data");
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what =5;
                    mhander.sendMessage(msg);
                }
            }
        });

    }
    /**
     * Claims an ad reward. code_key is AES-CBC encrypted with a key built from a fresh timestamp,
     * gzip-compressed and posted as raw bytes to a URL carrying that same timestamp. An exception
     * while encrypting or compressing posts code 5 without sending anything.
     */
    public void getRv(int bx){
        try {
            final long rewardTime = System.currentTimeMillis();
            String aurl = "https://walk.api.app.example/mission/r_d/v/" + rewardTime;
            // The path is chosen from the field, while the box number comes from the parameter;
            // every call in this class passes rewardBoxIndex, so the two agree. Index 0 uses the
            // make-up path, and 1 or 2 uses the box path with the number appended.
            if (rewardBoxIndex != 0) {
                aurl = "https://walk.api.app.example/mission/r_b/v/" + rewardTime + "/" + bx;
            }

            String dosg = AESUtils.encryptWithCBC(code_key, rewardTime + "YOUR_AES_KEY_SUFFIX");
            byte[] results = GzipUtil.compress(dosg);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), results);

            BusinessRequest.requestPost(aurl, body,
                    new BaseHttpCallback() {
                        @Override
                        public void onFailure(IOException e, Call call) {
                            Message msg = new Message();
                            msg.what = 5;
                            mhander.sendMessage(msg);

                        }

                        @Override
                        public void onResponse(String response, String url) {
                            try {
                                // The reply is decrypted with the same timestamp key. Code 200
                                // marks the box drawn in stepInfo, so a later message 1 draws it
                                // opened, and then code 6 grants the coins. Any other code posts
                                // nothing; a null decryption or any exception posts code 5.
                                String dresp = AESUtils.decryptWithCBC(response, rewardTime + "YOUR_AES_KEY_SUFFIX");
                                if (dresp != null) {
                                    JSONObject jsonObject = new JSONObject(dresp);
                                    if (jsonObject.optInt("code") == 200) {
                                        if (stepInfo != null) {
                                            if (rewardBoxIndex == 1) {
                                                stepInfo.getData().setDrawBox1(1);
                                            } else if (rewardBoxIndex == 2) {
                                                stepInfo.getData().setDrawBox2(1);
                                            }
                                        }
                                        Message msg = new Message();
                                        msg.what = 6;
                                        mhander.sendMessage(msg);
                                    }
                                } else {
                                    Message msg = new Message();
                                    msg.what = 5;
                                    mhander.sendMessage(msg);

                                }
                            } catch (Exception e) {
                                Message msg = new Message();
                                msg.what = 5;
                                mhander.sendMessage(msg);
                            }
                        }
                    });
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 5;
            mhander.sendMessage(msg);
        }

    }
}
