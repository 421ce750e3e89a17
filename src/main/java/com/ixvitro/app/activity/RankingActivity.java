/*
 * Fetches a ranking list once, fills three top slots from its first three entries, and lists the
 * entries in a RecyclerView when there are more than three. The network callback appends parsed
 * entries to list and posts message 1. mHandler then reads list on the main thread to set names,
 * counts and avatars. Any entry count from zero up is handled: each slot and the list are filled
 * only when list is long enough.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.RankListAdapter;
import com.ixvitro.app.bean.RanKingInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.view.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingActivity extends BaseActivity {
    @BindView(R.id.ranking_1_img)
    CircleImageView ranking1Img;
    @BindView(R.id.ranking_1_name)
    TextView ranking1Name;
    @BindView(R.id.ranking_1_num)
    TextView ranking1Num;
    @BindView(R.id.ranking_2_img)
    CircleImageView ranking2Img;
    @BindView(R.id.ranking_2_name)
    TextView ranking2Name;
    @BindView(R.id.ranking_2_num)
    TextView ranking2Num;
    @BindView(R.id.ranking_3_img)
    CircleImageView ranking3Img;
    @BindView(R.id.ranking_3_name)
    TextView ranking3Name;
    @BindView(R.id.ranking_3_num)
    TextView ranking3Num;
    @BindView(R.id.ranking_list)
    RecyclerView rankingList;
    @BindView(R.id.a_back_img)
    ImageView aBackImg;
    @BindView(R.id.a_back_txt)
    TextView aBackTxt;
    @BindView(R.id.a_title_txt)
    TextView aTitleTxt;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    private RanKingInfo ranKingInfo;
    /**
     * Filled only by the network callback, by appending, and read by the handler. Nothing clears
     * it, and it starts empty.
     */
    private List<RanKingInfo.DataBean> list = new ArrayList<>();
    private RankListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ranking_list);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .transparentStatusBar()
                .init();
        // The status bar is transparent, so the top bar is padded by its height.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The only load. There is no refresh, so the screen shows the result of this single
        // request.
        getRankingListInfo();

    }

    @OnClick({R.id.a_back_img, R.id.a_back_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_back_img:
            case R.id.a_back_txt:
                finish();
                break;
        }
    }

    public void getRankingListInfo() {
        BusinessRequest.requestGet("https://walk.api.example/home/rankList", new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Code 200 appends the parsed entries; 204 posts the same message with no new
                    // data, so an empty ranking leaves every slot as laid out. Other codes post
                    // message 2, which the handler does not act on.
                    if (object.getInt("code") == 200) {
                        ranKingInfo = JsonUtils.jsonToObject(response,
                                RanKingInfo.class);
                        // A reply that fails to map posts no message at all.
                        if (ranKingInfo != null) {
                            list.addAll(ranKingInfo.getData());
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);

                        }


                    } else if (object.getInt("code") == 204) {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);

                    } else {
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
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
     * Created on the main thread while the activity is constructed, so UI updates happen there.
     * Only message 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // One set of options serves all three avatars: fit-center, with the same image as
                // placeholder and as error fallback.
                RequestOptions options = new RequestOptions();
                options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                // Each slot has its own size guard. With 2 entries, slots 1 and 2 are filled, slot
                // 3 keeps its layout content and no list is shown.
                if (list.size() > 0) {
                    ranking1Name.setText(list.get(0).getName());
                    // Concatenating an empty string turns the count into text for setText.
                    ranking1Num.setText(list.get(0).getTotalTicketCount()+ "");
                    // Skips starting an image load once the activity is finishing, and skips
                    // entries with no icon.
                    if (!RankingActivity.this.isFinishing() && list.get(0).getUserIcon() != null) {
                        Glide.with(RankingActivity.this).load(list.get(0).getUserIcon()).apply(options).into(ranking1Img);
                    }
                }
                if (list.size() > 1) {
                    ranking2Name.setText(list.get(1).getName());
                    ranking2Num.setText(list.get(1).getTotalTicketCount() + "");
                    if (!RankingActivity.this.isFinishing() && list.get(1).getUserIcon() != null) {
                        Glide.with(RankingActivity.this).load(list.get(1).getUserIcon()).apply(options).into(ranking2Img);
                    }
                }
                if (list.size() > 2) {
                    ranking3Name.setText(list.get(2).getName());
                    ranking3Num.setText(list.get(2).getTotalTicketCount() + "");
                    if (!RankingActivity.this.isFinishing() && list.get(2).getUserIcon() != null) {
                        Glide.with(RankingActivity.this).load(list.get(2).getUserIcon()).apply(options).into(ranking3Img);
                    }
                }
                // The adapter gets the whole list, top three included. For example, 5 entries fill
                // the three slots and the adapter is handed all 5.
                if (list.size() > 3) {
                    adapter = new RankListAdapter(RankingActivity.this, list);
                    rankingList.setLayoutManager(new LinearLayoutManager(RankingActivity.this));
                    rankingList.setAdapter(adapter);
                }

            }
        }
    };
}
