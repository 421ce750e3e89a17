/*
 * Runs the app's four-tab home screen and keeps a ViewPager and a FragmentTabHost in step through
 * two listeners. It posts ChangeInfo events on the EventBus when some pages are selected. On
 * creation it builds the tabs, shows the agreement or login dialog, and fires HTTP requests: an
 * update check, the invite id, the coin total and the mission list. Their callbacks store results
 * in fields, UserUtis or preferences. Callbacks that need UI hand a message code to mhander: 3
 * shows the update dialog, 1 the campaign dialog and 2 the daily wheel dialog.
 */
package com.ixvitro.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.dalteren.yunbao.YunBaoSdk;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.MainTabFragmentAdapter;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.CoinDetailInfo;
import com.ixvitro.app.bean.HasdrawInfo;
import com.ixvitro.app.bean.RwdListInfo;
import com.ixvitro.app.bean.UpdateInfo;
import com.ixvitro.app.download.AppUtils;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.Constants;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.PermissionListener;
import com.ixvitro.app.utils.PreferencesHelper;
import com.ixvitro.app.utils.SharePreferenceManager;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.FragmentTabHost;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, so it stays null before that call and after the
     * binding is cleared.
     */
    @BindView(R.id.main_viewpager)
    ViewPager mainContainer;

    @BindView(R.id.tabhost)
    FragmentTabHost tabhost;
    /**
     * Assigned by the update-check callback just before it sends message 3, so the handler reads
     * the data of that response.
     */
    private UpdateInfo updateInfo;

    /**
     * Times of the two latest clicks on tab 1, compared in its click listener to tell a double tap
     * from a single tap.
     */
    long mLastTime = 0;
    long mCurTime = 0;
    private Boolean Is_dialog = true;
    private RwdListInfo rwdListInfo;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * network callbacks send messages here to show dialogs on that thread.
     */
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // getHasdraw sends message 1 only after assigning a non-empty hasdrawInfo, so get(0)
            // always has an element here.
            if (msg.what == 1) {
                Is_dialog = false;
                DialogUtils.showActivityDialog(MainActivity.this, hasdrawInfo.getData().get(0).getCampaignName());

            } else if (msg.what == 2) {
                if (UserUtis.getIs_Guide2()) {
                    Calendar calendar = Calendar.getInstance();
                    // The key holds only the day of the month in UTC+8, e.g. "is_pan15" on the
                    // 15th. It is set to 1 before the dialog shows, so the dialog appears at most
                    // once for each key.
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    final Integer day = calendar.get(Calendar.DAY_OF_MONTH);
                    if (SharePreferenceManager.INSTANCE.getInt("is_pan" + day) == 0) {
                        SharePreferenceManager.INSTANCE.saveInt("is_pan" + day, 1);
                        DialogUtils.showPanDialog(MainActivity.this);
                    }

                }

            } else if (msg.what == 3) {
                // Shows the update dialog with the server's content text. The cancel callback's
                // result is not used here.
                if (updateInfo != null) {
                    DialogUtils.UpdateDialog(MainActivity.this, updateInfo.getData().getContent(), updateInfo, new ClickListener() {
                        @Override
                        public void iscancle(Boolean is) {
                            is.booleanValue();
                        }
                    });
                }
            }
        }
    };

    /**
     * tab切换事件回调
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {

        @Override
        public void onTabChanged(String tabId) {
            // Tab to page direction: moving the pager fires onPageSelected, which applies the
            // login gate and posts the page events.
            if (mainContainer != null) {
                mainContainer.setCurrentItem(tabhost.getCurrentTab());
            }

        }

    };
    /**
     * Index of the last selected page, or -1 after a login redirect. While it is -1 the login gate
     * is skipped until onResume resets it to 0.
     */
    private int pos = 0;
    /**
     * viewpager切换事件回调
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.i("adddddd2", "" + position);
            //未登录 限制
            if (pos != -1) {
                pos = position;
                Log.i("adddddd", "" + pos);
                // Only pages 2 and 3 require a token; pages 0 and 1 stay open to guests.
                if (pos > 1) {
                    if (UserUtis.getToken().equals("")) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        pos = -1;
                        return;
                    }
                }
            }
            // Page to tab direction, so swiping the pager also moves the highlighted tab.
            if (tabhost != null) {
                tabhost.setCurrentTab(position);
            }
            // Page 1 posts id 1002 and page 2 posts id 1004 to other subscribers. Pages 0 and 3
            // post nothing.
            if (position == 1) {
                ChangeInfo info = new ChangeInfo();
                info.setChangei_id(1002);
                EventBus.getDefault().post(info);
            } else if (position == 2) {
                ChangeInfo info = new ChangeInfo();
                info.setChangei_id(1004);
                EventBus.getDefault().post(info);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            Log.i("adddddd3", "" + i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initView, because initView dereferences mainContainer and
        // tabhost.
        ButterKnife.bind(this);
        initView();
        // Paired with the unregister in onDestroy. From here the two onResponseMsg subscribers
        // receive events.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).transparentStatusBar().init();

        YunBaoSdk.getInstance().initActivity(this);
        // A user id of 0 means no stored user, and a fixed id string is passed instead.
        if (UserUtis.getUserid() != 0) {
            YunBaoSdk.getInstance().initSetting(MainActivity.this, UserUtis.getUserid() + "");
        } else {
            YunBaoSdk.getInstance().initSetting(MainActivity.this, "zzy");
        }

    }

    @Override
    public void initView() {
        super.initView();
        // Four pages. An offscreen limit of 4 keeps every page's fragment alive while the user
        // switches tabs.
        MainTabFragmentAdapter adapter = new MainTabFragmentAdapter(getSupportFragmentManager(), 4);
        mainContainer.setAdapter(adapter);
        mainContainer.setOffscreenPageLimit(4);
        // The tab host uses the pager's id as its container, and each tab is added with a bare
        // Fragment class. The visible page content comes from MainTabFragmentAdapter, and each tab
        // is tagged with its index "0" to "3".
        tabhost.setup(this, getSupportFragmentManager(), R.id.main_viewpager);
        for (int i = 0; i < adapter.getCount(); i++) {
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(String.valueOf(i))
                    .setIndicator(getTabView(i));
            tabhost.addTab(tabSpec, Fragment.class, null);
        }
        tabhost.setOnTabChangedListener(mOnTabChangeListener);
        mainContainer.addOnPageChangeListener(mOnPageChangeListener);


        mainContainer.setCurrentItem(0);
        ShowAgreementDialog();

        //获取权限
        if (TextUtils.isEmpty(PreferencesHelper.getData("initAuthority1")) & !UserUtis.getToken().equals("")) {
            requestPermission();
            PreferencesHelper.saveData("initAuthority1", "true");
        }
        // The request runs only while the stored invite id is empty. The callback stores "-1" on a
        // non-200 code, so a failed lookup is not repeated on later launches.
        if (UserUtis.getInvite_id().equals("")) {
            repostId();
        }
        if (!UserUtis.getToken().equals("")) {
            getCoinData();
        }
        // Replaces the default click handling of tab 1. Taps at 1000 ms and 1200 ms differ by 200
        // < 300, so the second tap posts 1001 instead of switching. The first tap ever compares
        // against 0 and always switches.
        tabhost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {

                    ChangeInfo info = new ChangeInfo();
                    info.setChangei_id(1001);
                    EventBus.getDefault().post(info);
                } else {
                    mainContainer.setCurrentItem(1);
                }
            }
        });

        // The update check runs last. Its non-200 branch chains to getHasdraw, so the campaign
        // check runs only when no update is reported.
        CheckApp();
    }

    private MaterialDialog materialDialog;

    /**
     * Shows the privacy agreement until "isConfirm" is saved. Agreeing saves the flag and opens
     * the login dialog. Declining opens a notice whose only button shows the same dialog again, so
     * the user loops until agreeing. Both dialogs cannot be cancelled. Once the flag exists, only
     * users without a token see the login dialog.
     */
    public void ShowAgreementDialog() {

        //获取隐私
        if (TextUtils.isEmpty(PreferencesHelper.getData("isConfirm"))) {
            materialDialog = new MaterialDialog.Builder(this).title("温馨提示").cancelable(false)
                    .content(R.string.notice).canceledOnTouchOutside(false).positiveText("同意")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            MobclickAgent.onEvent(getApplicationContext(), "agreement_y");
                            PreferencesHelper.saveData("isConfirm", "true");

                            dialog.dismiss();
                            DialogUtils.showLoginDialog(MainActivity.this);
                        }
                    }).negativeText("不同意")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            MobclickAgent.onEvent(getApplicationContext(), "agreement_no");
                            new MaterialDialog.Builder(MainActivity.this)
                                    .content("您需要同意《91免费夺宝用户条款&隐私协议》才能继续使用我们的产品及服务")
                                    .canceledOnTouchOutside(false).cancelable(false)
                                    .positiveText("返回").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    dialog.dismiss();
                                    materialDialog.show();

                                }
                            }).build().show();
                        }
                    }).build();
            materialDialog.show();
            // The listener is attached after show(), so tapping the agreement text opens
            // AgreementActivity over the still-visible dialog.
            materialDialog.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(MainActivity.this, AgreementActivity.class));

                }
            });
        } else {
            if (UserUtis.getToken().equals("")) {
                DialogUtils.showLoginDialog(MainActivity.this);
            }

        }

    }

    public void CheckApp() {
        // The request path ends with the installed version code. A 200 code parses UpdateInfo and
        // sends message 3. Any other code runs the campaign check for logged-in users. A network
        // failure or unparsable body shows nothing.
        BusinessRequest.requestGet("https://api.stepapp.example/settings/check/update/" + AppUtils.getVersionCode(this), new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        updateInfo = JsonUtils.jsonToObject(response, UpdateInfo.class);
                        Message message = new Message();
                        message.what = 3;
                        mhander.sendMessage(message);
                    } else {
                        if (!UserUtis.getToken().equals("")) {
                            getHasdraw();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Each call inflates a new tab view and sets an icon selector and a label by index. An index
     * outside 0 to 3 returns the layout unchanged.
     */
    private View getTabView(int index) {
        View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        TextView tabName = view.findViewById(R.id.tab_name);
        ImageView tabIcon = view.findViewById(R.id.tab_icon);

        switch (index) {
            case 0:
                tabIcon.setImageResource(R.drawable.main_tab_comment_selector);
                tabName.setText("走路");
                break;
            case 1:
                tabIcon.setImageResource(R.drawable.main_tab_brand_selector);
                tabName.setText("夺宝");
                break;
            case 2:
                tabIcon.setImageResource(R.drawable.main_tab_coupon_selector);
                tabName.setText("任务");
                break;

            case 3:
                tabIcon.setImageResource(R.drawable.main_tab_mine_selector);
                tabName.setText("我的");
                break;
            default:
                break;
        }

        return view;
    }


    /**
     * Id 1100 selects tab 1. The tab change listener then moves the pager, and that in turn posts
     * 1002.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo info) {
        if (info.getChangei_id() == 1100) {
            if (tabhost != null) {
                tabhost.setCurrentTab(1);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(RwdListInfo rwdListInfo) {
    }

    /**
     * 获得运行时权限
     */
    private void requestPermission() {


        // requestRunTimePermission is inherited from BaseActivity. All listener bodies are empty,
        // so the answer changes nothing in this class.
        requestRunTimePermission(new String[]{Manifest.permission.READ_PHONE_STATE,

                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                        Manifest.permission.ACCESS_COARSE_LOCATION,

                        Manifest.permission.ACCESS_FINE_LOCATION


                }, new PermissionListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onGranted(List<String> grantedPermission) {
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the login gate, because returning from LoginActivity resumes this activity with
        // pos at -1. The mission list is refreshed on every resume for logged-in users.
        pos = 0;
        if (!UserUtis.getToken().equals("")) {
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The SDK singleton set up in onCreate is torn down with the activity.
        YunBaoSdk.getInstance().destroy();
    }

    private HasdrawInfo hasdrawInfo;

    public void getHasdraw() {

        // A 200 code with a non-empty list sends message 1, the campaign dialog. A 200 code with
        // an empty list does nothing. Any other code sends message 2, the once-a-day wheel dialog.
        BusinessRequest.requestGet("https://api.stepapp.example/campaign/hasdraw", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        hasdrawInfo = JsonUtils.jsonToObject(response, HasdrawInfo.class);
                        if (hasdrawInfo != null && hasdrawInfo.getData().size() > 0) {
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

    public void getCoinData() {

        BusinessRequest.requestGet("https://api.stepapp.example/financial/detail", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        CoinDetailInfo detailInfo = JsonUtils.jsonToObject(response, CoinDetailInfo.class);
                        // Stores the server's total coin count for other screens to read. This
                        // request shows no UI.
                        UserUtis.setUser_Coin(detailInfo.getData().getTotalCoins());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getData() {
        // Stores the whole mission response, then reads each entry by id. Id 1 gives the home coin
        // reward and that entry's raw JSON, id 2 the video limit, id 0 the share reward and id 3
        // the wheel limit. Any other id is skipped.
        BusinessRequest.requestGet("https://api.stepapp.example/mission/list", new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        rwdListInfo = JsonUtils.jsonToObject(response, RwdListInfo.class);
                        UserUtis.setRwdList(object.toString());
                        for (int i = 0; i < rwdListInfo.getData().size(); i++) {
                            if (rwdListInfo.getData().get(i).getId() == 1) {
                                //首页金币
                                UserUtis.setHome_coin(rwdListInfo.getData().get(i).getMissionReward());
                                UserUtis.setRwdList(response.toString());
                                // The same index i is used in the parsed list and the raw "data"
                                // array, so this relies on both keeping the server's order.
                                UserUtis.setAddjson(object.optJSONArray("data").optJSONObject(i).toString());
                            } else if (rwdListInfo.getData().get(i).getId() == 2) {
                                //视频
                                SharePreferenceManager.INSTANCE.saveInt("video_max", rwdListInfo.getData().get(i).getMissionCount());
                            } else if (rwdListInfo.getData().get(i).getId() == 0) {
                                //分享
                                UserUtis.setShare_coin(rwdListInfo.getData().get(i).getMissionReward());
                            } else if (rwdListInfo.getData().get(i).getId() == 3) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                                Integer day = calendar.get(Calendar.DAY_OF_MONTH);
                                //转盘

                                SharePreferenceManager.INSTANCE.saveInt("luckpan_max", rwdListInfo.getData().get(i).getMissionCount());
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //注册获取id
    public void repostId() {

        // Building or sending the request can throw, and the catch only logs the error, so
        // initView continues either way.
        try {
            //创建一个JSONObject对象
            // String.valueOf on an empty JSONObject sends the body "{}".
            BusinessRequest.requestPost("https://api.stepapp.example/friend/invite/userid", RequestBody.create(Constants.JSON, String.valueOf(new JSONObject())), inviteIdCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared callback for repostId. optString turns a numeric or a string code into text, so both
     * forms of 200 match. On success "data" is stored as the invite id.
     */
    private okhttp3.Callback inviteIdCallback = new BaseHttpCallback() {
        @Override
        public void onFailure(IOException e, Call call) {

        }

        @Override
        public void onResponse(String response, String url) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("code").equals("200")) {
                    UserUtis.setInvite_id(jsonObject.optString("data"));
                } else {
                    UserUtis.setInvite_id("-1");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

}
