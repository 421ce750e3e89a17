/*
 * Runs the launch screen, which takes one of two paths decided by a stored first-start flag. On
 * the first launch it shows three swipeable guide images, and touches on them open MainActivity.
 * On later launches it sizes an ad container and starts a 5-second fallback timer. It then
 * requests a splash ad from either the GDT SplashAD or the TTAdSdk splash, and one of them can
 * fall back to the other. The fields is_click, IsGdt and canJump are shared between the ad
 * callbacks, the timer and the lifecycle methods. They decide which of these paths opens
 * MainActivity.
 */
package com.ixvitro.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.VpAdapter;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.Random;

public class SplashActivity extends Activity{

    private ViewPager viewPager;
    private ArrayList<ImageView> imageViews;

    protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";
    protected static String uuid;
    private boolean isFirstStart;
    private RelativeLayout splash_layout;
    private RelativeLayout dot_view;
    private VpAdapter vpAdapter;
    private LinearLayout splash_ad;
    /**
     * The guide images are shown in this order, and the last one acts as the exit page.
     */
    private static int[] imgs = new int[]{R.mipmap.sp_1,R.mipmap.sp_2,R.mipmap.sp_3};
    private Boolean aBoolean = true;
    /**
     * Starts true, and either ad's load callback sets it false so the fallback timer does not
     * leave while an ad is on screen.
     */
    private Boolean is_click = aBoolean;
    private Handler mHandler;
    private Context mContext;
    /**
     * A two-step gate for GDT ads: the jump happens only on the second signal, whether that is a
     * dismissal or a resume.
     */
    public boolean canJump = false;
    //GDT
    private Boolean IsGdt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launch_screen);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .transparentStatusBar().init();
        mContext = this;
        //初始化控件
        splash_ad = findViewById(R.id.splash_ad);
        splash_layout = findViewById(R.id.splash_layout);
        dot_view = findViewById(R.id.dot_view);
        // A stored false means the guide has not been shown yet.
        isFirstStart = SharePreferenceManager.INSTANCE.getBoolean("is_first_start");
        if (!isFirstStart){
            dot_view = findViewById(R.id.dot_view);
            viewPager = findViewById(R.id.guide_ViewPager);
            initImages();
            // Saved as soon as the guide is set up, so every later launch takes the ad path.
            SharePreferenceManager.INSTANCE.saveBoolean("is_first_start",true);
        } else {
            // Gives the container roughly a 16:9 portrait shape; for example, a width of 1080
            // gives 1922.4, which is stored as 1922.
            final double adHeight = AppUtil.getDeviceWidth(this) * 1.78;
            RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) splash_ad.getLayoutParams();
            parames.height = (int) adHeight;
            splash_ad.setLayoutParams(parames);
            mHandler = new Handler();
            // After 5000 ms this opens MainActivity unless an ad has loaded and cleared is_click.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (is_click) {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 5000);
            //加入获取闪屏广告
            getAD();
        }
    }

    public void getAD(){
        // nextInt(6) returns a value from 0 to 5, so GDT is tried first one time in six and the
        // TTAdSdk ad the rest of the time.
        int k = new Random().nextInt(6);
        if (k == 0){
            getGDTAd(k);
        } else {
        getOpenAd(k);
        }
    }

    //获取广点通广告
    public void getGDTAd(final int pick){
        // Tells next(), onPause() and onResume() that the GDT dismissal flow is the one in use.
        IsGdt = true;
        MobclickAgent.onEvent(SplashActivity.this, "get_splash_ad_gdt");
        SplashAD splashAD = new SplashAD(this, "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal does not navigate directly but goes through the canJump gate in
                // next().
                next();
            }

            @Override
            public void onNoAD(AdError adError) {
                // Falls back only when GDT was the first choice (pick is 0); the GDT call made from
                // getOpenAd passes 1, so the two never retry each other in a loop.
                if (pick == 0) getOpenAd(0);
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {
                // Once an ad has loaded, leaving the screen is up to the ad's callbacks rather
                // than the timer.
                is_click = false;
                splash_layout.setVisibility(View.GONE);
            }
        }, 5000);
        // Clears any view left by an earlier attempt before the new ad is placed in the container.
        splash_ad.removeAllViews();
        splashAD.fetchAndShowIn(splash_ad);
    }

    public void getOpenAd(final int pick) {
        IsGdt = false;
        MobclickAgent.onEvent(SplashActivity.this, "get_splash_ad");
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(SplashActivity.this);
        // Asks for a full-screen portrait creative at 1080x1920 for both image and express
        // formats.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // Falls back to GDT only when pick is 1, i.e. k was 1 in getAD or this came from
                // GDT's own fallback with 0; k of 2 to 5 gets no fallback.
                if (pick == 1)getGDTAd(1);
            }

            // With no ad loaded, is_click is still true, so the delayed runnable from onCreate
            // opens MainActivity.
            @Override
            public void onTimeout() {

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                is_click = false;
                // The returned view replaces the container's contents, and the ad's interaction
                // listener then controls when the screen is left.
                View view = ttSplashAd.getSplashView();
                splash_ad.removeAllViews();
                splash_ad.addView(view);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // The splash artwork stays visible until the ad is actually shown, not
                        // merely loaded.
                        splash_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping and reaching the end of the ad's time both open MainActivity
                        // and close this screen.
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }, 5000);
    }

    private void next(){
        // Does nothing unless the GDT flow is active. The first call only arms canJump, and the
        // call after that opens MainActivity.
        if (IsGdt){
        if(canJump){
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }else{
            canJump = true;
        }}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, for example after the user opens the ad, a dismissal only re-arms the gate
        // instead of starting MainActivity in the background.
        if (IsGdt) canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IsGdt){
        // If a dismissal armed the gate while paused, returning here completes the jump. Otherwise
        // resuming arms the gate for the next dismissal.
        if(canJump){next();}
        canJump = true;}
    }

    private void initImages() {
        MobclickAgent.onEvent(getApplicationContext(), "guide_show");//统计引导页图片显示次数
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        //2.创建ArrayList对象
        imageViews = new ArrayList<ImageView>();
        //数组中的图片ID
        for (int i = 0; i < SplashActivity.imgs.length; i++) {
            //3.创建ImageView对象
            ImageView iv = new ImageView(this);
            //4.设置iv的布局参数
            iv.setLayoutParams(params);
            //5.设置iv的图片
            iv.setImageResource(SplashActivity.imgs[i]);
            //6.把创建的iv放到ArrayList
            imageViews.add(iv);
            // Any touch on the last page opens MainActivity, whatever its position.
            if (i == (SplashActivity.imgs.length)-1){
                iv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        MobclickAgent.onEvent(getApplicationContext(), "guide_hide");//统计用户点击跳过引导页次数
                        Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                        // Returning false does not consume the event, so the ViewPager can still
                        // process it.
                        return false;
                    }
                });
            }else {
                iv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        int action = event.getAction();
                        int windowWidth =  AppUtil.getDeviceWidth(SplashActivity.this);
                        int windowHeight =  AppUtil.getDeviceHeight(SplashActivity.this);
                        // only a press-down position counts; other actions leave it at 0
                        int downX = 0;
                        int downY = 0;
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                downX = (int) event.getX();
                                downY = (int) event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                event.getX();
                                event.getY();

                                break;
                        }
                        //点击跳过的区域
                        if (downX > windowWidth - windowWidth/7*2 && downY < windowHeight/8){
                            MobclickAgent.onEvent(getApplicationContext(), "guide_hide");  //统计用户点击跳过引导页次数
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        return false;
                    }
                });
            }

        }
        // The adapter receives the pages in the same order as imgs, which also sets the swipe
        // order.
        vpAdapter = new VpAdapter(imageViews);
        viewPager.setAdapter(vpAdapter);
        dot_view.setVisibility(View.VISIBLE);
    }

    //禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key presses are consumed, so the user cannot leave the launch screen by
        // these keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
