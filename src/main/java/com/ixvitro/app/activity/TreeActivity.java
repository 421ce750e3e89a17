/*
 * Shows a tree-growing screen whose level and progress bar come from the tree's accumulated power,
 * together with a list of tasks that add power. Loading runs as a chain of requests: the task list
 * first, then, when a login token exists, the level table and then the user's tree. Network
 * callbacks post numbered messages to one Handler, which does all view updates. Tapping a task
 * either collects its ready reward, opens the screen that performs it, or plays a rewarded video
 * from one of two ad SDKs. Video rewards are claimed through two timestamp-keyed encrypted
 * requests to the server.
 */
package com.ixvitro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.TreeTaskListAdapter;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.TreeInfo;
import com.ixvitro.app.bean.TreeLevelsInfo;
import com.ixvitro.app.bean.TreeTaskInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.GzipUtil;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.myScrollView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The reload flag `is_new` is set by EventBus change events, by the game task and by video
 * playback, and `onResume` acts on it. Task, tree and level data are kept in fields shared between
 * the network callbacks and the handler.
 */
public class TreeActivity extends BaseActivity {


    @BindView(R.id.back_img2)
    ImageView backImg2;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.back_img)
    RelativeLayout backImg;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.js_btn)
    GifImageView jsBtn;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.top_layout2)
    LinearLayout topLayout2;
    @BindView(R.id.tree_img)
    ImageView treeImg;
    @BindView(R.id.tree_lv)
    TextView treeLv;
    @BindView(R.id.tree_name)
    TextView treeName;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.tree_title)
    TextView treeTitle;
    @BindView(R.id.tree_bar)
    ProgressBar treeBar;
    @BindView(R.id.tree_task_list)
    RecyclerView treeTaskList;
    @BindView(R.id.tree_scroll)
    myScrollView treeScroll;


    /**
     * Parsed response of the missions request; its data list is copied into `dataBeans`.
     */
    private TreeTaskInfo treeTaskInfo;
    /**
     * Backing list of the task adapter; each refresh clears and refills the same instance, so the
     * adapter built on it keeps a valid reference.
     */
    private List<TreeTaskInfo.DataBean> dataBeans = new ArrayList<>();
    /**
     * User tree from the tree request: its power, its level and the per-mission completion states
     * that are merged into `dataBeans`.
     */
    private TreeInfo treeInfo;
    /**
     * Level table, indexed by tree level, whose `getLvPower()` is the power at which that level
     * starts; it must be loaded before message 1 or 4 is handled.
     */
    private TreeLevelsInfo levels;
    /**
     * Server error text saved by a callback so that message 2 can show it as a toast.
     */
    private String Msg = "";
    /**
     * Value returned by `getCv` at ad exposure, encrypted and sent back by `getRv` to claim the
     * video reward.
     */
    private String code_key = "";
    /**
     * Id of the video task being watched, as a string, appended to the reward-claim URL.
     */
    private String mid = "";
    /**
     * Power of the task being collected, added to the local tree power by message 4.
     */
    private int pow;
    /**
     * Adapter position of the task being collected, marked done by message 4.
     */
    private int pos = 0;
    TreeTaskListAdapter adapter = null;
    private GifDrawable gif;
    private int treeLevel = 0;
    /**
     * Set when returning to this screen should reload the tasks; `onResume` reloads and clears it.
     */
    private Boolean is_new = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tree_layout);
        ButterKnife.bind(this);
        // Registration is needed for `onResponseMsg` to receive change events; `onDestroy`
        // unregisters.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .transparentStatusBar()
                .init();
        // The status bar is made transparent above, so the top bar is padded by its height to keep
        // it from being drawn underneath.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        try {
            // The animation is loaded so it loops without end but kept stopped; message 4 replays
            // it once when power is collected.
            gif = new GifDrawable(getResources(), R.drawable.js);
            jsBtn.setImageDrawable(gif);
            if(gif != null){
                gif.setLoopCount(0);
                gif.stop();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Starts the load chain: tasks, then levels, then tree, each step triggered from the
        // previous response.
        getCheckTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload is requested only when something flagged it while the user was away, which
        // avoids a network round trip on every resume.
        if (is_new) {
            getCheckTask();
            is_new = false;
        }
    }

    //查询更改刷新主页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo changeInfo) {
        // Only change ids 2 and 1012 mark the page for reload; the reload itself waits until the
        // next `onResume`.
        if (changeInfo.getChangei_id() == 2 || changeInfo.getChangei_id() == 1012) {
            is_new = true;
        }
    }


    //查询树等级
    public void getCheckTreeLV() {
        // Failures are ignored, so the chain just stops and the screen keeps whatever it already
        // shows.
        BusinessRequest.requestGet("https://api.app.example/tree/levels", new BaseHttpCallback() {
            @Override

            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody, String url) {
                try {
                    JSONObject object = new JSONObject(responseBody);
                    if (object.getInt("code") == 200) {
                        // The tree request starts only after the levels are stored, because the
                        // handler indexes `levels` by the tree's level when drawing progress.
                        levels = JsonUtils.jsonToObject(responseBody, TreeLevelsInfo.class);
                        getCheckTree();
                    } else {
                        Msg = object.optString("message");
                        Message msg = new Message();
                        msg.what = 2;
                        mhander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //查询树
    public void getCheckTree() {
        // Last step of the load chain; message 1 then builds the list and draws the tree.
        BusinessRequest.requestGet("https://api.app.example/tree/info", new BaseHttpCallback() {
            @Override

            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody, String url) {
                try {
                    JSONObject object = new JSONObject(responseBody);
                    if (object.getInt("code") == 200) {
                        treeInfo = JsonUtils.jsonToObject(responseBody, TreeInfo.class);
                        Message msg = new Message();
                        msg.what = 1;
                        mhander.sendMessage(msg);
                    } else {
                        Msg = object.optString("message");
                        Message msg = new Message();
                        msg.what = 2;
                        mhander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    //查询用户的任务进度
    public void getCheckTask() {
        // First step of the load chain; it runs for logged-out users too, who get the task list
        // without progress.
        BusinessRequest.requestGet("https://api.app.example/tree/missions", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String responseBody, String url) {
                try {
                    JSONObject object = new JSONObject(responseBody);
                    if (object.getInt("code") == 200) {
                        treeTaskInfo = JsonUtils.jsonToObject(responseBody, TreeTaskInfo.class);
                        if (treeTaskInfo.getData() != null) {
                            // The shared list is refilled in place before the next step, so the
                            // merge in message 1 works on fresh tasks.
                            dataBeans.clear();
                            dataBeans.addAll(treeTaskInfo.getData());
                            // Without a token, the levels and tree are not fetched; message 5
                            // shows the plain list and every tap leads to login.
                            if (UserUtis.getToken().equals("")) {
                                Message msg = new Message();
                                msg.what = 5;
                                mhander.sendMessage(msg);
                            } else {
                                getCheckTreeLV();
                            }
                        }
                    } else {
                        Msg = object.optString("message");
                        Message msg = new Message();
                        msg.what = 2;
                        mhander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Built during activity construction on the main thread, so every message below runs on the UI
     * thread even though the network callbacks post from their own context. Codes: 1 draw tasks
     * and tree, 2 show server message, 3 no video available, 4 power collected, 5 logged-out list.
     */
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                if (treeInfo != null) {
                    // Copies completion state from the tree's completes onto tasks with the same
                    // mission id: 1 means power ready to collect, 2 means already collected. Other
                    // states are left untouched, and matching is a nested scan of both lists.
                    for (int n = 0; n < treeInfo.getData().getCompletes().size(); n++) {
                        for (int m = 0; m < dataBeans.size(); m++) {
                            if(treeInfo.getData().getCompletes().get(n).getStats() == 1 & treeInfo.getData().getCompletes().get(n).getMissionId() == dataBeans.get(m).getId()){
                                dataBeans.get(m).setStats(1);
                            }else if(treeInfo.getData().getCompletes().get(n).getStats() == 2 & treeInfo.getData().getCompletes().get(n).getMissionId() == dataBeans.get(m).getId()){
                                dataBeans.get(m).setStats(2);
                            }
                        }
                    }
                }

                // A new adapter and click listener are created each time this message is handled,
                // so a reload replaces the previous list binding.
                adapter = new TreeTaskListAdapter(TreeActivity.this, dataBeans);
                treeTaskList.setLayoutManager(new LinearLayoutManager(TreeActivity.this));
                treeTaskList.setAdapter(adapter);
                adapter.setOnItemClickListener(new TreeTaskListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                        // The token is checked again at tap time, so a user who logged out since
                        // loading is sent to login.
                        if (UserUtis.getToken().equals("")) {
                            Intent intent = new Intent(TreeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // State 1 collects the task's power on the server; `pow` and `pos` are
                            // saved first because message 4 reads them after the response arrives.
                            if (dataBeans.get(position).getStats() == 1) {
                                pow = dataBeans.get(position).getCmpPower();
                                pos = position;
                                setPow(dataBeans.get(position).getId());
                            } else {
                                if (dataBeans.get(position).getStats() == 2) {
                                    Toast.makeText(TreeActivity.this, "该任务已完成", Toast.LENGTH_SHORT).show();
                                } else {
                                    int n = -1;
                                    // Maps the mission action string to a branch index; any action
                                    // not listed leaves -1 and the tap does nothing.
                                    switch (dataBeans.get(position).getMissionAction()){
                                        case "check":
                                            n = 0;
                                            break;
                                        case "step":
                                            n = 1;
                                            break;
                                        case "melon":
                                            n = 2;
                                            break;
                                        case "video":
                                            n = 3;
                                            break;
                                    }
                                    switch (n) {
                                        case 0:
                                            Intent intent1 = new Intent(TreeActivity.this, RunMoringActivity.class);
                                            startActivity(intent1);
                                            break;
                                        case 1:
                                            Intent intent2 = new Intent(TreeActivity.this, RunActivity.class);
                                            startActivity(intent2);
                                            break;
                                        case 2:
                                            // The game runs in a web page outside this screen, so
                                            // progress is reloaded when the user comes back.
                                            is_new = true;
                                            String url = "https://game.app.example?token=" + UserUtis.getToken();
                                            Intent intent = new Intent(TreeActivity.this, AgreementActivity.class);
                                            intent.putExtra("type", 5);
                                            intent.putExtra("title", "合成大西瓜");
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                            break;
                                        case 3:
                                            // The task id is kept for `getRv`, which claims the
                                            // reward only after the video has been watched.
                                            mid = dataBeans.get(position).getId() + "";
                                            getAd();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                });
               int pow =  treeInfo.getData().getUserTree().getTreePower();
                if(treeInfo != null){

                    int level = treeInfo.getData().getUserTree().getTreeLevel();
                    // Stays 100 at the top level; otherwise it becomes the share of the current
                    // level's span still to be watered. Example: level starts at 100, next at 300,
                    // power 150 gives now 50, total 200, percent (1 - 50/200) * 100 = 75.
                    double percent = 100;
                    if(level + 1 < levels.getData().size()){
                        int max = levels.getData().get(level + 1).getLvPower();
                        int now = treeInfo.getData().getUserTree().getTreePower() - levels.getData().get(level).getLvPower();
                        int total = max - levels.getData().get(level).getLvPower();
                        percent = (1.0 - Double.valueOf(now) / total)  * 100;
                        // The bar shows progress inside the current level only, from 0 to the span
                        // between this level and the next.
                        treeBar.setMax(total);
                        treeBar.setProgress(now);
                    }else{
                        int max = levels.getData().get(level).getLvPower();
                        treeBar.setMax(100);
                        treeBar.setProgress(100);
                    }
                    // Two fixed decimals, so 75 prints as "75.00"; with this pattern a value below
                    // 1 prints with no leading zero, such as ".50".
                    DecimalFormat df=new DecimalFormat("#.00");
                    // Levels 5 and 6 share the fruit image and text; any other level leaves the
                    // views unchanged.
                    switch (level){
                        case 0:
                            treeImg.setImageResource(R.mipmap.tree_1);
                            treeLv.setText("LV.0");
                            treeName.setText("种子");
                            treeTitle.setText("种子再浇水"+ df.format(percent)+"%就发芽啦");
                            break;
                        case 1:
                            treeImg.setImageResource(R.mipmap.tree_2);
                            treeLv.setText("LV.01");
                            treeName.setText("发芽");
                            treeTitle.setText("小芽再浇水"+ df.format(percent)+"%就长成小树啦");
                            break;
                        case 2:
                            treeImg.setImageResource(R.mipmap.tree_3);
                            treeLv.setText("LV.02");
                            treeName.setText("小树");
                            treeTitle.setText("小树再浇水"+ df.format(percent)+"%就长成大树啦");
                            break;
                        case 3:
                            treeImg.setImageResource(R.mipmap.tree_4);
                            treeLv.setText("LV.03");
                            treeName.setText("大树");
                            treeTitle.setText("大树再浇水"+ df.format(percent)+"%就开花啦");
                            break;
                        case 4:
                            treeImg.setImageResource(R.mipmap.tree_5);
                            treeLv.setText("LV.04");
                            treeName.setText("开花");
                            treeTitle.setText("再浇水"+ df.format(percent)+"%就结果了哦");
                            break;
                        case 6:
                            treeImg.setImageResource(R.mipmap.tree_6);
                            treeLv.setText("LV.05");
                            treeName.setText("结果");
                            treeTitle.setText("还差浇水"+ df.format(percent)+"%就可以免费领取水果啦");
                            break;
                        case 5:
                            treeImg.setImageResource(R.mipmap.tree_6);
                            treeLv.setText("LV.05");
                            treeName.setText("结果");
                            treeTitle.setText("还差浇水"+ df.format(percent)+"%就可以免费领取水果啦");
                            break;
                    }
                }
            } else if (msg.what == 2) {
                Toast.makeText(TreeActivity.this, Msg, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                Toast.makeText(TreeActivity.this, "暂时没有视频广告，请稍后再看", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4) {
                // Loop count 1 plus reset plays the animation exactly once, from its first frame.
                if(gif != null){
                    gif.setLoopCount(1);
                    gif.reset();
                }
                // The tapped task is shown as collected locally without reloading the list.
                if(dataBeans != null & adapter != null){
                    dataBeans.get(pos).setStats(2);
                    adapter.notifyItemChanged(pos);
                }
                if(treeInfo != null){
                    // Tree power is updated locally by adding the collected task power, instead of
                    // fetching the tree again.
                    int pow = treeInfo.getData().getUserTree().getTreePower() + TreeActivity.this.pow;
                    treeInfo.getData().getUserTree().setTreePower(pow);
                    int level = treeInfo.getData().getUserTree().getTreeLevel();
                    int newlevel = level;
                    // At most one level-up is applied per collection: the new power is compared
                    // only with the next level's start. Example: power 290 plus 20 gives 310,
                    // which reaches a next level starting at 300.
                    if(level + 1 < levels.getData().size()){
                        if(treeInfo.getData().getUserTree().getTreePower() >= levels.getData().get(level + 1).getLvPower())
                        {
                            newlevel = level + 1;
                        }
                    }
                    double percent = 100;
                    // Same progress formula as message 1, computed for the level reached after the
                    // addition.
                    if(newlevel + 1 < levels.getData().size()){
                        int max = levels.getData().get(newlevel + 1).getLvPower();
                        int now = treeInfo.getData().getUserTree().getTreePower() - levels.getData().get(newlevel).getLvPower();
                        int total = max - levels.getData().get(newlevel).getLvPower();
                        percent = (1.0 - Double.valueOf(now) / total)  * 100;
                        treeBar.setMax(total);
                        treeBar.setProgress(now);
                    }else{
                        int max = levels.getData().get(newlevel).getLvPower();
                        treeBar.setMax(100);
                        treeBar.setProgress(100);
                    }
                    DecimalFormat df=new DecimalFormat("#.00");
                    switch (newlevel){
                        case 0:
                            treeImg.setImageResource(R.mipmap.tree_1);
                            treeLv.setText("LV.0");
                            treeName.setText("种子");
                            treeTitle.setText("种子再浇水"+ df.format(percent)+"%就发芽啦");
                            break;
                        case 1:
                            treeImg.setImageResource(R.mipmap.tree_2);
                            treeLv.setText("LV.0" +newlevel);
                            treeName.setText("发芽");
                            treeTitle.setText("小芽再浇水"+ df.format(percent)+"%就长成小树啦");
                            break;
                        case 2:
                            treeImg.setImageResource(R.mipmap.tree_3);
                            treeLv.setText("LV.0" +newlevel);
                            treeName.setText("小树");
                            treeTitle.setText("小树再浇水"+ df.format(percent)+"%就长成大树啦");
                            break;
                        case 3:
                            treeImg.setImageResource(R.mipmap.tree_4);
                            treeLv.setText("LV.0" +newlevel);
                            treeName.setText("大树");
                            treeTitle.setText("大树再浇水"+ df.format(percent)+"%就开花啦");
                            break;
                        case 4:
                            treeImg.setImageResource(R.mipmap.tree_5);
                            treeLv.setText("LV.0" +newlevel);
                            treeName.setText("开花");
                            treeTitle.setText("再浇水"+ df.format(percent)+"%就结果了哦");
                            break;
                        case 5:
                        case 6:
                            treeImg.setImageResource(R.mipmap.tree_6);
                            treeLv.setText("LV.05");
                            treeName.setText("结果");
                            treeTitle.setText("还差浇水"+ df.format(percent)+"%就可以免费领取水果啦");
                            break;
                    }
                }
            }else if(msg.what == 5){
                // Logged-out view: the list is shown with default task states and any tap opens
                // the login screen.
                adapter = new TreeTaskListAdapter(TreeActivity.this, dataBeans);
                treeTaskList.setLayoutManager(new LinearLayoutManager(TreeActivity.this));
                treeTaskList.setAdapter(adapter);
                adapter.setOnItemClickListener(new TreeTaskListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent(TreeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });

            }
        }

    };

    @OnClick({R.id.back_img,R.id.back_img2,R.id.back_txt,R.id.tree_img})
    public void onViewClicked(View view) {
        // Only the back views close the screen; other bound ids fall through with no action.
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.back_img2:
            case R.id.back_txt:
                finish();
                break;
        }
    }

    //为树加积分
    public void setPow(int id) {
        String url = "https://api.app.example/tree/getPow/" + id;
        RequestBody body = null;
        JSONObject object = new JSONObject();
        try {
            // The body is an empty JSON object; the task id travels in the URL path.
            body = RequestBody.create(Constants.JSON, String.valueOf(object));
            BusinessRequest.requestPost(url, body, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, Call call) {
                }

                @Override
                public void onResponse(String responseBody, String url) {
                    try {
                        JSONObject object = new JSONObject(responseBody);
                        // `optString` turns a numeric code into text, so a code of 200 compares
                        // equal to "200".
                        if (object.optString("code").equals("200")) {
                            // The cast needs `treeLevel` in the data object to be a JSON integer;
                            // another type throws ClassCastException, which the JSONException
                            // catch does not handle.
                            treeLevel = (int) object.optJSONObject("data").opt("treeLevel");
                            Message msg = new Message();
                            msg.what = 4;
                            mhander.sendMessage(msg);
                        } else {
                            Msg = object.optString("message");
                            Message msg = new Message();
                            msg.what = 2;
                            mhander.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flags a reload for `onResume`, so the task list picks up the reward once the ad screen
     * closes.
     */
    public void getAd() {
        is_new = true;
        // Chooses the first ad SDK at random, 0 or 1 with equal chance; the pick is passed on so
        // that each error handler knows whether to fall back to the other SDK.
        int pick = new Random().nextInt(2);
        if(pick==0){
            getGDTAd(pick);
        }else{
            getOpenAd(pick);
        }
    }

    /**
     * Held in a field because the listener below calls `showAD` on it once the video is cached.
     */
    private ExpressRewardVideoAD rewardVideoAD;

    public void getGDTAd(int pick) {
        MobclickAgent.onEvent(this,"get_video_ad_gdt");
        rewardVideoAD = new ExpressRewardVideoAD(this, "YOUR_GDT_POS_ID", new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onVideoCached() {
                // The video is shown as soon as it is cached, not when `onAdLoaded` fires.
                rewardVideoAD.showAD(TreeActivity.this);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onExpose() {
                // Exposure fetches the key that `getRv` later sends back, so it has to complete
                // before the reward is claimed.
                getCv();
            }

            @Override
            public void onReward() {
                getRv();
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onVideoComplete() {
                MobclickAgent.onEvent(TreeActivity.this,"gdt_video_ad_complete");
            }

            @Override
            public void onError(AdError adError) {
                // When this SDK was picked first, it falls back to the other one; when it is
                // already the fallback, the user sees the no-video toast.
                if(pick==0){
                    getOpenAd(pick);
                }else{
                    Message msg = new Message();
                    msg.what = 3;
                    mhander.sendMessage(msg);
                }
            }
        });
        rewardVideoAD.loadAD();
    }






    //头条广告
    public  void getOpenAd(int random) {
        MobclickAgent.onEvent(this,"get_video_ad");
        // Builds a one-ad request for a rewarded video; the loaded ad is passed through
        // `mRewardVideoAd` from the load callback to the cached callback.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setImageAcceptedSize(500, 500)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load errors fall back only when this SDK was picked first; with pick 0 this is
                // already the fallback and nothing else happens.
                if(random==1){
                    getGDTAd(random);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Per-ad flag set by the verify callback, so that the reward is claimed only
                    // if the SDK reported a valid reward.
                    private boolean verified = false;

                    @Override
                    public void onAdShow() {
                        getCv();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // The reward is claimed at close rather than at verification, and only
                        // when verification succeeded.
                        if (verified) {
                            getRv();
                        }
                    }


                    @Override
                    public void onVideoComplete() {
                        MobclickAgent.onEvent(TreeActivity.this,"video_ad_complete");

                    }

                    @Override
                    public void onVideoError() {
                        if(random==1){
                            getGDTAd(random);
                        }else{
                            Message msg = new Message();
                            msg.what = 3;
                            mhander.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        verified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Stored so that `onRewardVideoCached` can show it once the video data is ready.
                mRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                // Cleared after showing, so a repeated cache callback cannot show the same ad
                // twice.
                if (mRewardVideoAd != null) {
                    //在获取到广告后展示
                    mRewardVideoAd.showRewardVideoAd(TreeActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mRewardVideoAd = null;
                }
            }
        });
    }

    /**
     * Static, so the pending ad is shared by every instance of this activity until it is shown.
     */
    private static TTRewardVideoAd mRewardVideoAd;




    public void getCv() {
        // The same timestamp goes into the URL and into the decryption key, so the response can
        // only be read with this request's time.
        final long timeStamp = System.currentTimeMillis();
        BusinessRequest.requestGet("https://api.app.example/mission/c/v/" + timeStamp, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                Message msg = new Message();
                msg.what = 3;
                mhander.sendMessage(msg);
            }

            @Override
            public void onResponse(String responseBody, String url) {
                try {
                    String result = AESUtils.decryptWithCBC(responseBody, timeStamp + "YOUR_ENCRYPT_KEY");
                    if (result != null) {
                        JSONObject obj = new JSONObject(result);
                        // An empty `code_key` is kept when the decrypted JSON has no data field; a
                        // failed decryption or parse shows the no-video toast.
                        code_key = obj.optString("data");
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 3;
                    mhander.sendMessage(msg);
                }
            }
        });

    }

    public void getRv() {
        try {
            final long timeStamp = System.currentTimeMillis();
            // The claim URL carries a fresh timestamp and the video task id saved in `mid` at tap
            // time.
            String url = "https://api.app.example/mission/r_t/v/" + timeStamp + "/" + mid;
            // Encrypts the exposure value with a key built from this request's timestamp, then
            // gzips the result for the binary request body.
            byte[] compressed = GzipUtil.compress(AESUtils.encryptWithCBC(code_key, timeStamp + "YOUR_ENCRYPT_KEY"));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), compressed);
            String string = new String(compressed);
            BusinessRequest.requestPost(url, requestBody, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, Call call) {
                    Message msg = new Message();
                    msg.what = 3;
                    mhander.sendMessage(msg);
                }

                @Override
                public void onResponse(String responseBody, String url) {
                    try {
                        // The response is decrypted with the same timestamp key; a null result or
                        // an exception shows the no-video toast.
                        String result = AESUtils.decryptWithCBC(responseBody, timeStamp + "YOUR_ENCRYPT_KEY");
                        if (result != null) {
                            JSONObject obj = new JSONObject(result);
                            int code = obj.optInt("code");

                        }else{
                            Message msg = new Message();
                            msg.what = 3;
                            mhander.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Message msg = new Message();
                        msg.what = 3;
                        mhander.sendMessage(msg);
                    }
                }
            });
        }catch (Exception e){
            Message msg = new Message();
            msg.what = 3;
            mhander.sendMessage(msg);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in `onCreate`, so no change events are delivered
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
