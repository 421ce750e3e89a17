/*
 * Signs the user in with a phone number. The login button trims the input and rejects it if it is
 * empty or fails AppUtil.isChinaPhoneLegal. Otherwise it disables the button and posts {"phone":
 * …} as JSON. On a response with code 200, the callback copies token, userId, name, avatar and
 * coins from data into UserUtis and sends message 1. Any other outcome sends 2. mHandler shows
 * msgText, then closes the screen on 1 or re-enables the button on 2. msgText is shared with the
 * callback and is set before each message.
 */
package com.ixvitro.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvitro.app.R;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.UserUtis;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: signs in with a phone number and keeps the user's token, id, name, avatar and coins.
 */
public class LoginActivity extends BaseActivity {
    private EditText editPhone;
    private Button loginBtn;
    /**
     * Toast text for the next handler message. It holds the server's own message when the login is
     * refused.
     */
    private String msgText = "";

    /**
     * Runs on the main thread the activity was built on, so the toast, finish and the button
     * change all happen there. Only message 1 closes the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(LoginActivity.this, msgText, Toast.LENGTH_SHORT).show();
            if (msg.what == 1) {
                finish();
            } else {
                loginBtn.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginlayout);
        editPhone = findViewById(R.id.edit_phone);
        loginBtn = findViewById(R.id.login_btn);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means spaces around the number are ignored and input made only of
                // spaces counts as empty.
                login(editPhone.getText().toString().trim());
            }
        });
    }

    private void login(String phone) {
        // The two checks run in order, each with its own toast: emptiness first, then the phone
        // format. Either one returns before the button is disabled.
        if (phone.equals("")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtil.isChinaPhoneLegal(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before posting so repeated taps cannot start a second login. The handler
        // re-enables it only on failure.
        loginBtn.setEnabled(false);
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            // The body is a one-key JSON object holding the trimmed number.
            BusinessRequest.requestPost("https://api.app.example/user/login", RequestBody.create(Constants.JSON, json.toString()), loginCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private okhttp3.Callback loginCallback = new BaseHttpCallback() {
        @Override
        public void onFailure(IOException e, Call call) {
            msgText = "登录失败，稍后再次尝试";
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onResponse(String body, String url) {
            try {
                JSONObject result = new JSONObject(body);
                // Only code 200 in the body is success. Anything else, including a missing code
                // (which optInt reads as 0), takes the else branch.
                if (result.optInt("code") == 200) {
                    // getJSONObject throws if data is missing, which lands in the catch as a
                    // failed login. The opt getters below fall back to an empty string or 0 for a
                    // missing key.
                    JSONObject data = result.getJSONObject("data");
                    // All five values are stored before message 1 is sent, so they are in place
                    // when the screen closes.
                    UserUtis.setToken(data.optString("token"));
                    UserUtis.setUserid(data.optInt("userId"));
                    UserUtis.setName(data.optString("name"));
                    UserUtis.setUser_icon(data.optString("avatar"));
                    UserUtis.setUser_Coin(data.optInt("coins"));
                    msgText = "登录成功";
                    mHandler.sendEmptyMessage(1);
                } else {
                    // Shows the server's message. optString yields an empty string if the body has
                    // none.
                    msgText = result.optString("message");
                    mHandler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                // Invalid JSON or a missing data object gives the generic failure text.
                msgText = "登录失败，稍后再次尝试";
                mHandler.sendEmptyMessage(2);
            }
        }
    };
}
