/*
 * Shows a two-column grid of entries loaded from one campaign endpoint and opens DetailActivity
 * for the entry that is tapped. The list loads on every onResume and again on each
 * swipe-to-refresh, both through getNewsInfo. The HTTP callback only parses the response and posts
 * a message code. mHandler then updates the list, adapter and indicators from the shared
 * newsUserInfo and newslist fields. Both the spinner and the progress dialog are stopped through
 * stopRefreshProgress.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.NewsAdapter;
import com.ixvitro.app.bean.NewsUserInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.ProgressDialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//新人专享活动列表
public class NewUserActivity extends BaseActivity {


    /**
     * Written by the HTTP callback just before it posts message 1. handleMessage then reads its
     * data from here.
     */
    private NewsUserInfo newsUserInfo;
    /**
     * The same list instance is given to the adapter and used by the item click handler to map a
     * position to an id.
     */
    private List<NewsUserInfo.DataBean> newslist = new ArrayList<>();
    private Boolean isPullRefresh = true;

    /**
     * Loading dialog; it is shown only by refreshResult, but dismissed on every outcome.
     */
    private ProgressDialogHelper progressDialogHelper;

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.previous_list)
    RecyclerView previousList;
    @BindView(R.id.previous_pull)
    SwipeRefreshLayout previousPull;
    @BindView(R.id.txt_wk)
    TextView txtWk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previouslayout);
        // Binding must follow setContentView because it looks views up in the window's decor view.
        ButterKnife.bind(this);
        // Hides the navigation bar and makes the status bar transparent with dark icons, so
        // content extends under the status bar.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // Top padding equal to the status bar height keeps the title bar clear of the transparent
        // status bar.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);

        initView();

    }

    @Override
    public void initView() {
        super.initView();

        titleTxt.setText("新人专享");
        progressDialogHelper = new ProgressDialogHelper(NewUserActivity.this,
                "正在加载...", true);

        previousPull.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark,
                android.R.color.holo_green_dark);
        // A pull gesture goes through refreshResult(true), which issues the same request as
        // onResume.
        previousPull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshResult(true);
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from DetailActivity, so the
        // list is reloaded each time.
        getNewsInfo();


    }

    public void getNewsInfo() {

        // Results reach the views only through mHandler, by message code: 1 means the list loaded,
        // 2 means code 703, and 3 means any other code or a failed request.
        BusinessRequest.requestGet("https://walk.api.app.example/campaign/newExclusive/1/20", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(String response, String url) {


                try {
                    // Only the top-level code is read first; the full body is mapped to
                    // NewsUserInfo only when the code is 200.
                    JSONObject jsonObject = new JSONObject(response);
                    int statuscode = jsonObject.getInt("code");
                    if (statuscode == 200) {
                        newsUserInfo = JsonUtils.jsonToObject(response, NewsUserInfo.class);
                        if (newsUserInfo != null) {

                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);

                        }
                    } else if (statuscode == 703) {

                        // Records the old-user status before the handler shows the notice.
                        UserUtis.setTop_Is_oldUser(true);

                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);

                    } else {

                        Message message = new Message();
                        message.what = 3;
                        mHandler.sendMessage(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


        });


    }

    private NewsAdapter adapter;
    /**
     * A Handler built with no looper uses the looper of the thread that creates it. Here that is
     * the activity's main thread, so handleMessage can touch views whatever thread runs the
     * callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                stopRefreshProgress();
                // The list is cleared first so a reload replaces the entries instead of appending
                // to them.
                newslist.clear();
                newslist.addAll(newsUserInfo.getData());
                // A new adapter and a two-column grid layout manager are attached on every
                // successful load.
                adapter = new NewsAdapter(NewUserActivity.this, newslist);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(NewUserActivity.this, 2);
                previousList.setAdapter(adapter);
                previousList.setLayoutManager(gridLayoutManager);
                adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position) {

                        Intent intent = new Intent(NewUserActivity.this, DetailActivity.class);
                        // Passes the id of the tapped entry from newslist, along with type 1, to
                        // the detail screen.
                        intent.putExtra("activity_id", newslist.get(position).getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });


            } else if (msg.what == 2) {
                stopRefreshProgress();
                // Tells the user they no longer count as a new user; the existing list is left as
                // it was.
                Toast.makeText(NewUserActivity.this, "您已经不是新用户，快去参与其他活动吧", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                stopRefreshProgress();
                Toast.makeText(NewUserActivity.this, "请求失败", Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * Tapping either the back image or the back text closes the screen.
     */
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
     * 刷新系列方法
     */
    private void refreshResult(boolean pullRefresh) {
        // Remembers the last refresh mode. When it is false, nothing is requested.
        isPullRefresh = pullRefresh;

        if (isPullRefresh) {
            // Shows the dialog only when the swipe spinner is not already running, so two loading
            // indicators are not shown together.
            if (!previousPull.isRefreshing()) {
                progressDialogHelper.show();
            }
            getNewsInfo();
        }
    }

    private void stopRefreshProgress() {
        progressDialogHelper.dismiss();
        // Guards against a null previousPull and only resets the spinner if it is running.
        if (previousPull != null && previousPull.isRefreshing()) {
            previousPull.setRefreshing(false);
        }
    }


}
