/*
 * Shows a paged list of awards fetched from a server: pull-to-refresh reloads page 1, and
 * scrolling to the bottom loads the next page. getData runs the request and, from its callback,
 * stores the parsed result in awardsInfo and posts message 1 for a first page, 2 for a later page
 * or 3 for a failure to mHandler, which updates dataBeanList and the RecyclerView on the main
 * thread. The page counter and the IsAdd flag are shared between the scroll listener and the
 * callback; they keep load-more requests from overlapping and stop paging once a short page
 * arrives.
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

import androidx.annotation.NonNull;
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
import com.ixvitro.app.adapter.AwardsListAdapter;
import com.ixvitro.app.bean.AwardsInfo;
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

public class AwardsActivity extends BaseActivity {


    @BindView(R.id.a_back_img)
    ImageView aBackImg;
    @BindView(R.id.a_back_txt)
    TextView aBackTxt;
    @BindView(R.id.a_title_txt)
    TextView aTitleTxt;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.a_txt_wk)
    TextView aTxtWk;
    @BindView(R.id.a_previous_list)
    RecyclerView aPreviousList;
    @BindView(R.id.a_previous_pull)
    SwipeRefreshLayout aPreviousPull;
    private AwardsListAdapter adapter;
    private ProgressDialogHelper progressDialogHelper;
    /**
     * The most recently parsed response; written in the HTTP callback just before the message that
     * tells mHandler to read it.
     */
    private AwardsInfo awardsInfo;
    private Boolean isPullRefresh = true;
    /**
     * Next page to request: starts at 1, is incremented after each parsed response and is reset to
     * 1 by a refresh.
     */
    private int page = 1;
    /**
     * Load-more gate: cleared when a bottom-of-list load starts, and set back to true only by a
     * full page or a failed request.
     */
    private Boolean IsAdd = true;
    /**
     * Backing list handed to the adapter, so appending here and notifying is enough for later
     * pages.
     */
    private List<AwardsInfo.DataBean.ContentBean> dataBeanList = new ArrayList<>();

    /**
     * Message 1 replaces the list and builds a new adapter, showing the empty text if the page had
     * no items. Message 2 appends items and refreshes the existing adapter. Message 3 stops the
     * progress indicators and shows the empty text.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                stopRefreshProgress();
                dataBeanList.clear();
                dataBeanList.addAll(awardsInfo.getData().getContent());
                if (dataBeanList == null || dataBeanList.size() == 0) {
                    aTxtWk.setVisibility(View.VISIBLE);

                } else {
                    aTxtWk.setVisibility(View.GONE);
                }
                adapter = new AwardsListAdapter(AwardsActivity.this,dataBeanList);
                aPreviousList.setLayoutManager(new LinearLayoutManager(AwardsActivity.this));
                aPreviousList.setAdapter(adapter);
            } else if (msg.what == 2) {
                dataBeanList.addAll(awardsInfo.getData().getContent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } else if (msg.what == 3) {
                stopRefreshProgress();
                aTxtWk.setVisibility(View.VISIBLE);

            }
            // Re-registered after every message, because message 1 creates a new adapter that has
            // no listener yet.
            if (adapter != null) {
                adapter.setOnItemClickListener(new AwardsListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("userId", UserUtis.getUserid());
                        map.put("activityId", dataBeanList.get(position).getId());
                        MobclickAgent.onEventObject(AwardsActivity.this, "click_participation_list_item", map);
                        Intent intent = new Intent(AwardsActivity.this,DetailActivity.class);
                        // The detail screen receives the clicked item's id as "activity_id".
                        intent.putExtra("activity_id",dataBeanList.get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.awardlayout);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        progressDialogHelper = new ProgressDialogHelper(this, "正在加载...", true);
        // 改变加载显示的颜色
        aPreviousPull.setColorSchemeResources(
                android.R.color.holo_red_dark, android.R.color.holo_orange_dark,
                android.R.color.holo_green_dark);
        // 设置下拉监听器
        aPreviousPull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshResult(true);
            }

        });
        aTitleTxt.setText("获奖列表");
        aPreviousList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more only when scrolling has stopped, the list has items,
                // canScrollVertically(1) is false (it cannot move further down), no pull refresh
                // is running and IsAdd allows it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getChildCount() > 0) {
                        // 是否已滑到底部
                        boolean canScrollDown = recyclerView.canScrollVertically(1);
                        if (!canScrollDown) {

                            if (aPreviousPull.isRefreshing()) {
                            } else {
                                //正常加载数据
                                if (IsAdd) {
                                    // Cleared before the request so later idle events at the
                                    // bottom cannot start a duplicate load while this one is
                                    // pending.
                                    IsAdd = false;
                                    refreshResult(false);
                                }
                            }

                        }
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // page is still 1 here, so this response is handled as a first page.
        getData(1);
    }

    /**
     * mpage only builds the URL; whether the result replaces or extends the list is decided by the
     * page field at response time.
     */
    public void getData(int mpage) {
        BusinessRequest.requestGet("https://walk.api.studio.example/campaign/havedraw/list/" + mpage, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                // Re-enables load-more so the user can retry. Message 3 shows the empty text even
                // when earlier pages are already listed.
                IsAdd = true;
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200) {
                        awardsInfo = JsonUtils.jsonToObject(response, AwardsInfo.class);
                        if (awardsInfo != null) {
                            if (page == 1) {
                                Message msg = new Message();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 2;
                                mHandler.sendMessage(msg);

                            }
                            // A page shorter than pageSize ends paging: with pageSize 10, 7 items
                            // set IsAdd false, while 10 items leave it true for another request.
                            if (awardsInfo.getData().getContent().size() < awardsInfo.getData().getPageSize()) {
                                IsAdd = false;
                            } else {
                                IsAdd = true;
                            }
                            // Advances only after a successfully parsed response, so a failed load
                            // retries the same page.
                            page += 1;

                        } else {
                            Message msg = new Message();
                            msg.what = 3;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A refresh resets page to 1 and shows the dialog unless the swipe spinner is already visible;
     * a load-more requests the current page.
     */
    private void refreshResult(boolean isRefresh) {
        isPullRefresh = isRefresh;
        if (isRefresh) {
            page = 1;
            if (!aPreviousPull.isRefreshing()) {
                progressDialogHelper.show();
            }
            getData(1);
        } else {
            getData(page);
        }
    }

    /**
     * Clears both progress indicators: the dialog used for programmatic refresh and the swipe
     * spinner.
     */
    private void stopRefreshProgress() {
        progressDialogHelper.dismiss();
        if (aPreviousPull != null && aPreviousPull.isRefreshing()) {
            aPreviousPull.setRefreshing(false);
        }
    }

    /**
     * Both the back arrow and the back text close the screen.
     */
    @OnClick({R.id.a_back_img, R.id.a_back_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_back_img:
            case R.id.a_back_txt:
                finish();
                break;
        }
    }
}
