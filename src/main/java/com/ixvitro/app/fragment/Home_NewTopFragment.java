/*
 * Android home screen fragment that fills a two-column campaign grid and an inflated header
 * holding bobbing bubble icons, a new-user list, a flash-sale list with a countdown, a scrolling
 * text ticker and a step counter that unlocks a coin reward. Each network callback stores its
 * parsed result in a field and sends an integer message code to mhander, which makes every view
 * change. The counter field page and the flag IsAdd are shared between the scroll listener,
 * refreshResult and getData to drive paging. findViewById must run before setViewData, because the
 * header views that later requests fill are inflated there.
 */
package com.ixvitro.app.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sq.banner.Banner;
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
import com.ixvitro.app.activity.SkillActivity;
import com.ixvitro.app.activity.UserCoinActivity;
import com.ixvitro.app.adapter.Activity_ListAdapter;
import com.ixvitro.app.adapter.HomeTabListAdapter;
import com.ixvitro.app.adapter.NewsListAdapter;
import com.ixvitro.app.adapter.SeckillListAdapter;
import com.ixvitro.app.bean.ActivityInfo;
import com.ixvitro.app.bean.AwardsInfo;
import com.ixvitro.app.bean.BannerInfo;
import com.ixvitro.app.bean.BubbleInfo;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.CoinDetailInfo;
import com.ixvitro.app.bean.HomeLuckyInfo;
import com.ixvitro.app.bean.NewsUserInfo;
import com.ixvitro.app.bean.SeckillInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.AutoVerticalScrollTextView;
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

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the click listener only for the six bubble icons and the coin layout, and as an
 * EventBus subscriber registered in findViewById and unregistered in onDestroy.
 */
