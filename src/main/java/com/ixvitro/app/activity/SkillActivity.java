/*
 * Shows flash-sale campaigns in a two-column grid with pull-to-refresh. getSkillInfo loads current
 * campaigns into loadlist and then calls getSkill_NextInfo, which appends upcoming ones. Results
 * reach the main thread as mHandler messages: message 1 rebuilds the grid and message 2 reports a
 * failure. Tapping an item whose id is zero first resolves its tmpId through getCheck_id, which
 * answers with messages 3 and 4, before DetailActivity opens. A swipe reruns the same chain.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.SkillAdapter;
import com.ixvitro.app.bean.NewsUserInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.view.ProgressDialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SkillActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.txt_wk)
    TextView txtWk;
    @BindView(R.id.previous_list)
    RecyclerView previousList;
    @BindView(R.id.previous_pull)
    SwipeRefreshLayout previousPull;
    /**
     * getSkillInfo clears loadlist and getSkill_NextInfo appends to it, so current items always
     * come before upcoming ones; message 1 copies it into this list on the main thread.
     */
    private List<NewsUserInfo.DataBean> newslist = new ArrayList<>();
    /**
     * Filled by the network callbacks and copied into newslist only by message 1, so the list the
     * adapter shows is not altered while a load is still running.
     */
    private List<NewsUserInfo.DataBean> loadlist = new ArrayList<>();
    private Boolean isPullRefresh = true;
    /**
     * Overwritten by each parsed reply; only its data list is used, and that is copied into
     * loadlist at once.
     */
    private NewsUserInfo newsUserInfo;
    private ProgressDialogHelper progressDialogHelper;
    private SkillAdapter adapter;
    /**
     * Real campaign id returned by getCheck_id and read by message 3.
     */
    private int cid = 0;
    /**
     * Position of the last tapped item; message 3 writes cid back into that entry.
     */
    private int seck_pos =0;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //根据Message对象的what属性来判断，来区分不同的子线程
            if (msg.what == 1) {
                // Sent from getSkill_NextInfo after either a 200 with data or a 204.
                stopRefreshProgress();
                // Clearing before copying keeps newslist an exact copy of the latest load.
                newslist.clear();
                newslist.addAll(loadlist);
                //去除item的默认动画，优化闪烁问题
                ((SimpleItemAnimator) previousList.getItemAnimator()).setSupportsChangeAnimations(false);
                // A new adapter and layout manager are created on every message 1, replacing the
                // previous ones.
                adapter = new SkillAdapter(SkillActivity.this, newslist);
                GridLayoutManager manager = new GridLayoutManager(SkillActivity.this, 2);
                previousList.setAdapter(adapter);
                previousList.setLayoutManager(manager);
                adapter.setOnItemClickListener(new SkillAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position, int clickType) {
                        seck_pos = position;
                        // clickType 0 is the only type that can open a campaign; any other type
                        // shows the not-started toast.
                        if (clickType == 0) {
                            // A zero id sends the tap to getCheck_id with the item's tmpId instead
                            // of opening the detail page directly.
                            if(newslist.get(position).getId()!=0){
                                // campaignStatus 1 is the only status that opens the detail page;
                                // any other value shows the ended toast.
                                if (newslist.get(position).getCampaignStatus() == 1) {
                                    Intent intent = new Intent(SkillActivity.this, DetailActivity.class);
                                    intent.putExtra("activity_id", newslist.get(position).getId());
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(SkillActivity.this, "该活动已结束，快去看看其他活动吧", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                getCheck_id(newslist.get(position).getTmpId());
                            }
                        } else {
                            Toast.makeText(SkillActivity.this, "该活动未开始，快去看看其他活动吧", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (msg.what == 2) {
                // Sent when a request fails or the upcoming-list request returns a code other
                // than 200 or 204; the grid keeps its previous contents.
                stopRefreshProgress();
                Toast.makeText(SkillActivity.this, "请求失败", Toast.LENGTH_SHORT).show();

            } else if (msg.what == 3) {
                if (newslist != null) {
                    // Example: the item at position 3 has id 0 and tmpId 57, and getCheck_id(57)
                    // gets data 812. Entry 3's id then becomes 812, so the next tap on it skips
                    // the lookup and checks campaignStatus instead.
                    newslist.get(seck_pos).setId(cid);
                    Intent intent = new Intent(SkillActivity.this, DetailActivity.class);
                    intent.putExtra("activity_id", cid);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }

            } else if (msg.what == 4) {

                // Sent by getCheck_id when the lookup answers 204.
                Toast.makeText(SkillActivity.this, "该活动未开始，快去看看其他活动吧", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previouslayout);
        ButterKnife.bind(this);
        //沉浸式顶部
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar().init();
        // Pads the top bar by the status bar height because the status bar is transparent over the
        // content.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }


    @Override
    public void initView() {
        super.initView();
        titleTxt.setText("限时秒杀");
        // The request starts before progressDialogHelper exists, but its replies are handled on
        // the main thread only after initView returns, so stopRefreshProgress finds the helper
        // set.
        getSkillInfo();
        progressDialogHelper = new ProgressDialogHelper(SkillActivity.this, "正在加载...", true);
        previousPull.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.holo_green_dark);
        previousPull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshResult(true);
            }
        });
    }

    //获取秒杀活动
    public void getSkillInfo() {
        BusinessRequest.requestGet("https://api.example/campaign/seckill/2/20", new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject objectResult = new JSONObject(response);
                    // Cleared before refilling, whatever the code, so a pull-to-refresh does not
                    // duplicate items.
                    loadlist.clear();
                    if (objectResult.getInt("code") == 200) {
                        //解析活动列表的数据
                        newsUserInfo = JsonUtils.jsonToObject(response, NewsUserInfo.class);
                        // Any code leads to the upcoming request, except a 200 whose body does not
                        // parse; then no message is sent.
                        if (newsUserInfo != null) {
                            loadlist.addAll(newsUserInfo.getData());
                            getSkill_NextInfo();
                        }
                    }else if (objectResult.getInt("code") == 703){
                        getSkill_NextInfo();
                    } else {
                        getSkill_NextInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, final Call call) {
                // A network failure on the first request ends the chain; getSkill_NextInfo is not
                // called.
                mHandler.sendEmptyMessage(2);
            }
        });
    }

    //获取待开始的秒杀活动
    public void getSkill_NextInfo() {
        // Appends to loadlist without clearing it, so it must run only after getSkillInfo has
        // cleared the list.
        BusinessRequest.requestGet("https://api.example/campaign/flash/next/20", new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject objectResult = new JSONObject(response);
                    if (objectResult.getInt("code") == 200) {
                        //解析活动列表的数据
                        newsUserInfo = JsonUtils.jsonToObject(response, NewsUserInfo.class);
                        if (newsUserInfo != null) {
                            loadlist.addAll(newsUserInfo.getData());
                            //子线程发送消息，通知主线程刷新列表
                            Message msg = new Message();
                            //设置msg的what属性来区分不同的结果
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    } else if (objectResult.getInt("code") == 204) {
                        //子线程发送消息，通知主线程刷新列表
                        Message msg = new Message();
                        //设置msg的what属性来区分不同的结果
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        //设置msg的what属性来区分不同的结果
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, final Call call) {
                mHandler.sendEmptyMessage(2);
            }
        });
    }

    //根据tmp_id获取正式的活动id
    public void getCheck_id(int check_id) {
        // Only replies with code 200 or 204 post a message; other codes and a network failure
        // leave the tap without a response.
        BusinessRequest.requestGet("https://api.example/campaign/tmp/real/" + check_id, new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject objectResult = new JSONObject(response);

                    if (objectResult.getInt("code") == 200) {
                        cid = objectResult.optInt("data");
                        //子线程发送消息，通知主线程打开活动详情
                        Message msg = new Message();
                        //设置msg的what属性来区分不同的结果
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }else if (objectResult.getInt("code") == 204) {
                        //子线程发送消息，通知主线程提示活动未开始
                        Message msg = new Message();
                        //设置msg的what属性来区分不同的结果
                        msg.what = 4;
                        mHandler.sendMessage(msg);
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


    @OnClick({R.id.back_img, R.id.back_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.back_txt:
                finish();
                break;
        }
    }

    /**
     * onRefresh passes true, so a swipe always reloads. The progress dialog is shown only when the
     * swipe spinner is not already running, so the two indicators do not overlap.
     */
    private void refreshResult(boolean isRefresh) {
        this.isPullRefresh = isRefresh;
        if (isPullRefresh) {
            if (!previousPull.isRefreshing()) {
                progressDialogHelper.show();
            }
            getSkillInfo();
        }
    }

    /**
     * 停止刷新动画
     */
    private void stopRefreshProgress() {
        // Called from messages 1 and 2, so both the dialog and the swipe spinner stop however the
        // load was started.
        progressDialogHelper.dismiss();
        if (previousPull != null) {
            if (previousPull.isRefreshing()) {
                previousPull.setRefreshing(false);
            }
        }
    }

}
