/*
 * Shows a winnings amount passed in the launching intent. When the submit button is tapped, it
 * posts an empty JSON body to a transfer endpoint for the intent's cid. The is_wx flag blocks
 * further submissions until a result arrives. The HTTP callback sets err_code_des and sends a
 * message to mHandler, which on what 1 shows a success toast and closes the screen. On any other
 * value the handler shows err_code_des if it is non-empty and re-enables submission. Both back
 * views just finish the activity.
 */
package com.ixvitro.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvitro.app.R;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.UIAdapter;

import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_id)
    EditText editId;
    @BindView(R.id.add_btn)
    Button addBtn;
    private int cid;
    private JSONObject json;
    private int type = 0;
    private Double money = 0.00;

    /**
     * True while a submission is allowed. It is set false on tap and set true again only by the
     * handler's failure branch, since success closes the screen.
     */
    private Boolean is_wx = true;
    /**
     * Written by the network callback before each failure message, so the handler can read it when
     * it shows the toast.
     */
    private String err_code_des = "";
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // what 1 is sent only for server code 200, and every failure path sends 2.
            if (msg.what == 1) {
                Toast.makeText(ExtractActivity.this, "提交成功,奖励将在3个工作日内到账", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // An empty message skips the toast but still re-enables submission below.
                if (!err_code_des.equals("")) {
                    Toast.makeText(ExtractActivity.this, err_code_des, Toast.LENGTH_SHORT).show();

                }
                is_wx = true;
            }
        }

    };


    private okhttp3.Callback payCallback = new BaseHttpCallback() {
        @Override
        public void onFailure(IOException e, Call call) {
            err_code_des = "请求失败，稍后再次尝试";
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onResponse(final String responseData, final String url) {

            try {
                final JSONObject json = new JSONObject(responseData);
                // optInt yields 0 when code is missing or not numeric, which takes the failure
                // branch with the server's message, possibly empty.
                if (json.optInt("code") == 200) {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } else {
                    // Every code other than 205 shows the server's message.
                    if (json.optInt("code") != 205) {
                        err_code_des = json.optString("message");
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    } else {
                        err_code_des = "无法给未实名用户付款";
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                err_code_des = "请求失败，稍后再次尝试";
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfblayout);
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).
                transparentStatusBar().init();
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        cid = getIntent().getIntExtra("cid", 0);
        // Missing extras default to cid 0 and amount 0.00. For example, money 12.5 is shown as
        // "12.50" under the 0.00 pattern.
        money = getIntent().getDoubleExtra("money", 0.00);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        txtMoney.setText("中奖金额为" + decimalFormat.format(money) + "元 ");
    }


    @OnClick({R.id.add_btn, R.id.back_img, R.id.back_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                if (is_wx) {
                    is_wx = false;
                    repost();

                }
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.back_txt:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void repost() {
        try {
            String url = "https://api.app.example/transfer/pay/" + cid;
            // The body is an empty JSON object, so only the cid in the path identifies the
            // transfer. If building the request throws, the exception is only printed and is_wx
            // stays false.
            BusinessRequest.requestPost(url, RequestBody.create(Constants.JSON, String.valueOf(new JSONObject())), payCallback);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
