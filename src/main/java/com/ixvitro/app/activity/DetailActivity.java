/*
 * Shows one lottery campaign fetched by id and lets the user get draw codes, paid with coins or,
 * when coins run short, earned by watching a reward video ad. The network callbacks in getData,
 * getRecommend, AddCode, getCv and getRv store their results in fields and post numbered messages
 * to mHandler. Its handleMessage then updates the views. The status field is set while rendering a
 * campaign and after each added code, and it decides what the bottom button does in User_Addcode.
 * IS_CLICK blocks that method until a callback or message opens it again. In the ad flow, getCv
 * runs when an ad is shown and getRv when it pays out; a successful getRv credits coins and then
 * calls AddCode.
 */
package com.ixvitro.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.ixvitro.app.adapter.CodeListAdapter;
import com.ixvitro.app.adapter.RecommendListAdapter;
import com.ixvitro.app.adapter.UserListAdapter;
import com.ixvitro.app.bean.ActivityDetailInfo;
import com.ixvitro.app.bean.AddCodeInfo;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.bean.RecommendInfo;
import com.ixvitro.app.component.DetailComponent;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.http.ClickListener;
import com.ixvitro.app.utils.AESUtils;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.GzipUtil;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.CircleImageView;
import com.ixvitro.app.view.ScrollWebView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the intent extras activity_id and type. Both default to 0 when they are absent.
 */
public class DetailActivity extends BaseActivity {


