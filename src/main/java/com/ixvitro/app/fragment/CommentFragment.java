/*
 * Shows a paged list of comments with pull-to-refresh and load-more at the bottom. Network replies
 * from getData fill the shared list and page counter, then post a message to mhander, which
 * rebuilds or notifies the adapter and closes the loading indicators. The swipe listener and the
 * scroll listener both go through refreshResult, which picks page 1 or the current page. The IsAdd
 * gate and page must stay in step with replies, because the scroll listener reads them to decide
 * whether another request may start.
 */
package com.ixvitro.app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixvitro.app.R;
import com.ixvitro.app.adapter.CommentListAdapter;
import com.ixvitro.app.bean.CommentInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.view.FeedRootRecyclerView;
import com.ixvitro.app.view.ProgressDialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends BaseFragment {

    private Boolean isPullRefresh = true;
    @BindView(R.id.txt_heade)
    LinearLayout txtHeade;
    @BindView(R.id.home_commodity_list)
    FeedRootRecyclerView homeCommodityList;
    @BindView(R.id.home_pull)
    SwipeRefreshLayout homePull;

    /**
     * Next page to request on load-more; each 200 reply with non-null data increments it, so after
     * the first page loads it is 2 and a load-more asks for page 2.
     */
    private int page = 1;
    private CommentListAdapter adapter;
    private CommentInfo commentInfo;
    /**
     * The one list the adapter displays; page 1 clears and refills it and later pages append to
     * it, so any adapter must wrap this same instance.
     */
    private List<CommentInfo.DataBean.ContentBean>list=new ArrayList<>();
    private ProgressDialogHelper progressDialogHelper;

    /**
     * Load-more gate. It is cleared as soon as a load-more starts, so repeated idle events at the
     * bottom send no duplicate requests. It is set true again when a reply brings a full page or
     * a request fails.
     */
    private Boolean IsAdd=true;

    /**
     * what 1 is the first page, so the adapter and layout manager are built again. what 2 is an
     * appended page, so only a notify is needed. what 3 is a failed request or an error code.
     */
    private Handler mhander= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // The loading dialog and the swipe spinner are closed when a first-page reply
                // arrives or a request fails.
                stopRefreshProgress();
                // A new adapter over the same list replaces any previous one, so a refresh starts
                // from the top with fresh item state.
                adapter = new CommentListAdapter(mActivity,list);
                homeCommodityList.setLayoutManager(new LinearLayoutManager(mActivity));
                homeCommodityList.setAdapter(adapter);
            }else if (msg.what==2){
                // An appended page that arrives before any first page has built the adapter has
                // nothing to notify.
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }else if (msg.what==3){
                stopRefreshProgress();
                // Reopening the gate lets a failed load-more be retried by scrolling to the bottom
                // again.
                IsAdd = true;
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.comment_layout;
    }

    @Override
    public void findViewById(View view) {
        // The header is pushed down by the status bar height so its content is not drawn under the
        // bar.
        txtHeade.setPadding(0,UIAdapter.getInstance().getStatusBarHeight(mActivity),0,0);
        progressDialogHelper = new ProgressDialogHelper(mActivity,"正在加载...",true);
        homePull.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.holo_green_dark);
        homePull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshResult(true);
            }
        });
        homeCommodityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An empty list cannot scroll either, so without this check an idle event on
                    // an empty list would start a load-more.
                    if (recyclerView.getChildCount() > 0) {
                        // canScrollVertically(1) false means the list is at its bottom edge; no
                        // load-more starts while a swipe refresh is still running.
                        if (!recyclerView.canScrollVertically(1) && !homePull.isRefreshing() && IsAdd) {
                            refreshResult(false);
                            IsAdd = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // The first load asks for page 1 without showing the loading dialog.
        getData(1);
    }

    private void refreshResult(boolean isPullRefresh) {
        this.isPullRefresh = isPullRefresh;
        if (isPullRefresh) {
            page = 1;
            // During a swipe the spinner is already visible, so the dialog is shown only when the
            // refresh did not come from the swipe.
            if (!homePull.isRefreshing())
                progressDialogHelper.show();
            getData(1);
        } else {
            // Load-more uses the page the last successful reply advanced to.
            getData(page);
        }
    }
    @Override
    public void setClickEvent(View view) {

    }

    @Override
    public void setViewData(View view) {

    }

    /**
     * The page number is appended to the URL, so page 2 requests ".../comment/list/2". Replies
     * only post messages, leaving view changes to mhander. A code other than 200 or a failed call
     * sends what 3; a JSON parse error is printed and sends nothing.
     */
    public void getData(final int listpage){
        BusinessRequest.requestGet("https://walk.api.example/comment/list/"+listpage, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                Message message = new Message();
                message.what = 3;
                mhander.sendMessage(message);
            }
            @Override
            public void onResponse(String responseInfo, String url) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        commentInfo = JsonUtils.jsonToObject(responseInfo, CommentInfo.class);
                        if (commentInfo.getData()!=null){
                            // Page 1 replaces the list, which is what makes a pull refresh drop
                            // earlier pages.
                            if (listpage==1){
                                list.clear();
                                list.addAll(commentInfo.getData().getContent());
                                Message message = new Message();
                                message.what = 1;
                                mhander.sendMessage(message);
                            }else {
                                list.addAll(commentInfo.getData().getContent());
                                Message message = new Message();
                                message.what = 2;
                                mhander.sendMessage(message);
                            }
                            // Fewer than 20 items is taken as the last page: a reply with 15 items
                            // closes the gate, so scrolling to the bottom sends nothing until a
                            // later reply brings 20 or more, or a request fails.
                            if (commentInfo.getData().getContent().size() < 20) {
                                IsAdd = false;
                            } else {
                                IsAdd = true;
                            }
                            // Incremented after either branch, so a page 1 reply leaves page at 2
                            // and a page 2 reply leaves it at 3.
                            page++;
                        }
                    }else {
                        Message message = new Message();
                        message.what = 3;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    private void stopRefreshProgress() {
        progressDialogHelper.dismiss();
        // homePull is null-checked because this runs from handler messages that may arrive when
        // the bound view field is not set.
        if (null != homePull && homePull.isRefreshing()) {
            homePull.setRefreshing(false);
        }
    }
}
