/*
 * Shows a paged list of past campaigns, either the user's own (when the intent carries no "type")
 * or those of one campaign type. Pull-to-refresh reloads page 1 through refreshResult, and
 * reaching the bottom of the list loads the next page. getData runs the request; its callback
 * parses the reply into previousInfo, advances page, sets IsAdd and posts a message code to
 * mHandler. The handler then updates the list, the empty-state text and the item click handling on
 * the main thread. page, IsAdd, previousInfo and dataBeanList are shared between the callback and
 * the handler.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.PreviousListAdapter;
import com.ixvitro.app.bean.PreviousInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.ProgressDialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.previous_list)
    RecyclerView previousList;
    @BindView(R.id.previous_pull)
    SwipeRefreshLayout previousPull;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.txt_wk)
    TextView txtWk;
    private Boolean isPullRefresh = true;
    private ProgressDialogHelper progressDialogHelper;
    /**
     * Next page to request. It starts at 1, pull refresh resets it to 1, and each parsed reply
     * adds one. Its value when a reply arrives picks between replacing and appending. For example,
     * the first load sees 1, replaces the list and leaves 2; a bottom load then requests page 2,
     * appends, and leaves 3.
     */
    private int page = 1;
    /**
     * Latest parsed reply. The network callback writes it and the handler reads it when the posted
     * message is handled.
     */
    private PreviousInfo previousInfo;
    /**
     * True while more pages may exist. It is cleared before a bottom load starts, so repeated idle
     * events at the bottom don't request the same page twice. It is set again from the page size
     * in the response, or when the request fails.
     */
    private Boolean IsAdd = true;
    /**
     * The same list instance is handed to every adapter, so later appends to it reach the adapter
     * without a new list.
     */
    private List<PreviousInfo.DataBean.ContentBean> dataBeanList = new ArrayList<>();
    private PreviousListAdapter adapter;
    /**
     * Stays -1 when the intent has no "type" extra. -1 selects the own-list endpoint in getData.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previouslayout);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .transparentStatusBar()
                .init();
        // The status bar is transparent, so the top bar is padded by its height to keep its
        // content below it.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Read before getData runs, since both the request URL and the adapter depend on it.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            // The empty-state text is chosen by whether a type was given. It is shown later by
            // messages 1 and 3.
            txtWk.setText("暂未参与活动，快去参与吧");

        } else {
            txtWk.setText("该活动暂无往期");
        }
        progressDialogHelper = new ProgressDialogHelper(this, "正在加载...", true);
        previousPull.setColorSchemeResources(
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_green_dark);
        previousPull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshResult(true);
            }
        });
        titleTxt.setText(getIntent().getStringExtra("title"));
        previousList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requiring children matters: an empty list also can't scroll down, so without
                // this check an idle event on an empty list would request a page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
                    // load the next page once the list is scrolled to the bottom
                    if (!recyclerView.canScrollVertically(1) && !previousPull.isRefreshing()) {
                        if (IsAdd) {
                            IsAdd = false;
                            refreshResult(false);
                        }
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // The first load bypasses refreshResult, so no progress dialog is shown. The field page is
        // 1, so the reply takes the replace path.
        getData(1);
    }

    public PreviousActivity() {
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
     * The parameter only builds the URL. Whether the reply replaces or appends is decided by the
     * field page when the reply arrives.
     */
    public void getData(int page) {
        String url = "";
        if (type == -1) {
            url = "https://walk.api.example/campaign/own/list/" + page;
        } else {
            url = "https://walk.api.example/campaign/list/" + page + "/type/" + type;
        }
        BusinessRequest.requestGet(url, new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Any code other than 200, or a reply that parses to null, posts message 3.
                    if (object.getInt("code") == 200) {
                        previousInfo = JsonUtils.jsonToObject(response, PreviousInfo.class);
                        if (previousInfo != null) {
                            if (PreviousActivity.this.page == 1) {
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 2;
                                mHandler.sendMessage(message);

                            }
                            // A short page marks the end. With a page size of 10, a reply with 7
                            // items clears IsAdd; a reply with exactly 10 keeps it set, so one
                            // more request is made, which may return nothing.
                            if (previousInfo.getData().getContent().size() < previousInfo.getData().getPageSize()) {
                                IsAdd = false;
                            } else {
                                IsAdd = true;
                            }
                            // Incremented after the message is posted. The handler uses
                            // previousInfo, not page.
                            ++PreviousActivity.this.page;
                        } else {
                            Message message = new Message();
                            message.what = 3;
                            mHandler.sendMessage(message);
                        }


                    } else {
                        Message message = new Message();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(IOException e, Call call) {
                // Re-enabling IsAdd lets the next idle event at the bottom retry the same page,
                // since page was not advanced.
                IsAdd = true;
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there.
     * Message 1 replaces the list with page 1, message 2 appends a later page, and message 3
     * reports a failure or an error code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                stopRefreshProgress();
                dataBeanList.clear();
                dataBeanList.addAll(previousInfo.getData().getContent());
                // dataBeanList is never null here. The check that matters is for an empty first
                // page.
                if (dataBeanList == null || dataBeanList.size() == 0) {
                    txtWk.setVisibility(View.VISIBLE);
                } else {
                    txtWk.setVisibility(View.GONE);
                }
                // A new adapter is built each time page 1 arrives. Message 2 adds later pages to
                // dataBeanList and only calls notifyDataSetChanged on this adapter.
                adapter = new PreviousListAdapter(PreviousActivity.this, dataBeanList, type);
                previousList.setLayoutManager(new LinearLayoutManager(PreviousActivity.this));
                previousList.setAdapter(adapter);

            } else if (msg.what == 2) {
                dataBeanList.addAll(previousInfo.getData().getContent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } else if (msg.what == 3) {
                stopRefreshProgress();
                // Shown even when earlier pages are still on screen, for example after a failed
                // bottom load.
                txtWk.setVisibility(View.VISIBLE);
            }
            // The click listener is set again after every message, whenever an adapter exists.
            if (adapter != null) {
                adapter.setOnItemClickListener(new PreviousListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                        // Without a token the user is sent to log in. Otherwise an analytics event
                        // with the user and campaign ids is logged and the detail screen opens.
                        // The position i indexes dataBeanList, which the adapter also holds.
                        if (UserUtis.getToken().equals("")) {
                            Intent intent = new Intent(PreviousActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Map<String, Object> umMap = new HashMap<>();
                            umMap.put("userId", UserUtis.getUserid());
                            umMap.put("activityId", dataBeanList.get(i).getId());
                            MobclickAgent.onEventObject(PreviousActivity.this, "click_participation_list_item", umMap);
                            Intent intent = new Intent(PreviousActivity.this, DetailActivity.class);
                            intent.putExtra("activity_id", dataBeanList.get(i).getId());
                            startActivity(intent);

                        }


                    }
                });
            }
        }
    };

    /**
     * Also stores the flag in isPullRefresh. A bottom load requests the current value of page
     * without resetting it.
     */
    private void refreshResult(boolean isPullRefresh) {
        this.isPullRefresh = isPullRefresh;
        if (isPullRefresh) {
            page = 1;
            // A swipe has already started the spinner, so the dialog is shown only when the
            // refresh was not started by a swipe.
            if (previousPull.isRefreshing() == false) {

                progressDialogHelper.show();
            }
            getData(page);

        } else {

            getData(page);

        }
    }

    /**
     * 停止刷新进度条
     */
    private void stopRefreshProgress() {
        // Dismissed on every page-1 result and every failure, including bottom loads where the
        // dialog was never shown.
        progressDialogHelper.dismiss();
        // Guards against the view being null or not refreshing, so a bottom load or the first load
        // does not toggle the spinner.
        if (previousPull != null && previousPull.isRefreshing()) {
            previousPull.setRefreshing(false);

        }

    }

}