public class Home_NewTopFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.home_pull)
    SwipeRefreshLayout pullToRefreshLayout;
    @BindView(R.id.dialog_text)
    TextView dialogText;
    @BindView(R.id.txt_heade)
    LinearLayout txtHeade;
    @BindView(R.id.home_commodity_list)
    FeedRootRecyclerView homeCommodityList;

    /**
     * Parsed form of the most recently received campaign page, read only inside getData's
     * callback.
     */
    private ActivityInfo activityInfo;

    private Activity_ListAdapter adapter;
    private HomeTabListAdapter tabListAdapter;
    private NewsListAdapter newsListAdapter;
    private SeckillListAdapter seckillListAdapter;

    private ProgressDialogHelper progressDialogHelper;
    /**
     * Set by refreshResult: true for a pull-down reload from page one, false for loading the next
     * page.
     */
    private Boolean isPullRefresh = true;
    private BubbleInfo bubbleInfo;
    private NewsUserInfo newsUserInfo;
    private SeckillInfo seckillInfo;

    /**
     * Number of the next page to request; getData increments it after each successful page, and a
     * pull-down refresh resets it to 1.
     */
    private int page = 1;
    /**
     * After any first-page load it holds exactly one entry, the first page's data; later pages are
     * appended to that entry's content list, so item positions always index
     * list.get(0).getContent().
     */
    private ArrayList<ActivityInfo.DataBean> list = new ArrayList<>();

    /**
     * Gates load-more: the scroll listener only fires while it is true and clears it at once, and
     * it is set again from the size of the returned page or by message 14 on failure.
     */
    private Boolean IsAdd = true;

    private Random mRandom = new Random();

    private BannerInfo bannerInfo;
    private List<String> images = new ArrayList<String>();
    private List<BannerInfo.DataBean.ItemsBean> tablist = new ArrayList<BannerInfo.DataBean.ItemsBean>();
    private List<NewsUserInfo.DataBean> newslist = new ArrayList<>();
    private List<SeckillInfo.DataBean> seck_list = new ArrayList<>();

    private RequestOptions options;

    private View header;
    private RecyclerView Tab_list;
    private RecyclerView user_news_list, home_times_list;
    private TextView time_txt;
    private GifImageView top_coin_bg;
    private Banner banner;

    private DanmakuContext danmakuContext;
    private DanmakuView dmk_show_danmu;

    /**
     * True when the flash-sale list came from the current-sale request, false when it came from
     * the next-sale request; it switches both the countdown display and the item click behaviour.
     */
    private Boolean Is_new = true;
    private TimerTask task, task2;
    private Timer timer, timer2;
    private long nowTime, nextStartTime;
    /**
     * Seconds left until the next flash sale starts, set by message 6 and decremented once per
     * message 8.
     */
    private int s_time = 0;
    /**
     * Real campaign id returned by getCheck_id for an item that only had a temporary id.
     */
    private int cid = 0;
    /**
     * Index of the flash-sale item whose temporary id is being resolved, so message 9 can write
     * the real id back into it.
     */
    private int seck_pos = 0;
    private ImageView l1, l2, l3, l4, l5, l6;
    /**
     * Keeps every infinite bobbing animator so onDestroy can cancel them.
     */
    private List<ValueAnimator> animators = new ArrayList<>();
    private AwardsInfo awardsInfo;
    private String[] mContentColorBg = {"#0099ff", "#b2d15c", "#b9b9f1", "#f46c77"};
    private int dm_pos = 0;

    /**
     * 计步传感器
     */
    private SensorManager mSensorManager;
    private MySensorEventListener mListener;
    /**
     * Incremented once per step-detector event; not read by the code shown here.
     */
    private int mStepDetector = 0;
    /**
     * Last raw cumulative value from the step-counter sensor.
     */
    private int mStepCounter = 0;
    /**
     * Today's step count, computed as the raw counter minus the stored baseline.
     */
    private int Step_num = 0;
    /**
     * Server message that message 13 shows in a toast.
     */
    private String MSG_T = "";
    /**
     * Reward coin count that message 11 shows in the claim dialog.
     */
    private int goldCount = 0;
    /**
     * Lines for the vertical ticker: four fixed lines added in findViewById, then the entries that
     * getAward appends.
     */
    private List<String> steps = new ArrayList<>();
    private AutoVerticalScrollTextView top_txt;
    private ImageView top_new_bg, top_new_p;
    private TextView step_num, step_txt;
    private RelativeLayout times_layout, news_layout;

    // 事件接受处理类
    @SuppressLint("HandlerLeak")
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 arrives after page one loads. It rebuilds the adapter and the grid from
            // scratch, so a pull-down refresh also replaces the old adapter.
            if (msg.what == 1) {
                stopRefreshProgress();
                adapter = new Activity_ListAdapter(mActivity, list);
                final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Position 0 is the header and spans both columns; every other item takes
                        // one column, e.g. position 5 gets span 1.
                        if (position == 0)
                            return 2;
                        return 1;
                    }
                });
                // The header must be attached before the adapter is set, so that position 0
                // renders it.
                adapter.setmHeadView(header);
                homeCommodityList.setAdapter(adapter);
                homeCommodityList.setLayoutManager(layoutManager);
                adapter.setOnItemClickListener(new Activity_ListAdapter.OnItemClickListener() {//设置RecyclerView点击事件
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("userId", UserUtis.getUserid());
                        // The clicked position is used directly as an index into the combined
                        // content list that later pages are appended to.
                        params.put("activityId", list.get(0).getContent().get(position).getId());
                        MobclickAgent.onEventObject(getActivity(), "click_home_list_item", params);
                        Intent intent = new Intent(mActivity, DetailActivity.class);
                        intent.putExtra("activity_id", list.get(0).getContent().get(position).getId());
                        mActivity.startActivity(intent);
                    }
                });
            } else if (msg.what == 2) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.what == 3) {
                if (bubbleInfo != null) {
                    // A local RequestOptions with a placeholder and an error image, kept apart
                    // from the field options.
                    RequestOptions options = new RequestOptions();
                    options.fitCenter()
                            .placeholder(R.mipmap.mcommodity_zwt)
                            .error(R.mipmap.mcommodity_zwt);
                    if (bubbleInfo.getData().size() > 0) {
                        // The first bubble is hidden for returning users, but its image is still
                        // loaded.
                        if (UserUtis.getTop_Is_oldUser()) {
                            l1.setVisibility(View.GONE);
                        } else {
                            l1.setVisibility(View.VISIBLE);
                        }
                        Glide.with(mActivity)
                                .load(bubbleInfo.getData().get(0).getCampaignIconUrl())
                                .apply(options)
                                .into(l1);
                    }
                    if (bubbleInfo.getData().size() > 1) {
                        l2.setVisibility(View.VISIBLE);
                        Glide.with(mActivity)
                                .load(bubbleInfo.getData().get(1).getCampaignIconUrl())
                                .apply(options)
                                .into(l2);
                    }
                    if (bubbleInfo.getData().size() > 2) {
                        l3.setVisibility(View.VISIBLE);
                        Glide.with(mActivity)
                                .load(bubbleInfo.getData().get(2).getCampaignIconUrl())
                                .apply(options)
                                .into(l3);
                    }
                    if (bubbleInfo.getData().size() > 3) {
                        l4.setVisibility(View.VISIBLE);
                        Glide.with(mActivity)
                                .load(bubbleInfo.getData().get(3).getCampaignIconUrl())
                                .apply(options)
                                .into(l4);
                    }
                    if (bubbleInfo.getData().size() > 4) {
                        l5.setVisibility(View.VISIBLE);
                        Glide.with(mActivity)
                                .load(bubbleInfo.getData().get(4).getCampaignIconUrl())
                                .apply(options)
                                .into(l5);
                    }
                    if (bubbleInfo.getData().size() > 5) {
                        l6.setVisibility(View.VISIBLE);
                        Glide.with(mActivity)
                                .load(bubbleInfo.getData().get(5).getCampaignIconUrl())
                                .apply(options)
                                .into(l6);
                    }
                }
            } else if (msg.what == 4) {
                if (newslist != null) {
                    news_layout.setVisibility(View.VISIBLE);
                    newsListAdapter = new NewsListAdapter(mActivity, newslist);
                    user_news_list.setLayoutManager(new GridLayoutManager(mActivity, 2));
                    user_news_list.setAdapter(newsListAdapter);

                    newsListAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {//设置RecyclerView点击事件
                        @Override
                        public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                            Intent intent = new Intent(mActivity, DetailActivity.class);
                            intent.putExtra("activity_id", newslist.get(position).getId());
                            intent.putExtra("type", 1);
                            mActivity.startActivity(intent);
                        }
                    });
                } else {
                    news_layout.setVisibility(View.GONE);
                }
            } else if (msg.what == 5) {
                news_layout.setVisibility(View.GONE);
            } else if (msg.what == 6) {
                times_layout.setVisibility(View.VISIBLE);
                if (Is_new) {
                    time_txt.setVisibility(View.GONE);
                } else {
                    time_txt.setVisibility(View.VISIBLE);
                    nowTime = System.currentTimeMillis();
                    nextStartTime = seck_list.get(0).getCreateDate().getTime();
                    // Millisecond difference converted to seconds, e.g. a start 5,400,000 ms ahead
                    // gives s_time 5400.
                    s_time = (int) ((nextStartTime - nowTime) / 1000);
                    // Only one timer runs at a time; it waits 1 s and then posts message 8 every
                    // second, leaving the view updates to the handler rather than the timer
                    // thread.
                    if (timer == null) {
                        timer = new Timer();
                        task = new TimerTask() {
                            public void run() {
                                Message message = new Message();
                                message.what = 8;
                                mhander.sendMessage(message);
                            }
                        };
                        timer.schedule(task, 1000, 1000);
                    }
                    // The start time shown here is replaced by the countdown text at the first
                    // tick.
                    if (nextStartTime > 0) {
                        time_txt.setText(AppUtil.ms2Date(nextStartTime));
                    }
                }
                seckillListAdapter = new SeckillListAdapter(mActivity, seck_list);
                home_times_list.setLayoutManager(new GridLayoutManager(mActivity, 2));
                home_times_list.setAdapter(seckillListAdapter);

                seckillListAdapter.setOnItemClickListener(new SeckillListAdapter.OnItemClickListener() {//设置RecyclerView点击事件
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                        // Current-sale items open straight away. For upcoming items a running
                        // countdown shows a toast, and a missing real id is first resolved through
                        // getCheck_id, with the position remembered in seck_pos.
                        if (Is_new) {
                            Intent intent = new Intent(mActivity, DetailActivity.class);
                            intent.putExtra("activity_id", seck_list.get(position).getId());
                            intent.putExtra("type", 2);
                            mActivity.startActivity(intent);
                        } else {
                            if (s_time > 0) {
                                Toast.makeText(mActivity, "该活动暂未开始", Toast.LENGTH_SHORT).show();
                            } else {
                                if (seck_list.get(position).getId() == null) {
                                    seck_pos = position;
                                    getCheck_id(seck_list.get(position).getTmpId());
                                } else {
                                    Intent intent = new Intent(mActivity, DetailActivity.class);
                                    intent.putExtra("activity_id", seck_list.get(position).getId());
                                    intent.putExtra("type", 2);
                                    mActivity.startActivity(intent);
                                }
                            }
                        }
                    }
                });
            } else if (msg.what == 7) {
                times_layout.setVisibility(View.GONE);
                time_txt.setVisibility(View.GONE);
            } else if (msg.what == 8) {
                s_time--;
                int hh = 0;
                int mm = 0;
                int ss = 0;
                if (s_time >= 3600) {
                    hh = (int) Math.floor(s_time / (3600));
                    mm = (int) Math.floor((s_time - hh * 3600) / 60);
                    ss = s_time - hh * 3600 - mm * 60;
                } else if (s_time >= 60) {
                    mm = (int) Math.floor(s_time / (60));
                    ss = s_time - mm * 60;
                } else {
                    ss = s_time;
                }
                // At zero the timer is cancelled and nulled, so a later message 6 can start a new
                // one, and the section is hidden.
                if (s_time <= 0 && timer != null) {
                    timer.cancel();
                    task.cancel();
                    timer = null;
                    times_layout.setVisibility(View.GONE);
                }
                time_txt.setText("距离下一期:" + AppUtil.addZeroForNum(hh + "", 2) + ":" + AppUtil.addZeroForNum(mm + "", 2) + ":" + AppUtil.addZeroForNum(ss + "", 2));
            } else if (msg.what == 9) {
                if (seck_list != null) {
                    seck_list.get(seck_pos).setId(cid);
                    Intent intent = new Intent(mActivity, DetailActivity.class);
                    intent.putExtra("activity_id", cid);
                    mActivity.startActivity(intent);
                }
            } else if (msg.what == 10) {
                Toast.makeText(mActivity, "该活动暂未开始", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 11) {
                DialogUtils.showGetGoldDialog(mActivity, goldCount, new ClickListener() {
                    @Override
                    public void iscancle(Boolean isFlag) {
                        step_txt.setVisibility(View.VISIBLE);
                        step_num.setVisibility(View.VISIBLE);
                        top_coin_bg.setImageResource(R.drawable.coin_f);
                        step_num.setText(UserUtis.getTodayNum() + "");
                    }
                });
            } else if (msg.what == 12) {
                top_txt.setList(steps);
                top_txt.setTextStillTime(4000);
                top_txt.setAnimTime(300);
                top_txt.startAutoScroll();
            } else if (msg.what == 13) {
                Toast.makeText(mActivity, MSG_T, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 14) {
                stopRefreshProgress();
                IsAdd = true;
            }
        }
    };

    @Override
    public int getLayoutId() {
        // Binds ButterKnife against the host activity, then returns the home layout id.
        ButterKnife.bind(mActivity);
        return R.layout.homelayout;
    }


    @Override
    public void findViewById(View view) {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // The header has no parent yet; the list adapter takes ownership of it in message 1.
        header = LayoutInflater.from(mActivity).inflate(R.layout.newtop_headlayout, null, false);
        user_news_list = header.findViewById(R.id.user_news_list);
        news_layout = header.findViewById(R.id.news_layout);
        home_times_list = header.findViewById(R.id.home_times_list);
        time_txt = header.findViewById(R.id.time_txt);
        times_layout = header.findViewById(R.id.times_layout);
        top_new_bg = header.findViewById(R.id.top_new_bg);
        top_coin_bg = header.findViewById(R.id.top_coin_bg);
        top_new_p = header.findViewById(R.id.top_new_p);
        l1 = header.findViewById(R.id.l1);
        l2 = header.findViewById(R.id.l2);
        l3 = header.findViewById(R.id.l3);
        l4 = header.findViewById(R.id.l4);
        l5 = header.findViewById(R.id.l5);
        l6 = header.findViewById(R.id.l6);
        top_txt = header.findViewById(R.id.top_txt);
        step_num = header.findViewById(R.id.step_num);
        step_txt = header.findViewById(R.id.step_txt);

        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);
        l5.setOnClickListener(this);
        l6.setOnClickListener(this);

        // Fixed ticker lines; the third embeds the stored reward coin amount as read at this
        // moment.
        steps.add("走路也可以领金币啦");
        steps.add("每走1000步");
        steps.add("就可以领取" + UserUtis.getRewardCoins() + "金币");
        steps.add("金币可用来抽取超多奖品");

        // Top padding equal to the status bar height keeps the header content below the bar.
        txtHeade.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(mActivity), 0, 0);

        // The dialog is used for reloads that the swipe gesture did not start; see refreshResult.
        progressDialogHelper = new ProgressDialogHelper(mActivity, "正在加载...", true);
        pullToRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.holo_green_dark);
        pullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//刷新事件
            @Override
            public void onRefresh() {
                refreshResult(true);
            }
        });
        options = new RequestOptions();
        options.fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Sensor listeners are registered in onResume and removed in onPause, not here.
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);// 获得传感器管理器
        mListener = new MySensorEventListener();


        // Odd-numbered bubbles start bobbing now and even ones 1 s later, so neighbouring icons
        // move out of phase.
        setTranslateAnimation(l1);
        setTranslateAnimation(l3);
        setTranslateAnimation(l5);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setTranslateAnimation(l2);
                setTranslateAnimation(l4);
                setTranslateAnimation(l6);
            }
        }, 1000);
        // Stretches the header background to the full display width in pixels.
        if (top_new_bg != null & !mActivity.isFinishing()) {
            WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            ViewGroup.LayoutParams lp = top_new_bg.getLayoutParams();
            lp.width = screenWidth;
            top_new_bg.setLayoutParams(lp);
        }
        homeCommodityList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling stops at the very bottom, no pull
                // refresh is running and IsAdd allows it; clearing IsAdd right away stops repeated
                // idle events from sending duplicate requests before the response.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && recyclerView.getChildCount() > 0
                        && !recyclerView.canScrollVertically(1)
                        && !pullToRefreshLayout.isRefreshing()
                        && IsAdd) {
                    refreshResult(false);
                    IsAdd = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        times_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SkillActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void setViewData(View view) {
        if (!UserUtis.getTop_Is_oldUser()) {
            getNewsInfo();
            news_layout.setVisibility(View.VISIBLE);
        } else {
            news_layout.setVisibility(View.GONE);
        }
        getData(1);
        getSeckill();
        getAward();
        getBubbleInfoData();

        news_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NewUserActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void setClickEvent(View view) {

    }

    /**
     * A pull-down starts again from page one and reloads the new-user and flash-sale sections too,
     * but not the bubbles or the ticker; load-more just requests the current page number.
     */
    private void refreshResult(boolean isPullDown) {
        isPullRefresh = isPullDown;
        if (isPullRefresh) {
            page = 1;
            // A swipe already shows its own spinner, so the dialog appears only for a refresh
            // started another way.
            if (!pullToRefreshLayout.isRefreshing()) {
                progressDialogHelper.show();
            }
            if (!UserUtis.getTop_Is_oldUser()) {
                getNewsInfo();
                news_layout.setVisibility(View.VISIBLE);
            } else {
                news_layout.setVisibility(View.GONE);
            }
            getData(1);
            getSeckill();
        } else {
            getData(page);
        }
    }

    /**
     * Moves the view 0 to -40 to 0 px vertically every 3.5 s, forever, with ease-in-out; the
     * animator is stored so onDestroy can cancel it.
     */
    private void setTranslateAnimation(final View view) {

        ValueAnimator animator = ValueAnimator.ofInt(0, -40, 0);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                view.setTranslationY(value);
                view.requestLayout();
            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        //通过这里设置移动的持续时间
        animator.setDuration(3500);
        animator.start();
        animators.add(animator);
    }

    @Override
    public void onClick(View v) {
        // Every click here first needs a login token; with an empty token the login screen opens
        // instead.
        if (UserUtis.getToken().equals("")) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
            return;
        }
        int i = v.getId();
        // Bubble ids l1 to l6 map to indexes 0 to 5 of the bubble data.
        if (i == R.id.l1) {
            Click_top(0);

        } else if (i == R.id.l2) {
            Click_top(1);

        } else if (i == R.id.l3) {
            Click_top(2);

        } else if (i == R.id.l4) {
            Click_top(3);

        } else if (i == R.id.l5) {
            Click_top(4);

        } else if (i == R.id.l6) {
            Click_top(5);

        } else if (i == R.id.money_layout) {
            Intent intent = new Intent(mActivity, UserCoinActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 接收其他界面发送的消息
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo changeInfo) {
        // Change id 1001 scrolls the home list back to the top.
        if (changeInfo.getChangei_id() == 1001) {
            if (homeCommodityList != null) {
                homeCommodityList.smoothScrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(CoinDetailInfo coinDetailInfo) {

    }

    /**
     * Only a response with code 200 updates the bubbles; a failure or another code leaves them as
     * they are.
     */
    public void getBubbleInfoData() {
        BusinessRequest.requestGet("https://walk.api.example/campaign/bubble", new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        bubbleInfo = JsonUtils.jsonToObject(result, BubbleInfo.class);
                        Message message = new Message();
                        message.what = 3;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {

            }
        });
    }

    /**
     * A first page replaces list with its single data entry, and a later page appends its content
     * to that entry; either way page then increments, e.g. getData(1) leaves page at 2 and the
     * next scroll loads page 2.
     */
    public void getData(int mpage) {
        BusinessRequest.requestGet("https://walk.api.example/campaign/list/" + mpage, new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        activityInfo = JsonUtils.jsonToObject(result, ActivityInfo.class);
                        if (activityInfo.getData() != null) {
                            if (mpage == 1) {
                                list.clear();
                                list.add(activityInfo.getData());
                                Message message = new Message();
                                message.what = 1;
                                mhander.sendMessage(message);
                            } else {
                                list.get(0).getContent().addAll(activityInfo.getData().getContent());
                                Message message = new Message();
                                message.what = 2;
                                mhander.sendMessage(message);
                            }
                            // A page of 20 or more items suggests more may follow, so load-more
                            // stays enabled; a shorter page stops it.
                            if (activityInfo.getData().getContent().size() >= 20) {
                                IsAdd = true;
                            } else {
                                IsAdd = false;
                            }
                            page++;
                        }
                    } else {
                        Message message = new Message();
                        message.what = 14;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {
                Message message = new Message();
                message.what = 14;
                mhander.sendMessage(message);
            }
        });
    }

    /**
     * Code 200 fills the new-user list; code 703 stores the user as returning, which hides this
     * section on later loads too; any other code just hides it.
     */
    public void getNewsInfo() {
        BusinessRequest.requestGet("https://walk.api.example/campaign/newExclusive/2/2", new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        newsUserInfo = JsonUtils.jsonToObject(result, NewsUserInfo.class);
                        newslist.clear();
                        if (newsUserInfo != null) {
                            newslist.addAll(newsUserInfo.getData());
                            Message message = new Message();
                            message.what = 4;
                            mhander.sendMessage(message);
                        }
                    } else if (json.getInt("code") == 703) {
                        UserUtis.setTop_Is_oldUser(true);
                        Message message = new Message();
                        message.what = 5;
                        mhander.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 5;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {

            }
        });
    }

    /**
     * Code 200 means a sale is running (Is_new true); 204 means none is running, so the next sale
     * is fetched instead; any other code hides the section.
     */
    public void getSeckill() {
        BusinessRequest.requestGet("https://walk.api.example/campaign/seckill/2/2", new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        Is_new = true;
                        seckillInfo = JsonUtils.jsonToObject(result, SeckillInfo.class);
                        seck_list.clear();
                        if (seckillInfo != null) {
                            seck_list.addAll(seckillInfo.getData());
                            Message message = new Message();
                            message.what = 6;
                            mhander.sendMessage(message);
                        }
                    } else if (json.getInt("code") == 204) {
                        getSeckill2();
                    } else {
                        Message message = new Message();
                        message.what = 7;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {

            }
        });
    }

    /**
     * Code 200 gives the upcoming sale (Is_new false, so the countdown runs); 204 hides the
     * section; other codes change nothing.
     */
    public void getSeckill2() {
        BusinessRequest.requestGet("https://walk.api.example/campaign/flash/next/2", new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        Is_new = false;
                        seckillInfo = JsonUtils.jsonToObject(result, SeckillInfo.class);
                        seck_list.clear();
                        if (seckillInfo != null) {
                            seck_list.addAll(seckillInfo.getData());
                            Message message = new Message();
                            message.what = 6;
                            mhander.sendMessage(message);
                        }
                    } else if (json.getInt("code") == 204) {
                        Message message = new Message();
                        message.what = 7;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {

            }
        });
    }


    /**
     * Resolves a temporary flash-sale id to a real campaign id: 200 stores data in cid and opens
     * the campaign, 204 shows the not-started toast, other codes do nothing.
     */
    public void getCheck_id(int id) {
        BusinessRequest.requestGet("https://walk.api.example/campaign/tmp/real/" + id, new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        // optInt gives 0 when data is missing or not numeric.
                        cid = json.optInt("data");
                        Message message = new Message();
                        message.what = 9;
                        mhander.sendMessage(message);
                    } else if (json.getInt("code") == 204) {
                        Message message = new Message();
                        message.what = 10;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {

            }
        });
    }


    /**
     * Appends the server's lines after the fixed ticker lines and starts the ticker; it is called
     * only from setViewData, so the lines are added once.
     */
    public void getAward() {
        BusinessRequest.requestGet("https://walk.api.example//campaign/5luckyInfo", new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        HomeLuckyInfo Info = JsonUtils.jsonToObject(result, HomeLuckyInfo.class);
                        if (Info != null) {
                            for (int f = 0; f < Info.getData().size(); f++) {
                                steps.add(Info.getData().get(f));
                            }
                            Message message = new Message();
                            message.what = 12;
                            mhander.sendMessage(message);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {

            }
        });
    }


    /**
     * Dismisses both the dialog and the swipe spinner, because either may be showing depending on
     * how the load started.
     */
    private void stopRefreshProgress() {
        progressDialogHelper.dismiss();
        if (pullToRefreshLayout != null && pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 界面销毁时注销事件，停止文字滚动和气泡浮动
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pauses Glide requests for the whole application context, not only this fragment's.
        Glide.with(DbAppcation.getInstance()).pauseRequests();
        top_txt.stopAutoScroll();
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
    }

    public void onBackPressed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment"); // 统计页面
        // Both sensors share one listener; onSensorChanged tells them apart by sensor type.
        mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 结束页面统计并注销传感器监听
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
        mSensorManager.unregisterListener(mListener);
    }


    /**
     * pos must be below the bubble count; the bubble's fwdType picks the screen: 4 new-user, 6
     * LuckPanActivity, 3 awards with an analytics event, 2 web page with title and URL, 5 flash
     * sale, 7 ranking; other types do nothing.
     */
    public void Click_top(int pos) {
        if (bubbleInfo != null && pos < bubbleInfo.getData().size()) {
            if (bubbleInfo.getData().get(pos).getFwdType() == 4) {
                Intent intent = new Intent(mActivity, NewUserActivity.class);
                mActivity.startActivity(intent);
            } else if (bubbleInfo.getData().get(pos).getFwdType() == 6) {
                Intent intent = new Intent(mActivity, LuckPanActivity.class);
                mActivity.startActivity(intent);
            } else if (bubbleInfo.getData().get(pos).getFwdType() == 3) {
                Map<String, Object> params = new HashMap<>();
                params.put("userId", UserUtis.getUserid());
                MobclickAgent.onEventObject(getActivity(), "click_lucky_user_list", params);
                Intent intent = new Intent(mActivity, AwardsActivity.class);
                mActivity.startActivity(intent);
            } else if (bubbleInfo.getData().get(pos).getFwdType() == 2) {
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("title", bubbleInfo.getData().get(pos).getBubbleName());
                intent.putExtra("url", bubbleInfo.getData().get(pos).getLandingUrl());
                mActivity.startActivity(intent);
            } else if (bubbleInfo.getData().get(pos).getFwdType() == 5) {
                Intent intent = new Intent(mActivity, SkillActivity.class);
                mActivity.startActivity(intent);
            } else if (bubbleInfo.getData().get(pos).getFwdType() == 7) {
                Intent intent = new Intent(mActivity, RankingActivity.class);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Sends the step count as a path segment with an empty form body; the response is parsed but
     * not acted on.
     */
    public void setStep(int step_num) {
        FormBody body = new FormBody.Builder().build();
        BusinessRequest.requestPost("https://walk.api.example/step/async/" + step_num, body, new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optString("code").equals("200")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {

            }
        });
    }

    /**
     * Claims the step reward: code 200 stores rewardCoins and stepCountRecord, which becomes the
     * base for the next 1000-step threshold, and shows the dialog; other codes show the server
     * message.
     */
    public void setTodayRecord(int step_num) {
        BusinessRequest.requestGet("https://walk.api.example/step/reward", new BaseHttpCallback() {

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        goldCount = json.optJSONObject("data").optInt("rewardCoins");
                        UserUtis.setTodayPostNum(json.optJSONObject("data").optInt("stepCountRecord"));
                        UserUtis.setRewardCoins(json.optJSONObject("data").optInt("rewardCoins"));
                        Message message = new Message();
                        message.what = 11;
                        mhander.sendMessage(message);
                    } else {
                        MSG_T = json.optString("message");
                        Message message = new Message();
                        message.what = 13;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {

            }
        });
    }

    /**
     * Listeners registered without a Handler get events on the main thread, which is why this
     * class changes views directly.
     */
    class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            System.out.println("@@@:"+event.sensor.getType() + "--" + Sensor.TYPE_STEP_DETECTOR + "--" + Sensor.TYPE_STEP_COUNTER);
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                // The step detector reports 1.0 for each detected step.
                if (event.values[0] == 1.0) {
                    mStepDetector++;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // 获取手机自开机后，走过的总的步数
                mStepCounter = (int) event.values[0];
                // 重启后计步值低于今日最小值，以今日已走步数重新定最小值
                if (mStepCounter < UserUtis.getTodayMinNum()) {
                    // Keeps today's count after the counter resets, e.g. baseline 10,000, today
                    // 3,000, new reading 50: the baseline becomes -2,950, so 50 - (-2,950) =
                    // 3,000.
                    UserUtis.setTodayMinNum(mStepCounter - UserUtis.getTodayNum());
                }
            }
            Log.i("mStepCounter", mStepCounter + "");
            // A zero baseline counts as unset: the current reading becomes the baseline and one
            // step is reported.
            if (UserUtis.getTodayMinNum()==0){
                UserUtis.setTodayMinNum(mStepCounter);
                setStep(1);
            }else if (UserUtis.getTodayNum() == 0) {
                UserUtis.setTodayMinNum(mStepCounter);
                setStep(1);
                UserUtis.setTodayNum(1);
            } else {
                // Every positive count is posted to the server, even before the reward threshold
                // is reached.
                Step_num = mStepCounter - UserUtis.getTodayMinNum();
                if (Step_num > 0) {
                    setStep(Step_num);
                    // The reward unlocks 1000 steps past the last claimed record, e.g. record 2000
                    // and 3010 steps gives 3010 >= 3000, so the gold coin becomes claimable.
                    if (Step_num >= UserUtis.getTodayPostNum() + 1000) {
                        step_txt.setVisibility(View.GONE);
                        step_num.setVisibility(View.GONE);
                        setStep(Step_num);
                        top_coin_bg.setImageResource(R.drawable.coin_t);
                        top_coin_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTodayRecord(Step_num);
                            }
                        });
                    } else {
                        step_txt.setVisibility(View.VISIBLE);
                        step_num.setVisibility(View.VISIBLE);
                        top_coin_bg.setImageResource(R.drawable.coin_f);
                        step_num.setText((mStepCounter - UserUtis.getTodayMinNum()) + "");
                    }
                    // The computed count is stored as today's count, which the zero check and the
                    // reboot rebase both read.
                    UserUtis.setTodayNum(mStepCounter - UserUtis.getTodayMinNum());
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
