/*
 * Runs a morning check-in screen. It fetches the check-in settings, sets the button state from the
 * current hour, and then either confirms the check-in or plays a rewarded video ad for a make-up
 * or doubled reward. Network callbacks never touch views. They store results in shared fields
 * (morningInfo, MSG_T, code_key) and send mhander a message code from 1 to 5, and the handler
 * updates the UI on the main thread. The is_click field carries the button state between the
 * handler and the click handler. The ad flow calls getCv when the ad is shown, which stores a
 * server token, and getRv when the reward is earned, which sends that token back, so the reward
 * report depends on getCv's response arriving first.
 */
package com.ixvitro.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
import com.ixvitro.app.bean.RunMorningInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.GzipUtil;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler is an anonymous inner Handler holding the activity, which is what the HandlerLeak
 * lint check flags.
 */
@SuppressLint("HandlerLeak")
public class RunMoringActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.zq_time)
    TextView zqTime;
    @BindView(R.id.zq_name)
    TextView zqName;
    @BindView(R.id.zq_btn)
    Button zqBtn;
    @BindView(R.id.zq_t1)
    TextView zqT1;
    @BindView(R.id.zq_txt_time)
    TextView zqTxtTime;
    @BindView(R.id.zq_txt)
    TextView zqTxt;
    @BindView(R.id.day_bg)
    ImageView dayBg;

    /**
     * Button pulse animation, loaded and started in initView and cleared once the check-in or
     * make-up succeeds.
     */
    private Animation mAnimation;

    /**
     * Button state. -1 means the settings are not loaded yet, 1 is inside the check-in window, 2
     * is before the window, 3 is after it (a make-up through an ad), and 4 is done for today.
     * onViewClicked dispatches on it, and getRv reads it to pick the reward path.
     */
    private int is_click = -1;
    /**
     * Parsed check-in settings, set by setStepCoin's callback before message 1 is sent. Handler
     * codes 1, 3 and 5 and the dialog callback read it.
     */
    private RunMorningInfo morningInfo;
    /**
     * Captured once in initView, so the hour used for the button state is the hour when the screen
     * opened, not when the response arrived.
     */
    private Calendar calendar;
    /**
     * Text for the message-2 toast. It is written on the callback side just before the message is
     * sent.
     */
    private String MSG_T = "";
    /**
     * Static holder for the loaded Pangle ad between the load and cached callbacks. It is nulled
     * after showing, so the ad shows once.
     */
    private static TTRewardVideoAd mRewardVideoAd;

    /**
     * Token returned by getCv and echoed back, re-encrypted, by getRv.
     */
    private String  code_key = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, or the bound views would not be found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.morning_lauput);
        // Registered here and unregistered in onDestroy, so the pair matches the activity
        // lifetime.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true).transparentStatusBar().init();
        // The status bar is made transparent, so the top bar is padded down by its height to keep
        // it clear of the bar.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this),
                0, 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_anim);
        zqBtn.setAnimation(mAnimation);
        mAnimation.start();
        calendar = Calendar.getInstance();

        // Starts the settings request. The button stays at state -1 until message 1 arrives.
        setStepCoin();
    }

    @OnClick({R.id.back_img, R.id.zq_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.zq_btn:
                // Each state leads to its own action. State 1 confirms directly, state 3 plays an
                // ad for a make-up, states 2 and -1 only show a toast, and any other value (4
                // after success) tells the user they already checked in.
                if (is_click == 1) {
                    setConfirm();
                } else if (is_click == 2) {
                    Toast.makeText(this, "未到打卡时间", Toast.LENGTH_SHORT).show();
                } else if (is_click == 3) {
                    getAd();
                } else if (is_click == -1) {
                    Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "您今天已经打过卡啦", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. All view changes requested from network and ad callbacks therefore run there.
     */
    private Handler mhander = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 means the settings arrived. It builds the time label, the greeting, the
            // button state, the date and the daily picture and quote.
            if (msg.what == 1) {
                // The start hour always gets a leading "0", and the end hour only when it is below
                // 10. For example, start 6 with range 2 gives "06:00-08:00", and start 8 with
                // range 3 gives "08:00-11:00".
                if ((morningInfo.getData().getStartTime() + morningInfo.getData().getAcceptHourRange()) < 10) {
                    zqTime.setText("早起打卡 0" + morningInfo.getData().getStartTime() + ":00-" + "0" + (morningInfo.getData().getStartTime() + morningInfo.getData().getAcceptHourRange()) + ":00");
                } else {
                    zqTime.setText("早起打卡 0" + morningInfo.getData().getStartTime() + ":00-" + (morningInfo.getData().getStartTime() + morningInfo.getData().getAcceptHourRange()) + ":00");
                }
                // Falls back to the guest greeting when the stored user name is empty.
                if (UserUtis.getName().equals("")) {
                    zqName.setText("Hi,游客");
                } else {
                    zqName.setText("Hi," + UserUtis.getName());
                }
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // The window is half-open, from start up to but not including start plus range.
                // With start 6 and range 2, hours 6 and 7 give state 1, hour 5 gives state 2, and
                // hour 8 or later gives state 3.
                if (hour >= morningInfo.getData().getStartTime() & hour < (morningInfo.getData().getStartTime() + morningInfo.getData().getAcceptHourRange())) {
                    zqBtn.setText("立即打卡");
                    is_click = 1;
                } else if (hour < morningInfo.getData().getStartTime()) {
                    zqBtn.setText("未到打卡时间");
                    is_click = 2;
                } else {
                    zqBtn.setText("补卡+60金币");
                    is_click = 3;
                }

                // This local shadows the field and is set to GMT+8, so the date and weekday shown
                // follow that zone while the button state above uses the device zone.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                zqTxtTime.setText(year + "." + month + "." + day);

                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each day maps
                // to one picture and one quote.
                if ("1".equals(week)) {
                    dayBg.setBackgroundResource(R.mipmap.day1);
                    zqTxt.setText("一切都会好的，即使不是今天，总有一天会的");
                } else if ("2".equals(week)) {
                    dayBg.setBackgroundResource(R.mipmap.day2);
                    zqTxt.setText("愿所有的好运都猝不及防 愿所有的幸福都如期而至 早安问候,送给每一个早起的你");
                } else if ("3".equals(week)) {
                    dayBg.setBackgroundResource(R.mipmap.day3);
                    zqTxt.setText("如果你不止一次梦想一件事，那它肯定会成真的。早安~");
                } else if ("4".equals(week)) {
                    dayBg.setBackgroundResource(R.mipmap.day4);
                    zqTxt.setText("每天醒来都有两个选择，继续做梦或起身追逐梦想。早安");
                } else if ("5".equals(week)) {
                    dayBg.setBackgroundResource(R.mipmap.day5);
                    zqTxt.setText("愿你阳光下像个孩子，风雨里像个大人。早安~");
                } else if ("6".equals(week)) {
                    dayBg.setBackgroundResource(R.mipmap.day6);
                    zqTxt.setText("微笑 抬头 告诉自己要加油咯。早安~");
                } else if ("7".equals(week)) {
                    dayBg.setBackgroundResource(R.mipmap.day7);
                    zqTxt.setText("很多时候，颠倒一下视角，会发现一个全新的世界。早安~");
                }

            } else if (msg.what == 2) {
                // Message 2 shows whatever MSG_T holds, either the request failure text or the
                // server's "message" field.
                Toast.makeText(RunMoringActivity.this, MSG_T, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                // Message 3 means the server accepted the check-in. It locks the button in state 4
                // and offers the reward dialog.
                if (morningInfo != null) {
                    zqBtn.setText("打卡成功");
                    zqBtn.setBackgroundResource(R.mipmap.dk_t);
                    zqBtn.clearAnimation();
                    UserUtis.setIs_Morning(false);
                    is_click = 4;
                    DialogUtils.showGetGoldDialog2(RunMoringActivity.this, morningInfo.getData().getSignInReward(), 5, new ClickListener() {
                        @Override
                        public void iscancle(Boolean isok) {
                            // On accept, the coin balance grows by signInReward once and a
                            // ChangeInfo with id 2 is posted so other screens can update.
                            // Otherwise an ad is played, which leads to the doubled reward in
                            // message 5.
                            if (isok) {
                                UserUtis.setUser_Coin(UserUtis.getUser_Coin() + morningInfo.getData().getSignInReward());

                                ChangeInfo info = new ChangeInfo();
                                info.setChangei_id(2);
                                info.setChangei_num(UserUtis.getUser_Coin());
                                EventBus.getDefault().post(info);

                                Toast.makeText(RunMoringActivity.this, "恭喜您，成功领取到" + morningInfo.getData().getSignInReward() + "金币", Toast.LENGTH_SHORT).show();
                            } else {
                                getAd();
                            }
                        }
                    });
                }
            } else if (msg.what == 4) {
                // Message 4 is the shared fallback for any ad or ad-report failure.
                Toast.makeText(RunMoringActivity.this,"暂时没有视频广告，请稍后再看",Toast.LENGTH_SHORT).show();
            }else if (msg.what == 5) {
                // Message 5 means the server verified the ad reward, and it always credits twice
                // signInReward. With a reward of 30, a balance of 100 becomes 160.
                int newCoinTotal = UserUtis.getUser_Coin()+ (2* morningInfo.getData().getSignInReward());
                UserUtis.setIs_Morning(false);
                zqBtn.clearAnimation();
                // Only an ad watched as a make-up (state 3) changes the button to the
                // make-up-success look. The doubled reward after a normal check-in leaves the
                // button as it is.
                if(is_click == 3){
                    newCoinTotal = UserUtis.getUser_Coin()+ (2* morningInfo.getData().getSignInReward());
                    zqBtn.setText("补卡成功");
                    zqBtn.setBackgroundResource(R.mipmap.dk_t);
                    is_click = 4;
                }
                int coin = 2 * morningInfo.getData().getSignInReward();
                UserUtis.setUser_Coin(newCoinTotal);
                ChangeInfo info = new ChangeInfo();
                info.setChangei_id(2);
                info.setChangei_num(newCoinTotal);
                EventBus.getDefault().post(info);
                Toast.makeText(RunMoringActivity.this, "恭喜您，成功领取到" + coin + "金币", Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 获取早起打卡信息
    public void setStepCoin() {
        // On success the body is parsed twice, once as a raw JSON object to check "code" and once
        // into RunMorningInfo. A JSONException is only printed, so no message is sent and the
        // button stays in state -1.
        BusinessRequest.requestGet("https://walk.api.example/signIn/content", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                MSG_T = "请求失败，稍后再次尝试";
                Message message = new Message();
                message.what = 2;
                mhander.sendMessage(message);
            }

            @Override
            public void onResponse(String data, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The code is compared as a string, which matches both "200" and the number
                    // 200 because optString converts.
                    if (jsonObject.optString("code").equals("200")) {
                        morningInfo = JsonUtils.jsonToObject(data, RunMorningInfo.class);
                        Message message = new Message();
                        message.what = 1;
                        mhander.sendMessage(message);
                    } else {
                        MSG_T = jsonObject.optString("message");
                        Message message = new Message();
                        message.what = 2;
                        mhander.sendMessage(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }); // 调用网络请求
    }

    // 打卡
    public void setConfirm() {
        // Confirms today's check-in. Only a "200" code leads to message 3, which grants the reward
        // dialog, and any other code shows the server message.
        BusinessRequest.requestGet("https://walk.api.example/signIn/confirm", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String data, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optString("code").equals("200")) {
                        Message message = new Message();
                        message.what = 3;
                        mhander.sendMessage(message);
                    } else {
                        MSG_T = jsonObject.optString("message");
                        Message message = new Message();
                        message.what = 2;
                        mhander.sendMessage(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }); // 调用网络请求
    }


    /**
     * Picks one of the two ad networks at random, each half the time. The pick is passed along so
     * that each network knows whether it is the first try or the fallback.
     */
    public void getAd(){
        int pick = new Random().nextInt(2);
        if(pick == 0){
            getGDTAd(pick);
        }else{
            getOpenAd(pick);
        }

    }

    /**
     * Kept in a field so that onVideoCached can call showAD on the same instance that loadAD
     * started.
     */
    private ExpressRewardVideoAD rewardVideoAD;

    /**
     * Loads a GDT express rewarded video and shows it as soon as it is cached. Exposure triggers
     * getCv and the reward triggers getRv.
     */
    public void getGDTAd(int pick){

        MobclickAgent.onEvent(this,"get_video_ad_gdt");
        rewardVideoAD = new ExpressRewardVideoAD(this, "YOUR_GDT_POS_ID", new ExpressRewardVideoAdListener() {

            @Override
            public void onVideoCached() {
                rewardVideoAD.showAD(RunMoringActivity.this);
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
                getRv();
            }
            @Override
            public void onClick() {

            }
            @Override
            public void onVideoComplete() {

                MobclickAgent.onEvent(RunMoringActivity.this,"gdt_video_ad_complete");

            }
            @Override
            public void onClose() {

            }
            @Override
            public void onError(AdError error) {
                // If GDT was the first pick (0), the Pangle ad is tried once. If GDT was already
                // the fallback (1), the chain ends with message 4, so the two networks never call
                // each other in a loop.
                if(pick == 0){
                    getOpenAd(pick);
                }else{
                    Message message = new Message();
                    message.what = 4;
                    mhander.sendMessage(message);
                }
            }
            @Override
            public void onAdLoaded() {
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Loads a Pangle rewarded video through TTAdSdk. Showing it is deferred to onRewardVideoCached
     * so the video plays from the local cache.
     */
    public void getOpenAd(int pick){
        MobclickAgent.onEvent(this,"get_video_ad");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                .setAdCount(1)
                .setImageAcceptedSize(500, 500)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .build();

        //请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Only a first-pick load failure (1) falls back to GDT. With pick 0, GDT has
                // already failed and nothing further is shown.
                if(pick == 1){
                    getGDTAd(pick);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mRewardVideoAd = ttRewardVideoAd;
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //广告展示
                        getCv();

                    }
                    @Override
                    public void onAdVideoBarClick() {
                    }
                    // Set by onRewardVerify and checked when the ad closes, so getRv runs only for
                    // a verified view and only once per close.
                    private boolean verified = false;
                    @Override
                    public void onAdClose() {
                        //激励视频广告关闭
                        if (verified) {
                            getRv();
                        }
                    }
                    @Override
                    public void onVideoComplete() {
                        MobclickAgent.onEvent(RunMoringActivity.this,"video_ad_complete");
                    }
                    @Override
                    public void onVideoError() {
                        // A playback error falls back to GDT on a first pick. When Pangle was
                        // already the fallback, it shows the no-ad toast.
                        if(pick == 1){
                            getGDTAd(pick);
                        }else{
                            Message message = new Message();
                            message.what = 4;
                            mhander.sendMessage(message);
                        }
                    }
                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        verified = b;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }


                });
            }

            @Override
            public void onRewardVideoCached() {
                // The null check together with the reset below keeps a repeated cache callback
                // from showing the same ad twice.
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.showRewardVideoAd(RunMoringActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mRewardVideoAd = null;
                }
            }
        });
    }


    /**
     * The same millisecond timestamp is used both in the request path and as the prefix of the
     * decryption key, so the response can only be decrypted with the key built for that exact
     * request.
     */
    public void getCv(){
        long timeStamp = System.currentTimeMillis();

        //创建网络请求接口
        BusinessRequest.requestGet("https://walk.api.example/mission/c/v/" + timeStamp,new BaseHttpCallback(){
            //请求失败
            @Override
            public void onFailure(IOException e, Call call) {

                Message message = new Message();
                message.what = 4;
                mhander.sendMessage(message);

            }
            //请求成功
            @Override
            public void onResponse(String data, String url) {
                try {

                    // A null result leaves code_key unchanged and sends no message. Only an
                    // exception, such as a decryption error or invalid JSON, sends message 4.
                    String decrypted = AESUtils.decryptWithCBC(data,timeStamp+"YOUR_KEY_SUFFIX");
                    if(decrypted != null){
                        JSONObject jsonObject = new JSONObject(decrypted);
                        code_key = jsonObject.optString("data");
                    }
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = 4;
                    mhander.sendMessage(message);
                }

            }
        }); // 调用网络请求

    }

    /**
     * Reports an earned reward. It sends code_key from getCv, AES-encrypted under a new timestamp
     * key and then gzip-compressed, as a binary POST body.
     */
    public void getRv(){

        try {
            long timeStamp = System.currentTimeMillis();
            String request_url = "https://walk.api.example/mission/r_s/v/" + timeStamp+"/1";
            // The path ends in /1 when the ad followed a normal check-in (state 1) and in /2
            // otherwise, which covers the state-3 make-up.
            if(is_click == 1){
                request_url = "https://walk.api.example/mission/r_s/v/" + timeStamp+"/1";
            }else{
                request_url = "https://walk.api.example/mission/r_s/v/" + timeStamp+"/2";
            }

            // Encryption happens before compression, so the server has to gunzip first and then
            // decrypt with the same timestamp-based key.
            String encodeData = AESUtils.encryptWithCBC(code_key,timeStamp+"YOUR_KEY_SUFFIX");
            byte[] source = GzipUtil.compress(encodeData);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), source);
            String data_value = new String(source);

            BusinessRequest.requestPost(request_url, body,new BaseHttpCallback(){
                //请求失败
                @Override
                public void onFailure(IOException e, Call call) {
                    Message message = new Message();
                    message.what = 4;
                    mhander.sendMessage(message);

                }
                //请求成功
                @Override
                public void onResponse(String data, String url) {
                    try {
                        // The response is decrypted with the key from this request's timestamp.
                        // Only a code of 200 grants the reward through message 5, and any other
                        // code sends nothing.
                        String decrypted = AESUtils.decryptWithCBC(data,timeStamp+"YOUR_KEY_SUFFIX");
                        if(decrypted != null){
                            JSONObject jsonObject = new JSONObject(decrypted);
                            int code = jsonObject.optInt("code");
                            if(code==200){
                                Message message = new Message();
                                message.what = 5;
                                mhander.sendMessage(message);
                            }

                        }else{
                            Message message = new Message();
                            message.what = 4;
                            mhander.sendMessage(message);
                        }
                    } catch (Exception e) {
                        Message message = new Message();
                        message.what = 4;
                        mhander.sendMessage(message);
                    }

                }

            }); // 调用网络请求

        } catch (Exception e) {
            Message message = new Message();
            message.what = 4;
            mhander.sendMessage(message);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters here so that EventBus holds no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo info) {


    }
}
