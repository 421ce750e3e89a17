/*
 * Shows a web page chosen by the "type" intent extra inside a WebView under a title bar, and turns
 * one kind of resource load inside that page into a reward-video ad flow. When MyWebViewClient
 * sees a URL that carries the user's token, getAd picks one of two ad SDKs at random and falls
 * back to the other once if the first fails. An ad impression calls getCv, which stores a
 * server-issued code in code_key. A reward calls getRv, which sends that code back encrypted and
 * gzipped and, on a 200 reply, adds the returned coins to the user. Network and ad callbacks reach
 * the UI only through mHandler messages 2, 3 and 7.
 */
package com.ixvitro.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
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
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.GzipUtil;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AgreementActivity extends BaseActivity {
    private WebView web_layout;
    private ImageView back;
    private TextView tool_text;
    /**
     * Selects the page in onCreate: 0 to 3 load fixed pages, and any other value takes its title
     * and URL from the "title" and "url" extras.
     */
    private int type = 0;
    private Boolean IS_CLICK = true;
    private LinearLayout titleLayout;
    /**
     * Written by getCv when an ad is shown and read by getRv when a reward is granted, so getRv
     * sends whatever code the last getCv response left here.
     */
    private String code_key = "";
    private Boolean Is_Ad = false;
    /**
     * Reward amount from the last successful getRv reply, shown by the gold dialog for message 3.
     */
    private int coin_num = 0;
    /**
     * Created while the activity is built on the main thread, so messages posted from ad and HTTP
     * callbacks are handled there. Message 1 or 7 means no ad could be shown, 2 means a request or
     * its decoding failed, and 3 means coins were credited.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 || msg.what == 7) {
                Toast.makeText(AgreementActivity.this, "暂时没有视频广告，请重新尝试", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2) {
                Toast.makeText(AgreementActivity.this, "请求失败，请重新尝试", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userId", UserUtis.getUserid());
                MobclickAgent.onEventObject(AgreementActivity.this, "xigua_coin", map);
                // The dialog's cancel result is ignored; it only informs the user of coin_num.
                DialogUtils.showGetGoldDialog(AgreementActivity.this, coin_num, new ClickListener() {
                    @Override
                    public void iscancle(Boolean iscancle) {

                    }
                });
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web);

        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        back = findViewById(R.id.back);
        web_layout = findViewById(R.id.web_layout);
        tool_text = findViewById(R.id.tool_text);
        titleLayout = findViewById(R.id.l1);
        // Pushes the title bar down by the status bar height, since the status bar was made
        // transparent just above.
        titleLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        // A missing extra gives 0, which shows the user agreement page.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tool_text.setText("用户协议&隐私条款");
            web_layout.loadUrl("https://m.api.studio.example/doc/zzy.html");
        } else if (type == 1) {
            tool_text.setText("玩法解释");
            web_layout.loadUrl("https://m.api.studio.example/doc/wanfa.html");
        } else if (type == 2) {
            // The "id" extra, defaulting to 0, becomes the cid query parameter of the announcement
            // page.
            int id = getIntent().getIntExtra("id", 0);
            tool_text.setText("开奖方式公告");
            String url = "https://91.luck.pm.studio.example/#/publicInfo?cid=" + id;
            web_layout.loadUrl(url);
        } else if (type == 3) {
            tool_text.setText("红包");
            web_layout.loadUrl("https://i.iwanbei.cn/activities?appKey=YOUR_APP_KEY&appEntrance=1&business=money");
        } else {
            tool_text.setText(getIntent().getStringExtra("title"));
            String url = getIntent().getStringExtra("url");
            web_layout.loadUrl(url);
        }

        web_layout.setWebViewClient(new MyWebViewClient());

        // 开启JavaScript支持
        WebSettings settings = web_layout.getSettings();
        settings.setJavaScriptEnabled(true);  //支持js
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);   //设置内置的缩放控件
        settings.setDisplayZoomControls(false);  //隐藏原生的缩放控件

        web_layout.setWebChromeClient(new WebChromeClient());


        // 开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        // 开启database storage API功能  
        settings.setDatabaseEnabled(true);

        // 设置缓存模式：不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // setMixedContentMode only exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许http与https混合使用
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AgreementActivity.this.finish();
            }
        });
    }


    /**
     * Watches every resource the page loads, and starts the ad flow when one matches the reward
     * URL.
     */
    public class MyWebViewClient extends WebViewClient {
        public boolean shouldOverviewUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Matches any URL that contains this prefix with the current user's token followed by
            // "&grade=". Each matching load calls getAd once, so a page that loads it twice
            // requests two ads.
            if (url.indexOf("https://watermelon.studio.example/?token=" + UserUtis.getToken() + "&grade=") != -1) {
                Log.i("aaaaaaa", "reward ad requested");
                getAd();
            }

            super.onLoadResource(view, url);
        }
    }


    public void getAd() {
        // nextInt(2) gives 0 or 1 with equal chance; the value is passed along so the fallback
        // code knows which SDK was tried first.
        int pick = new Random().nextInt(2);
        if (pick == 0) {
            getGDTAd(pick);
        } else {
            getOpenAd(pick);
        }
    }


    /**
     * Kept as a field so onVideoCached can show the same instance that loadAD started loading.
     */
    private ExpressRewardVideoAD rewardVideoAD;

    /**
     * Loads an ExpressRewardVideoAD and shows it only once its video is cached; exposure fetches
     * the code and the reward redeems it.
     */
    public void getGDTAd(final int random) {
        MobclickAgent.onEvent(this, "get_video_ad_gdt");
        final String posID = "YOUR_GDT_POS_ID";
        rewardVideoAD = new ExpressRewardVideoAD(this, posID, new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                IS_CLICK = true;
            }

            @Override
            public void onClose() {
                IS_CLICK = true;
            }

            // The code is requested when the ad is exposed, before any reward can arrive.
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
            public void onError(AdError error) {
                // Each SDK is tried at most once per getAd call. With pick 0, this SDK failing
                // calls getOpenAd(0), whose own failure sees random != 1 and posts message 7. With
                // pick 1, this SDK was the fallback, so it posts 7 directly.
                if (random == 0) {
                    getOpenAd(random);
                } else {
                    Message msg = new Message();
                    msg.what = 7;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onVideoCached() {
                rewardVideoAD.showAD(AgreementActivity.this);
            }

            @Override
            public void onShow() {
                IS_CLICK = true;
            }

            @Override
            public void onVideoComplete() {
                MobclickAgent.onEvent(AgreementActivity.this, "gdt_video_ad_complete");
            }
        });
        rewardVideoAD.loadAD();


    }


    /**
     * Requests one reward video through TTAdSdk. The load callback stores the ad and attaches its
     * listener, and the cached callback then shows it.
     */
    public void getOpenAd(final int random) {
        MobclickAgent.onEvent(this, "get_video_ad");
        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        // 创建TTAdNative对象,用于调用SDK相关接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(AgreementActivity.this);

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setAdCount(1)
                .setImageAcceptedSize(500, 500)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .build();


        // 请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Mirror of the fallback rule in getGDTAd: with random 1 this SDK was tried first,
                // so GDT is tried next; with random 0 both have now failed and message 7 is
                // posted.
                if (random == 1) {
                    getGDTAd(random);
                } else {
                    Message msg = new Message();
                    msg.what = 7;
                    mHandler.sendMessage(msg);
                }

            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // Stored in the field so onRewardVideoCached, a separate callback, can show it.
                mRewardVideoAd = ad;
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Per-ad flag. For this SDK the reward is redeemed on close and only when
                    // onRewardVerify reported success, whereas the GDT path redeems directly in
                    // onReward.
                    private boolean verified = false;

                    @Override
                    public void onAdShow() {
                        IS_CLICK = true;
                        getCv();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        IS_CLICK = true;
                        if (verified) {
                            getRv();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        MobclickAgent.onEvent(AgreementActivity.this, "video_ad_complete");
                    }

                    @Override
                    public void onVideoError() {
                        if (random == 1) {
                            getGDTAd(random);
                        } else {
                            Message msg = new Message();
                            msg.what = 7;
                            mHandler.sendMessage(msg);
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
                // The null check together with clearing the field afterwards means a loaded ad is
                // shown at most once.
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.showRewardVideoAd(AgreementActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mRewardVideoAd = null;
                }

            }
        });

    }

    private TTRewardVideoAd mRewardVideoAd;

    /**
     * Fetches the code for this ad view. The same millisecond timestamp goes in the URL path and
     * into the decryption key, so the reply can only be decoded with this request's timestamp. A
     * decrypted JSON "data" string replaces code_key. A network failure or any decoding exception
     * posts message 2, and a null decryption result changes nothing.
     */
    public void getCv() {
        final long timeStamp = System.currentTimeMillis();
        String url = "https://walk.api.studio.example/mission/c/v/" + timeStamp;
        BusinessRequest.requestGet(url, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response, String url) {
                try {
                    String data = AESUtils.decryptWithCBC(response, timeStamp + "YOUR_KEY_SUFFIX");
                    if (data != null) {
                        JSONObject object = new JSONObject(data);
                        // optString yields an empty string when "data" is absent, which then
                        // replaces the previous code.
                        code_key = object.optString("data");
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);

                }

            }
        });
    }

    /**
     * Redeems code_key: it is AES-CBC encrypted with a key made from a fresh timestamp, gzipped,
     * and POSTed as raw bytes to a URL ending in that timestamp. The reply is decrypted with the
     * same key. Only code 200 credits coins and posts message 3; any other code is ignored. A null
     * decryption, a network failure or any exception posts message 2.
     */
    public void getRv() {

        try {
            final long timeStamp = System.currentTimeMillis();
            String url = "https://walk.api.studio.example/mission/r_wm/v/" + timeStamp;
            // timeStamp is final so the response callback can rebuild the identical key for
            // decryption.
            String str = AESUtils.encryptWithCBC(code_key, timeStamp + "YOUR_KEY_SUFFIX");
            byte[] compressed = GzipUtil.compress(str);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), compressed);
            String strdata = new String(compressed);

            BusinessRequest.requestPost(url, body, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, Call call) {
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onResponse(String response, String url) {
                    try {


                        String data = AESUtils.decryptWithCBC(response, timeStamp + "YOUR_KEY_SUFFIX");
                        if (data != null) {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                // With a stored balance of 120 and missionReward 30, the balance
                                // becomes 150 and the dialog shows 30. A reply without a "data"
                                // object makes optJSONObject return null, and the resulting
                                // exception lands in the catch below as message 2.
                                coin_num = object.optJSONObject("data").optInt("missionReward");
                                UserUtis.setUser_Coin(UserUtis.getUser_Coin() + coin_num);
                                Message msg1 = new Message();
                                msg1.what = 3;
                                mHandler.sendMessage(msg1);

                            }
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            mHandler.sendMessage(msg);
                        }


                    } catch (Exception e) {
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                }
            });

        }catch (Exception e){
            Message msg1 = new Message();
            msg1.what = 2;
            mHandler.sendMessage(msg1);
        }
    }



}
