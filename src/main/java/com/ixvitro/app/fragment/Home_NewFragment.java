/*
 * Builds the home screen: a header holding a banner carousel, a shortcut-tab grid, a new-user
 * section, a flash-sale section with a countdown, and a strip of scrolling danmaku messages, all
 * placed as the first item of a paged two-column activity list with pull-to-refresh. Each HTTP
 * callback parses the JSON, stores the result in fields and lists, then posts a Message with a
 * numeric what code to mhander, which does all view work on the main thread. findViewById inflates
 * the header and wires the listeners, setViewData starts the first requests, and refreshResult
 * reruns them on pull-down or loads the next page when the list reaches its bottom. Two Timers
 * drive the flash-sale countdown and the danmaku feed through the same handler, and onDestroy
 * cancels them and releases the danmaku view.
 */
package com.ixvitro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sq.banner.Banner;
import com.sq.banner.listener.OnBannerListener;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.DbAppcation;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.AwardsActivity;
import com.ixvitro.app.activity.DetailActivity;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.LuckPanActivity;
import com.ixvitro.app.activity.NewUserActivity;
import com.ixvitro.app.activity.RankingActivity;
import com.ixvitro.app.activity.ShareActivity;
import com.ixvitro.app.activity.SkillActivity;
import com.ixvitro.app.adapter.Activity_ListAdapter;
import com.ixvitro.app.adapter.HomeTabListAdapter;
import com.ixvitro.app.adapter.NewsListAdapter;
import com.ixvitro.app.adapter.SeckillListAdapter;
import com.ixvitro.app.bean.ActivityInfo;
import com.ixvitro.app.bean.AwardsInfo;
import com.ixvitro.app.bean.BannerInfo;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.CoinDetailInfo;
import com.ixvitro.app.bean.HomeLuckyInfo;
import com.ixvitro.app.bean.NewsUserInfo;
import com.ixvitro.app.bean.SeckillInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.GlideImageLoader;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.FeedRootRecyclerView;
import com.ixvitro.app.view.ProgressDialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_NewFragment extends BaseFragment implements View.OnClickListener{

//  视图控件
    private RecyclerView Tab_list,user_news_list,home_times_list;
    /**
     * Inflated once in findViewById and handed to Activity_ListAdapter as its head view each time
     * page 1 arrives, so the banner and the sections scroll together with the list.
     */
    private View header;

    /**
     * timer ticks the flash-sale countdown (what 8) and is set to null when the count reaches
     * zero, so a later what 6 can create a new one; timer2 ticks the danmaku feed (what 12).
     */
    private Timer timer,timer2;

    private TimerTask task,task2;
//    数据结果集
    private ActivityInfo activityInfo;
    private BannerInfo bannerInfo;
    private NewsUserInfo newsUserInfo;
    private SeckillInfo seckillInfo;
    private AwardsInfo awardsInfo;
    /**
     * Holds the strings fed to the danmaku strip one per tick; it is read by what 11 and what 12
     * and checked in onResume.
     */
    private HomeLuckyInfo luckyInfo;
//    自定义加载进度框
    private ProgressDialogHelper progressDialogHelper;
//    适配器
    private Activity_ListAdapter adapter;
    /**
     * Except for adapter, which what 2 only notifies, each adapter is built anew whenever its data
     * message arrives.
     */
    private HomeTabListAdapter tabListAdapter;
    private NewsListAdapter newsListAdapter;
    private SeckillListAdapter seckillListAdapter;

    /**
     * news_layout is shown or hidden by what 4 and 5; times_layout by what 6, 7 and a countdown
     * that reaches zero.
     */
    private RelativeLayout news_layout,times_layout;
    private TextView time_txt;
    private DanmakuView dmk_show_danmu;
    private DanmakuContext danmakuContext;
    @BindView(R.id.dialog_text)
    TextView dialogText;
    @BindView(R.id.home_commodity_list)
    FeedRootRecyclerView homeCommodityList;
    @BindView(R.id.home_pull)
    SwipeRefreshLayout pullToRefreshLayout;
    @BindView(R.id.txt_heade)
    LinearLayout txtHeade;

    private Boolean isPullRefresh = true;
    /**
     * The next page to request. A pull-down resets it to 1, and each successful response that
     * carries data increments it, so it always points one past the last loaded page.
     */
    private int page = 1;
    /**
     * Holds at most one DataBean. Page 1 replaces it, and later pages append their content into
     * list.get(0), so the adapter sees one bean whose content grows.
     */
    private ArrayList<ActivityInfo.DataBean> list = new ArrayList<>();
    /**
     * Gates load-more. It is cleared when a load-more starts and when a page returns fewer than 20
     * items. It is set back to true by a page of 20 or more, or by a failure (what 13).
     */
    private Boolean IsAdd = true;
    private Banner banner;
    private Random mRandom = new Random();
    /**
     * Banner image URLs in server order, cleared and refilled on each banner response.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Shortcut items from the same banner response; each item's itemType picks the target screen
     * in the tab click handler.
     */
    private List<BannerInfo.DataBean.ItemsBean> tablist = new ArrayList<>();
    private List<NewsUserInfo.DataBean> newslist = new ArrayList<>();
    private List<SeckillInfo.DataBean> seck_list = new ArrayList<>();
    //    判断是新的一轮秒杀还是老的
    private Boolean Is_new = true;
//    秒杀倒计时时间
    private int s_time = 0;
    /**
     * Real activity id returned by getCheck_id and consumed by what 9; optInt yields 0 when the
     * data field is absent.
     */
    private int cid = 0;
    /**
     * Index of the flash-sale item whose id getCheck_id is resolving, so that what 9 can store the
     * id back on that item.
     */
    private int seck_pos = 0;
    /**
     * Epoch milliseconds; their difference in whole seconds seeds s_time. For example, a start
     * 90,500 ms after now gives 90 after integer division.
     */
    private long nowTime,nextStartTime;
    private String [] mContentColorBg = {"#0099ff","#b2d15c","#b9b9f1","#f46c77"};
    // 当前弹幕下标
    private int dm_pos = 0;
    @Override
    public int getLayoutId() {
        //绑定butterknife
        ButterKnife.bind(mActivity);
        return R.layout.homelayout;
    }

    @Override
    public void findViewById(View view) {
        // Registered before anything else so ChangeInfo events reach onResponseMsg; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Inflated without a parent, so the header's child views must be looked up on header
        // itself rather than on the fragment view.
        header = LayoutInflater.from(mActivity).inflate(R.layout.newtab_headlayout,null,false);
        banner = header.findViewById(R.id.home_banner);
        Tab_list = header.findViewById(R.id.tab_list);
        user_news_list = header.findViewById(R.id.user_news_list);
        news_layout = header.findViewById(R.id.news_layout);
        home_times_list = header.findViewById(R.id.home_times_list);
        time_txt = header.findViewById(R.id.time_txt);
        dmk_show_danmu = header.findViewById(R.id.dmk_show_danmu);
        times_layout = header.findViewById(R.id.times_layout);
        // Top padding equals the status bar height, so the title bar content starts below the
        // status bar.
        txtHeade.setPadding(0,UIAdapter.getInstance().getStatusBarHeight(mActivity),0,0);
        // A single dialog instance. refreshResult shows it only for refreshes not started by the
        // swipe gesture, and stopRefreshProgress dismisses it.
        progressDialogHelper = new ProgressDialogHelper(mActivity,"正在加载...",true);
        pullToRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark,
                android.R.color.holo_green_dark);

//        監聽滑動事件
        pullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshResult(true);
            }
        });

        // Load-more starts only when scrolling stops, children exist, the list cannot scroll
        // further down, no refresh is running and IsAdd is true. Clearing IsAdd right after the
        // call stops repeated idle events at the bottom from firing duplicate requests until a
        // response or failure sets it again.
        homeCommodityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(RecyclerView.SCROLL_STATE_IDLE == newState){
                    //判断是否滚动到底部
                    if(recyclerView.getChildCount() > 0 && !recyclerView.canScrollVertically(1) && !pullToRefreshLayout.isRefreshing() && IsAdd){
                        refreshResult(false);
                        IsAdd = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Tapping the danmaku strip opens the awards list, and tapping the flash-sale section
        // opens the flash-sale screen.
        dmk_show_danmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity,AwardsActivity.class);
                mActivity.startActivity(intent);
            }
        });
        times_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SkillActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void setClickEvent(View view) {
    }

    /**
     * Prepares the danmaku view before getAward can post items to it. The requests run
     * concurrently and each reports through mhander, so the sections fill in whatever order
     * responses arrive.
     */
    @Override
    public void setViewData(View view) {
        initDanmu();
        getBanner();
        // The new-user section is requested only for users not flagged as old; getNewsInfo sets
        // that flag on code 703, so later loads skip the request.
        if (!UserUtis.getTop_Is_oldUser()){
            getNewsInfo();
            news_layout.setVisibility(View.VISIBLE);
        }else {
            news_layout.setVisibility(View.GONE);
        }
        // Page 1 is passed directly; page is still 1 here, and the response moves it to 2.
        getData(1);
        getSeckill();
        // getAward is called only here and not in refreshResult, so a pull-down does not restart
        // the danmaku feed.
        getAward();
        news_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity,NewUserActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * With true, resets page to 1 and reloads banner, new-user, list and flash-sale data. With
     * false, only requests the page held in page, which earlier responses have already advanced.
     */
    private void refreshResult(boolean isPullDown) {
        isPullRefresh = isPullDown;
        if (isPullDown) {
            page = 1;
            // The swipe gesture shows its own spinner, so the dialog appears only for refreshes
            // without one.
            if (!pullToRefreshLayout.isRefreshing()){
                progressDialogHelper.show();
            }
            getBanner();
            if (!UserUtis.getTop_Is_oldUser()){
                getNewsInfo();
                news_layout.setVisibility(View.VISIBLE);
            }else {
                news_layout.setVisibility(View.GONE);
            }
            getData(page);
            getSeckill();
        } else {
                getData(page);
        }
    }

//    获取活动列表数据
    public void getData(int listpage){
        // Callbacks run off the main thread, so results reach the UI through mhander: what 1 for
        // page 1 (adapter rebuilt), what 2 for later pages (notify only), and what 13 for a
        // network failure or a non-200 code (spinners stopped, load-more re-enabled).
        BusinessRequest.requestGet("https://walk.api.example/campaign/list/"+listpage, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                Message message = new Message();
                message.what = 13;
                mhander.sendMessage(message);
            }

            @Override
            public void onResponse(String responseBody,String url) {
                try {
                    JSONObject result = new JSONObject(responseBody);
                    if (result.getInt("code")==200) {
                        activityInfo = JsonUtils.jsonToObject(responseBody,ActivityInfo.class);
                        if (activityInfo.getData()!= null){
                            // Page 1 replaces the single bean. Any later page appends into
                            // list.get(0), so page 1 must have loaded first.
                            if (listpage == 1){
                                list.clear();
                                list.add(activityInfo.getData());
                                Message message = new Message();
                                message.what = 1;
                                mhander.sendMessage(message);
                            }else{
                                list.get(0).getContent().addAll(activityInfo.getData().getContent());
                                Message message = new Message();
                                message.what = 2;
                                mhander.sendMessage(message);
                            }
                            // A short page is taken as the last one: 20 items keep load-more on,
                            // while 13 items turn it off.
                            if (activityInfo.getData().getContent().size()<20){
                                IsAdd = false;
                            }else {
                                IsAdd = true;
                            }
                            // page moves on after every successful page, page 1 included, and
                            // refreshResult(false) then requests that value.
                            page++;
                        }
                    }else{
                            Message message = new Message();
                            message.what = 13;
                            mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void getBanner(){
        // Network failures are ignored here, and the banner and tabs keep their previous content.
        BusinessRequest.requestGet("https://walk.api.example/home/bannersAndButtons", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody,String url) {
                try {
                    JSONObject result = new JSONObject(responseBody);
                    if (result.getInt("code")==200) {
                        bannerInfo = JsonUtils.jsonToObject(responseBody,BannerInfo.class);
                        if (bannerInfo != null&&bannerInfo.getData() != null){
                            images.clear();
                            tablist.clear();
                            tablist.addAll(bannerInfo.getData().getItems());
                            // what 3 is sent only from the last iteration, so an empty banner list
                            // sends nothing and the banner and tabs are not rebuilt, even though
                            // tablist was refilled.
                            for (int i = 0; i < bannerInfo.getData().getBanners().size(); i++){
                                images.add(bannerInfo.getData().getBanners().get(i).getImgUrl());
                                if (i == bannerInfo.getData().getBanners().size() - 1){
                                    Message message = new Message();
                                    message.what = 3;
                                    mhander.sendMessage(message);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getNewsInfo(){
        // On code 200 it fills newslist and sends what 4 to show the section. Code 703 permanently
        // marks the user as old and hides the section with what 5. Every other code also hides it.
        BusinessRequest.requestGet("https://walk.api.example/campaign/newExclusive/"+2+"/"+2, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody,String url) {
                try {
                    JSONObject result = new JSONObject(responseBody);
                    if (result.getInt("code")==200) {
                        newsUserInfo = JsonUtils.jsonToObject(responseBody,NewsUserInfo.class);
                        newslist.clear();
                        if (newsUserInfo != null){
                            newslist.addAll(newsUserInfo.getData());
                            Message message = new Message();
                            message.what = 4;
                            mhander.sendMessage(message);
                        }
                    }else if(result.getInt("code")==703){
                        UserUtis.setTop_Is_oldUser(true);
                        Message message = new Message();
                        message.what = 5;
                        mhander.sendMessage(message);
                    }else{
                        Message message = new Message();
                        message.what = 5;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void getSeckill(){
        // On code 200 it loads the current round (Is_new true) and sends what 6. On code 204 it
        // falls back to getSeckill2 for the upcoming round. Any other code hides the section with
        // what 7.
        BusinessRequest.requestGet("https://walk.api.example/campaign/seckill/"+2+"/"+2, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody,String url) {
                try {
                    JSONObject result = new JSONObject(responseBody);
                    if (result.getInt("code")==200) {
                        Is_new = true;
                        seckillInfo = JsonUtils.jsonToObject(responseBody,SeckillInfo.class);
                        seck_list.clear();
                        if (seckillInfo != null){
                            seck_list.addAll(seckillInfo.getData());
                            Message message = new Message();
                            message.what = 6;
                            mhander.sendMessage(message);
                        }
                    }else if(result.getInt("code")==204){
                        getSeckill2();
                    }else{
                        Message message = new Message();
                        message.what = 7;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void getSeckill2(){
        // Loads the upcoming round with Is_new false, which makes what 6 start a countdown to its
        // start time. Code 204 hides the section, and other codes change nothing.
        BusinessRequest.requestGet("https://walk.api.example/campaign/flash/next/"+2, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody,String url) {
                try {
                    JSONObject result = new JSONObject(responseBody);
                    if (result.getInt("code")==200) {
                        Is_new = false;
                        seckillInfo = JsonUtils.jsonToObject(responseBody,SeckillInfo.class);
                        seck_list.clear();
                        if (seckillInfo != null){
                            seck_list.addAll(seckillInfo.getData());
                            Message message = new Message();
                            message.what = 6;
                            mhander.sendMessage(message);
                        }
                    }else if(result.getInt("code")==204){
                        Message message = new Message();
                        message.what = 7;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void getCheck_id(int id){
        // Resolves the tmpId of an upcoming flash-sale item into a real activity id. Code 200
        // stores it in cid and sends what 9 to open details, while code 204 sends what 10 to say
        // the activity has not started.
        BusinessRequest.requestGet("https://walk.api.example/campaign/tmp/real/"+id, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody,String url) {
                try {
                    JSONObject result = new JSONObject(responseBody);
                    if (result.getInt("code")==200) {
                        cid = result.optInt("data");
                        Message message = new Message();
                        message.what = 9;
                        mhander.sendMessage(message);
                    }else if(result.getInt("code")==204){
                        Message message = new Message();
                        message.what = 10;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void getAward(){
        // Fetches the messages for the danmaku strip; what 11 then starts the timed feed.
        BusinessRequest.requestGet("https://walk.api.example//campaign/5luckyInfo", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody,String url) {
                try {
                    JSONObject result = new JSONObject(responseBody);
                    if (result.getInt("code")==200) {
                        luckyInfo = JsonUtils.jsonToObject(responseBody,HomeLuckyInfo.class);
                        Message message = new Message();
                        message.what = 11;
                        mhander.sendMessage(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

//    关闭刷新进度框
    private void stopRefreshProgress() {
        // Ends both kinds of refresh indicator, because a refresh may have been started either by
        // the swipe gesture or by refreshResult showing the dialog.
        progressDialogHelper.dismiss();
        if (pullToRefreshLayout != null) {
            if (pullToRefreshLayout.isRefreshing()) {
                pullToRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Scrolling right-to-left items are capped at three lines. Overlap prevention is on for
     * scrolling and fixed-top items, duplicate merging is off, scroll speed is scaled by 2.2 and
     * text by 1.2, and backgrounds are drawn by BackgroundCacheStuffer.
     */
    public void initDanmu(){
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(16);
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3);
        // 滚动弹幕最大显示3行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(16);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDuplicateMergingEnabled(false).setScrollSpeedFactor(2.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new BackgroundCacheStuffer(mActivity),mCacheStufferAdapter) // 绘制背景使用BackgroundCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        if (dmk_show_danmu != null) {
            // The parser yields no items, so the strip starts empty and all content is added later
            // by addDanmaku.
            BaseDanmakuParser parser = getDefaultDanmakuParser();
            dmk_show_danmu.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Playback starts only once preparation finishes, through this callback.
                    dmk_show_danmu.start();
                }
            });
            dmk_show_danmu.prepare(parser, danmakuContext);
            dmk_show_danmu.enableDanmakuDrawingCache(true);
        }
    }
    /**
     * Returns a parser whose parse yields an empty collection, so nothing preloaded is shown.
     */
    public static BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * Creates a scrolling item timed 1200 ms after the view's current time, so it enters shortly
     * after being added. It returns without adding anything when the factory yields null or the
     * view has been released and set to null by onDestroy or onBackPressed.
     */
    private void addDanmaku(boolean islive,String text) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || dmk_show_danmu == null) {
            return;
        }
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = islive;
        danmaku.setTime(dmk_show_danmu.getCurrentTime()+1200);
        danmaku.textSize = 25f;
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.WHITE;
        danmaku.borderColor = Color.TRANSPARENT;
        dmk_show_danmu.addDanmaku(danmaku);
    }
    /**
     * Users whose stored token is empty are sent to the login screen instead.
     */
    @Override
    public void onClick(View view) {
        if (UserUtis.getToken().equals("")){
            Intent intent = new Intent(mActivity,LoginActivity.class);
            mActivity.startActivity(intent);
        }else{
            switch (view.getId()){
            }
        }
    }
    //        更新Adapter通知
    private Handler mhander = new Handler(){
        // Runs on the main thread and dispatches every what code: 1 and 2 list pages, 3 banner and
        // tabs, 4 and 5 new-user show and hide, 6 and 7 flash-sale show and hide, 8 countdown
        // tick, 9 and 10 resolved-id results, 11 and 12 danmaku start and tick, 13 list failure.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                stopRefreshProgress();
                // Rebuilds the adapter and layout manager on every page 1, so a pull-down resets
                // the list's scroll state.
                adapter = new Activity_ListAdapter(mActivity,list);
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
                // Position 0 is the header and spans both columns; every other item takes one of
                // the two.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position==0){
                            return 2;
                        }
                        return 1;
                    }
                });
                adapter.setmHeadView(header);
                homeCommodityList.setAdapter(adapter);
                homeCommodityList.setLayoutManager(layoutManager);
                // A tap logs an analytics event with the user and activity ids, then opens the
                // activity details.
                adapter.setOnItemClickListener(new Activity_ListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder viewHolder, int pos) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("userId", UserUtis.getUserid());
                        map.put("activityId", list.get(0).getContent().get(pos).getId());
                        MobclickAgent.onEventObject(getActivity(), "click_home_list_item", map);
                        Intent intent = new Intent(mActivity, DetailActivity.class);
                        intent.putExtra("activity_id", list.get(0).getContent().get(pos).getId());
                        mActivity.startActivity(intent);
                    }
                });
            }else if(msg.what == 2){
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }else if (msg.what == 3){
                // The banner is configured fully, with images, autoplay every 5000 ms and the
                // indicator, before start is called.
                banner.setImageLoader(new GlideImageLoader(mActivity));
                banner.setImages(images);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置轮播时间
                banner.setDelayTime(5000);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
                tabListAdapter = new HomeTabListAdapter(mActivity,tablist);
                Tab_list.setLayoutManager(new GridLayoutManager(DbAppcation.getInstance(), 4));
                Tab_list.setAdapter(tabListAdapter);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // bannerType 1 opens activity details by cid, 2 opens the landing URL in
                        // AgreementActivity with type 4, and 3 opens the share screen; other
                        // values do nothing.
                        switch (bannerInfo.getData().getBanners().get(position).getBannerType()){
                            case 1:
                                Intent intent1 = new Intent(mActivity, DetailActivity.class);
                                intent1.putExtra("activity_id",bannerInfo.getData().getBanners().get(position).getCid());
                                mActivity.startActivity(intent1);
                                break;
                            case 2:
                                Intent intent2 = new Intent(mActivity, AgreementActivity.class);
                                intent2.putExtra("type",4);
                                intent2.putExtra("title",bannerInfo.getData().getBanners().get(position).getTitle());
                                intent2.putExtra("url",bannerInfo.getData().getBanners().get(position).getLandingUrl());
                                mActivity.startActivity(intent2);
                                break;
                            case 3:
                                Intent intent3 = new Intent(mActivity,ShareActivity.class);
                                mActivity.startActivity(intent3);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // itemType 4 also logs an analytics event before opening the awards list, and
                // values outside 1 to 6 do nothing.
                tabListAdapter.setOnItemClickListener(new HomeTabListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder viewHolder, int pos) {
//                    1新手  2技能  3规则  4抽奖记录  5幸运池 (6排行榜)
                        switch (tablist.get(pos).getItemType()){
                            case 1:
                                Intent intent1 = new Intent(mActivity, NewUserActivity.class);
                                mActivity.startActivity(intent1);
                                break;
                            case 2:
                                Intent intent2 = new Intent(mActivity,SkillActivity.class);
                                mActivity.startActivity(intent2);
                                break;
                            case 3:
                                Intent intent3 = new Intent(mActivity, AgreementActivity.class);
                                intent3.putExtra("type",4);
                                intent3.putExtra("title",tablist.get(pos).getTitle());
                                intent3.putExtra("url",tablist.get(pos).getLandingUrl());
                                mActivity.startActivity(intent3);
                                break;
                            case 4:
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("userId", UserUtis.getUserid());
                                MobclickAgent.onEventObject(getActivity(), "click_lucky_user_list", map);
                                Intent intent4 = new Intent(mActivity, AwardsActivity.class);
                                mActivity.startActivity(intent4);
                                break;
                            case 5:
                                Intent intent5 = new Intent(mActivity, LuckPanActivity.class);
                                mActivity.startActivity(intent5);
                                break;
                            case 6:
                                Intent intent6 = new Intent(mActivity, RankingActivity.class);
                                mActivity.startActivity(intent6);
                                break;
                        }
                    }
                });
            }else if (msg.what == 4){
                if (newslist != null) {
                    news_layout.setVisibility(View.VISIBLE);
                    // The type extra 1 tells DetailActivity the item comes from the new-user
                    // section.
                    newsListAdapter = new NewsListAdapter(mActivity, newslist);
                    user_news_list.setLayoutManager(new GridLayoutManager(mActivity, 2));
                    user_news_list.setAdapter(newsListAdapter);
                    newsListAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(RecyclerView.ViewHolder viewHolder, int pos) {
                            Intent intent = new Intent(mActivity, DetailActivity.class);
                            intent.putExtra("activity_id",newslist.get(pos).getId());
                            intent.putExtra("type",1);
                            mActivity.startActivity(intent);
                        }
                    });
                }else{
                    news_layout.setVisibility(View.GONE);
                }
            }
            else if (msg.what == 5){
                news_layout.setVisibility(View.GONE);
            }
            else if (msg.what == 6){
                times_layout.setVisibility(View.VISIBLE);
                // Only an upcoming round gets a countdown; for the current round the time text is
                // hidden.
                if (!Is_new){
                    time_txt.setVisibility(View.VISIBLE);
                    nowTime = System.currentTimeMillis();
                    nextStartTime = seck_list.get(0).getCreateDate().getTime();
                    // For example, a start 3,725,000 ms after now gives s_time 3725.
                    s_time = (int) ((nextStartTime - nowTime)/1000);
                    // At most one countdown timer runs: if one already exists, only s_time is
                    // reset and the existing timer keeps ticking.
                    if (timer == null){
                        timer = new Timer();
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 8;
                                mhander.sendMessage(message);
                            }
                        };
                        // The first tick comes after one second, then one every second.
                        timer.schedule(task, 1000, 1000);
                    }
                    // Shows the formatted start time until the first tick replaces it with the
                    // countdown.
                    if (nextStartTime >0){
                        time_txt.setText(AppUtil.ms2Date(nextStartTime));
                    }
                }else{
                    time_txt.setVisibility(View.GONE);
                }
                seckillListAdapter = new SeckillListAdapter(mActivity,seck_list);
                home_times_list.setLayoutManager(new GridLayoutManager(mActivity, 2));
                home_times_list.setAdapter(seckillListAdapter);
                seckillListAdapter.setOnItemClickListener(new SeckillListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder viewHolder, int pos) {
                        // The current round opens directly with type 2. An upcoming round shows a
                        // notice while s_time is positive. After that, items without an id are
                        // resolved through getCheck_id first, and items already resolved open
                        // directly.
                        if (Is_new){
                            Intent intent = new Intent(mActivity, DetailActivity.class);
                            intent.putExtra("activity_id",seck_list.get(pos).getId());
                            intent.putExtra("type",2);
                            mActivity.startActivity(intent);
                        }else {
                            if (s_time>0){
                                Toast.makeText(mActivity,"该活动暂未开始",Toast.LENGTH_SHORT).show();
                            }else {
                                if (seck_list.get(pos).getId() == null){
                                    seck_pos = pos;
                                    getCheck_id(seck_list.get(pos).getTmpId());
                                }else{
                                    Intent intent = new Intent(mActivity, DetailActivity.class);
                                    intent.putExtra("activity_id",seck_list.get(pos).getId());
                                    intent.putExtra("type",2);
                                    mActivity.startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }
            else if (msg.what == 7){
                times_layout.setVisibility(View.GONE);
                time_txt.setVisibility(View.GONE);
            }
            else if (msg.what == 8){
                // Decrements, then splits into hours, minutes and seconds. For example, 3725
                // becomes 3724, giving hh 1, mm 2, ss 4, shown as 01:02:04 after padding each part
                // to two digits.
                s_time = s_time -1;
                int hh = 0;
                int mm = 0;
                int ss = 0;
                if (s_time >= 3600) {
                    hh = (int)Math.floor(s_time / 3600);
                    mm = (int) Math.floor((s_time - hh * 3600) / 60);
                    ss = s_time - hh * 3600 - mm * 60;
                } else if (s_time >= 60) {
                    hh = 0;
                    mm = (int)Math.floor(s_time / 60);
                    ss = s_time - mm * 60;
                }else {
                    ss = s_time;
                }
                // At zero the timer is cancelled and set to null and the section is hidden;
                // setting it to null lets the next what 6 create a fresh timer.
                if (s_time <= 0 && timer != null) {
                    timer.cancel();
                    task.cancel();
                    timer = null;
                    times_layout.setVisibility(View.GONE);
                }
                time_txt.setText("距离下一期:"+AppUtil.addZeroForNum(""+hh,2) +":" +AppUtil.addZeroForNum(""+mm,2)+":" + AppUtil.addZeroForNum(""+ss,2));
            }
            else if (msg.what == 9){
                if (seck_list != null){
                    // Stores the resolved id on the tapped item so later taps open it without
                    // another lookup.
                    seck_list.get(seck_pos).setId(cid);
                    Intent intent = new Intent(mActivity, DetailActivity.class);
                    intent.putExtra("activity_id",cid);
                    mActivity.startActivity(intent);
                }
            }
            else if (msg.what == 10){
                Toast.makeText(mActivity,"该活动暂未开始",Toast.LENGTH_SHORT).show();
            }
            else if (msg.what == 11){
                // Starts the feed from the first message. The first tick comes after one second,
                // then one every six seconds.
                if (luckyInfo.getData() != null){
                    dm_pos = 0;
                    timer2 = new Timer();
                    task2 = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 12;
                            mhander.sendMessage(message);
                        }
                    };
                    timer2.schedule(task2, 1000, 6000);
                    if (dmk_show_danmu != null){
                        dmk_show_danmu.setVisibility(View.VISIBLE);
                    }
                }
            }
            else if (msg.what == 12){
                // Each tick adds the next message. After the last one, a single tick only resets
                // the index. For example, with three messages the pattern is 0, 1, 2, pause, 0,
                // and so on. With an empty list, every tick just resets.
                if (dm_pos < luckyInfo.getData().size()){
                    addDanmaku(true,luckyInfo.getData().get(dm_pos));
                    dm_pos = dm_pos + 1;
                }else{
                    dm_pos = 0;
                }
            }
            else if (msg.what == 13){
                // Lets the user retry a failed page by scrolling to the bottom again.
                stopRefreshProgress();
                IsAdd = true;
            }
        }
    };

//    event事件总线监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(CoinDetailInfo coinDetailInfo) {
    }
    /**
     * Code 1001 scrolls the list back to the top. Code 1100 reloads the banner and tabs after 500
     * ms and sets the guide flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo changeInfo) {
        if (changeInfo.getChangei_id() == 1001){
            if (homeCommodityList != null) {
                homeCommodityList.smoothScrollToPosition(0);
            }
        }else if (changeInfo.getChangei_id() == 1100){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBanner();
                    UserUtis.setIs_Guide(true);
                }
            }, 500);
        }
    }
//    销毁Fragment界面
    @Override
    public void onDestroy(){
        // Unregisters from EventBus, releases the danmaku view and sets it to null so later calls
        // skip it, and cancels both timers.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dmk_show_danmu != null) {
            dmk_show_danmu.release();
            dmk_show_danmu = null;
        }
        if (timer2 != null){
            timer2.cancel();
        }
        if (timer != null){
            timer.cancel();
        }
        // Pauses the requests of Glide's application-scoped manager, which is shared beyond this
        // fragment.
        Glide.with(DbAppcation.getInstance()).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment"); //统计页面
        // Resumes only when the view is prepared and the feed data has arrived.
        if (dmk_show_danmu != null && dmk_show_danmu.isPrepared() && luckyInfo != null) {
            dmk_show_danmu.resume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
        // Pauses the strip while the fragment is not visible; onResume resumes it.
        if (dmk_show_danmu != null && dmk_show_danmu.isPrepared()) {
            dmk_show_danmu.pause();
        }
    }
//    页面点击后退按钮后销毁
    public void onBackPressed() {
        // After release the field is set to null, so addDanmaku and the lifecycle callbacks skip
        // the view.
        if (dmk_show_danmu != null) {
            dmk_show_danmu.release();
            dmk_show_danmu = null;
        }
    }
    // 弹幕缓存资源的准备与释放
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }
        // Resets Spanned text to an empty string when its cache is released; the plain String text
        // set by addDanmaku is not Spanned and stays as it is.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // 记得重置
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * 绘制背景(自定义弹幕样式)
     */
    public static class BackgroundCacheStuffer extends SpannedCacheStuffer {
        /**
         * paint outlines the full bounds in transparent, and paint1 fills the rounded background;
         * both are reused across draws.
         */
        Paint paint = new Paint();
        Paint paint1 = new Paint();
        Context context ;
        public BackgroundCacheStuffer(Context context) {
            this.context = context;
        }
        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Sets the padding to 7 dp, replacing the 5 set in addDanmaku, before the superclass
            // measures, so the measured size includes it. For example, at density 3 the padding is
            // 21 px.
            danmaku.padding = dp2px(7);  // 在背景绘制模式下增加padding
            super.measure(danmaku, paint, fromWorkerThread);
        }

        /**
         * Left empty, so the text is drawn without an outline.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }

        /**
         * The visible pill is inset 2 px horizontally and 5 dp vertically inside the item bounds.
         * It is filled white at alpha 140 of 255, and its 120 dp corner radius is larger than half
         * its height, giving fully rounded ends.
         */
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setStyle(Paint.Style.STROKE);  //绘制空心矩形
            paint.setColor(Color.TRANSPARENT);  //空心矩形的颜色
            RectF rectF = new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight);
            canvas.drawRect(rectF,paint);  //绘制区域

            paint1.setStyle(Paint.Style.FILL);    //设置绘制实心的
            paint1.setColor(Color.WHITE);  //绘制的颜色
            paint1.setAlpha(140);  //设置透明度
            paint1.setAntiAlias(true);
            RectF rectF1 = new RectF(left + 2, top + dp2px(5), left + danmaku.paintWidth - 2, top + danmaku.paintHeight - dp2px(5));
            canvas.drawRoundRect(rectF1,dp2px(120), dp2px(120), paint1);     //通过x,y的弧度来绘制圆角大小
            canvas.save();
        }
        /**
         * Converts dp to px, rounding to the nearest pixel. For example, 5 dp at density 2.75
         * gives 13.75, plus 0.5 is 14.25, truncated to 14.
         */
        public int dp2px(float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }
}