    @BindView(R.id.detail_user_nums)
    RecyclerView detailUserNums;
    @BindView(R.id.code_num)
    TextView codeNum;
    @BindView(R.id.lick_user_name)
    TextView lickUserName;
    @BindView(R.id.luck_user_icon)
    CircleImageView luckUserIcon;
    @BindView(R.id.luck_layout)
    LinearLayout luckLayout;
    @BindView(R.id.detail_users)
    RecyclerView detailUsers;
    @BindView(R.id.detail_l3)
    LinearLayout detailL3;
    @BindView(R.id.activity_num)
    TextView activityNum;
    @BindView(R.id.activity_content)
    TextView activityContent;
    @BindView(R.id.detail_recommend)
    RecyclerView detailRecommend;
    @BindView(R.id.detail_luck_user)
    LinearLayout detailLuckUser;
    @BindView(R.id.actiiivity_jd_num)
    TextView actiiivityJdNum;
    @BindView(R.id.activity_jd)
    ImageView activityJd;
    @BindView(R.id.activity_p_num)
    TextView activityPNum;
    @BindView(R.id.r2)
    RelativeLayout r2;
    @BindView(R.id.activity_txt_web)
    TextView activityTxtWeb;
    @BindView(R.id.detail_web1)
    ScrollWebView detailWeb1;
    @BindView(R.id.detail_web2)
    ScrollWebView detailWeb2;
    @BindView(R.id.activity_coin2)
    TextView activityCoin2;
    @BindView(R.id.code_t1)
    TextView codeT1;
    @BindView(R.id.l1)
    RelativeLayout ll1;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.activity_coin)
    TextView activityCoin;
    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.activity_money)
    TextView activityMoney;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.txt_period)
    TextView txtPeriod;
    @BindView(R.id.activity_img)
    ImageView activityImg;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.backr_img)
    ImageView backrImg;
    @BindView(R.id.detail_top)
    RelativeLayout detailTop;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;
    @BindView(R.id.detail_btn_txt)
    TextView detailBtnTxt;
    @BindView(R.id.btn_txt)
    TextView btnTxt;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.detail_btn)
    LinearLayout detailBtn;
    @BindView(R.id.luck_title)
    TextView luckTitle;
    @BindView(R.id.luck_txt)
    TextView luckTxt;
    @BindView(R.id.luck_v1)
    View luckV1;
    @BindView(R.id.activity_jd2)
    ImageView activityJd2;
    @BindView(R.id.dialog_txt)
    TextView dialogTxt;
    @BindView(R.id.detail_txt)
    RelativeLayout detailtxt;
    @BindView(R.id.acticity_ztimg)
    ImageView acticityZtimg;
    @BindView(R.id.detail_l1)
    LinearLayout detailL1;
    @BindView(R.id.detail_l2)
    LinearLayout detailL2;
    @BindView(R.id.detail_l4)
    RelativeLayout detailL4;
    /**
     * The last campaign detail that was parsed. getData sets it from its HTTP callback, and the
     * handler and click code read it. It stays null until a response with code 200 parses, so
     * every click path checks it first.
     */
    private ActivityDetailInfo detailInfo;
    /**
     * Draw codes the user already holds in this campaign. getData fills it, message 2 adds to it
     * and message 8 clears it before a reload. Its size, compared with getCampaignMaxTicks, is
     * what switches status to 1.
     */
    private List<ActivityDetailInfo.DataBean.DetailsDataBean> dataBeanList = new ArrayList<>();
    private int activity_id;
    /**
     * Share of the campaign's tickets already drawn, equal to ticks divided by open number. For
     * example, 30 of 100 gives 0.3. It sets both the width of the progress bar and the percent
     * label.
     */
    private double activity_progress = 0;
    // 0:可抽奖  1:个人抽奖码已达上限  2/3/4:已开奖（活动状态为2、3或其他）
    private int status = 0;
    /**
     * Value returned by getCv and sent back, encrypted, by getRv. It stays empty until a getCv
     * response decrypts, and getRv sends whatever it holds at that moment.
     */
    private String code_key = "";
    /**
     * The loaded reward ad. It is kept only between the load callback and the cached callback,
     * then cleared so the same ad is shown once.
     */
    private TTRewardVideoAd mRewardVideoAd;
    /**
     * When true, a successful AddCode subtracts the campaign cost from the locally stored coin
     * balance and broadcasts the new balance.
     */
    private Boolean Is_Ad = false;
    long mLastTime = 0;
    long mCurTime = 0;
    /**
     * Rewarded videos credited on this screen. With max_num at 999, the check video_num <= max_num
     * keeps offering ads through 999 rewards. After the 1000th reward video_num is 1000, and
     * message 5 (limit reached) is sent instead.
     */
    private int video_num = 0;
    private CodeListAdapter codeListAdapter;
    private int time_dd = 1;
    private int max_num = 999;
    /**
     * Coin reward parsed by getRv from data.missionReward. Message 6 adds it to the local balance.
     */
    private int coin_num = 0;
    /**
     * Blocks repeated draw attempts. User_Addcode returns at once while this is false, and
     * callbacks and handler messages set it back to true.
     */
    private Boolean IS_CLICK = true;
    private AddCodeInfo codeInfo;
    /**
     * Tickets drawn by all users. It starts from getCampaignTicksNumber and is then counted up
     * locally for each added code, rather than fetched again.
     */
    private int code_num = 0;
    /**
     * Code text from the latest successful AddCode. Message 2 shows it in the code dialog.
     */
    private String code_txt = "";
    /**
     * Intent extra. In message 8, 0 only shows a toast; 1 offers NewUserActivity and any other
     * value offers SkillActivity. Recommendations open further detail screens with type 1.
     */
    private int type = 0;
    /**
     * Passed to the code dialog. It becomes false once the user's codes reach the per-user limit.
     */
    private Boolean is_more = true;
    private RecommendInfo recommendInfo;
    Intent intent = null;
    /**
     * Recommended campaigns filled by getRecommend. When an item is tapped, it is read by adapter
     * position.
     */
    private List<RecommendInfo.DataBean> recommend_list = new ArrayList<>();
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, the
     * main thread. View updates happen here. Message codes: 1 renders the detail, 2 code added, 3
     * no ad available, 4 coins short, 5 video limit reached, 6 reward credited, 7 request failed,
     * 8 campaign already drawn, 9 no longer a new user, 10 recommendations ready.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The pattern also ends in a literal space, so a value of 5 formats as "5.00 "
                // after the ¥ sign.
                DecimalFormat decimalFormat = new DecimalFormat("0.00 ");//构造方法的字符格式这里如果小数不足2位，会以0补足.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                // Glide will not start a load for a destroyed activity, so the icon is skipped
                // once the screen is finishing.
                if (!isFinishing()) {
                    Glide.with(DetailActivity.this).load(detailInfo.getData().getCampaignIcon()).apply(requestOptions).into(activityImg);
                }
                activityName.setText(detailInfo.getData().getCampaignName());
                // Both values are converted to double so the division is not integer division.
                // With 30 and 100 it yields 0.3, not 0.
                activity_progress = Double.valueOf(detailInfo.getData().getCampaignTicksNumber()) / Double.valueOf(detailInfo.getData().getCampaignOpenNumber());
                code_num = detailInfo.getData().getCampaignTicksNumber();
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) activityJd.getLayoutParams();
                // The usable track is the screen width minus 48dp. On a 1080px screen at density 3
                // that is 1080 - 144 = 936, and a progress of 0.3 gives a fill 280px wide (280.8
                // truncated).
                lp1.width = (int) ((UIAdapter.getscreenWidth() - UIAdapter.dip2px(DetailActivity.this, 48)) * activity_progress);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) actiiivityJdNum.getLayoutParams();
                // Places the percent label 13dp past the end of the fill. In the example above
                // that is 280 + 39 = 319px.
                lp2.leftMargin = (int) ((UIAdapter.getscreenWidth() - UIAdapter.dip2px(DetailActivity.this, 48)) * activity_progress) + UIAdapter.dip2px(DetailActivity.this, 13);
                actiiivityJdNum.setLayoutParams(lp2);
                activityJd.setLayoutParams(lp1);
                // The percent is truncated, not rounded: a progress of 0.305 shows as 30%.
                actiiivityJdNum.setText((int) (activity_progress * 100) + "%");
                activityMoney.setText("¥" + decimalFormat.format(detailInfo.getData().getCampaignValue()));

                // The extra note is shown only for campaigns worth 10 or less.
                if (detailInfo.getData().getCampaignValue() <= 10) {
                    dialogTxt.setVisibility(View.VISIBLE);
                }
                activityCoin.setText(detailInfo.getData().getCampaignCost() + "/次");
                activityCoin2.setText("(" + detailInfo.getData().getCampaignCost() + "金币)");
                codeNum.setText("每人限" + detailInfo.getData().getCampaignMaxTicks() + "组抽奖码");

                // Wraps the server's HTML detail in a page with no body margin. Its onload script
                // grants autoplay to the first iframe so an embedded video can start by itself.
                detailWeb1.loadDataWithBaseURL(null, "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "<script>\n" +
                        "        window.onload = function () {\n" +
                        "            document.getElementsByTagName(\"iframe\")[0].setAttribute(\"allow\",\"autoplay\")\n" +
                        "        }\n" +
                        "    </script>" +
                        "    <meta charset=\"UTF-8\">\n" +
                        "    <style>\n" +
                        "            iframe{\n" +
                        "            }\n" +
                        "body {\n" +
                        "                margin: 0;\n" +
                        "                padding: 0;\n" +
                        "            }\n" +
                        "    </style>\n" +
                        "</head>\n" +
                        "<body>" + detailInfo.getData().getCampaignDetail() + "</body>\n" +
                        "</html>", "text/html", "utf-8", null);
                detailWeb2.loadUrl("https://m.api.sample-media.example/doc/rule.html");
                int remainingTickets = detailInfo.getData().getCampaignOpenNumber() - code_num;
                int usersNeeded = remainingTickets / detailInfo.getData().getCampaignMaxTicks();
                activityNum.setText("抽奖进度：" + code_num + "/" + detailInfo.getData().getCampaignOpenNumber());
                // With a video, the player gets an empty title and a thumbnail made from the video
                // URL. The simulated start click then begins playback at once.
                if (detailInfo.getData().getCampaignVideo() != null) {
                    jzVideo.setVisibility(View.VISIBLE);
                    jzVideo.setUp(detailInfo.getData().getCampaignVideo(), "");
                    jzVideo.posterImageView.setImageBitmap(AppUtil.createVideoThumbnail(detailInfo.getData().getCampaignVideo(), MediaStore.Images.Thumbnails.MINI_KIND));
                    jzVideo.startButton.performClick();
                } else {
                    jzVideo.setVisibility(View.GONE);
                }
                // Status 1 from the server means the campaign is still open for draws.
                if (detailInfo.getData().getCampaignStatus() == 1) {
                    btnTxt.setVisibility(View.VISIBLE);

                    btnTxt.setText("(预计还需" + (usersNeeded + 1) + "人参与后开奖）");

                    detailL3.setVisibility(View.VISIBLE);
                    if (detailInfo.getData().getDetailsData() != null) {
                        // Below the per-user limit the user may draw (status 0). At the limit
                        // status becomes 1: the button gets the btn_bg3_f background and the luck
                        // panel lists recommendations instead.
                        if (detailInfo.getData().getDetailsData().size() < detailInfo.getData().getCampaignMaxTicks()) {
                            status = 0;
                            detailLuckUser.setVisibility(View.GONE);
                        } else {
                            status = 1;
                            detailLuckUser.setVisibility(View.VISIBLE);


                            detailBtn.setBackgroundResource(R.drawable.btn_bg3_f);
                            luckTitle.setText("热门推荐");
                            getRecommend(detailInfo.getData().getId(), detailInfo.getData().getCampaignTypeId());
                        }
                    } else {
                        // No details list means the user holds no codes, so drawing is allowed.
                        status = 0;
                    }
                    txtTitle.setText("参与用户");
                    // Shows participant avatars in a horizontal list. An empty list hides the
                    // section; a null list leaves it visible, as set above.
                    if (detailInfo.getData().getCampaignUserIconUrls() != null) {
                        if (detailInfo.getData().getCampaignUserIconUrls().size() > 0) {
                            detailL3.setVisibility(View.VISIBLE);
                            UserListAdapter userListAdapter = new UserListAdapter(DetailActivity.this, detailInfo.getData());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DetailActivity.this);
                            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                            detailUsers.setLayoutManager(linearLayoutManager);
                            detailUsers.setAdapter(userListAdapter);
                        } else {
                            detailL3.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // Any other campaign status means the draw has happened: show the winner panel
                    // and recommendations, and hide the participant list and the cost note.
                    btnTxt.setVisibility(View.GONE);
      /*已开奖*/
                    luckTitle.setText("中奖信息");
                    getRecommend(detailInfo.getData().getId(), detailInfo.getData().getCampaignTypeId());
                    detailL3.setVisibility(View.GONE);

                    detailLuckUser.setVisibility(View.VISIBLE);
                    luckLayout.setVisibility(View.VISIBLE);

                    activityCoin2.setText("");
                    activityTxtWeb.setVisibility(View.VISIBLE);
                    detailtxt.setVisibility(View.GONE);

                    if (detailInfo.getData().getLuckUser() != null) {
                        lickUserName.setText(detailInfo.getData().getLuckUser().getName());
                        if (!isFinishing()) {
                            Glide.with(DetailActivity.this).load(detailInfo.getData().getLuckUser().getUserIcon()).apply(requestOptions).into(luckUserIcon);
                        }
                    }

                    // The winner is recognised by comparing the draw's winning user id with the
                    // stored user id.
                    if (detailInfo.getData().getDrawLuckUserId() == UserUtis.getUserid()) {
                        luckTxt.setText("恭喜您！中奖了！持续您的好运，试试其他的抽奖吧");
                    } else {
                        luckTxt.setText("没有中奖吗？没关系！还有其他机会等着您！");
                    }
                    // Status 2: the winner gets a "claim reward" button that User_Addcode routes
                    // to ExtractActivity or AddressActivity. Other users only get the participant
                    // badge when they hold any codes.
                    if (detailInfo.getData().getCampaignStatus() == 2) {
                        status = 2;

                        if (detailInfo.getData().getDrawLuckUserId() == UserUtis.getUserid()) {

                            detailBtnTxt.setText("领取奖励");
                            btnLayout.setVisibility(View.VISIBLE);
                            detailBtn.setVisibility(View.VISIBLE);
                            acticityZtimg.setVisibility(View.VISIBLE);
                            acticityZtimg.setImageResource(R.mipmap.activity_zt2);

                        } else {
                            if (detailInfo.getData().getDetailsData() != null) {
                                if (detailInfo.getData().getDetailsData().size() > 0) {
                                    acticityZtimg.setVisibility(View.VISIBLE);
                                    acticityZtimg.setImageResource(R.mipmap.activity_zt1);
                                }
                            }
                            detailBtn.setVisibility(View.GONE);
                            btnLayout.setVisibility(View.GONE);
                        }
                        ll1.setVisibility(View.GONE);
                    } else if (detailInfo.getData().getCampaignStatus() == 3) {
                        status = 3;

                        if (detailInfo.getData().getDrawLuckUserId() == UserUtis.getUserid()) {

                            detailBtnTxt.setText("领取奖励");
                            detailBtn.setBackgroundResource(R.drawable.btn_bg3_f);
                            detailBtn.setVisibility(View.VISIBLE);
                            btnLayout.setVisibility(View.VISIBLE);
                            acticityZtimg.setVisibility(View.VISIBLE);
                            acticityZtimg.setImageResource(R.mipmap.activity_zt2);
                        } else {
                            if (detailInfo.getData().getDetailsData() != null) {

                                if (detailInfo.getData().getDetailsData().size() > 0) {
                                    acticityZtimg.setVisibility(View.VISIBLE);
                                    acticityZtimg.setImageResource(R.mipmap.activity_zt1);
                                }
                                detailBtn.setVisibility(View.GONE);
                                btnLayout.setVisibility(View.GONE);
                            }


                        }
                        ll1.setVisibility(View.GONE);
                    } else {
                        status = 4;
                        btnLayout.setVisibility(View.GONE);
                        detailBtn.setVisibility(View.GONE);
                        ll1.setVisibility(View.GONE);
                        if (detailInfo.getData().getDrawLuckUserId() == UserUtis.getUserid()) {
                            acticityZtimg.setVisibility(View.VISIBLE);
                            acticityZtimg.setImageResource(R.mipmap.activity_zt2);
                        } else {
                            if (detailInfo.getData().getDetailsData() != null) {
                                if (detailInfo.getData().getDetailsData().size() > 0) {
                                    acticityZtimg.setVisibility(View.VISIBLE);
                                    acticityZtimg.setImageResource(R.mipmap.activity_zt1);
                                }
                            }

                        }
                    }
                }
                // Rebuilds the three-column code grid on every render, so a reload after message 8
                // shows the freshly fetched codes.
                if (dataBeanList != null) {

                    codeListAdapter = new CodeListAdapter(DetailActivity.this, dataBeanList, detailInfo.getData().getCampaignMaxTicks());

                    detailUserNums.setLayoutManager(new GridLayoutManager(DetailActivity.this, 3));
                    detailUserNums.setAdapter(codeListAdapter);
                }


            } else if (msg.what == 2) {/*添加新码成功*/
                // Message 2 follows a successful AddCode; opening the button again allows the
                // dialog's follow-up draw.
                IS_CLICK = true;

                // The new grid entry carries only the code returned by the server.
                ActivityDetailInfo.DataBean.DetailsDataBean dataBean = new ActivityDetailInfo.DataBean.DetailsDataBean();
                dataBean.setCampainCode(codeInfo.getData().getCampainCode());
                dataBean.setCampainCode(codeInfo.getData().getCampainCode());
                // Creates the grid here if no render has created the adapter yet; otherwise it
                // appends to the existing adapter.
                if (codeListAdapter == null) {
                    dataBeanList.add(dataBean);
                    codeListAdapter = new CodeListAdapter(DetailActivity.this, dataBeanList, detailInfo.getData().getCampaignMaxTicks());
                    detailUserNums.setLayoutManager(new GridLayoutManager(DetailActivity.this, 3));
                    detailUserNums.setAdapter(codeListAdapter);
                } else {
                    codeListAdapter.addData(dataBean);
                }
                // Counts the new ticket locally and recomputes the progress bar the same way as
                // message 1, without fetching the campaign again.
                code_num++;
                activity_progress = Double.valueOf(code_num) / Double.valueOf(detailInfo.getData().getCampaignOpenNumber());
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) activityJd.getLayoutParams();
                lp1.width = (int) ((UIAdapter.getscreenWidth() - UIAdapter.dip2px(DetailActivity.this, 48)) * activity_progress);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) actiiivityJdNum.getLayoutParams();
                lp2.leftMargin = (int) ((UIAdapter.getscreenWidth() - UIAdapter.dip2px(DetailActivity.this, 48)) * activity_progress) + UIAdapter.dip2px(DetailActivity.this, 14);
                actiiivityJdNum.setLayoutParams(lp2);
                activityJd.setLayoutParams(lp1);
                int remainingTickets = detailInfo.getData().getCampaignOpenNumber() - code_num;
                int usersNeeded = remainingTickets / detailInfo.getData().getCampaignMaxTicks();
                activityNum.setText("抽奖进度：" + code_num + "/" + detailInfo.getData().getCampaignOpenNumber());

                btnTxt.setText("(预计还需" + (usersNeeded + 1) + "人参与后开奖）");
                actiiivityJdNum.setText((int) (activity_progress * 100) + "%");
                // Shows the new code. Confirming the dialog calls User_Addcode again, so draws can
                // be chained.
                DialogUtils.showCodeDialog(DetailActivity.this, code_txt, is_more, new ClickListener() {
                    @Override
                    public void iscancle(Boolean b) {
                        if (b) {
                            User_Addcode();
                        }
                    }
                });
                // Once the user's codes reach the per-user limit, status 1 blocks further draws
                // and is_more turns false.
                if (dataBeanList.size() >= detailInfo.getData().getCampaignMaxTicks()) {
                    status = 1;
                    /*已满员*/
                    is_more = false;
                    detailBtn.setBackgroundResource(R.drawable.btn_bg3_f);
                }

            } else if (msg.what == 3) {
                IS_CLICK = true;
                Toast.makeText(DetailActivity.this, "暂时没有视频广告，请稍后再看", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4) {
                IS_CLICK = true;

                // Coins are short, so Is_Ad is cleared and a reward video is loaded instead.
                Toast.makeText(DetailActivity.this, "金币不足，看视频领取抽奖码吧", Toast.LENGTH_SHORT).show();
                Is_Ad = false;
                getAd();
            } else if (msg.what == 5) {

                IS_CLICK = true;

                Toast.makeText(DetailActivity.this, "视频领取已达上限，快去做其他任务赚取金币吧", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 6) {

                // The reward is confirmed: count the video, add the reward to the local balance
                // and broadcast it with change id 1. AddCode then spends the campaign cost. For
                // example, a balance of 20 with a reward of 50 and a cost of 30 goes to 70, then
                // to 40.
                IS_CLICK = true;
                video_num++;
                UserUtis.setUser_Coin(UserUtis.getUser_Coin() + coin_num);
                ChangeInfo changeInfo = new ChangeInfo();
                changeInfo.setChangei_id(1);
                changeInfo.setChangei_num(UserUtis.getUser_Coin());
                EventBus.getDefault().post(changeInfo);
                Is_Ad = true;
                AddCode();

            } else if (msg.what == 7) {

                IS_CLICK = true;
                Toast.makeText(DetailActivity.this, "请求失败，请再次尝试", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 8) {

                // Server code 702 means the campaign was already drawn. The code list is cleared
                // before getData reloads it, so codes are not added twice.
                IS_CLICK = true;
                dataBeanList.clear();
                getData(activity_id);
                if (type == 0) {
                    Toast.makeText(DetailActivity.this, "活动已开奖,快看看是否中奖吧", Toast.LENGTH_SHORT).show();
                } else {
                    // On confirm, type 1 opens NewUserActivity and any other non-zero type opens
                    // SkillActivity.
                    DialogUtils.AddActivityDialog(DetailActivity.this, new ClickListener() {
                        @Override
                        public void iscancle(Boolean b) {
                            if (b) {
                                if (type == 1) {


                                    Intent intent = new Intent(DetailActivity.this, NewUserActivity.class);
                                    startActivity(intent);
                                } else {


                                    Intent intent = new Intent(DetailActivity.this, SkillActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }

            } else if (msg.what == 9) {

                IS_CLICK = true;
                Toast.makeText(DetailActivity.this, "您已经不是新用户，无法再参与新人专享", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 10) {

                // Fills the recommendation grid. Tapping an item opens another instance of this
                // screen for that campaign with type 1.
                RecommendListAdapter recommendListAdapter = new RecommendListAdapter(DetailActivity.this, recommend_list);
                GridLayoutManager layoutManager = new GridLayoutManager(DetailActivity.this, 3);
                detailRecommend.setAdapter(recommendListAdapter);
                detailRecommend.setLayoutManager(layoutManager);
                recommendListAdapter.setOnItemClickListener(new RecommendListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int i) {
                        Intent intent = new Intent(DetailActivity.this, DetailActivity.class);
                        intent.putExtra("activity_id", recommend_list.get(i).getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_layout);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy. EventBus requires at least one
        // @Subscribe method, which onResponseMsg provides.
        EventBus.getDefault().register(this);
        // The status bar is made transparent below, so the top bar is padded down by the status
        // bar height to stay clear of it.
        detailTop.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(true).transparentStatusBar()
                .init();
        // Must run after ButterKnife.bind, because initView uses the bound views.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        activity_id = getIntent().getIntExtra("activity_id", 0);
        type = getIntent().getIntExtra("type", 0);
        // Turns off nested scrolling so both lists scroll with the page instead of on their own.
        detailUserNums.setNestedScrollingEnabled(false);
        detailUsers.setNestedScrollingEnabled(false);
        setWeb(detailWeb1);
        setWeb(detailWeb2);
        getData(activity_id);
        getTime();
        // The guide is shown only once: the flag is cleared at once. Posting delays the guide
        // until the button has been laid out, so its bounds can be highlighted.
        if (UserUtis.getIs_Guide()) {
            detailBtn.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView(detailBtn);
                }
            });

            UserUtis.setIs_Guide(false);
        }
    }

    /**
     * Loads the campaign by id. On code 200 it parses the response, appends the user's codes to
     * dataBeanList and posts message 1. A non-200 code or a parse error posts message 7. If
     * parsing yields null, no message is sent.
     */
    public void getData(final int id) {
        BusinessRequest.requestGet("https://walk.api.sample-media.example/campaign/detail/" + id, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                IS_CLICK = true;
                Message message = new Message();
                message.what = 7;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(final String JsonStr, String url) {

                try {
                    IS_CLICK=true;
                    JSONObject jsonObject = new JSONObject(JsonStr);
                    if (jsonObject.getInt("code") == 200) {
                        detailInfo = JsonUtils.jsonToObject(JsonStr, ActivityDetailInfo.class);
                        if (detailInfo != null) {
                            if (detailInfo.getData().getDetailsData() != null) {
                                dataBeanList.addAll(detailInfo.getData().getDetailsData());
                            }
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        IS_CLICK = true;
                        Message message = new Message();
                        message.what = 7;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    IS_CLICK = true;
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }

            }
        });
    }

    /**
     * Loads recommended campaigns and posts message 10 when they parse. The type parameter here is
     * the campaign type id and hides the type field inside this method.
     */
    public void getRecommend(final int id, final int type) {
        BusinessRequest.requestGet("https://walk.api.sample-media.example/campaign/recommend/" + id + "/" + type, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                Message message = new Message();
                message.what = 7;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(final String JsonStr, String url) {

                try {
                    JSONObject jsonObject = new JSONObject(JsonStr);
                    if (jsonObject.getInt("code") == 200) {
                        recommendInfo = JsonUtils.jsonToObject(JsonStr, RecommendInfo.class);
                        if (recommendInfo != null) {
                            if (recommendInfo.getData() != null) {
                                recommend_list.addAll(recommendInfo.getData());
                            }
                            Message message = new Message();
                            message.what = 10;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 7;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 7;
                    mHandler.sendMessage(message);
                }

            }
        });
    }

    /**
     * Asks the server for one draw code. On 200 it stores the code, charges the cost locally when
     * Is_Ad is set and posts message 2. Code 702 posts message 8; code 703 marks the user as an
     * old user and posts message 9. Any other code posts message 7. A JSONException only opens the
     * button again, with no message.
     */
    public void AddCode() {
        BusinessRequest.requestGet("https://walk.api.sample-media.example/campaign/startdraw/" + activity_id, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                IS_CLICK = true;
                Message message = new Message();
                message.what = 7;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(final String JsonStr, String url) {

                try {
                    JSONObject jsonObject = new JSONObject(JsonStr);
                    if (jsonObject.getInt("code") == 200) {
                        codeInfo = JsonUtils.jsonToObject(JsonStr, AddCodeInfo.class);
                        if (Is_Ad) {
                            // Only the local copy of the balance is changed. The ChangeInfo event
                            // with id 1 tells other subscribers the new value.
                            UserUtis.setUser_Coin(UserUtis.getUser_Coin() - detailInfo.getData().getCampaignCost());
                            ChangeInfo info = new ChangeInfo();
                            info.setChangei_id(1);
                            info.setChangei_num(UserUtis.getUser_Coin());
                            EventBus.getDefault().post(info);

                        }
                        code_txt = codeInfo.getData().getCampainCode();
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else if (jsonObject.getInt("code") == 702) {

                        IS_CLICK = true;
                        Message message = new Message();
                        message.what = 8;
                        mHandler.sendMessage(message);
                    } else if (jsonObject.getInt("code") == 703) {
                        IS_CLICK = true;
                        UserUtis.setTop_Is_oldUser(true);
                        Message message = new Message();
                        message.what = 9;
                        mHandler.sendMessage(message);
                    } else {

                        IS_CLICK = true;
                        Message message = new Message();
                        message.what = 7;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    IS_CLICK = true;

                }

            }
        });
    }

    /**
     * Turns on JavaScript and DOM storage for the server-supplied HTML.
     */
    public void setWeb(final ScrollWebView web) {
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        web.setWebChromeClient(new WebChromeClient());
        // Returning true after loading the URL into the same view keeps links inside this WebView
        // instead of handing them to another app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                web.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
    }

    @OnClick({R.id.back_img, R.id.detail_btn, R.id.backr_img, R.id.txt_period, R.id.back_txt, R.id.activity_txt_web})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Rules text: opens AgreementActivity with type 2 and the campaign id, once the
            // details have loaded.
            case R.id.activity_txt_web:
                if (detailInfo != null) {
                    intent = new Intent(this, AgreementActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("id", detailInfo.getData().getId());
                    startActivity(intent);
                }
                break;
            case R.id.back_img:
            case R.id.back_txt:
                finish();
                break;
            // History lookup needs a login; an empty token sends the user to LoginActivity first.
            // It then opens PreviousActivity for this campaign type.
            case R.id.backr_img:
            case R.id.txt_period:
                if (UserUtis.getToken().equals("")) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (detailInfo != null) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("userId", UserUtis.getUserid());
                    MobclickAgent.onEventObject(DetailActivity.this, "click_past_query", eventParams);
                    if (detailInfo.getData() != null) {
                        intent = new Intent(DetailActivity.this, PreviousActivity.class);
                        intent.putExtra("type", detailInfo.getData().getCampaignTypeId());
                        intent.putExtra("title", "往期查询");
                        startActivity(intent);
                    }
                }
                break;
            // Main button: login check first. The AppUtil.isClickAllowed throttle comes before the
            // IS_CLICK gate inside User_Addcode.
            case R.id.detail_btn:
                if (UserUtis.getToken().equals("")) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (AppUtil.isClickAllowed()) {
                    User_Addcode();
                }
                break;
        }
    }

    /**
     * Acts on the current status. Status 0 tries to get a code; status 1 reports that the user has
     * reached the limit; status 2 opens the reward claim. Status 3 and 4 only record the analytics
     * event.
     */
    public void User_Addcode() {
        if (!IS_CLICK) {
            return;
        }
        if (detailInfo != null) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("userId", UserUtis.getUserid());
            eventParams.put("campaignId", detailInfo.getData().getId());
            MobclickAgent.onEventObject(DetailActivity.this, "click_get_code", eventParams);
            // Closed before any branch runs, so a second tap cannot start another request while
            // one is in flight.
            IS_CLICK = false;
            if (status == 0) {
                // While the Is_NewUser counter is below 3, a confirm dialog comes first. The
                // counter goes up on each dialog result, so the values 0, 1 and 2 show it and 3
                // skips it.
                if (UserUtis.getIs_NewUser() < 3) {
                    DialogUtils.AddDialog(DetailActivity.this, new ClickListener() {
                        @Override
                        public void iscancle(Boolean b) {

                            UserUtis.setIs_NewUser(UserUtis.getIs_NewUser() + 1);
                            if (b) {


                                // Enough coins means a paid draw through AddCode. Otherwise the
                                // user is offered a video while video_num is within max_num;
                                // beyond that, the limit message is shown.
                                if (UserUtis.getUser_Coin() >= detailInfo.getData().getCampaignCost()) {
                                    Is_Ad = true;
                                    AddCode();
                                } else {

                                    if (video_num <= max_num) {
                                        Message message = new Message();
                                        message.what = 4;
                                        mHandler.sendMessage(message);
                                    } else {

                                        Message message = new Message();
                                        message.what = 5;
                                        mHandler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    });
                    // Opened again as soon as the dialog is shown, not when it closes.
                    IS_CLICK = true;
                } else {
                    if (UserUtis.getUser_Coin() >= detailInfo.getData().getCampaignCost()) {
                        Is_Ad = true;
                        AddCode();
                    } else {
                        IS_CLICK = true;
                        if (video_num <= max_num) {
                            Message message = new Message();
                            message.what = 4;
                            mHandler.sendMessage(message);
                        } else {

                            Message message = new Message();
                            message.what = 5;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            } else if (status == 1) {
                IS_CLICK = true;
                Toast.makeText(DetailActivity.this, "个人抽奖码已到上限", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {/*领取奖励*/
                IS_CLICK = true;
                // Campaign type 0 opens ExtractActivity with the prize amount; any other type
                // opens AddressActivity so the user can give a delivery address.
                if (detailInfo.getData().getCampaignType() == 0) {
                    intent = new Intent(this, ExtractActivity.class);
                    intent.putExtra("cid", detailInfo.getData().getId());
                    intent.putExtra("money", detailInfo.getData().getCampaignValue());
                    intent.putExtra("type", 0);
                } else {
                    intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("cid", detailInfo.getData().getId());
                    intent.putExtra("type", 1);
                }
                startActivity(intent);

            }
        }

    }

    /**
     * 展示新手引导
     */
    public void showGuideView(View view) {
        // Dims the screen at alpha 150 and highlights the target with corner radius 20 and padding
        // 10. DetailComponent supplies the content drawn around the highlight.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150).setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {



            }

            @Override
            public void onDismiss() {


            }
        });
        DetailComponent simpleComponent = new DetailComponent();
        builder.addComponent(simpleComponent);
        builder.createGuide().show(this);

    }

    /**
     * Gives the class the subscriber method that EventBus registration needs; it only reads the
     * change id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo data) {
        int code = data.getChangei_id();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pauses pending Glide requests tied to the application context, not just this screen.
        Glide.with(getApplicationContext()).pauseRequests();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player, so audio does not continue after the screen leaves the
        // foreground.
        JzvdStd.releaseAllVideos();

    }

    /**
     * nextInt(4) yields 0 to 3. A 0 (one in four) tries the ExpressRewardVideoAD first and 1 to 3
     * try the TTAdNative ad first. num is passed along so each source is tried at most once. With
     * num 0 a failed express ad falls back to getOpenAd(0), and a failure there posts message 3.
     * With num 2 a failed TT ad falls back to getGDTAd(2), and a failure there posts message 3.
     */
    public void getAd() {

        int num = new Random().nextInt(4);
        if (num == 0) {
            getGDTAd(num);
        } else {
            getOpenAd(num);
        }

    }

    /**
     * Kept in a field so the cached callback can show the same ad that was loaded.
     */
    private ExpressRewardVideoAD rewardVideoAD;

    public void getGDTAd(final int num) {

        MobclickAgent.onEvent(this, "get_video_ad_gdt");
        rewardVideoAD = new ExpressRewardVideoAD(this, "YOUR_GDT_POS_ID", new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {

                IS_CLICK = true;

            }

            @Override
            public void onVideoCached() {
                // The ad is shown only after its video is cached, so playback does not stall.
                rewardVideoAD.showAD(DetailActivity.this);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onShow() {

                IS_CLICK = true;
            }

            // The reward callback starts crediting through getRv.
            @Override
            public void onReward() {
                getRv();
            }

            // Exposure fetches the code_key that getRv later sends back.
            @Override
            public void onExpose() {

                getCv();
            }

            @Override
            public void onClose() {

                IS_CLICK = true;
            }

            @Override
            public void onVideoComplete() {
                MobclickAgent.onEvent(DetailActivity.this, "gdt_video_ad_complete");
            }

            @Override
            public void onError(AdError error) {

                if (num == 0) {

                    getOpenAd(num);
                } else {

                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    public void getOpenAd(final int num) {
        MobclickAgent.onEvent(this, "get_video_ad");
        // Requests one reward video from the TTAdNative SDK with the given image and express view
        // sizes.
        TTAdSdk.getAdManager().createAdNative(DetailActivity.this).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setAdCount(1)
                .setImageAcceptedSize(500, 500)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                if (num != 0) {

                    getGDTAd(num);
                } else {

                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mRewardVideoAd = ttRewardVideoAd;
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Set per ad by onRewardVerify; getRv runs on close only if the SDK verified
                    // the reward.
                    private boolean verified = false;

                    @Override
                    public void onAdShow() {

                        IS_CLICK = true;
                        // Showing the ad fetches the code_key that getRv sends back after the ad
                        // closes.
                        getCv();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        IS_CLICK = true;
                        if (verified) {
                            getRv();
                        }
                    }

                    @Override
                    public void onVideoComplete() {//视频播放完成回调
                        MobclickAgent.onEvent(DetailActivity.this, "video_ad_complete");

                    }

                    @Override
                    public void onVideoError() {
                        // A playback error uses the same fallback as a load error: switch to the
                        // other ad source once, or post message 3.
                        if (num != 0) {

                            getGDTAd(num);
                        } else {

                            Message message = new Message();
                            message.what = 3;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        verified = b;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                if (mRewardVideoAd != null) {
                    // Cleared right after showing, so a repeated cached callback does not show the
                    // ad again.
                    mRewardVideoAd.showRewardVideoAd(DetailActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mRewardVideoAd = null;
                }
            }
        });
    }

    /**
     * Fetches a value keyed by the current timestamp. The same timestamp plus a fixed suffix is
     * the AES-CBC key for decrypting the reply, so request and decryption must use the one time
     * value captured here. The data field goes into code_key. A failure or decryption error posts
     * message 3.
     */
    public void getCv() {
        final long time = System.currentTimeMillis();
        BusinessRequest.requestGet("https://walk.api.sample-media.example/mission/c/v/" + time, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(String JsonStr, String url) {
                try {

                    JsonStr = AESUtils.decryptWithCBC(JsonStr, time + "YOUR_AES_KEY_SUFFIX");
                    if (JsonStr != null) {
                        JSONObject jsonObject = new JSONObject(JsonStr);
                        code_key = jsonObject.optString("data");
                    }

                } catch (Exception e) {
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Encrypts code_key with a key made from a fresh timestamp and gzips the result. It is posted
     * as an octet-stream body to a path carrying the same timestamp. The reply is decrypted with
     * that key, and code 200 stores missionReward in coin_num and posts message 6. A decrypted
     * reply with any other code posts nothing. A null decryption or any exception posts message 3.
     */
    public void getRv() {

        try {
            final long time = System.currentTimeMillis();
            String path = "https://walk.api.sample-media.example/mission/r/v/" + time;
            // The timestamp in the path and the one in the key must match, so both come from the
            // single time value above.
            String param = AESUtils.encryptWithCBC(code_key, time + "YOUR_AES_KEY_SUFFIX");// 加密数据
            byte[] compressed = GzipUtil.compress(param);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), compressed);
            String content = new String(compressed);
            BusinessRequest.requestPost(path, body, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, Call call) {
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponse(String JsonStr, String url) {
                    try {

                        JsonStr = AESUtils.decryptWithCBC(JsonStr, time + "YOUR_AES_KEY_SUFFIX");
                        if (JsonStr != null) {
                            JSONObject jsonObject = new JSONObject(JsonStr);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                coin_num = jsonObject.optJSONObject("data").optInt("missionReward");
                                Message message = new Message();
                                message.what = 6;
                                mHandler.sendMessage(message);
                            }
                        } else {
                            Message message = new Message();
                            message.what = 3;
                            mHandler.sendMessage(message);
                        }

                    } catch (Exception e) {
                        Message message = new Message();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    }
                }
            });
        } catch (Exception e) {

            Message message = new Message();
            message.what = 3;
            mHandler.sendMessage(message);
        }


    }

    public void getTime() {
    }

}
