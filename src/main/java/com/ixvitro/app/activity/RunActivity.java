/*
 * Runs a daily step challenge screen: it counts steps from the device step sensors, loads the
 * challenge state from the server, and lets the user sign up for the next day's event or submit
 * today's steps. onCreate binds views and calls initView, which builds the sensor listener and
 * calendar and requests data; onResume and onPause attach and detach the listener. Network
 * callbacks do not touch views; they store results in fields and send numbered messages to
 * mHandler, which updates the UI and the flags ISToday, IsSignup and IS_CLICK. When the coin
 * balance is below the sign-up fee, a reward video from one of two ad providers is shown; getCv
 * fetches a key when it is exposed, getRv returns it on reward, and the credited coins lead to
 * another sign-up attempt.
 */
package com.ixvitro.app.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.CoinDetailInfo;
import com.ixvitro.app.bean.RunInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.GzipUtil;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.CircleImageView;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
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

public class RunActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.run_num)
    TextView runNum;
    @BindView(R.id.run_txt)
    LinearLayout runTxt;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_max)
    TextView runMax;
    @BindView(R.id.bm_btn1)
    ImageView bmBtn1;
    @BindView(R.id.coin_time)
    TextView coinTime;
    @BindView(R.id.tt1)
    TextView tt1;
    @BindView(R.id.bm_btn2)
    ImageView bmBtn2;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.user_news)
    RelativeLayout userNews;
    @BindView(R.id.coin_num)
    TextView coinNum;
    @BindView(R.id.day_txt)
    TextView dayTxt;
    @BindView(R.id.run_coin)
    TextView runCoin;
    @BindView(R.id.run_p)
    TextView runP;
    @BindView(R.id.run_img1)
    ImageView runImg1;
    @BindView(R.id.run_img2)
    ImageView runImg2;
    @BindView(R.id.run_img3)
    ImageView runImg3;
    /**
     * Holds the loaded reward ad from onRewardVideoAdLoad until onRewardVideoCached shows it, then
     * it is cleared so a repeated cache callback cannot show the same ad again.
     */
    private TTRewardVideoAd mRewardVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_numlayout);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; EventBus requires the class to
        // declare at least one @Subscribe method, which onResponseMsg provides.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .transparentStatusBar()
                .init();
        // The status bar is made transparent above, so content is drawn under it; padding the top
        // bar by the status bar height keeps its views below the system icons.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        // initView runs here, before the first onResume, so mSensorManager and mListener already
        // exist when onResume registers the listener.
        initView();
    }

    @OnClick({R.id.back_img, R.id.bm_btn1, R.id.bm_btn2})
    public void onViewClicked(View view) {
        // Every button, the back button included, first checks the login token; with an empty
        // token the login screen opens and the click is not handled further.
        if (UserUtis.getToken().equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.bm_btn1:
                if (runInfo != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", UserUtis.getUserid());
                    MobclickAgent.onEventObject(this, "run_num_t", params);
                    // ISToday picks the case: 1 compares today's steps to the target, for example
                    // 5200 steps against a target of 5000 submits the signup id, 0 means no
                    // sign-up for today and any other value means steps were already submitted.
                    if (ISToday == 1) {
                        if (Step_num>=runInfo.getData().getStepNumber()){
                            repost_step(runInfo.getData().getToDaySignup().getSignupId());
                        }else{
                            Toast.makeText(this, "步数尚未达标", Toast.LENGTH_SHORT).show();
                        }
                    } else if (ISToday == 0) {
                        Toast.makeText(this, "未报名今日活动", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "已提交步数成绩", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bm_btn2:
                if (runInfo != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", UserUtis.getUserid());
                    MobclickAgent.onEventObject(this, "run_num_b", params);
                    // Checks run in order: already signed up for tomorrow, then the deadline hour,
                    // then the fee. With a last sign-up hour of 20, hour 21 is refused; with a fee
                    // of 100 and a balance of 60, a reward ad is started instead of Apply.
                    if (IsSignup == true) {
                        Toast.makeText(this, "已报名明日活动", Toast.LENGTH_SHORT).show();
                    } else if (calendar.get(Calendar.HOUR_OF_DAY) >= runInfo.getData().getLastSignUpHour()) {
                        Toast.makeText(this, "报名时间已截止", Toast.LENGTH_SHORT).show();
                    } else {
                        if (runInfo.getData().getPayCoins() > UserUtis.getUser_Coin()) {
                            getAd();
                        } else {
                            Apply();
                        }
                    }
                }
                break;

        }
    }

    // 0: not signed up today, 1: signed up today, 2: steps submitted
    private int ISToday = 0;

    @Override
    public void initView() {
        super.initView();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mListener = new MySensorEventListener();
        // Captured once and later read by the sign-up deadline check in onViewClicked.
        calendar = Calendar.getInstance();

        // The view content depends on the server reply, which reaches the UI through message 1 of
        // mHandler.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the step detector and the cumulative step counter report to the same listener,
        // which tells them apart by sensor type.
        mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(
                Sensor.TYPE_STEP_DETECTOR),
                SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(
                Sensor.TYPE_STEP_COUNTER),
                SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from both sensors, so no steps are counted while the screen is
        // paused.
        mSensorManager.unregisterListener(mListener);
    }

    private SensorManager mSensorManager;
    private MySensorEventListener mListener;
    /**
     * Incremented once per step detector event; it is not used in the daily step count.
     */
    private int mStepDetector = 0;
    /**
     * Latest value of the step counter sensor, which counts steps since the last device reboot.
     */
    private int mStepCounter = 0;

    /**
     * Today's steps, computed as the counter value minus the stored daily baseline; onViewClicked
     * compares it with the target step number.
     */
    private int Step_num = 0;

    /**
     * True once a sign-up for tomorrow is known, either from the server data or after a successful
     * Apply; it blocks a second sign-up.
     */
    private Boolean IsSignup = false;
    private Calendar calendar;
    /**
     * Parsed server state; stays null until getData succeeds, which is why both button branches
     * check it first.
     */
    private RunInfo runInfo;

    /**
     * Turns the cumulative sensor count into today's steps, using a baseline (TodayMinNum) and
     * today's total (TodayNum) kept in UserUtis so they survive restarts of the screen.
     */
    class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            System.out.println("@@@:" + event.sensor.getType() + "--18--19");
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                // The step detector reports a value of 1.0 for each detected step.
                if (event.values[0] == 1.0) {
                    mStepDetector++;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // This value counts from the last reboot, so after a reboot it can fall below the
                // stored baseline.
                mStepCounter = (int) event.values[0];
                //重启后计步值低于今日最小值，以今日已走步数重新定最小值
                if (mStepCounter < UserUtis.getTodayMinNum()) {
                    // Moving the baseline keeps the count continuous: with baseline 10000, 300
                    // steps already stored and a counter of 50 after a reboot, the new baseline is
                    // -250 and 50 - (-250) gives 300 again.
                    UserUtis.setTodayMinNum(mStepCounter - UserUtis.getTodayNum());
                }
            }
            Log.i("mStepCounter", mStepCounter + "");
            // A baseline of 0 means none is stored yet, so the current counter becomes today's
            // starting point.
            if (UserUtis.getTodayMinNum() == 0) {
                UserUtis.setTodayMinNum(mStepCounter);
            } else {
                // A stored total of 0 is treated as a first event: it is set to 1 and 0 is shown,
                // and the difference is computed from the next event on.
                if (UserUtis.getTodayNum() == 0) {
                    UserUtis.setTodayNum(1);
                    runNum.setText("0");
                } else {
                    // For example a counter of 12500 with a baseline of 12000 gives 500, which is
                    // shown and saved; a result of zero or less shows 0 and leaves the saved total
                    // unchanged.
                    Step_num = mStepCounter - UserUtis.getTodayMinNum();
                    if (Step_num > 0) {
                        runNum.setText(Step_num + "");
                        UserUtis.setTodayNum(mStepCounter - UserUtis.getTodayMinNum());
                    } else {
                        runNum.setText("0");
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Loads the challenge state; a 200 code with a parseable body sends message 1 and any other
     * code sends message 2, while a network failure or malformed JSON sends nothing.
     */
    public void getData() {
        BusinessRequest.requestGet("https://steps.service.example/game/step/info", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String data, String url) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) {
                        runInfo = JsonUtils.jsonToObject(data, RunInfo.class);
                        if (runInfo != null) {
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Set back to true by the ad callbacks and by messages 7 and 8 of mHandler.
     */
    private Boolean IS_CLICK = true;

    /**
     * Signs up for the event whose id is in runInfo, so runInfo must already be loaded, as the
     * callers check. On success the cached coin balance is lowered by the fee before message 3 is
     * sent; otherwise the server message and code are stored for message 4.
     */
    public void Apply() {
        BusinessRequest.requestGet("https://steps.service.example/game/step/apply/" + runInfo.getData().getId(), new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String data, String url) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) {
                        UserUtis.setUser_Coin(UserUtis.getUser_Coin() - runInfo.getData().getPayCoins());
                        Message message = new Message();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    } else {
                        err_code_des = object.optString("message");
                        err_code = object.optInt("code");
                        Message message = new Message();
                        message.what = 4;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Posts an empty JSON object to the submit address for the given signup id; the result arrives
     * in submitCallback, and an exception while building the request is only printed.
     */
    public void repost_step(long SignupId) {
        try {
            String url = "https://steps.service.example/game/step/submit/" + SignupId;
            BusinessRequest.requestPost(url, RequestBody.create(Constants.JSON, String.valueOf(new JSONObject())), submitCallback);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A 200 code sends message 5; a network failure, another code or malformed JSON all send
     * message 6 with err_code_des set to the text to show.
     */
    private okhttp3.Callback submitCallback = new BaseHttpCallback() {
        @Override
        public void onFailure(IOException e, Call call) {
            err_code_des = "请求失败，稍后再次尝试";
            Message message = new Message();
            message.what = 6;
            mHandler.sendMessage(message);
        }

        @Override
        public void onResponse(String data, String url) {
            try {
                JSONObject object = new JSONObject(data);
                int code = object.optInt("code");
                if (code == 200) {
                    Message message = new Message();
                    message.what = 5;
                    mHandler.sendMessage(message);
                } else {
                    err_code_des = object.optString("message");
                    Message message = new Message();
                    message.what = 6;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                err_code_des = "请求失败，稍后再次尝试";
                Message message = new Message();
                message.what = 6;
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * Both error fields are written before their message is sent, so the handler reads the values
     * that belong to that message.
     */
    private String err_code_des = "";
    private int err_code = 0;

    /**
     * Created on the main thread with the default constructor, so it handles messages on the main
     * looper and views can be changed here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The today block runs first and the tomorrow block runs after it, so the counts,
            // label and bmBtn2 image from the tomorrow block are the ones left on screen.
            if (msg.what == 1) {
                runMax.setText(runInfo.getData().getStepNumber() + "");
                runTime.setText("当日" + runInfo.getData().getLastSignUpHour() + ":00截止");
                coinTime.setText("最后报名时间为当日" + runInfo.getData().getLastSignUpHour() + "点，抓紧时间哦！");
                bmBtn2.setImageDrawable(getResources().getDrawable(R.mipmap.zl_btn2));
                // Without a sign-up for today the submit button is hidden and ISToday is 0; with
                // one, ISToday becomes 1 and the button is shown with an image chosen by the
                // signup status.
                if (runInfo.getData().getToDaySignup() == null) {
                    runCoin.setText(runInfo.getData().getNxtCoinsCount() + "");
                    runP.setText(runInfo.getData().getNxtJoinUserNumber() + "");
                    dayTxt.setText("明日报名统计");
                    ISToday = 0;
                    bmBtn1.setVisibility(View.GONE);
                    bmBtn2.setImageDrawable(getResources().getDrawable(R.mipmap.zl_btn1));
                } else {
                    runCoin.setText(runInfo.getData().getCoinsCount() + "");
                    runP.setText(runInfo.getData().getJoinUserNumber() + "");
                    dayTxt.setText("今日报名统计");
                    ISToday = 1;
                    if (runInfo.getData().getToDaySignup().getStatus() != 99) {
                        bmBtn1.setImageDrawable(getResources().getDrawable(R.mipmap.zl_btn3));
                    }else {
                        bmBtn1.setImageDrawable(getResources().getDrawable(R.mipmap.tj_f));
                    }
                    bmBtn1.setVisibility(View.VISIBLE);
                }
                // An existing sign-up for tomorrow sets IsSignup and shows tomorrow's totals;
                // without one, today's totals are shown.
                if (runInfo.getData().getTomorrowSignup() == null) {
                    runCoin.setText(runInfo.getData().getCoinsCount() + "");
                    runP.setText(runInfo.getData().getJoinUserNumber() + "");
                    dayTxt.setText("今日报名统计");
                    bmBtn2.setImageDrawable(getResources().getDrawable(R.mipmap.zl_btn2));
                } else {
                    runCoin.setText(runInfo.getData().getNxtCoinsCount() + "");
                    runP.setText(runInfo.getData().getNxtJoinUserNumber() + "");
                    dayTxt.setText("明日报名统计");
                    IsSignup = true;
                    bmBtn2.setImageDrawable(getResources().getDrawable(R.mipmap.bm_f));
                }
            } else if (msg.what == 2) {
                //请求失败
                Toast.makeText(RunActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {

                IsSignup = true;
                Toast.makeText(RunActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                bmBtn2.setImageDrawable(getResources().getDrawable(R.mipmap.bm_f));
                // Reloads the state so the counts include this sign-up, and posts a ChangeInfo
                // event that other EventBus subscribers can react to.
                getData();
                ChangeInfo changeInfo = new ChangeInfo();
                changeInfo.setChangei_id(1012);
                EventBus.getDefault().post(changeInfo);
            } else if (msg.what == 4) {
                // An error code of 701 starts a reward ad at once; any other failure only shows a
                // toast.
                if (err_code == 701) {
                    Toast.makeText(RunActivity.this, "金币不足，看视频领取吧", Toast.LENGTH_SHORT).show();
                    getAd();
                } else {
                    Toast.makeText(RunActivity.this, "报名失败", Toast.LENGTH_SHORT).show();
                }

            } else if (msg.what == 5) {
                // Setting ISToday to 2 makes further presses of the submit button show the
                // already-submitted toast.
                ISToday = 2;
                bmBtn1.setImageDrawable(getResources().getDrawable(R.mipmap.tj_f));
                Toast.makeText(RunActivity.this, "提交成功，时间截止后我们将发放给您所得金币......", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 6) {
                Toast.makeText(RunActivity.this, err_code_des, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 7) {
                // Message 7 is sent when loading or showing an ad, or the reward exchange in getCv
                // and getRv, fails.
                IS_CLICK = true;
                Toast.makeText(RunActivity.this, "暂时没有视频广告，请稍后再看", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 8) {
                IS_CLICK = true;
                // Adds the reward from getRv to the cached balance and checks the fee again, which
                // can chain ads: with a fee of 100, a balance of 40 and a reward of 30, the
                // balance reaches 70, so another ad is loaded; after a second reward it reaches
                // 100 and Apply runs.
                UserUtis.setUser_Coin(UserUtis.getUser_Coin() + coin_num);
                if (runInfo.getData().getPayCoins() > UserUtis.getUser_Coin()) {
                    getAd();
                } else {
                    Apply();
                }
            }
        }
    };

    /**
     * Written by getCv when an ad is exposed and sent back, encrypted, by getRv when the reward is
     * granted.
     */
    private String code_key = "";
    private Boolean Is_Ad = false;

    public void getAd() {
        // nextInt(2) returns 0 or 1; that value is passed on as pick, marking which provider was
        // tried first.
        int randomIndex = new Random().nextInt(2);
        if (randomIndex == 0) {
            // A provider falls back to the other only while pick names itself: an
            // ExpressRewardVideoAD error with pick 0 calls getOpenAd(0), and an error there with
            // pick 0 sends message 7, so at most one fallback happens.
            getGDTAd(randomIndex);
        } else {
            getOpenAd(randomIndex);
        }
    }

    /**
     * Filled from missionReward in the getRv response and read by message 8.
     */
    private int coin_num = 0;

    private ExpressRewardVideoAD mAD;

    public void getGDTAd(final int pick) {
        MobclickAgent.onEvent(RunActivity.this, "get_video_ad_gdt");
        // mAD is assigned before loadAD runs, so onVideoCached can rely on it when it shows the
        // ad.
        mAD = new ExpressRewardVideoAD(this, "YOUR_GDT_POS_ID", new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                IS_CLICK = true;
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onExpose() {
                // Exposure fetches the key that getRv will later need for the reward.
                getCv();
            }

            @Override
            public void onReward() {
                getRv();
            }

            @Override
            public void onShow() {
                IS_CLICK = true;
            }

            @Override
            public void onClose() {
                IS_CLICK = true;
            }

            @Override
            public void onVideoComplete() {
                MobclickAgent.onEvent(RunActivity.this, "gdt_video_ad_complete");
            }

            @Override
            public void onError(AdError adError) {
                // Only the provider tried first falls back to the other; otherwise message 7
                // resets the click flag and reports no ad.
                if (pick == 0) {
                    getOpenAd(pick);
                } else {
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onVideoCached() {
                mAD.showAD(RunActivity.this);
            }
        });
        mAD.loadAD();
    }

    public void getOpenAd(final int pick) {
        MobclickAgent.onEvent(RunActivity.this, "get_video_ad");
        // Loading and showing are two steps: onRewardVideoAdLoad stores the ad and attaches its
        // listener, and onRewardVideoCached shows it.
        TTAdSdk.getAdManager().createAdNative(this).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_CODE_ID")
                .setAdCount(1)
                .setImageAcceptedSize(500, 500)
                .setExpressViewAcceptedSize(1080, 1920)

                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (pick == 1) {
                    getGDTAd(pick);
                } else {
                    Message message1 = new Message();
                    message1.what = 7;
                    mHandler.sendMessage(message1);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mRewardVideoAd = ad;
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        IS_CLICK = true;
                        getCv();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    // Each loaded ad gets a new listener, so this flag starts as false for every
                    // ad and is set only by onRewardVerify.
                    private boolean verified = false;

                    @Override
                    public void onAdClose() {
                        IS_CLICK = true;
                        // The reward is requested only when the video closes after the SDK
                        // verified the reward.
                        if (verified) {
                            getRv();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        MobclickAgent.onEvent(RunActivity.this, "video_ad_complete");
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error uses the same fallback rule as a load error.
                        if (pick == 1) {
                            getGDTAd(pick);
                        } else {
                            Message message = new Message();
                            message.what = 7;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        verified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                if (null != mRewardVideoAd) {
                    //展示广告，并传入广告展示的场景
                    mRewardVideoAd.showRewardVideoAd(RunActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mRewardVideoAd = null;
                }
            }
        });
    }

    //提交展示
    public void getCv() {
        // The same timestamp goes into the address and the decryption key, which is why it is kept
        // in a final local for the callback.
        final long timeStamp = System.currentTimeMillis();
        BusinessRequest.requestGet("https://steps.service.example/mission/c/v/" + timeStamp, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                Message message = new Message();
                message.what = 7;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(String data, String url) {
                try {
                    data = AESUtils.decryptWithCBC(data, timeStamp + "AES_KEY_SUFFIX");
                    // The decrypted body's data field becomes code_key; a null result leaves the
                    // previous key and sends no message.
                    if (data != null) {
                        JSONObject result = new JSONObject(data);
                        code_key = result.optString("data");
                    }
                } catch (Exception ex) {
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    //提交回调
    public void getRv() {
        try {
            // getRv uses its own timestamp, so the key for this exchange differs from the one used
            // in getCv.
            final long timeStamp2 = System.currentTimeMillis();
            String url = "https://steps.service.example/mission/r/v/" + timeStamp2;
            // code_key is encrypted with the timestamp-based key, then compressed, and sent as an
            // octet-stream body.
            byte[] encrypted = GzipUtil.compress(AESUtils.encryptWithCBC(code_key, timeStamp2 + "AES_KEY_SUFFIX"));
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), encrypted);
            String text = new String(encrypted);
            BusinessRequest.requestPost(url, body, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, Call call) {
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponse(String data, String url) {
                     try {
                         data = AESUtils.decryptWithCBC(data, timeStamp2 + "AES_KEY_SUFFIX");
                         if (data != null) {
                             JSONObject result = new JSONObject(data);
                             int code = result.optInt("code");
                             // Only a 200 code credits coins through message 8; any other code
                             // sends no message. A reply without a data object throws inside the
                             // try and ends in message 7.
                             if (code == 200) {
                                 coin_num = result.optJSONObject("data").optInt("missionReward");
                                 Message message = new Message();
                                 message.what = 8;
                                 mHandler.sendMessage(message);
                             }
                         } else {
                             Message message = new Message();
                             message.what = 7;
                             mHandler.sendMessage(message);
                         }
                     } catch (Exception ex) {
                         Message message = new Message();
                         message.what = 7;
                         mHandler.sendMessage(message);
                     }
                }
            });
        } catch (Exception exception) {
            Message message = new Message();
            message.what = 7;
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The body is empty; the method is the class's only EventBus subscriber, which the register
     * call in onCreate requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(CoinDetailInfo user) {
    }
}
