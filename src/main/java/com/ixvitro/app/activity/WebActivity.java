/*
 * Shows a web page with a countdown ring and offers a coin reward gated by a flag in UserUtis.
 * initView reads optional mission data from the intent's "json" extra, seeds the shared timer
 * state in UserUtis, attaches the GoldTimerHelper instance to the ring and label views and loads
 * the page. Scrolling and resuming keep the timer running, and pausing stops it. When the flag is
 * set, tapping the ring or label opens a confirm dialog whose accept calls setRWD, which posts an
 * encrypted, compressed request. A code of 200 adds the reward to the stored balance, and mHandler
 * then resets the timer state.
 */
package com.ixvitro.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.ixvitro.app.bean.CoinInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.GzipUtil;
import com.ixvitro.app.utils.SharePreferenceManager;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.DonutProgress;
import com.ixvitro.app.view.GoldTimerHelper;
import com.ixvitro.app.view.ScrollWebView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tool_text)
    TextView toolText;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.web_layout)
    ScrollWebView webLayout;
    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;
    @BindView(R.id.time_txt)
    TextView timeTxt;
    /**
     * Instance from GoldTimerHelper.getInstance(); initView binds it to this screen's views.
     */
    private GoldTimerHelper goldTimerHelper;
    /**
     * Mission data from the intent. It is null when the extra is missing, empty or not valid JSON,
     * and then the title and the dialog amount use their defaults.
     */
    private JSONObject json;

    /**
     * Created on the main thread with the activity, so the reward callback posts here to show the
     * toast and reset the timer.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Restores the full 1800-second period and marks the reward as not yet
                    // available.
                    UserUtis.setCoin_time(1800);
                    UserUtis.setIs_Webcoin(false);
                    // the next 30 minutes fill the ring from the start again
                    goldTimerHelper.setTimerRunning(false);
                    // Zeroes the saved ring progress to match the reset timer.
                    SharePreferenceManager.INSTANCE.saveInt("progress", 0);
                    Toast.makeText(WebActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        // Registered before initView and unregistered in onDestroy; on registration the sticky
        // subscriber below receives the last posted CoinInfo.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        try{
            // Null and empty extras both skip parsing and leave json null; a parse error is
            // swallowed with the same result.
            if (getIntent().getStringExtra("json") != null && !getIntent().getStringExtra("json").equals("")) {
                json = new JSONObject(getIntent().getStringExtra("json"));
            }
        }catch (JSONException e){

        }
        if(json!=null){
            // missionName falls back to a fixed title when the key is absent.
            toolText.setText(json.optString("missionName","91免费夺宝"));
        }
        // A remaining time of zero starts a new 1800-second period with the reward flag cleared,
        // the same reset mHandler applies after a claim.
        if (UserUtis.getCoin_time() == 0) {
            UserUtis.setCoin_time(1800);
            UserUtis.setIs_Webcoin(false);
        }
        goldTimerHelper = GoldTimerHelper.getInstance();
        // Points the shared helper at this activity's ring and label by id, then starts it.
        goldTimerHelper.setGoldTimerHelper(this, R.id.donut_progress, R.id.time_txt);
        goldTimerHelper.setTimerRunning(true);
        webLayout.getSettings().setJavaScriptEnabled(true);  //允许使用js
        //缓存
        webLayout.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webLayout.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With a client set, links open inside this WebView; the client only logs URLs and defers
        // to the default behaviour.
        webLayout.setWebViewClient(new MyWebViewClient());
        webLayout.loadUrl("https://www.baidu.com/");
        webLayout.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }

            // Every scroll resumes the timer, so reading the page keeps it counting.
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                goldTimerHelper.setTimerRunning(true);
            }
        });
    }

    /**
     * 监听 WebViewClient 的常用方法
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("WebActivity", "shouldOverrideUrlLoading:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("WebActivity", "onPageStarted:" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timer when the screen returns; onPause stops it.
        if (goldTimerHelper != null)
            goldTimerHelper.setTimerRunning(true);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // The back arrow walks the page history first and closes the screen only when there is
        // none, matching onKeyDown.
        if (webLayout.canGoBack()) {
            webLayout.goBack();
        } else {
            finish();
        }
    }


    //点击回退键,如果存在网页历史，则返回上一页 否则正常的退出功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webLayout.canGoBack()) {
            webLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.donut_progress, R.id.time_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.donut_progress:
            case R.id.time_txt:
                // The dialog amount is the intent's missionReward when mission data exists,
                // otherwise the stored home amount; only a confirm (true) sends the claim.
                if (UserUtis.getIs_Webcoin()) {
                    DialogUtils.showGetGoldDialog(this, json != null ? json.optInt("missionReward") : UserUtis.getHome_coin(), new ClickListener() {
                        @Override
                        public void iscancle(Boolean isTrue) {
                            if (isTrue) {
                                setRWD();
                            }
                        }
                    });
                } else {
                    Toast.makeText(WebActivity.this, "浏览三十分钟即可获取金币奖励", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the claim from UserUtis.getAddjson plus the current time under "ms". It encrypts the
     * claim with a second argument built from that same time and a fixed suffix, gzips it and
     * posts the bytes to a URL that also ends with the time. Inside the callback, json is this
     * local request object, not the field, so the amount credited is its missionReward, or 0 if
     * that key is absent.
     */
    public void setRWD() {
        try {
            long time = System.currentTimeMillis();
            JSONObject json = new JSONObject(UserUtis.getAddjson());
            json.put("ms", time + "");
            String url = "https://api.service.example/mission/rwd/" + time;
            byte[] compressed = GzipUtil.compress(AESUtils.encryptWithCBC(json.toString(), time + "AES_KEY_SUFFIX_PLACEHOLDER"));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), compressed);
            String encoded = new String(compressed);
            BusinessRequest.requestPost(url, requestBody, new BaseHttpCallback() {

                @Override
                public void onResponse(String response, String url) {
                    try {
                        if (new JSONObject(response).optString("code").equals("200")) {
                            // Credits locally only on code 200, compared as a string so that both
                            // a numeric and a string code match.
                            UserUtis.setUser_Coin(UserUtis.getUser_Coin() + json.optInt("missionReward"));
                            Message msg0 = new Message();
                            msg0.what = 1;
                            mHandler.sendMessage(msg0);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                // A failure leaves the flag and timer untouched, so the claim can be tapped again.
                @Override
                public void onFailure(IOException e, Call call) {

                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops counting while the screen is hidden.
        goldTimerHelper.setTimerRunning(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the shared timer when the screen goes away; the next instance binds it again in
        // initView.
        goldTimerHelper.cancelTimer();

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveMessage(CoinInfo event) {

    }
}
