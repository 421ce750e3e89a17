/*
 * Runs a daily early-rise check-in screen. It loads the challenge info and shows the entry cost,
 * coin pool and participant count, then lets a signed-in user pay coins to enter tomorrow's round
 * or submit today's check-in within the allowed hour window. Network callbacks hand results to the
 * UI by posting numbered messages to mHandler, which updates views on the main looper. When the
 * user's stored balance is below the entry cost, a rewarded video from one of two ad SDKs is
 * picked at random, with the other as fallback. getCv fetches an encrypted key when the ad is
 * shown, getRv returns it after the reward, and the credited coins are fed back into the sign-up
 * attempt.
 */
package com.ixvitro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.ixvitro.app.bean.MorningInfo;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class MorNingActivity extends BaseActivity {

    @BindView(R.id.a_back_img)
    ImageView aBackImg;
    @BindView(R.id.a_title_txt)
    TextView aTitleTxt;
    @BindView(R.id.coin_dk)
    GifImageView coinDk;
    @BindView(R.id.coin_num)
    TextView coinNum;
    @BindView(R.id.coin_max)
    TextView coinMax;
    @BindView(R.id.user_news)
    RelativeLayout userNews;
    @BindView(R.id.coin_p)
    TextView coinP;
    @BindView(R.id.coin_time)
    TextView coinTime;
    @BindView(R.id.coin_time2)
    TextView coinTime2;
    @BindView(R.id.mor_btn)
    ImageView morBtn;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.top_r)
    RelativeLayout topR;
    @BindView(R.id.today_layout2)
    RelativeLayout todayLayout2;

    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.today_layout)
    LinearLayout todayLayout;
    @BindView(R.id.coin_time3)
    TextView coinTime3;
    private MorningInfo morningInfo;
    /**
     * Set true once a sign-up for tomorrow is known, either from the info response (message 1) or
     * from a successful apply (message 3).
     */
    private Boolean IsSignup = false;
    /**
     * Button state chosen in message 1 and read by the mor_btn click: 0 means already signed up
     * for tomorrow, 1 means today's sign-up deadline hour has passed, 2 means sign-up is open.
     */
    private int IS_Submit = 0;
    /**
     * Captured once in initView, so every message-1 hour check, including the refresh after a
     * sign-up, uses the hour the screen was opened rather than the current hour.
     */
    private Calendar calendar;
    /**
     * Text shown by message 6; submitCallback writes it before posting the message so the handler
     * reads the new value.
     */
    private String err_code_des = "";
    private Boolean ISToday = false;
    private int err_code = 0;
    /**
     * IS_CLICK is set back to true by ad callbacks and by messages 7 and 8.
     */
    private Boolean IS_CLICK = true,Is_Ad = false;
    /**
     * Key string decrypted by getCv when an ad is shown and sent back, encrypted, by getRv after
     * the reward.
     */
    private String code_key = "";
    /**
     * Reward amount parsed by getRv; message 8 adds it to the locally stored coin balance.
     */
    private int coin_num = 0;
    /**
     * Holds the loaded ad from the TT SDK between its load callback and its cached callback; it is
     * cleared after showing so a repeated cached callback does not show it again.
     */
    private TTRewardVideoAd mRewardVideoAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.morning_layout);
        ButterKnife.bind(this);
        // Hides the navigation bar and makes the status bar transparent; the next line pads the
        // header by the status bar height so its content does not sit under the bar.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).transparentStatusBar().init();
        topR.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The calendar instance is created before getData so that message 1 can read its hour.
        calendar = Calendar.getInstance();
        getData();
    }

    /**
     * Fetches the challenge info. On code 200 it parses the whole body into morningInfo and posts
     * message 1 only if parsing gave an object; any other code posts message 2. A body that is not
     * JSON is only logged, and a network failure posts nothing, so the screen keeps what it last
     * showed.
     */
    public void getData() {
        BusinessRequest.requestGet("https://walk.api.example/game/morning/info", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, okhttp3.Call call) {

            }

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject jo = new JSONObject(result);
                    int code = jo.getInt("code");
                    if (code == 200) {
                        morningInfo = JsonUtils.jsonToObject(result, MorningInfo.class);
                        if (morningInfo != null) {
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
     * Enters tomorrow's round using the id from morningInfo, so it needs morningInfo loaded; both
     * callers check that first. On code 200 it lowers the stored balance by the entry cost before
     * posting message 3, e.g. balance 150 and cost 100 leave 50. Other codes post message 4.
     */
    public void Apply_morning() {
        BusinessRequest.requestGet("https://walk.api.example/game/morning/apply/" + morningInfo.getData().getId(), new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, okhttp3.Call call) {

            }

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject jo = new JSONObject(result);
                    int code = jo.getInt("code");
                    if (code == 200) {
                        UserUtis.setUser_Coin(UserUtis.getUser_Coin()-morningInfo.getData().getPayCoins());
                        Message message = new Message();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    } else {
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
     * Created on the main thread, so messages posted from network and ad callbacks run here on the
     * UI thread. Codes: 1 info loaded, 2 info failed, 3 sign-up done, 4 sign-up failed, 5 check-in
     * submitted, 6 check-in error text, 7 ad or reward failure, 8 reward credited.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//成功
                coinNum.setText("报名所需金币数：" + morningInfo.getData().getPayCoins());
                coinMax.setText(morningInfo.getData().getCoinsCount() + "");
                coinP.setText(morningInfo.getData().getJoinUserNumber() + "");
                RequestOptions options = new RequestOptions();
                options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                if(!MorNingActivity.this.isFinishing())
                    Glide.with(MorNingActivity.this).load(UserUtis.getUser_icon()).apply(options).into(userImg);
                coinTime.setText("最后报名时间为当日" + morningInfo.getData().getLastSignUpHour() + "点，抓紧时间哦！");
                // The window end is start plus range, e.g. morning hour 5 and range 3 give
                // "5：00-8：00".
                coinTime2.setText("每日" + morningInfo.getData().getMorningHour() + "：00-" + (morningInfo.getData().getMorningHour() + morningInfo.getData().getAcceptHourRange()) + "：00早起打卡");
                coinTime3.setText("打卡时间为" + morningInfo.getData().getMorningHour() + "：00-" + (morningInfo.getData().getMorningHour() + morningInfo.getData().getAcceptHourRange()) + "：00，请抓紧时间打卡哦！");

                // Read from the calendar captured in initView, not the current time.
                int current_hour = calendar.get(Calendar.HOUR_OF_DAY);
                // A sign-up for tomorrow fixes state 0. Otherwise the hour is compared with the
                // last sign-up hour. With a last hour of 20, hour 21 gives state 1 and the closed
                // image, while hour 19 gives state 2 and the sign-up image.
                if (morningInfo.getData().getTomrrowSignup() != null) {//明天已经报名
                    IsSignup = true;
                    IS_Submit = 0;
                    morBtn.setBackground(getResources().getDrawable(R.mipmap.bm_f));
                } else {
                    if (current_hour >= morningInfo.getData().getLastSignUpHour()) {
                        IS_Submit = 1;
                        morBtn.setBackground(getResources().getDrawable(R.mipmap.jz_img));
                    } else {
                        IS_Submit = 2;
                        morBtn.setBackground(getResources().getDrawable(R.mipmap.mor_btn));
                    }
                    // Only this branch makes the button visible; in the already-signed branch its
                    // visibility stays as the layout sets it.
                    morBtn.setVisibility(View.VISIBLE);
                }

                // Without a sign-up for today there is nothing to submit, so the submit row is
                // hidden. Status 99 shows the summary row. Any other status shows the submit row
                // inside the window, or starts the one-second poll outside it.
                if (morningInfo.getData().getTodaySignup() == null) {
                    todayLayout2.setVisibility(View.GONE);
                } else {
                    if (morningInfo.getData().getTodaySignup().getStatus() != 99) {
                        // Both comparisons must hold; the non-short-circuit & gives the same
                        // result as && here. Morning hour 5 and range 3 make hour 6 true and hour
                        // 8 false. The window does not wrap past midnight, so start 23 with range
                        // 3 matches only hour 23.
                        Boolean is_time = (current_hour >= morningInfo.getData().getMorningHour()) & (current_hour < (morningInfo.getData().getMorningHour() + morningInfo.getData().getAcceptHourRange()));
                        if (is_time) {
                            todayLayout2.setVisibility(View.VISIBLE);
                            todayLayout.setVisibility(View.GONE);
                        } else {
                            // The poll in mHandlers swaps the rows once the current hour reaches
                            // the window.
                            setTimer();
                            todayLayout2.setVisibility(View.GONE);
                            todayLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        todayLayout2.setVisibility(View.GONE);
                        todayLayout.setVisibility(View.VISIBLE);
                    }
                }

            } else if (msg.what == 2) {//失败
                Toast.makeText(MorNingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                IsSignup = true;//报名成功
                IS_Submit = 0;
                Toast.makeText(MorNingActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                morBtn.setBackground(getResources().getDrawable(R.mipmap.bm_f));
                // Reloads the info so the rows and counts reflect the new sign-up.
                getData();
            } else if (msg.what == 4) {
                //报名失败
                Toast.makeText(MorNingActivity.this, "报名失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 5) {
                // After a successful submit, the submit row is replaced by the summary row.
                ISToday = true;
                todayLayout2.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);
                Toast.makeText(MorNingActivity.this, "提交成功，时间截止后我们将发放给您所得金币......", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 6) {
                Toast.makeText(MorNingActivity.this, err_code_des, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 7) {
                IS_CLICK = true;
                Toast.makeText(MorNingActivity.this, "暂时没有视频广告，请稍后再看", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 8) {
                IS_CLICK = true;
                // Credits the reward locally, then checks again. With cost 100, balance 60 and a
                // reward of 30, the balance becomes 90, which is still short, so another ad is
                // requested. The next reward of 30 makes it 120, and the sign-up request is sent.
                UserUtis.setUser_Coin(UserUtis.getUser_Coin()+coin_num);
                if(morningInfo.getData().getPayCoins()>UserUtis.getUser_Coin())
                {
                    getAd();
                }else
                {
                    Apply_morning();
                }
            }
        }
    };

    @OnClick({R.id.a_back_img, R.id.mor_btn,R.id.today_layout2})
    public void onViewClicked(View view) {
        // An empty token sends the user to login for every bound view, including the back arrow,
        // and no click is handled.
        if(UserUtis.getToken().equals(""))
        {
            startActivity(new Intent(MorNingActivity.this, LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.a_back_img:
                finish();
                break;
            case R.id.mor_btn:
                if (morningInfo != null) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", UserUtis.getUserid());
                    MobclickAgent.onEventObject(this, "mor_btn", map);
                    // State 0 means already signed up and state 2 means open; any other value, in
                    // practice 1, means the deadline has passed.
                    if (IS_Submit == 0) {
                        Toast.makeText(MorNingActivity.this, "已报名明日早起打卡", Toast.LENGTH_SHORT).show();
                    } else if (IS_Submit == 2) {
                        // Rechecks tomorrow's sign-up from the loaded data before spending coins.
                        if (morningInfo.getData().getTomrrowSignup() != null) {
                            Toast.makeText(MorNingActivity.this, "已报名明日早起打卡", Toast.LENGTH_SHORT).show();
                        } else {
                            // If the stored balance is below the entry cost, a rewarded ad is
                            // played first; message 8 then retries the same check.
                            if (morningInfo.getData().getPayCoins()>UserUtis.getUser_Coin())
                            {
                                getAd();
                            }else
                            {
                                Apply_morning();
                            }
                        }
                    } else {
                        Toast.makeText(MorNingActivity.this, "报名时间已截止", Toast.LENGTH_SHORT).show();
                    }

                } else
                    Toast.makeText(MorNingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                break;
            case R.id.today_layout2:
                if (morningInfo != null) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", UserUtis.getUserid());
                    MobclickAgent.onEventObject(this, "today_btn", map);
                    // This row is made visible only in message-1 and timer branches reached when
                    // today's sign-up record exists, and its id comes from that record.
                    repost_step(morningInfo.getData().getTodaySignup().getSignupId());
                }else
                    Toast.makeText(MorNingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Posts an empty JSON object body to the submit URL for the given sign-up id; submitCallback
     * turns the reply into message 5 or 6.
     */
    public void repost_step(long signupId) {
        try {
            String url = "https://walk.api.example/game/morning/submit/" + signupId;
            BusinessRequest.requestPost(url, RequestBody.create(Constants.JSON, String.valueOf(new JSONObject())), submitCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Code 200 posts message 5. Any other code shows the server's "message" field. A network
     * failure or an unparseable body shows a fixed retry text. Every non-200 outcome goes through
     * message 6.
     */
    private okhttp3.Callback submitCallback = new BaseHttpCallback() {
        @Override
        public void onFailure(IOException e, okhttp3.Call call) {
            err_code_des = "请求失败，稍后再次尝试";
            Message message = new Message();
            message.what = 6;
            mHandler.sendMessage(message);
        }

        @Override
        public void onResponse(String result, final String url) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    Message message = new Message();
                    message.what = 5;
                    mHandler.sendMessage(message);
                } else {
                    err_code_des = jsonObject.optString("message");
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
     * Message code for the one-second poll; flag decides whether each tick schedules the next.
     */
    private static final int TIMER = 9999;
    /**
     * Once stopTimer clears it, nothing here sets it back, so any later setTimer call produces a
     * single tick.
     */
    private boolean flag = true;

    /**
     * Schedules the first poll tick one second from now; mHandlers schedules the ticks after it.
     */
    private void setTimer() {
        Message message = mHandlers.obtainMessage(TIMER);
        mHandlers.sendMessageDelayed(message, 1000);
    }

    private void stopTimer() {
        flag = false;
    }

    /**
     * Each tick reads a fresh hour, unlike the calendar field. When the hour falls inside the
     * check-in window it shows the submit row and stops; otherwise it reschedules itself one
     * second later while flag is true.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMER) {
                int current_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Same window test as message 1, e.g. morning hour 5 and range 3 accept hours 5, 6
                // and 7.
                Boolean is_time = (current_hour >= morningInfo.getData().getMorningHour()) & (current_hour < (morningInfo.getData().getMorningHour() + morningInfo.getData().getAcceptHourRange()));
                if (is_time) {
                    todayLayout2.setVisibility(View.VISIBLE);
                    todayLayout.setVisibility(View.GONE);
                    stopTimer();
                }
                if (flag) {
                    Message message = mHandlers.obtainMessage(TIMER);
                    mHandlers.sendMessageDelayed(message, 1000);
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing flag keeps a tick still in the queue from scheduling another, though that
        // queued tick still runs once.
        stopTimer();
        EventBus.getDefault().unregister(this);
    }


    /**
     * nextInt(2) gives 0 or 1, which picks which SDK loads first. The value travels as ind and
     * controls fallback. A first load from ExpressRewardVideoAD fails over to getOpenAd(0), whose
     * failure posts message 7. A first load from the TT SDK fails over to getGDTAd(1), whose
     * failure posts message 7. Each attempt therefore loads at most two ads.
     */
    public void getAd() {
        int rand = new Random().nextInt(2);
        if (rand == 0) {
            getGDTAd(rand);
        } else {
            getOpenAd(rand);
        }
    }

    private ExpressRewardVideoAD rewardVideoAD;

    /**
     * Loads a rewarded video, shows it as soon as it is cached, calls getCv when it is exposed and
     * getRv when the reward fires. Exposure comes before the reward, which lets getCv be requested
     * before getRv.
     */
    public void getGDTAd(int ind) {
        MobclickAgent.onEvent(this, "get_video_ad_gdt");
        rewardVideoAD = new ExpressRewardVideoAD(this, "YOUR_GDT_POS_ID", new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                IS_CLICK = true;

            }

            @Override
            public void onClose() {
                IS_CLICK = true;

            }

            @Override
            public void onError(AdError adError) {
                // An index of 0 means this SDK went first, so the other SDK is tried; otherwise
                // this was already the fallback and message 7 reports no ad.
                if (ind == 0) {
                    getOpenAd(ind);
                } else {
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onExpose() {
                getCv();

            }

            @Override
            public void onShow() {
                IS_CLICK = true;

            }

            @Override
            public void onClick() {


            }

            @Override
            public void onReward() {
                getRv();

            }

            @Override
            public void onVideoCached() {
                rewardVideoAD.showAD(MorNingActivity.this);
            }

            @Override
            public void onVideoComplete() {
                MobclickAgent.onEvent(MorNingActivity.this, "gdt_video_ad_complete");
            }
        });
        rewardVideoAD.loadAD();

    }

    /**
     * Requests one rewarded video from the TT SDK. The load callback stores the ad and attaches
     * its interaction listener, and the cached callback shows it. getCv runs when it appears, and
     * getRv runs on close only if the reward was verified.
     */
    public void getOpenAd(int ind) {
        MobclickAgent.onEvent(this, "get_video_ad");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("YOUR_CSJ_CODE_ID")
                .setAdCount(1)
                .setImageAcceptedSize(500, 500)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                mRewardVideoAd = rewardVideoAd;
                //设置广告互动监听回调
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        IS_CLICK = true;
                        getCv();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    // One flag per loaded ad, starting false; onRewardVerify sets it, and
                    // onAdClose calls getRv only when it is true.
                    private boolean verified = false;

                    @Override
                    public void onAdClose() {
                        IS_CLICK = true;
                        if (verified) {
                            getRv();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        MobclickAgent.onEvent(MorNingActivity.this, "video_ad_complete");
                    }

                    @Override
                    public void onVideoError() {
                        // Same fallback rule as the load error: index 1 means this SDK went first,
                        // so the other SDK is tried.
                        if (ind == 1) {
                            getGDTAd(ind);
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
            public void onError(int i, String s) {
                if (ind == 1) {
                    getGDTAd(ind);
                } else {
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }
            }



            @Override
            public void onRewardVideoCached() {
                if (mRewardVideoAd != null) {
                    // Clearing the field right after showing makes a second cached callback a
                    // no-op.
                    mRewardVideoAd.showRewardVideoAd(MorNingActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

                    mRewardVideoAd = null;
                }

            }
        });

    }

    /**
     * Requests a key for the current ad view. The same timestamp goes into the URL and prefixes
     * the AES-CBC decryption key, which is why it is captured as final for the callback. The
     * decrypted JSON's "data" field becomes code_key. A failed request or an exception posts
     * message 7, while a null decryption result leaves code_key unchanged.
     */
    public void getCv() {
        final long timeStamp = System.currentTimeMillis();
        BusinessRequest.requestGet("https://walk.api.example/mission/c/v/" + timeStamp, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, okhttp3.Call call) {
                Message message = new Message();
                message.what = 7;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(String result, String url) {
                try {
                    String value = AESUtils.decryptWithCBC(result, timeStamp + "YOUR_MISSION_KEY");
                    if (value != null) {
                        JSONObject jsonObject = new JSONObject(value);
                        code_key = jsonObject.optString("data");
                    }
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Encrypts whatever code_key holds at that moment with a key built from a fresh timestamp,
     * gzips it and posts it as an octet-stream. The reply is decrypted with the same timestamp
     * key. Code 200 stores missionReward and posts message 8, while a different code posts
     * nothing. A null decryption result, a failed request or an exception in either phase posts
     * message 7.
     */
    public void getRv() {
        try {
            final long timeStamp = System.currentTimeMillis();
            String url = "https://walk.api.example/mission/r/v/" + timeStamp;
            String data = AESUtils.encryptWithCBC(code_key, timeStamp + "YOUR_MISSION_KEY");

            byte[] compressed = GzipUtil.compress(data);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), compressed);
            String sss = new String(compressed);
            BusinessRequest.requestPost(url, body, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, okhttp3.Call call) {
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponse(String result, String url) {
                    try {
                        String value = AESUtils.decryptWithCBC(result, timeStamp + "YOUR_MISSION_KEY");
                        if (value != null) {
                            JSONObject jsonObject = new JSONObject(value);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                coin_num = jsonObject.optJSONObject("data").optInt("missionReward");
                                Message message = new Message();
                                message.what = 8;
                                mHandler.sendMessage(message);
                            }
                        } else {
                            Message message = new Message();
                            message.what = 7;
                            mHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        Message message = new Message();
                        message.what = 7;
                        mHandler.sendMessage(message);
                    }
                }
            });

        } catch (Exception e) {
            Message message = new Message();
            message.what = 7;
            mHandler.sendMessage(message);
        }

    }
}
