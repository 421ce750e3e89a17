/*
 * Shows a paged list of income records from a remote endpoint, with pull-to-refresh and load-more
 * when the list is scrolled to the bottom. initView wires the swipe and scroll listeners and
 * requests page 1. On code 200, getData parses the page into dataBeanList, advances the page field
 * and decides whether more pages exist. Network callbacks hand UI work to mHandler: message 1
 * rebuilds the adapter for a first page, 2 redraws it after an append, and 3 ends progress after a
 * failure. The fields page, IsAdd and isPullRefresh are shared between the listeners and the
 * callbacks.
 */
package com.ixvitro.app.activity;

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
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.CoinListAdapter;
import com.ixvitro.app.bean.CoinInfo;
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

public class UserCoinActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.coin_list)
    RecyclerView coinList;
    @BindView(R.id.coin_pull)
    SwipeRefreshLayout coinPull;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;

    /**
     * Last parsed response; replaced on each successful request.
     */
    private CoinInfo coinInfo;
    /**
     * Read only by the failure branch of mHandler, to decide whether load-more should be
     * re-enabled.
     */
    private Boolean isPullRefresh = true;// 是否是下拉刷新
    /**
     * Next page to request; a pull refresh resets it to 1 and each successful response increments
     * it, so after page 1 arrives it holds 2.
     */
    private int page = 1;//请求的页数
    /**
     * Cleared while a load-more request is pending so repeated scroll events cannot fire
     * duplicates; each successful response sets it again from whether the page came back full.
     */
    private Boolean IsAdd=true;// 进行加载更多时，判断还有没有数据可以加载more

    /**
     * Backing list handed to the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<CoinInfo.DataBean.ContentBean> dataBeanList=new ArrayList<>();
    private CoinListAdapter adapter;
    private ProgressDialogHelper progressDialogHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercoinlayout);
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // The status bar is made transparent above, so the top bar is padded by the status bar
        // height to stay below it.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        progressDialogHelper=new ProgressDialogHelper(this,"正在加载...",true);
        coinPull.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.holo_green_dark);
        coinPull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshResult(true);
            }
        });
        coinList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑到底部停下且还有数据时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && recyclerView.getChildCount() > 0
                        && !recyclerView
                        .canScrollVertically(1)
                        && !coinPull.isRefreshing()&&IsAdd) {
                    refreshResult(false);
                    // Blocks further load-more triggers until a response or a failure sets IsAdd
                    // back.
                    IsAdd=false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Initial load; page is already 1, so the response takes the replace path and sends
        // message 1.
        getData(1);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so messages are handled there and the network callbacks use it to touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // First page: a new adapter and layout manager are installed each time, so a pull
                // refresh rebuilds the list from scratch.
                case 1:
                    stopRefreshProgress();
                    adapter=new CoinListAdapter(UserCoinActivity.this,dataBeanList);
                    coinList.setLayoutManager(new LinearLayoutManager(UserCoinActivity.this));
                    coinList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new CoinListAdapter.OnItemClickListener(){

                        @Override
                        public void OnItemClick(RecyclerView.ViewHolder holder, int position) {

                        }
                    });
                    break;
                // Later page: the appended items are already in dataBeanList, so only a redraw is
                // needed; the null check covers the case where no first page has arrived yet.
                case 2:
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Only a load-more failure re-enables IsAdd, so the next bottom scroll retries the
                // same page, since page was not incremented.
                case 3:
                    stopRefreshProgress();
                    if(!isPullRefresh){
                        IsAdd=true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.back_txt, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_txt:
                finish();
                break;
            case R.id.back_img:
                  finish();
                break;
        }
    }

    /**
     * The parameter only builds the URL, while the branch below reads the page field, so callers
     * must keep the two in step, as refreshResult does.
     */
    public void getData(int page){
        BusinessRequest.requestGet("https://api.service.example/financial/income/"+page,new BaseHttpCallback(){

            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject json=new JSONObject(response);
                    // Only a code of 200 changes the list, IsAdd or page; for any other code no
                    // handler message is sent.
                    if (json.getInt("code") == 200) {
                        coinInfo=JsonUtils.jsonToObject(response,CoinInfo.class);
                        // A page field of 1 means a first load or a refresh, so the old rows are
                        // dropped before adding.
                        if(UserCoinActivity.this.page==1){
                            dataBeanList.clear();
                            dataBeanList.addAll(coinInfo.getData().getContent());
                            Message msg0 = new Message();
                            msg0.what = 1;
                            mHandler.sendMessage(msg0);

                        }else{
                            dataBeanList.addAll(coinInfo.getData().getContent());
                            Message msg0 = new Message();
                            msg0.what = 2;
                            mHandler.sendMessage(msg0);
                        }
                        // A short page marks the end: with a page size of 10 and 7 items returned,
                        // IsAdd becomes false and bottom scrolls stop requesting.
                        if(coinInfo.getData().getContent().size()<coinInfo.getData().getPageSize()){
                            IsAdd=false;
                        }else{
                            IsAdd=true;
                        }
                        // Advanced only after a successful parse, so a failed page is requested
                        // again on the next trigger.
                        UserCoinActivity.this.page++;
                }
            }catch (JSONException e){
            e.printStackTrace();
        }
        }

            @Override
            public void onFailure(IOException e, Call call) {
                Message msg0 = new Message();
                msg0.what = 3;
                mHandler.sendMessage(msg0);
            }
                                          }
        );
    }

    /**
     * 底部上拉加载和下拉刷新操作都会走这个方法
     * @param pullRefresh true下拉刷新,false上提加载
     */
    private void refreshResult(boolean pullRefresh) {
        // Remembered for the failure branch of mHandler.
        isPullRefresh = pullRefresh;
        if (pullRefresh) {
            page = 1;
            // When the swipe spinner is already visible the dialog is skipped, so only one loading
            // indicator shows.
            if(!coinPull.isRefreshing()){
                progressDialogHelper.show();
            }
            getData(1);
        } else {
            // Load-more uses the current page field, which already points one past the last loaded
            // page.
            getData(page);
        }
    }

    /**
     * Ends both loading indicators; mHandler calls it when a first page arrives and on every
     * failure.
     */
    private void stopRefreshProgress() {
        progressDialogHelper.dismiss();
        if (coinPull != null && coinPull.isRefreshing()) {
            coinPull.setRefreshing(false);
        }
    }

}
