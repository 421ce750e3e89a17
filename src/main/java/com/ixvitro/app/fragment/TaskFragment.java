/*
 * Shows the task tab: a task list fetched from the server, a seven-slot check-in row with its
 * button, friend-invite totals, and a header that fades in as the page scrolls. Replies from the
 * HTTP calls are parsed in their callbacks and stored in fields, then a message code is sent to
 * mhander, which changes the views. Code 1 builds the task list, 3 fills the friend stats, 5
 * redraws the check-in row and button, and 7 and 8 settle a reward-video attempt. setViewData
 * loads the task list, and onResume asks for friend stats and check-in state whenever a token is
 * present. EventBus carries updated coin totals out of this fragment and brings in the signal that
 * shows the ad area.
 */
package com.ixvitro.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.ShareActivity;
import com.ixvitro.app.activity.TaskDetailActivity;
import com.ixvitro.app.adapter.Task_ListAdapter;
import com.ixvitro.app.bean.BizTaskListInfo;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.QueryStateInfo;
import com.ixvitro.app.bean.TaskFriendsInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.SharePreferenceManager;
import com.ixvitro.app.utils.SntpClient;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.myScrollView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends BaseFragment {

    @BindView(R.id.task_txt)
    TextView taskTxt;
    @BindView(R.id.task_coin1)
    ImageView taskCoin1;
    @BindView(R.id.task_coin2)
    ImageView taskCoin2;
    @BindView(R.id.task_coin3)
    ImageView taskCoin3;
    @BindView(R.id.task_coin4)
    ImageView taskCoin4;
    @BindView(R.id.task_coin5)
    ImageView taskCoin5;
    @BindView(R.id.task_coin6)
    ImageView taskCoin6;
    @BindView(R.id.task_coin7)
    ImageView taskCoin7;
    @BindView(R.id.coin_txt1)
    TextView coinTxt1;
    @BindView(R.id.coin_txt2)
    TextView coinTxt2;
    @BindView(R.id.coin_txt3)
    TextView coinTxt3;
    @BindView(R.id.coin_txt4)
    TextView coinTxt4;
    @BindView(R.id.coin_txt5)
    TextView coinTxt5;
    @BindView(R.id.coin_txt6)
    TextView coinTxt6;
    @BindView(R.id.coin_txt7)
    TextView coinTxt7;
    @BindView(R.id.task_checkin)
    Button taskCheckin;
    @BindView(R.id.task_day)
    TextView taskDay;
    @BindView(R.id.task_share)
    Button taskShare;
    @BindView(R.id.share_txt)
    TextView shareTxt;
    @BindView(R.id.task_num1)
    TextView taskNum1;
    @BindView(R.id.task_num2)
    TextView taskNum2;
    @BindView(R.id.task_num3)
    TextView taskNum3;
    @BindView(R.id.tasklist)
    RecyclerView tasklist;
    @BindView(R.id.scroll_viiew)
    myScrollView scrollViiew;
    @BindView(R.id.task_top_bg)
    RelativeLayout taskTopBg;
    @BindView(R.id.ad_txt)
    TextView ad_txt;
    @BindView(R.id.ad_layout)
    RelativeLayout adLayout;


    private Task_ListAdapter adapter;
    private JSONObject object;
    private BizTaskListInfo listInfo;
    private List<BizTaskListInfo.DataBean> tast_list = new ArrayList<>();
    private TaskFriendsInfo friendsInfo;
    private QueryStateInfo stateInfo;
    /**
     * Check-in streak taken from the server and raised by one after a check-in that grants the
     * reward. Its value modulo 7 picks both the reward index and how many slots are drawn as
     * checked.
     */
    private int CheckinContinuous = 0;
    private int missionReward = 0;
    /**
     * True once today counts as checked in. Message 5 sets it, and onViewClicked only opens the
     * check-in dialog while it is false.
     */
    private Boolean ISCheck = false;
    private String code_key = "";
    private Date lastCheckInDate;
    private Drawable drawable, drawable2;
    private TTRewardVideoAd mRewardVideoAd;
    private Boolean Is_Ad = false;
    /**
     * Reward videos watched today, loaded from and saved under a key built from time_dd.
     */
    private int video_num = 0;
    /**
     * Day of month from the NTP time, 0 until that request succeeds. It prefixes the preference
     * key that holds video_num.
     */
    private int time_dd = 0;

    long mLastTime = 0;
    long mCurTime = 0;
    private int coin_num = 0;
    private Boolean IS_VIDEO = true;


    /**
     * Scroll distance in pixels over which the header fades from fully transparent to opaque.
     */
    private int fadingHeight = 400;
    private static final int START_ALPHA = 0;
    private static final int END_ALPHA = 255;

    /**
     * HTTP callbacks pass their results here as message codes, so every view change runs on this
     * handler's thread. That is the thread that created the fragment. Non-200 replies send codes
     * 2, 4 or 6, and none of these changes anything on screen.
     */
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A new adapter is built on each successful list load. It shares tast_list, which
                // getData refills before sending code 1.
                adapter = new Task_ListAdapter(getActivity(), tast_list);
                tasklist.setLayoutManager(new LinearLayoutManager(getContext()));
                tasklist.setAdapter(adapter);
                adapter.setOnItemClickListener(new Task_ListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent(mActivity, TaskDetailActivity.class);
                        // The detail screen receives the tapped task's id under the key "id",
                        // looked up by position in tast_list.
                        intent.putExtra("id", tast_list.get(position).getId());
                        mActivity.startActivity(intent);
                    }
                });
            } else if (msg.what == 2) {

            } else if (msg.what == 3) {
                // The invite hint keeps its layout text unless the stored share reward is
                // positive.
                if (UserUtis.getShare_coin() > 0) {
                    shareTxt.setText("邀请好友可获得" + UserUtis.getShare_coin() + "金币");
                }
                // friendsInfo was set in getTask_f just before code 3 was sent, so its data is
                // present here.
                taskNum1.setText(friendsInfo.getData().getTotalNumber() + " (今日+" + friendsInfo.getData().getCurNumber() + "个)");
                taskNum2.setText(friendsInfo.getData().getTotalCoins() + " (今日+" + friendsInfo.getData().getCurCoins() + "金币)");
                taskNum3.setText(friendsInfo.getData().getTotalCoins() + " (今日+" + friendsInfo.getData().getCurCoins() + "金币)");
            } else if (msg.what == 5) {
                // Slots are marked for the current week of the streak only. A streak of 10 gives
                // 10 % 7 = 3, so slots 1 to 3 turn to the checked icon and red text. A streak of 0
                // skips the whole block.
                if (CheckinContinuous != 0) {
                    if (CheckinContinuous % 7 > 0) {
                        taskCoin1.setImageResource(R.mipmap.task_coin3);
                        coinTxt1.setText("已签到");
                        coinTxt1.setTextColor(0xFFFE2F44);
                    }
                    if (CheckinContinuous % 7 > 1) {
                        taskCoin2.setImageResource(R.mipmap.task_coin3);
                        coinTxt2.setText("已签到");
                        coinTxt2.setTextColor(0xFFFE2F44);
                    }
                    if (CheckinContinuous % 7 > 2) {
                        taskCoin3.setImageResource(R.mipmap.task_coin3);
                        coinTxt3.setText("已签到");
                        coinTxt3.setTextColor(0xFFFE2F44);
                    }
                    if (CheckinContinuous % 7 > 3) {
                        taskCoin4.setImageResource(R.mipmap.task_coin3);
                        coinTxt4.setText("已签到");
                        coinTxt4.setTextColor(0xFFFE2F44);
                    }
                    if (CheckinContinuous % 7 > 4) {
                        taskCoin5.setImageResource(R.mipmap.task_coin3);
                        coinTxt5.setText("已签到");
                        coinTxt5.setTextColor(0xFFFE2F44);
                    }
                    if (CheckinContinuous % 7 > 5) {
                        taskCoin6.setImageResource(R.mipmap.task_coin3);
                        coinTxt6.setText("已签到");
                        coinTxt6.setTextColor(0xFFFE2F44);
                    }
                    // A remainder of 0 means a full week, such as 7 or 14. Here it marks only the
                    // seventh slot, because the earlier checks all need a remainder above 0.
                    if (CheckinContinuous % 7 == 0) {
                        taskCoin7.setImageResource(R.mipmap.task_coin3);
                        coinTxt7.setText("已签到");
                        coinTxt7.setTextColor(0xFFFE2F44);
                    }
                }
                // The stored check-in date is compared as yyyyMMdd, so the same day of another
                // month does not match.
                int day = today();
                if (UserUtis.getTime() == day) {
                    ISCheck = true;
                    // Either match below greys the button and shows the streak, for example
                    // "连续签到3/7天".
                    taskCheckin.setBackgroundResource(R.drawable.btn_bg_f);
                    taskDay.setText("连续签到" + CheckinContinuous + "/7天");
                }
                if (lastCheckInDate != null) {
                    // compare2Time returns the days from now to lastCheckInDate. It is 0 when both
                    // fall on the same calendar day, and that alone marks today as already checked
                    // in.
                    int timeint = compare2Time(lastCheckInDate, new Date(System.currentTimeMillis()));
                    if (timeint == 0) {
                        ISCheck = true;
                        taskCheckin.setBackgroundResource(R.drawable.btn_bg_f);
                        taskDay.setText("连续签到" + CheckinContinuous + "/7天");
                    }
                }

            } else if (msg.what == 7) {
                // A failed video load re-enables another attempt and tells the user to try again.
                IS_VIDEO = true;

                Toast.makeText(mActivity, "视频拉取失败，请再次尝试", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 8) {
                // A finished video raises today's count, re-enables attempts, stores the count,
                // shows the reward dialog and credits coin_num locally.
                video_num = video_num + 1;
                IS_VIDEO = true;
                // With time_dd = 15 the key is "15video_num". The count therefore belongs to that
                // day of the month and is read back when the same day number comes round.
                SharePreferenceManager.INSTANCE.saveInt(time_dd + "video_num", video_num);
                DialogUtils.showGetGoldDialog(mActivity, coin_num, 3, new ClickListener() {
                    @Override
                    public void iscancle(Boolean FLAG) {
                        Toast.makeText(mActivity, "恭喜你，获得" + coin_num + "金币", Toast.LENGTH_SHORT).show();

                    }
                });

                // The local coin total is raised first, so the ChangeInfo posted with id 1 carries
                // the new total to subscribers.
                UserUtis.setUser_Coin(UserUtis.getUser_Coin() + coin_num);
                ChangeInfo mchan = new ChangeInfo();
                mchan.setChangei_id(1);
                mchan.setChangei_num(UserUtis.getUser_Coin());
                EventBus.getDefault().post(mchan);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.tasklayout;
    }

    @Override
    public void findViewById(View view) {
        //绑定
        ButterKnife.bind(mActivity);
        // Registration is paired with the unregister in onDestroy. Without it, onResponseMsg never
        // receives ChangeInfo events.
        EventBus.getDefault().register(this);

        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        taskTopBg.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(mActivity), 0, 0);
        drawable = getResources().getDrawable(R.drawable.top_bg);
        //保证进入时透明
        drawable.setAlpha(START_ALPHA);
        taskTopBg.setBackground(drawable);
        tasklist.setNestedScrollingEnabled(false);

        // The title text starts transparent too, and the scroll listener later raises it together
        // with the header background.
        taskTxt.setTextColor(taskTxt.getTextColors().withAlpha(START_ALPHA));
        scrollViiew.setOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    public void setViewData(View view) {

        // The NTP request blocks for up to 30 seconds, so it runs on its own thread while getData
        // proceeds. If it fails, time_dd and video_num keep their earlier values.
        new Thread() {
            public void run() {
                SntpClient sntpClient = new SntpClient();
                if (sntpClient.requestTime("cn.pool.ntp.org", 30000)) {
                    //获取当前时间ntp
                    long now = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
                    TaskFragment.this.time_dd = Integer.parseInt(new SimpleDateFormat("dd").format(now));
                    TaskFragment.this.video_num = SharePreferenceManager.INSTANCE.getInt(time_dd + "video_num");

                }
            }
        }.start();

        getData();

    }

    @Override
    public void setClickEvent(View view) {
    }


    public void getData() {
        // A failed request is ignored, and the list stays as it was.
        BusinessRequest.requestGet("https://walk.api.app.example/biz/mission/list", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String json, String url) {
                try {
                    object = new JSONObject(json);
                    if (object.getInt("code") == 200) {
                        listInfo = JsonUtils.jsonToObject(json, BizTaskListInfo.class);
                        // An empty data list leaves the previous tasks and adapter in place,
                        // because no message is sent.
                        if (listInfo.getData().size() > 0) {
                            tast_list.clear();
                            tast_list.addAll(listInfo.getData());
                            Message message = new Message();
                            message.what = 1;
                            mhander.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getTask_f() {
        // Fetches invite totals. On code 200 the parsed result goes to friendsInfo and message 3
        // shows it.
        BusinessRequest.requestGet("https://walk.api.app.example/friend/check/info", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
            }

            @Override
            public void onResponse(String json, String url) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("code") == 200) {
                        friendsInfo = JsonUtils.jsonToObject(json, TaskFriendsInfo.class);
                        Message message = new Message();
                        message.what = 3;
                        mhander.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 4;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    public void getQueryState() {
        // Fetches the check-in state. On code 200 it updates the streak, today's reward and the
        // last check-in date, then sends message 5.
        BusinessRequest.requestGet("https://walk.api.app.example/checkIn/queryState", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String json, String url) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("code") == 200) {
                        stateInfo = JsonUtils.jsonToObject(json, QueryStateInfo.class);
                        if (stateInfo != null) {
                            CheckinContinuous = stateInfo.getData().getCheckinContinuous();
                            // The reward index is the streak modulo 7, so a streak of 9 reads
                            // entry 2. The list must hold an entry at that index, or get throws.
                            missionReward = stateInfo.getData().getRewardList().get(CheckinContinuous % 7);
                            // A missing create date leaves any earlier lastCheckInDate in place.
                            if (stateInfo.getData().getCreateDate() != null) {
                                lastCheckInDate = stateInfo.getData().getCreateDate();
                            }
                            Message message = new Message();
                            message.what = 5;
                            mhander.sendMessage(message);
                        }

                    } else {
                        Message message = new Message();
                        message.what = 6;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Today's date as yyyyMMdd, the form the local check-in mark is stored in.
     */
    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    /**
     * 返回2个时间的天数差
     *
     * @param date1 时间1
     * @param date2 时间2
     */
    public static int compare2Time(Date date1, Date date2) {
        // Counts whole days from date2 to date1 using calendar day numbers, so clock times within
        // a day do not matter. Two moments on the same day give 0.
        int n = 0;
        java.util.Calendar c1 = date2Calendar(date1);
        java.util.Calendar c2 = date2Calendar(date2);
        int dayOfYear1 = c1.get(java.util.Calendar.DAY_OF_YEAR);
        int dayOfYear2 = c2.get(java.util.Calendar.DAY_OF_YEAR);
        int year1 = c1.get(java.util.Calendar.YEAR);
        int year2 = c2.get(java.util.Calendar.YEAR);
        if (year1 != year2) {
            // For each year from date2's year up to but not including date1's, the loop adds 366
            // days for a leap year and 365 otherwise. Leap years are those divisible by 4 but not
            // 100, or divisible by 400. Suppose date1 is day 3 of a year and date2 is day 364 of
            // the year before, a 365-day year. Then n = 365 + (3 - 364) = 4.
            for (int i = year2; i < year1; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    n = n + 366;
                } else {
                    n = n + 365;
                }
            }
            n = n + (dayOfYear1 - dayOfYear2);
            return n;
        }
        return dayOfYear1 - dayOfYear2;
    }

    /**
     * 将Date转换为Calendar
     */
    public static Calendar date2Calendar(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }


    @OnClick({R.id.task_checkin, R.id.task_share})
    public void onViewClicked(View view) {
        // Both buttons report their analytics event tagged with the current user id.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserUtis.getUserid());
        switch (view.getId()) {
            case R.id.task_checkin:
                MobclickAgent.onEventObject(getActivity(), "click_task_check_in", map);
                // When today is already checked in, the tap is only logged.
                if (!ISCheck) {
                    DialogUtils.showGetGoldDialog2(mActivity, missionReward, 1, new ClickListener() {
                        @Override
                        public void iscancle(Boolean FLAG) {
                            // A true flag raises the streak, stores today's yyyyMMdd mark and
                            // broadcasts the current coin total. Message 5 then finds the stored
                            // mark equal to today, sets ISCheck and greys the button.
                            if (FLAG) {
                                CheckinContinuous = CheckinContinuous + 1;
                                UserUtis.setTime(today());

                                ChangeInfo mchan = new ChangeInfo();
                                mchan.setChangei_id(1);
                                mchan.setChangei_num(UserUtis.getUser_Coin());
                                EventBus.getDefault().post(mchan);
                                Message message = new Message();
                                message.what = 5;
                                mhander.sendMessage(message);

                            } else {
                                // Without the reward the streak stays the same, but today's mark
                                // is still stored. Message 5 therefore locks the button in this
                                // case too.
                                UserUtis.setTime(today());
                                Message message = new Message();
                                message.what = 5;
                                mhander.sendMessage(message);
                            }
                        }
                    });
                }
                break;
            case R.id.task_share:
                MobclickAgent.onEventObject(getActivity(), "click_task_invite", map);

                Intent intent = new Intent(mActivity, ShareActivity.class);
                mActivity.startActivity(intent);
                break;
        }
    }

    private myScrollView.OnScrollChangedListener scrollChangedListener = new myScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
            // Clamping to fadingHeight caps the alpha at END_ALPHA once the page is scrolled past
            // 400 pixels.
            if (t > fadingHeight) {
                t = fadingHeight;
            }
            // The alpha is t * 255 / 400 in integer division. At t = 200 it is 51000 / 400 = 127,
            // about half opacity.
            int trans = t * END_ALPHA;
            // A negative offset from overscroll gives a negative alpha, for example -100 gives
            // -63. The else branch then pins both header and title to transparent.
            if ((START_ALPHA + trans / fadingHeight) >= START_ALPHA) {
                drawable.setAlpha(START_ALPHA + trans / fadingHeight);
                taskTxt.setTextColor(taskTxt.getTextColors().withAlpha(START_ALPHA + trans / fadingHeight));
            } else {

                drawable.setAlpha(START_ALPHA);
                taskTxt.setTextColor(taskTxt.getTextColors().withAlpha(START_ALPHA));
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo mchan) {
        // Id 1002 makes the ad area visible. Events with other ids change nothing here, including
        // id 1, which this fragment posts itself.
        if (mchan.getChangei_id() == 1002) {
            adLayout.setVisibility(View.VISIBLE);
        } else if (mchan.getChangei_id() == 2) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in findViewById, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing begins here and is closed by onPageEnd in onPause, so each visible stretch
        // is counted once.
        MobclickAgent.onPageStart("TaskFragment"); //统计页面
        Log.i("aaaaa", "bbbbbbbb");
        // Friend stats and the check-in state are requested on each resume (so after a login
        // too), only when a token is present.
        if (!UserUtis.getToken().equals("")) {
            getTask_f();
            getQueryState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume.
        MobclickAgent.onPageEnd("TaskFragment");
    }
}
