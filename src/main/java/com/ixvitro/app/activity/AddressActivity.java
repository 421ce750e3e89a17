/*
 * Collects a prize recipient's name, phone and address, pre-filling them from the saved user JSON.
 * It checks the input, records an analytics event and posts the address to the award confirmation
 * endpoint along with the cid and type from the launching intent. When the response code is 200,
 * it stores the entered values as the new user JSON and asks mHandler to show a toast and close
 * the screen. onCreate must bind the views before initView runs, because initView writes into
 * them.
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
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加地址
 */
public class AddressActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    /**
     * Parsed saved user data; read in initView and replaced by a fresh object after a successful
     * submit.
     */
    private JSONObject json;
    /**
     * cid and type come from intent extras with a default of 0 and are placed in the request path
     * by repost.
     */
    private int cid;
    private int type=0;

    /**
     * A Handler made with the default constructor uses the looper of the thread that builds the
     * activity, so the toast and finish() run on that thread whatever thread delivers the HTTP
     * response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is acted on; the success callback below is the only sender.
            if (msg.what == 1) {
                Toast.makeText(AddressActivity.this, "提交成功,客服正在加紧送出您的奖品", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addresslayout);
        // Binding must come first, because topLayout is used on the next lines and by initView.
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .transparentStatusBar()
                .init();
        // With a transparent status bar the layout draws under it, so the top bar is pushed down
        // by the status bar's height.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(AddressActivity
                .this), 0, 0);

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        cid=getIntent().getIntExtra("cid",0);

        type=getIntent().getIntExtra("type",0);

        try {
            // A parse failure of the stored string, or any other exception, is caught below, and
            // the fields stay empty.
            json = new JSONObject(UserUtis.getUSers());
            // Pre-fills only when a saved name exists; these keys match the ones written after a
            // successful submit in confirmAwardCallback.
            if (json != null && !json.optString("adressName").equals("")) {
                editUsername.setText(json.optString("adressName"));
                editPhone.setText(json.optString("phone"));
                editAddress.setText(json.optString("adress"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_img, R.id.back_txt, R.id.add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.back_txt:
                finish();
                break;
            case R.id.add_btn:
                // Checks run in order: name, empty phone, phone format, then address. For example,
                // the phone "1380013" has 7 characters, so it gets the wrong-phone toast and the
                // address is never checked.
                if (editUsername.getText().toString().equals("")) {
                    Toast.makeText(AddressActivity.this, "请填写收货人姓名", Toast.LENGTH_SHORT)
                            .show();
                } else if (editPhone.getText().toString().equals("")) {
                    Toast.makeText(AddressActivity.this, "请填写收货人电话", Toast.LENGTH_SHORT)
                            .show();
                } else if (editPhone.getText().length() >= 11 && AppUtil
                        .isChinaPhoneLegal(editPhone.getText().toString())) {
                    if (editAddress.getText().toString().equals("")) {
                        Toast.makeText(AddressActivity.this, "请填写收货人地址", Toast.LENGTH_SHORT).show();
                    } else {

                        // The analytics event is logged before the request is sent, so it is
                        // recorded even if the server later rejects the submission.
                        Map<String, Object> map=new HashMap<>();
                        map.put("address",editAddress.getText().toString());
                        map.put("name",editUsername.getText().toString());
                        map.put("phone",editPhone.getText().toString());
                        map.put("userId",UserUtis.getUserid());
                        MobclickAgent.onEventObject(this,"user_add_address",map);

                        repost(editUsername.getText().toString(), editPhone.getText().toString
                                (), editAddress.getText().toString());
                    }
                } else {
                    Toast.makeText(AddressActivity.this, "请填写正确的电话", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * cid and type are added as path segments, and the body sends the same three keys that
     * initView reads back from saved user data.
     */
    public void repost(String username,String phone,String addres) {
        try {
            String url= "https://walk.api.example/campaign/confirmAward/"+cid+"/type/"+type;

            JSONObject json= new JSONObject();
            json.put("phone",phone);
            json.put("adress",addres);
            json.put("adressName",username);
            // String.valueOf on a JSONObject gives its toString() form, the JSON text.
            BusinessRequest.requestPost(url, RequestBody.create(Constants.JSON, String.valueOf
                    (json)), confirmAwardCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The response arrives through BaseHttpCallback as a string and is parsed here.
     */
    private okhttp3.Callback confirmAwardCallback = new BaseHttpCallback() {

        @Override
        public void onResponse(String response, String url) {
            try {
                JSONObject result = new JSONObject(response);
                // Any code other than 200 does nothing, so the screen stays open with no message.
                if (result.optInt("code") == 200) {
                    // Saves what the edit texts hold when the response arrives, replacing the
                    // stored user JSON.
                    json=new JSONObject();
                    json.put("adressName",editUsername.getText().toString());
                    json.put("phone",editPhone.getText().toString());
                    json.put("adress",editAddress.getText().toString());
                    UserUtis.setUSers(json.toString());
                    // Passes what == 1 to mHandler, which shows the success toast and finishes the
                    // activity.
                    Message message=new Message();
                    message.what=1;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IOException e, Call call) {

        }
    };
}
