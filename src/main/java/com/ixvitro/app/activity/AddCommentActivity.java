/*
 * Lets the user write a review of a campaign, attach photos, and send it. onCreate fills the
 * header from the intent extras and sets up a three-column photo grid whose item taps open the
 * album picker; onActivityResult adds each picked image's path to that grid. Sending posts the
 * text and files through BusinessRequest. The callback, which may run off the main thread, sets
 * msgText and sends a message, so the handler shows the toast on the main thread and then either
 * closes the screen or enables the send button again.
 */
package com.ixvitro.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.CommentImgListAdapter;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.SelectPicUtil;
import com.ixvitro.app.utils.UIAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论界面: a review of a won campaign (extras cid, name, icon, money) with up to 3 photos.
 */
public class AddCommentActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.acctivity_img)
    ImageView acctivityImg;
    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.activity_money)
    TextView activityMoney;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.img_list)
    RecyclerView imgList;
    @BindView(R.id.edie_txt)
    TextView edieTxt;
    @BindView(R.id.add_btn)
    Button addBtn;

    private int cid;
    private CommentImgListAdapter adapter;
    /**
     * Written by the callback before each message is sent; the handler shows it as the toast text.
     */
    private String msgText = "";

    /**
     * A Handler built without a Looper binds to the creating thread, which is the main thread here
     * because field initializers run while the activity is being constructed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(AddCommentActivity.this, msgText, Toast.LENGTH_SHORT).show();
            // what 1 means the comment was accepted; what 2, used for every failure, re-enables
            // the button that was disabled on send.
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
        setContentView(R.layout.addcommentlayout);
        ButterKnife.bind(this);
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        // cid is 0 when the extra is missing and is sent as it is with the comment.
        cid = getIntent().getIntExtra("cid", 0);
        activityName.setText(getIntent().getStringExtra("name"));
        // money is shown in its double form, so an extra of 5 prints as 5.0.
        activityMoney.setText("价值" + getIntent().getDoubleExtra("money", 0) + "元");
        Glide.with(this).load(getIntent().getStringExtra("icon")).into(acctivityImg);
        adapter = new CommentImgListAdapter(this, new ArrayList<String>());
        adapter.setOnItemClickListener(new CommentImgListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(RecyclerView.ViewHolder holder, int position, int size) {
                SelectPicUtil.getByAlbum(AddCommentActivity.this);
            }
        });
        imgList.setLayoutManager(new GridLayoutManager(this, 3));
        imgList.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, 360, 640, 800, 500);
        String path = SelectPicUtil.getImageAbsolutePath(this, uri);
        // A null or empty path adds nothing to the grid.
        if (!TextUtils.isEmpty(path)) {
            adapter.addimg(path);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.title_txt:
                finish();
                break;
            case R.id.add_btn:
                String comment = commentEdit.getText().toString().trim();
                // trim makes a comment of spaces only count as empty.
                if (comment.equals("")) {
                    Toast.makeText(this, "请填写评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays disabled until the handler's failure branch enables it again, so the same
                // comment cannot be sent twice while the request runs.
                addBtn.setEnabled(false);
                List<File> files = new ArrayList<>();
                // getImgList holds the paths added in onActivityResult; if it is empty, the
                // comment is sent with no files.
                for (String path : adapter.getImgList()) {
                    files.add(new File(path));
                }
                BusinessRequest.CommentupLoadImage("https://api.app.example/comment/add", cid, comment, files, commentCallback);
                break;
        }
    }

    private BaseHttpCallback commentCallback = new BaseHttpCallback() {
        @Override
        public void onFailure(IOException e, Call call) {
            msgText = "请求失败，稍后再次尝试";
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onResponse(String json, String url) {
            try {
                JSONObject result = new JSONObject(json);
                // Only code 200 in the reply body counts as success; any other code shows the
                // server's message, and a missing message gives an empty toast.
                if (result.optInt("code") == 200) {
                    msgText = "评论成功";
                    mHandler.sendEmptyMessage(1);
                } else {
                    msgText = result.optString("message");
                    mHandler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                msgText = "请求失败，稍后再次尝试";
                mHandler.sendEmptyMessage(2);
            }
        }
    };
}
