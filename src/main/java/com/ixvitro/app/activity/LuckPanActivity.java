/*
 * Runs a lucky wheel screen with a daily spin limit. Remaining spins are shown as pan_max minus
 * the spins used today; both values are read from shared preferences, and the used count is then
 * corrected from a server stat request. A tap on the wheel does one of three things: it sends a
 * user with no token to login, spins the LuckPanLayout to a random even slot, or shows a toast
 * when no spins are left. When the animation ends, endAnimation records the spin under a key tied
 * to the current day. initView touches the bound views, so it must run after ButterKnife.bind.
 */
package com.ixvitro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvitro.app.R;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.SharePreferenceManager;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.LuckPanLayout;
import com.ixvitro.app.view.RotatePan;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckPanActivity extends BaseActivity implements LuckPanLayout.AnimationEndListener {


    @BindView(R.id.luck_back)
    ImageView luckBack;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.rotatePan)
    RotatePan rotatePan;
    @BindView(R.id.go)
    ImageView go;
    @BindView(R.id.luckpan_layout)
    LuckPanLayout luckpanLayout;
    @BindView(R.id.pan_num)
    TextView panNum;

    private String[] strs;
    /**
     * Spins used today, saved under "luckpan_num" plus the day of month, so each date reads and
     * writes its own key.
     */
    private int Pan_num = 0;  //今日转动次数
    private int pan_max = 0;  //转动最大次数
    /**
     * Set once in initView, so every later save in this screen uses the day that was current when
     * it opened.
     */
    private int time_dd = 0;  //当前日期,用于次数重置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckpanlayout);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar().
                init();
        // The status bar is made transparent, so the top bar is padded by its height to keep it
        // from drawing underneath.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }


    @Override
    public void initView() {
        super.initView();
        strs = getResources().getStringArray(R.array.names);
        luckpanLayout.setAnimationEndListener(this);

        //初始化最大转动次数和当日已转动次数
        Calendar ca = Calendar.getInstance();//获取年月日时分秒
        // The day boundary is taken in GMT+8 whatever the device's own time zone is.
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        time_dd = ca.get(Calendar.DATE);
        pan_max = SharePreferenceManager.INSTANCE.getInt("luckpan_max");
        Pan_num = SharePreferenceManager.INSTANCE.getInt("luckpan_num" + time_dd);
        // Shows the count stored on this device first; getCheck may replace Pan_num once the
        // server answers.
        panNum.setText("您还剩余" + (pan_max - Pan_num) + "次抽奖机会");
        getCheck();
    }

    public void rotation(View v) {  //点击抽奖
        // An empty token is treated as not logged in, and no spin is used.
        if (UserUtis.getToken().equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (Pan_num < pan_max) {
            // nextInt(3) gives 0, 1 or 2, so the target passed to rotate is slot 0, 2 or 4.
            int result = new Random().nextInt(3);
            luckpanLayout.rotate(result * 2, 100);
        } else
            Toast.makeText(LuckPanActivity.this, "今天幸运转盘次数已用完，快去看视频抽大奖吧", Toast.LENGTH_SHORT).show();
    }


    public void getCheck() {  //获取次数
        BusinessRequest.requestGet("https://stepapp.example/mission/bw/stat", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String json, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("code") == 200) {
                        // The server reports remaining spins, which are turned back into a used
                        // count so the same display formula still works; for example, pan_max 5
                        // and data 3 give Pan_num 2 and "3 left".
                        Pan_num = pan_max - jsonObject.getInt("data");
                        Message msg = new Message();
                        msg.what = 1;
                        // The label update goes through mhander, so it runs on the looper the
                        // handler was built on, not on the thread the callback runs on.
                        mhander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created with no Looper argument during field initialisation, so it is bound to the thread
     * that constructs the activity, the main thread.
     */
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    panNum.setText("您还剩余" + (pan_max - Pan_num) + "次抽奖机会");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void endAnimation(int position) {  //抽奖完成后的返回结果
        // Landing on slot 2 uses a spin at once; any other slot waits for the dialog's answer.
        if (position == 2) {
            Pan_num++;
            SharePreferenceManager.INSTANCE.saveInt("luckpan_num" + time_dd, Pan_num);
            panNum.setText("您还剩余" + (pan_max - Pan_num) + "次抽奖机会");
        } else {
            DialogUtils.showGetGoldDialog2(this, 50, 4, new ClickListener() {
                @Override
                public void iscancle(Boolean is) {
                    // A spin is counted and saved only when the dialog passes true; otherwise
                    // Pan_num and the stored count stay as they were.
                    if (is) {
                        Pan_num++;
                        SharePreferenceManager.INSTANCE.saveInt("luckpan_num" + time_dd, Pan_num);
                        panNum.setText("您还剩余" + (pan_max - Pan_num) + "次抽奖机会");
                    }
                }
            });
        }
    }

    /**
     * Both back controls close the screen in the same way.
     */
    @OnClick({R.id.luck_back, R.id.back_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_txt:
                finish();
                break;
            case R.id.luck_back:
                finish();
                break;
        }
    }
}
