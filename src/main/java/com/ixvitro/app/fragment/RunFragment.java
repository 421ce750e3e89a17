/*
 * Shows the walking-reward screen: a scrolling ticker, a live step count from the hardware step
 * sensors, a coin button that becomes claimable, and entries to three other screens. Sensor events
 * store a daily baseline and today's count through UserUtis and post step totals to the server.
 * Reward requests run on network callbacks and hand their results to a Handler, which shows the
 * reward dialog or a toast. The sensor listener is registered in onResume and removed in onPause.
 * On first use, a chain of highlight guides walks through four views in order, then posts a
 * ChangeInfo event.
 */
package com.ixvitro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.DbAppcation;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.MorNingActivity;
import com.ixvitro.app.activity.RunActivity;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.CoinDetailInfo;
import com.ixvitro.app.component.LottieComponent;
import com.ixvitro.app.component.SimpleComponent;
import com.ixvitro.app.component.SimpleComponent2;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.AutoVerticalScrollTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class RunFragment extends BaseFragment {
    @BindView(R.id.txt_heade)
    LinearLayout txtHeade;
    @BindView(R.id.top_new_bg)
    GifImageView topNewBg;
    @BindView(R.id.top_txt)
    AutoVerticalScrollTextView top_txt;
    @BindView(R.id.top_coin_bg)
    GifImageView topCoinBg;
    @BindView(R.id.step_txt)
    TextView stepTxt;
    @BindView(R.id.step_num)
    TextView stepNum;
    @BindView(R.id.money_layout)
    RelativeLayout moneyLayout;
    @BindView(R.id.top_new_p)
    GifImageView topNewP;
    @BindView(R.id.run_num)
    RelativeLayout runNum;
    @BindView(R.id.run_time)
    RelativeLayout runTime;
    @BindView(R.id.run_game)
    RelativeLayout runGame;
    @BindView(R.id.c_view)
    View C_view;
    @BindView(R.id.scroll_layout)
    NestedScrollView scrollLayout;
    @BindView(R.id.play_btn)
    TextView playBtn;

    /**
     * Error text written by a network callback and then read by the handler's toast case, so it
     * must be set before message 2 is sent.
     */
    private String MSG_T = "";

    private SensorManager mSensorManager;
    private MySensorEventListener mListener;
    /**
     * Lines for the auto-scrolling ticker at the top of the screen.
     */
    private List<String> steps = new ArrayList<>();
    /**
     * Count of step-detector events that reported a value of 1.0.
     */
    private int mStepDetector = 0;
    /**
     * Last cumulative value from the step-counter sensor, which counts up from device boot rather
     * than from the start of the day.
     */
    private int mStepCounter = 0;
    private int goldCount = 0;
    /**
     * Steps walked today, taken as the counter value minus the stored daily baseline; the coin
     * click listener reads this field when clicked, so it claims the latest value.
     */
    private int Step_num = 0;

    //引导相关
    private String[] list_name={
            "每天走路达标领取金币,金币可用来提现或抽取大奖",
            "点击参与步数挑战赛，达到步数瓜分巨量金币",
            "点击参与早起打卡，海量金币任你领",
            "走路累了，点击玩会儿趣味小游戏歇歇吧"};

    /**
     * Guide targets in display order; pos indexes both this list and list_name, so element i gets
     * caption i.
     */
    private List<View> view_list = new ArrayList<>();
    /**
     * Index of the next guide step; each guide method reads it to pick its caption before pos is
     * incremented.
     */
    private int pos=0;
    /**
     * Lets the guide scroll to the bottom just once, before the third step.
     */
    private Boolean is_pos=true;
    private int steps_coin = 0;

    @Override
    public int getLayoutId() {
        ButterKnife.bind(mActivity);
        return R.layout.run_fragment;
    }

    @Override
    public void findViewById(View parentView) {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Order matters: the four guide steps follow this list and must line up with the four
        // captions.
        view_list.add(topCoinBg);
        view_list.add(runNum);
        view_list.add(runTime);
        view_list.add(runGame);

        mListener = new MySensorEventListener();
        steps.add("走路也可以领金币啦");
        steps.add("每走1000步");
        // The reward amount is read once, when the view is set up, so a later change to it does
        // not update this ticker line.
        steps.add("就可以领取"+UserUtis.getRewardCoins()+"金币");
        steps.add("金币可用来抽取超多奖品");
        // Top padding equal to the status bar height keeps the header clear of it.
        txtHeade.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(mActivity), 0, 0);

        top_txt.setList(steps);
        top_txt.setTextStillTime(4000);
        top_txt.setAnimTime(300);
        top_txt.startAutoScroll();

        // Only fetched here; listeners are registered in onResume.
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);

        // Stretches the top banner to the full display width, but only while the activity is still
        // running and the view is bound.
        if (!mActivity.isFinishing() & topNewBg != null) {
            WindowManager wm = (WindowManager) mActivity
                    .getSystemService(Context.WINDOW_SERVICE);

            int width = wm.getDefaultDisplay().getWidth();

            ViewGroup.LayoutParams para = topNewBg
                    .getLayoutParams();
            para.width = width;

            topNewBg.setLayoutParams(para);
        }

        //判断新用户引导
        if (!UserUtis.getIs_Guide2()){
            // Posted so the first guide is built after the first layout pass, when the coin view
            // has a position to highlight.
            topNewBg.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView(view_list.get(0));
                    // pos moves to 1 after the call, because showGuideView uses pos to pick the
                    // caption while it builds the guide.
                    pos++;
                }
            });
        }

    }

    /**
     * Clicks arrive here through the debouncing listeners set up in the generated binding class.
     */
    @OnClick({R.id.run_num, R.id.run_time, R.id.run_game, R.id.play_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_num:
                // Logs an analytics event tagged with the user id before opening the screen.
                Map<String, Object> map1 = new HashMap<>();
                map1.put("userId", UserUtis.getUserid());
                MobclickAgent.onEventObject(getActivity(), "run_num", map1);
                Intent intent2 = new Intent(mActivity, RunActivity.class);
                mActivity.startActivity(intent2);
                break;
            case R.id.run_time:
                Map<String, Object> map = new HashMap<>();
                map.put("userId", UserUtis.getUserid());
                MobclickAgent.onEventObject(getActivity(), "run_time", map);
                Intent intent = new Intent(mActivity, MorNingActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.run_game:
                // An empty token means no signed-in user, so the game opens the login screen
                // instead.
                if (UserUtis.getToken().equals("")){
                    Intent intent4 = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent4);
                }else{
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("userId", UserUtis.getUserid());
                    MobclickAgent.onEventObject(getActivity(), "run_game", map2);
                    // The token goes into the query string so the in-app web page can identify the
                    // user.
                    String url = "https://watermelon.stepcoin.example?token="+UserUtis.getToken();
                    Intent intent3 = new Intent(mActivity, AgreementActivity.class);
                    intent3.putExtra("type", 5);
                    intent3.putExtra("title", "合成大西瓜");
                    intent3.putExtra("url",url);
                    mActivity.startActivity(intent3);
                }
                break;
            case R.id.play_btn:
                //去玩法活动
                Intent intent5 = new Intent(mActivity, AgreementActivity.class);
                // Type 4 and type 5 are the two values this screen passes to AgreementActivity.
                intent5.putExtra("type",4);
                intent5.putExtra("title","如何赚金币？");
                intent5.putExtra("url","https://m.api.stepcoin.example/doc/wanfa1.html");
                mActivity.startActivity(intent5);
                break;
        }
    }

    @Override
    public void setViewData(View view) {

    }

    @Override
    public void setClickEvent(View view) {

    }

    /**
     * Handles both step sensors: detector events only raise mStepDetector, counter events update
     * mStepCounter, and either kind then runs the baseline and reward logic below.
     */
    class MySensorEventListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            System.out.println("@@@:" + event.sensor.getType()+"--"+Sensor.TYPE_STEP_DETECTOR+"--"+Sensor.TYPE_STEP_COUNTER);
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                if (event.values[0] == 1.0) {
                    mStepDetector++;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                mStepCounter = (int) event.values[0];
                //重启后计步值低于今日最小值，以今日已走步数重新定最小值
                if (mStepCounter < UserUtis.getTodayMinNum()) {
                    // Worked case: baseline 5000 and today's count 1200, then a reboot gives
                    // counter 300; the new baseline is 300 - 1200 = -900, so today's steps come
                    // out as 300 - (-900) = 1200 and carry on from before the reboot.
                    UserUtis.setTodayMinNum(mStepCounter - UserUtis.getTodayNum());
                }
            }
            Log.i("mStepCounter",mStepCounter+"");

            //先判断最小值是否为0，为0则赋值
            if (UserUtis.getTodayMinNum() == 0){
                // A zero baseline means none is stored, so the current counter value becomes the
                // baseline and one step is reported.
                UserUtis.setTodayMinNum(mStepCounter);
                setStep(1);
            }else{
                //今日步数为0时，以当前计步值重置今日最小值
                if (UserUtis.getTodayNum() == 0){
                    // A zero count for today starts a new day: the baseline is reset, and today's
                    // count is set to 1 so this branch does not run again.
                    UserUtis.setTodayMinNum(mStepCounter);
                    setStep(1);
                    UserUtis.setTodayNum(1);
                }else{
                    // Events with zero or negative steps are skipped, so nothing is saved or shown
                    // for them.
                    Step_num = mStepCounter-UserUtis.getTodayMinNum();
                    if (Step_num > 0) {
                        //比上次领取记录多走1000步后可领取
                        if (Step_num >= 1000+UserUtis.getTodayPostNum()){
                            // Claim threshold: 1000 steps beyond the step count of the last claim.
                            // With a last claim at 2000 steps, 3050 steps shows the claimable coin
                            // and 2900 does not.
                            stepTxt.setVisibility(View.GONE);
                            stepNum.setVisibility(View.GONE);
                            setStep(Step_num);

                            topCoinBg.setImageResource(R.drawable.coin_t);
                            // Replaces any earlier listener, so one click claims against the
                            // Step_num current at click time.
                            topCoinBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setTodayRecord(Step_num);
                                }
                            });
                        }else{
                            // Below the threshold the count is shown and the coin stays in its
                            // unclaimable image.
                            setStep(Step_num);
                            stepTxt.setVisibility(View.VISIBLE);
                            stepNum.setVisibility(View.VISIBLE);
                            topCoinBg.setImageResource(R.drawable.coin_f);
                            stepNum.setText((mStepCounter - UserUtis.getTodayMinNum()) + "");
                        }
                        // Saved on every positive event, so a reboot can rebuild the baseline from
                        // this value.
                        UserUtis.setTodayNum((mStepCounter - UserUtis.getTodayMinNum()));
                    }
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
    //走路回调     stepnum:步数
    public void setStep(int stepnum){
        // Step total sent as a path segment in an empty-bodied POST; failures and the response
        // code are ignored.
        String url = "https://walk.api.stepcoin.example/step/async/"+stepnum;
        RequestBody formBody = new FormBody.Builder()
                .build();
        BusinessRequest.requestPost(url, formBody, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }
            @Override
            public void onResponse(String response, String requestUrl) {
                try{
                    JSONObject jo = new JSONObject(response);
                    if (jo.optString("code").equals("200")){
                        //成功
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //显示领取页面   stepnum:步数
    public void setTodayRecord(int stepnum){
        // On success the server returns the coins granted and the step count it recorded, which
        // becomes the next claim threshold.
        String url = "https://walk.api.stepcoin.example/step/reward";
        BusinessRequest.requestGet(url, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String response, String requestUrl) {
                try{
                    JSONObject jo = new JSONObject(response);
                    // Runs on the network callback thread, so results go into fields and the view
                    // work is handed to mhander.
                    if (jo.getInt("code") == 200){
                        //获取到步数和金币数
                        goldCount = jo.optJSONObject("data").optInt("rewardCoins");
                        UserUtis.setTodayPostNum(jo.optJSONObject("data").optInt("stepCountRecord"));
                        UserUtis.setRewardCoins(jo.optJSONObject("data").optInt("rewardCoins"));
                        Message msg = new Message();
                        msg.what = 1;
                        mhander.sendMessage(msg);
                    }else{
                        // Server message saved for the toast in message case 2.
                        MSG_T = jo.optString("message");
                        Message msg = new Message();
                        msg.what = 2;
                        mhander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; network
     * callbacks post here so dialogs, toasts and view changes run on that thread.
     */
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // goldCount was set before this message was sent, so the dialog shows the coins
                // just granted.
                case 1:
                    DialogUtils.showGetGoldDialog(mActivity, goldCount, new ClickListener() {
                        @Override
                        public void iscancle(Boolean isCancle) {
                            // Whatever the dialog's result, the coin goes back to its unclaimable
                            // image and today's count is shown again.
                            stepTxt.setVisibility(View.VISIBLE);
                            stepNum.setVisibility(View.VISIBLE);
                            topCoinBg.setImageResource(R.drawable.coin_f);
                            stepNum.setText(UserUtis.getTodayNum()+"");
                        }
                    });
                    break;
                case 2:
                    Toast.makeText(mActivity, MSG_T, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in findViewById.
        EventBus.getDefault().unregister(this);
        Glide.with(DbAppcation.getInstance()).pauseRequests();
        top_txt.stopAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
        // Removing the listener stops step updates while the screen is not visible; counts resume
        // from the cumulative counter in onResume.
        mSensorManager.unregisterListener(mListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment");
        //注册监听器
        mSensorManager.registerListener(mListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        // Both sensors share one listener, which branches on the sensor type.
        mSensorManager.registerListener(mListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setCoinStepnum(int step){
        // Step count goes in the path; on code 200 the coin amount is saved in steps_coin and
        // message 3 is posted.
        String url = "https://walk.api.stepcoin.example/walk/coins/"+step;
        BusinessRequest.requestGet(url, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                // Network failures go through the same toast path as server errors.
                MSG_T = "网络连接失败";
                Message msg = new Message();
                msg.what = 2;
                mhander.sendMessage(msg);
            }

            @Override
            public void onResponse(String response, String requestUrl) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("code") == 200){
                        steps_coin = jo.optInt("data");
                        Message msg = new Message();
                        msg.what = 3;
                        mhander.sendMessage(msg);
                    }else{
                        MSG_T = jo.optString("message");
                        Message msg = new Message();
                        msg.what = 2;
                        mhander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needed so EventBus accepts the register call; it subscribes to CoinDetailInfo events but
     * does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(CoinDetailInfo goldDetailInfo) {

    }


    //引导
    public void showGuideView(View view) {
        // Guide step for the first three targets: highlights the view with a 20 px corner and 10
        // px padding, shows caption list_name[pos], and chains the next step on dismiss.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setAutoDismiss(true)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                //点击消失时的回调
                UserUtis.setIs_Guide2(true);
                // Trace: dismissing step 0 (pos 1) shows step 1; dismissing step 1 (pos 2) scrolls
                // down, then shows step 2 after 300 ms; dismissing step 2 (pos 3) hands step 3 to
                // showGuideView3.
                if (pos == 2 & is_pos){
                    // The lower targets need to be on screen before they can be highlighted.
                    scrollLayout.fullScroll(NestedScrollView.FOCUS_DOWN);
                    is_pos = false;
                    // The next guide is built 300 ms after the scroll starts, so it measures its
                    // target after scrolling.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showGuideView(view_list.get(pos));
                            pos++;
                        }
                    },300);
                }else{
                    // Steps 0 and 1 use this layout, and later steps use showGuideView3 with its
                    // own caption component.
                    if (pos < view_list.size()) {
                        if (pos <= 1){
                            showGuideView(view_list.get(pos));
                        }else{
                            showGuideView3(view_list.get(pos));
                        }
                        pos++;
                    }
                }
            }
        });
        // Reads pos now, which is why every caller increments pos only after this call returns.
        builder.addComponent(new SimpleComponent(list_name[pos]));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(mActivity);
    }
    public void showGuideView2(View view) {
        // Variant with the overlay on the target, a fade-out exit and a Lottie component; on
        // dismiss it scrolls to the bottom and shows the step at pos.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(true)
                .setAutoDismiss(true)
                .setOutsideTouchable(false)
                .setExitAnimationId(android.R.anim.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                scrollLayout.fullScroll(NestedScrollView.FOCUS_DOWN);
                is_pos = false;
                //点击消失时的回调
                showGuideView(view_list.get(pos));
                pos++;
            }
        });
        builder.setOnSlideListener(new GuideBuilder.OnSlideListener() {
            @Override
            public void onSlideListener(GuideBuilder.SlideState state) {

            }
        });
        builder.addComponent(new LottieComponent());
        Guide guide = builder.createGuide();
        // Unlike the other two variants, this one turns off the window-location check.
        guide.setShouldCheckLocInWindow(false);
        guide.show(mActivity);
    }
    public void showGuideView3(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setAutoDismiss(true)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Shows the next step while any remain; after the last one, pos equals the list
                // size.
                if (pos < view_list.size()) {
                    //点击消失时的回调
                    showGuideView3(view_list.get(pos));
                    pos++;
                }
                // Once all four steps are done, posts a ChangeInfo with id 1100 on EventBus.
                if (pos == view_list.size()){
                    ChangeInfo changeInfo = new ChangeInfo();
                    changeInfo.setChangei_id(1100);
                    EventBus.getDefault().post(changeInfo);
                }
            }
        });
        // Caption taken from list_name at the current pos, using the second component layout.
        builder.addComponent(new SimpleComponent2(list_name[pos]));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(mActivity);
    }
}
