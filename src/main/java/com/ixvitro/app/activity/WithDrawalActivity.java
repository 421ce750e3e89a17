/*
 * Shows a withdrawal screen: it loads the available grades over HTTP, shows the coin balance, its
 * money value and a three-column grid of grades, and lets the user submit one grade. The network
 * callbacks change no views. They store results in fields (list, object, drawalInfo, err_code_des)
 * and post a what code to mHandler, which updates the UI or finishes the activity. A submit can
 * only go out after a 200 grades response has set drawalInfo. repost reads the chosen grade from
 * the raw JSON kept in object, indexed by pos, the grid position last tapped, and IS_TX gates the
 * submit on whether that grade is enabled.
 */
package com.ixvitro.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.WithDrawalListAdapter;
import com.ixvitro.app.bean.WithDrawalInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound fields are filled by WithDrawalActivity_ViewBinding when ButterKnife.bind runs in
 * onCreate.
 */
public class WithDrawalActivity extends BaseActivity {
    @BindView(R.id.a_back_img)
    ImageView aBackImg;
    @BindView(R.id.a_back_txt)
    TextView aBackTxt;
    @BindView(R.id.a_title_txt)
    TextView aTitleTxt;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.coin_num)
    TextView coinNum;
    @BindView(R.id.coin_money)
    TextView coinMoney;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.coin_list)
    RecyclerView coinList;
    @BindView(R.id.tx_txt)
    TextView txTxt;
    @BindView(R.id.wuth_btn)
    Button wuthBtn;

    /**
     * Grades in server order, so a position here is the same as the adapter position and the index
     * into the grades array inside object, which repost relies on.
     */
    private List<WithDrawalInfo.DataBean.GradesBean> list = new ArrayList<>();
    private WithDrawalListAdapter adapter;
    /**
     * Raw grades response, kept so repost can send the selected grade's JSON back exactly as it
     * was received.
     */
    private JSONObject object;
    /**
     * Parsed grades response; it stays null unless the code was 200, and while it is null the
     * submit button does nothing.
     */
    private WithDrawalInfo drawalInfo;
    /**
     * Written by the grades and submit callbacks before they post what=3, then shown by the
     * handler.
     */
    private String err_code_des = "";
    /**
     * Index of the selected grade used by repost; it starts at 0, the first grade, and only a tap
     * in the grid changes it.
     */
    private int pos = 0;
    /**
     * True when the grade at the current selection has getEnable() == 1; it is set from the first
     * grade after loading and again on each tap.
     */
    private Boolean IS_TX = false;

    /**
     * First enabled grade found while loading, or -1 if none was found; it only decides which item
     * starts highlighted and does not change pos.
     */
    private int is_pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal_layout);
        ButterKnife.bind(this);
        // Hides the navigation bar and makes the status bar transparent so the layout draws under
        // it; the next line pads the top bar down by the status bar height so the bar stays
        // visible.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).transparentStatusBar().init();
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Starts the only grades request; the screen fills in when its callback posts what=1.
        getData();
    }

    /**
     * Code 200 appends the parsed grades and posts what=1. Code 204 posts what=1 with the list
     * left unfilled. Any other code posts what=3 with the server's message, which closes the
     * screen. A failed request or a JSON error only logs, so the screen stays empty.
     */
    public void getData() {
        BusinessRequest.requestGet("https://walk.api.example/transfer/withdraw/grades", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String result, String url) {
                try {
                    object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        drawalInfo = JsonUtils.jsonToObject(result, WithDrawalInfo.class);
                        if (drawalInfo != null) {
                            // Grades are appended in server order; the what=1 handler then sets
                            // their selection flags.
                            list.addAll(drawalInfo.getData().getGrades());
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }

                    } else if (object.getInt("code") == 204) {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } else {
                        err_code_des = object.optString("message");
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

    // what: 1 shows the grades, 2 reports a successful submit, 3 shows err_code_des
    private Handler mHandler = new Handler() {
        // The handler is created during construction on the main thread and uses that thread's
        // looper, so the view updates below run there and not in the network callbacks.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Flags only the first enabled grade as highlighted and clears every other flag.
                // Example: enable values 0, 1, 1 give is_pos 1 and flags false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getEnable() != 1) {
                       list.get(i).setIs_t(false);
                    } else {
                        if (is_pos == -1){
                            is_pos = i;
                            list.get(i).setIs_t(true);
                        }else {
                            list.get(i).setIs_t(false);
                        }
                    }
                }

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.fitCenter()
                        .placeholder(R.mipmap.mcommodity_zwt)
                        .error(R.mipmap.mcommodity_zwt);
                // Skips the avatar load once the screen is closing.
                if(!isFinishing()){
                    Glide.with(WithDrawalActivity.this).load(UserUtis.getUser_icon()).apply(requestOptions).into(userImg);
                }

                if (drawalInfo != null) {
                    coinNum.setText(drawalInfo.getData().getBalanceCoins() + "");
                    // Money is balance coins divided by rate as doubles: 1500 coins at rate 100
                    // show 15.0 followed by the currency sign, and a rate of 0 shows Infinity.
                    coinMoney.setText((Double.valueOf(drawalInfo.getData().getBalanceCoins()) / Double.valueOf(drawalInfo.getData().getRate())) + "元");
                }
                // The adapter wraps the same list object, so flag changes made in the click
                // listener appear after notifyDataSetChanged.
                adapter = new WithDrawalListAdapter(WithDrawalActivity.this, list);
                coinList.setLayoutManager(new GridLayoutManager(WithDrawalActivity.this, 3));
                coinList.setAdapter(adapter);
                if (!list.isEmpty()) {
                    // Progress is tickets minus used tickets over the grade's view count: 10
                    // tickets with 4 used and a count of 8 read 6/8. The first grade is used here
                    // to match the initial pos of 0.
                    txTxt.setText("抽奖次数满" + list.get(0).getViewCount() + "次后可提现，当前进度：" + (drawalInfo.getData().getTicketCount() - drawalInfo.getData().getUsedTicketCount())  + "/" + list.get(0).getViewCount());
                    if (list.get(0).getEnable()==1){
                        IS_TX = true;
                    }else {
                        IS_TX = false;
                    }
                }
                adapter.setOnItemClickListener(new WithDrawalListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                        // Both branches move the single highlight to the tapped item and set pos
                        // to it, so a disabled grade also becomes the selection; only IS_TX and
                        // the progress text differ.
                        if (list.get(position).getEnable() == 1) {
                            IS_TX = true;
                            pos = position;
                            for (int i = 0; i < list.size(); i++) {
                                // getIs_t returns a Boolean, so it is checked for null before it
                                // is unboxed.
                                if (list.get(i).getIs_t() != null) {
                                    if (list.get(i).getIs_t()) {
                                        list.get(i).setIs_t(false);
                                    }
                                }
                                // The highlight and the refresh happen once, on the last pass,
                                // after every old flag has been cleared.
                                if (i == list.size() - 1) {
                                    list.get(position).setIs_t(true);
                                    adapter.notifyDataSetChanged();
                                }
                            } txTxt.setText("抽奖次数满" + list.get(position).getViewCount() + "次后可提现，当前进度：" + (drawalInfo.getData().getTicketCount() - drawalInfo.getData().getUsedTicketCount()) + "/" + list.get(position).getViewCount());
                        } else {
                            IS_TX = false;
                            pos = position;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getIs_t() != null) {
                                    if (list.get(i).getIs_t()) {
                                        list.get(i).setIs_t(false);
                                    }
                                }
                                if (i == list.size() - 1) {
                                    list.get(position).setIs_t(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
            } else if (msg.what == 2) {
                Toast.makeText(WithDrawalActivity.this, "提交成功,奖励将在3个工作日内到账",Toast.LENGTH_SHORT).show();
                finish();
            } else if (msg.what == 3) {
                Toast.makeText(WithDrawalActivity.this, err_code_des,Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * The back image and back text both just finish; only the submit button goes through further
     * checks.
     */
    @OnClick({R.id.a_back_img, R.id.a_back_txt, R.id.wuth_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_back_img:
                finish();
                break;
            case R.id.a_back_txt:
                finish();
                break;
            case R.id.wuth_btn:
                // A submit needs a loaded response and an enabled selected grade. Otherwise it
                // shows a toast, or it does nothing while drawalInfo is null.
                if (pos != -1) {
                    if (drawalInfo != null) {
                        if (IS_TX) {
                            repost(); //提交
                        } else {
                            Toast.makeText(WithDrawalActivity.this, "无法满足提现条件", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(WithDrawalActivity.this, "请选择提现档次",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the selected grade as the JSON body, taken from the raw response at index pos so every
     * field the server sent goes back unchanged. Any exception, such as a missing grades array or
     * a pos out of range, is only logged and nothing is posted.
     */
    public void repost() {
        try {
            JSONArray grades = object.getJSONObject("data").optJSONArray("grades");
            JSONObject grade = grades.getJSONObject(pos);
            // Appending an empty string turns the JSONObject into its JSON text.
            BusinessRequest.requestPost("https://walk.api.example/transfer/withdraw", RequestBody.create(Constants.JSON, grade + ""), withdrawCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submit outcomes: code 200 posts what=2, while code 205, any other code, a network failure
     * and an unparseable body each post what=3 with a message, so every outcome closes the screen.
     */
    private okhttp3.Callback withdrawCallback = new BaseHttpCallback() {
        @Override
        public void onFailure(IOException e, Call call) {
            err_code_des = "请求失败，稍后再次尝试";
            Message message = new Message();
            message.what = 3;
            mHandler.sendMessage(message);
        }

        @Override
        public void onResponse(String body, String url) {
            try {
                JSONObject result = new JSONObject(body);
                // optInt returns 0 when code is missing or not a number, which falls into the
                // generic branch with the server's message, an empty string if that is absent.
                if (result.optInt("code") == 200) {
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                } else if (result.optInt("code") == 205) {
                    err_code_des = "无法给未实名用户付款";
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                } else {
                    err_code_des = result.optString("message");
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                err_code_des = "请求失败，稍后再次尝试";
                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
            }
        }
    };
}
