/*
 * Sends the feedback the user typed. Tapping the add button trims the text and rejects it if
 * empty. Otherwise it disables the button and posts the text as JSON to the feedback endpoint. The
 * HTTP callback sets msgText and then sends message 1 (success) or 2 (failure) to mHandler.
 * mHandler shows msgText as a toast, then closes the screen on 1 or re-enables the button on 2.
 * msgText is the state shared between the callback and the handler, and it is always written
 * before the message is sent.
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
import com.ixvitro.app.utils.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈: sends the text the user typed.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText feedbackEdit;
    private Button addBtn;
    /**
     * Text of the next toast. The callback writes it just before messaging mHandler, and the
     * handler reads it.
     */
    private String msgText = "";

    /**
     * Built with the activity on the main thread and given no looper, so handleMessage runs there.
     * The toast and the button change therefore stay off the HTTP callback's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(FeedBackActivity.this, msgText, Toast.LENGTH_SHORT).show();
            if (msg.what == 1) {
                finish();
            } else {
                addBtn.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbacklayout);
        feedbackEdit = findViewById(R.id.feedback_edit);
        addBtn = findViewById(R.id.add_btn);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input made only of spaces count as empty.
                send(feedbackEdit.getText().toString().trim());
            }
        });
    }

    private void send(String content) {
        // An empty text returns here before the button is disabled, so the button stays usable.
        if (content.equals("")) {
            Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the request so a second tap cannot post again. Only mHandler turns it
        // back on, after a failure.
        addBtn.setEnabled(false);
        try {
            // The body is a one-key object: typing hello sends {"content":"hello"} with the
            // Constants.JSON media type.
            JSONObject json = new JSONObject();
            json.put("content", content);
            BusinessRequest.requestPost("https://api.app.example/user/feedback", RequestBody.create(Constants.JSON, json.toString()), feedbackCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code 200 in the response body counts as success. {"code":200} gives message 1, while
     * {"code":500} gives 2, and so does a body with no code, because optInt returns 0.
     */
    private okhttp3.Callback feedbackCallback = new BaseHttpCallback() {
        @Override
        public void onFailure(IOException e, Call call) {
            msgText = "提交失败，稍后再次尝试";
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onResponse(String body, String url) {
            try {
                boolean ok = new JSONObject(body).optInt("code") == 200;
                msgText = ok ? "提交成功，感谢您的反馈" : "提交失败，稍后再次尝试";
                mHandler.sendEmptyMessage(ok ? 1 : 2);
            } catch (JSONException e) {
                msgText = "提交失败，稍后再次尝试";
                mHandler.sendEmptyMessage(2);
            }
        }
    };
}
