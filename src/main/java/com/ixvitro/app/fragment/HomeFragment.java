/*
 * Shows a home screen with a header of six floating shortcut bubbles and a coin total, above a
 * two-column, paged grid of campaigns. setViewData fires three GET requests: a list page, the coin
 * detail and the bubbles. Each callback stores its parsed result in a field and posts a numbered
 * message to mhander, which makes every view change. Pull-to-refresh reloads all three from page
 * 1, while reaching the bottom of the grid loads the next page, with IsAdd letting only one such
 * load start at a time. A background thread reads network time to reset a daily counter and pick a
 * coin time slot in UserUtis. The EventBus registration and the floating animators started in
 * findViewById are released in onDestroy.
 */
package com.ixvitro.app.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.AwardsActivity;
import com.ixvitro.app.activity.DetailActivity;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.LuckPanActivity;
import com.ixvitro.app.activity.UserCoinActivity;
import com.ixvitro.app.adapter.Activity_ListAdapter;
import com.ixvitro.app.bean.ActivityInfo;
import com.ixvitro.app.bean.BubbleInfo;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.CoinDetailInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.SntpClient;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.FeedRootRecyclerView;
import com.ixvitro.app.view.ProgressDialogHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.home_commodity_list)
    FeedRootRecyclerView homeCommodityList;
    @BindView(R.id.home_pull)
    SwipeRefreshLayout pullToRefreshLayout;
    /**
     * Blocking "loading" dialog, shown only for refreshes the swipe gesture did not start, so the
     * user never sees two spinners at once.
     */
    private ProgressDialogHelper progressDialogHelper;
    @BindView(R.id.dialog_text)
    TextView dialogText;
    @BindView(R.id.txt_heade)
    LinearLayout txtHeade;
    /**
     * Bubble and coin header, inflated without a parent in findViewById and handed to the adapter
     * as its head view only once the first page arrives.
     */
    private View header;
    private ActivityInfo activityInfo;
    private BubbleInfo bubbleInfo;
    private Activity_ListAdapter adapter;
    /**
     * Remembers whether the last refreshResult call was a full reload (true) or a load-more
     * (false).
     */
    private Boolean isPullRefresh = true;
    /**
     * Next page number to request; getData raises it after each successful page, so after page 1
     * it holds 2.
     */
    private int page = 1;
    /**
     * Holds at most one element: the first page's data object, whose content list grows as later
     * pages are appended to it.
     */
    private ArrayList<ActivityInfo.DataBean> list = new ArrayList<>();
    /**
     * Gate for load-more: cleared as soon as one is started, then set again from the page size of
     * the response or by message 6 on failure.
     */
    private Boolean IsAdd = true;
    private LinearLayout l1, l2, l3, l4, l5, l6;
    /**
     * Every floating animator that was started, kept so onDestroy can cancel them; they repeat
     * forever otherwise.
     */
    private ArrayList<ValueAnimator> animators = new ArrayList<>();
    private TextView l1_txt, l2_txt, l3_txt, l4_txt, l5_txt, l6_txt;
    private ImageView l1_img, l2_img, l3_img, l4_img, l5_img, l6_img;
    private RelativeLayout money_layout;
    private TextView uset_coin;
    private TextView coin_num;

    private Timer timer;
    private TimerTask task;
    private Timer timer2;
    private TimerTask task2;
    private CoinDetailInfo detailInfo;
    private int coin_max = 0;
    private long newtime_s;
    // 上次与本次点击标题栏的时间，用于判断双击
    long mLastTime = 0;
    long mCurTime = 0;
    private String Message_txt;

    @Override
    public int getLayoutId() {
        // Binds against the host activity rather than against this fragment's own root view.
        ButterKnife.bind(mActivity);
        return R.layout.homelayout;
    }

    @Override
    public void findViewById(View view) {
        // Paired with the unregister in onDestroy; the two onResponseMsg methods receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        header = LayoutInflater.from(mActivity).inflate(R.layout.home_header, null, false);
        l1 = header.findViewById(R.id.l1);
        l2 = header.findViewById(R.id.l2);
        l3 = header.findViewById(R.id.l3);
        l4 = header.findViewById(R.id.l4);
        l5 = header.findViewById(R.id.l5);
        l6 = header.findViewById(R.id.l6);
        l1_txt = header.findViewById(R.id.l1_txt);
        l2_txt = header.findViewById(R.id.l2_txt);
        l3_txt = header.findViewById(R.id.l3_txt);
        l4_txt = header.findViewById(R.id.l4_txt);
        l5_txt = header.findViewById(R.id.l5_txt);
        l6_txt = header.findViewById(R.id.l6_txt);
        l1_img = header.findViewById(R.id.l1_img);
        l2_img = header.findViewById(R.id.l2_img);
        l3_img = header.findViewById(R.id.l3_img);
        l4_img = header.findViewById(R.id.l4_img);
        l5_img = header.findViewById(R.id.l5_img);
        l6_img = header.findViewById(R.id.l6_img);
        money_layout = header.findViewById(R.id.money_layout);
        coin_num = header.findViewById(R.id.coin_num);
        uset_coin = header.findViewById(R.id.uset_coin);

        // Pads the title bar by the status bar height so its content starts below the system bar.
        txtHeade.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(mActivity), 0, 0);

        progressDialogHelper = new ProgressDialogHelper(mActivity, "正在加载...", true);
        pullToRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark,// 设置刷新动画的颜色
                android.R.color.holo_orange_dark,
                android.R.color.holo_green_dark);
        pullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe is a full reload: page 1, coins and bubbles.
                refreshResult(true);
            }
        });
        homeCommodityList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 is the header, because the adapter is given the header as its head
                // view.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    // A negative bottom offset of 130 dp pulls the first grid row up so it
                    // overlaps the lower part of the header.
                    outRect.bottom = -UIAdapter.dip2px(mActivity, 130);
                }
            }
        });
        // Bubbles 1, 3 and 5 start now and bubbles 2, 4 and 6 start a second later, so
        // neighbouring bubbles float out of step.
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
        homeCommodityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more starts only when scrolling has stopped, the list is not empty, the
                // list cannot scroll further down, no swipe refresh is running, and IsAdd allows
                // it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0
                        && !recyclerView.canScrollVertically(1)
                        && !pullToRefreshLayout.isRefreshing() && IsAdd) {
                    refreshResult(false);
                    // Cleared right away so later idle events at the bottom do not start a second
                    // request for the same page.
                    IsAdd = false;
                }
            }
        });
        txtHeade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the previous tap time. On the first tap mLastTime becomes 0, so the gap is
                // huge and no scroll happens.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                // Two taps less than 300 ms apart count as a double tap and scroll the grid back
                // to the top.
                if (mCurTime - mLastTime < 300) {
                    homeCommodityList.smoothScrollToPosition(0);
                }
            }
        });
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);
        l5.setOnClickListener(this);
        l6.setOnClickListener(this);
        money_layout.setOnClickListener(this);
        // Network time is read off the main thread because requestTime blocks for up to 30000 ms.
        new Thread() {
            public void run() {
                final SntpClient client = new SntpClient();
                // 从NTP服务器获取当前时间
                if (client.requestTime("cn.pool.ntp.org", 30000)) {
                    // Moves the server time forward by the device uptime that has passed since the
                    // reply. For example, an NTP time of 1,000,000 ms stamped at uptime 5,000 ms,
                    // read at uptime 8,000 ms, gives 1,003,000 ms.
                    long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
                    // The hour and day are formatted in the device's default time zone.
                    int get_hours = Integer.parseInt(new SimpleDateFormat("HH").format(now));
                    int get_day = Integer.parseInt(new SimpleDateFormat("dd").format(now));
                    UserUtis.setDay(get_day);
                    UserUtis.getnum();
                    // A new day of the month, compared with the one stored last, resets the stored
                    // count to 0 and records today.
                    if (UserUtis.getDay() != UserUtis.getDay2()) {
                        UserUtis.setNum(0);
                        UserUtis.setDay2(get_day);
                    }
                    // Saves in time3 the last threshold, in array order, that the current hour has
                    // reached. For example, if the thresholds were 7, 12 and 18 and the hour 14,
                    // time3 would end as 12.
                    for (int i = 0; i < Constants.COIN_time4.length; i++) {
                        if (get_hours >= Constants.COIN_time4[i]) {
                            UserUtis.settime3(Constants.COIN_time4[i]);
                        }
                        // Only after the whole array has been checked: if some threshold matched,
                        // message 3 is posted.
                        if (i == Constants.COIN_time4.length - 1) {
                            if (UserUtis.gettime3() == 0) {
                            } else {
                                if (UserUtis.getHome_coin() >= 0) {
                                    Message message = new Message();
                                    message.what = 3;
                                    mhander.sendMessage(message);
                                }
                            }
                        }
                    }
                }
                // Runs whether or not the time request succeeded.
                UserUtis.setIs_coin(false);
            }
        }.start();
    }

    @Override
    public void setClickEvent(View view) {
    }

    @Override
    public void setViewData(View view) {
        // First load of the three data sets; the handler builds the adapter when page 1 arrives.
        getData(1);
        getCoinData();
        getluckyInfoData();
    }

    private void refreshResult(boolean isPullRefresh) {
        this.isPullRefresh = isPullRefresh;
        // Full reload: restart paging at 1. The first-page response replaces the list and sets
        // page to 2.
        if (isPullRefresh) {
            page = 1;
            // A swipe already shows its own spinner, so the dialog is shown only for reloads
            // started in some other way.
            if (!pullToRefreshLayout.isRefreshing()) {
                progressDialogHelper.show();
            }
            getData(1);
            getCoinData();
            getluckyInfoData();
        } else {
            // Load-more asks for the page counter's current value, which the previous successful
            // response set.
            getData(page);
        }
    }

    private void setTranslateAnimation(View view) {
        // Moves 0 → -40 → 0 px over 3500 ms and repeats until onDestroy cancels it. Because each
        // cycle ends where it starts, RESTART has no visible jump.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -40, 0);// 上下浮动的位移
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //改变控件的Y translation属性
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                // Translation moves only the drawing, not the layout position, so the bubble
                // floats without pushing its neighbours.
                view.setTranslationY(currentValue);
                view.requestLayout();
            }
        });
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(3500);//动画时间
        valueAnimator.start();
        animators.add(valueAnimator);
    }


    private static final int[] PHONE_NUMBER_HEADER = {150, 151, 152, 153, 155, 156, 157, 158, 159, 130, 131, 132, 133, 134, 135, 136, 137, 138,
            139, 180, 182, 185, 186, 187, 188, 189};

    public void getData(final int listpage) {
        BusinessRequest.requestGet("https://walk.api.app.example/campaign/list/" + listpage, new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The body carries its own status in "code"; only 200 is treated as success.
                    int error = jsonObject.getInt("code");
                    if (error == 200) {
                        activityInfo = JsonUtils.jsonToObject(response, ActivityInfo.class);
                        if (activityInfo.getData() != null) {
                            // Page 1 replaces the list with the new data object and makes the
                            // handler rebuild the adapter.
                            if (listpage == 1) {
                                list.clear();
                                list.add(activityInfo.getData());
                                Message message = new Message();
                                message.what = 1;
                                mhander.sendMessage(message);
                            } else {
                                // Later pages append their items into the single stored object's
                                // content, then ask the handler to redraw.
                                list.get(0).getContent().addAll(activityInfo.getData().getContent());
                                Message message = new Message();
                                message.what = 2;
                                mhander.sendMessage(message);
                            }
                            // A page shorter than pageSize is the last one, so load-more stays
                            // off. For example, pageSize 10 and 4 items gives IsAdd false, and
                            // page still advances.
                            if (activityInfo.getData().getContent().size() < activityInfo.getData().getPageSize()) {
                                IsAdd = false;
                            } else {
                                IsAdd = true;
                            }
                            page++;
                        }
                    } else {
                        // An error code ends the spinners and allows load-more again through
                        // message 6.
                        Message message = new Message();
                        message.what = 6;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // On a parse error no message is sent, so the spinners and IsAdd keep their
                    // current state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {
                Message message = new Message();
                message.what = 6;
                mhander.sendMessage(message);
            }
        });
    }

    /**
     * Does nothing until bubbles have loaded, nor for a slot beyond the bubble list. Types 1 and
     * 2 open the same web page screen with type 4. Type 3 opens awards. Other types are ignored.
     */
    public void Click_top(int position) {

        // The bounds check also covers slots beyond a shorter list; for example, with 3 bubbles,
        // position 3 does nothing.
        if (bubbleInfo != null && position < bubbleInfo.getData().size()) {
            int type = bubbleInfo.getData().get(position).getFwdType();
            // Type 0 opens the detail screen for the bubble's campaign id.
            if (type == 0) {
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("activity_id", bubbleInfo.getData().get(position).getCampaignId());
                mActivity.startActivity(intent);
            } else if (type == 1) {
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("title", bubbleInfo.getData().get(position).getBubbleName());
                intent.putExtra("url", bubbleInfo.getData().get(position).getLandingUrl());
                mActivity.startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("title", bubbleInfo.getData().get(position).getBubbleName());
                intent.putExtra("url", bubbleInfo.getData().get(position).getLandingUrl());
                mActivity.startActivity(intent);
            } else if (type == 3) {
                Intent intent = new Intent(mActivity, AwardsActivity.class);
                mActivity.startActivity(intent);
            }
        }
    }

    public void getCoinData() {
        String url = "https://walk.api.app.example/financial/detail";
        BusinessRequest.requestGet(url, new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String requestUrl) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int error = jsonObject.getInt("code");
                    if (error == 200) {
                        detailInfo = JsonUtils.jsonToObject(response, CoinDetailInfo.class);
                        // The total is stored in UserUtis first, so message 4 and the ChangeInfo
                        // event both read it from there.
                        UserUtis.setUser_Coin(detailInfo.getData().getTotalCoins());
                        Message message = new Message();
                        message.what = 4;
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

    public void getluckyInfoData() {
        BusinessRequest.requestGet("https://walk.api.app.example/campaign/bubble", new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int error = jsonObject.getInt("code");
                    if (error == 200) {
                        // Stored in a field so Click_top can route later taps by slot index.
                        bubbleInfo = JsonUtils.jsonToObject(response, BubbleInfo.class);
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


    private void stopRefreshProgress() {
        // Ends both indicators, so it serves whichever one the refresh showed.
        progressDialogHelper.dismiss();
        if (pullToRefreshLayout != null && pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * All UI updates from the network callbacks and the NTP thread come through here: 1 = first
     * page, 2 = list changed, 4 = coin total, 5 = bubbles, 6 = a list request that failed or got
     * an error code.
     */
    private Handler mhander = new Handler() {
        // Runs on the thread that created the fragment, which is why the network callbacks and the
        // time thread send messages instead of touching views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                stopRefreshProgress();
                // A new adapter and layout manager are made for each first page, so a pull refresh
                // rebuilds the grid from the fresh list.
                adapter = new Activity_ListAdapter(mActivity, list);
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    // 头部占满两列
                    @Override
                    public int getSpanSize(int i) {
                        // The header fills both columns; each item after it fills one.
                        if (i == 0) {
                            return 2;
                        }
                        return 1;
                    }
                });
                adapter.setmHeadView(header);
                homeCommodityList.setAdapter(adapter);
                homeCommodityList.setLayoutManager(layoutManager);
                adapter.setOnItemClickListener(new Activity_ListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder view, int position) {
                        // Logs an analytics event with the user id and the campaign id before
                        // opening the campaign's detail screen.
                        Map<String, Object> params = new HashMap<>();
                        params.put("userId", UserUtis.getUserid());
                        params.put("activityId", list.get(0).getContent().get(position).getId());
                        MobclickAgent.onEventObject(getActivity(), "click_home_list_item", params);
                        Intent intent = new Intent(mActivity, DetailActivity.class);
                        intent.putExtra("activity_id", list.get(0).getContent().get(position).getId());
                        mActivity.startActivity(intent);
                    }
                });
            } else if (msg.what == 2 && adapter != null) {
                adapter.notifyDataSetChanged();
            } else if (msg.what == 3) {

            } else if (msg.what == 4) {
                uset_coin.setText(UserUtis.getUser_Coin() + "");
            } else if (msg.what == 5) {
                if (bubbleInfo != null) {
                    RequestOptions options = new RequestOptions();
                    options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                    // Bubble i fills header slot i+1, for up to six bubbles. Slots with no
                    // matching bubble are left as they were.
                    if (bubbleInfo.getData().size() > 0) {
                        l1.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(bubbleInfo.getData().get(0).getCampaignIconUrl()).apply(options).into(l1_img);
                        l1_txt.setText(bubbleInfo.getData().get(0).getBubbleName());
                    }
                    if (bubbleInfo.getData().size() > 1) {
                        l2.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(bubbleInfo.getData().get(1).getCampaignIconUrl()).apply(options).into(l2_img);
                        l2_txt.setText(bubbleInfo.getData().get(1).getBubbleName());
                    }
                    if (bubbleInfo.getData().size() > 2) {
                        l3.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(bubbleInfo.getData().get(2).getCampaignIconUrl()).apply(options).into(l3_img);
                        l3_txt.setText(bubbleInfo.getData().get(2).getBubbleName());
                    }
                    if (bubbleInfo.getData().size() > 3) {
                        l4.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(bubbleInfo.getData().get(3).getCampaignIconUrl()).apply(options).into(l4_img);
                        l4_txt.setText(bubbleInfo.getData().get(3).getBubbleName());
                    }
                    if (bubbleInfo.getData().size() > 4) {
                        l5.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(bubbleInfo.getData().get(4).getCampaignIconUrl()).apply(options).into(l5_img);
                        l5_txt.setText(bubbleInfo.getData().get(4).getBubbleName());
                    }
                    if (bubbleInfo.getData().size() > 5) {
                        l6.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(bubbleInfo.getData().get(5).getCampaignIconUrl()).apply(options).into(l6_img);
                        l6_txt.setText(bubbleInfo.getData().get(5).getBubbleName());
                    }
                }
            } else if (msg.what == 6) {
                stopRefreshProgress();
                // A failure lets the same page be asked for again, since page was not advanced.
                IsAdd = true;
            }
        }
    };
    private int pos = 0;
    private Random mRandom = new Random();

    @Override
    public void onClick(View view) {
        // With an empty token every header tap opens the login screen instead.
        if (UserUtis.getToken().equals("")) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.l1:
                    Click_top(0);
                    break;
                case R.id.l2:
                    Click_top(1);
                    break;
                case R.id.l3:
                    Click_top(2);
                    break;
                case R.id.l4:
                    Click_top(3);
                    break;
                case R.id.l5:
                    // Slot 5 always opens the lucky wheel and does not go through Click_top,
                    // whatever bubble 4 holds.
                    Intent intent = new Intent(mActivity, LuckPanActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.l6:
                    Click_top(5);
                    break;
                case R.id.money_layout:
                    Intent intent1 = new Intent(mActivity, UserCoinActivity.class);
                    mActivity.startActivity(intent1);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo msg) {
        // Event 1 shows the coin total already stored in UserUtis; event 1001 scrolls the grid to
        // the top.
        if (msg.getChangei_id() == 1) {
            // Events can arrive before the views are set up, so each view is checked for null
            // first.
            if (uset_coin != null) {
                uset_coin.setText(UserUtis.getUser_Coin() + "");
            }
        } else if (msg.getChangei_id() == 1001) {
            if (homeCommodityList != null) {
                homeCommodityList.smoothScrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(CoinDetailInfo msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the infinite float animators so they stop updating the header views after the
        // fragment is gone.
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start, paired with the end call in onPause so each visible period is
        // counted once.
        MobclickAgent.onPageStart("HomeFragment"); // 手动统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

}
