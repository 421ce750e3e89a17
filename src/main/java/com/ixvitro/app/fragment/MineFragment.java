/*
 * Shows the signed-in user's coins, estimated money value, name and avatar, and opens related
 * screens from a row of clickable items. getData posts message 1 to mHandler only when a token is
 * present, and the handler fills the views from UserUtis. Clicks log an analytics event carrying
 * the user id and then start an activity. An EventBus subscription updates the coin text when a
 * ChangeInfo with id 1 arrives; it is registered in findViewById and unregistered in onDestroy, so
 * those two calls must stay paired.
 */
package com.ixvitro.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AgreementActivity;
import com.ixvitro.app.activity.FeedBackActivity;
import com.ixvitro.app.activity.PreviousActivity;
import com.ixvitro.app.activity.UserCoinActivity;
import com.ixvitro.app.activity.WithDrawalActivity;
import com.ixvitro.app.bean.ChangeInfo;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.user_news)
    RelativeLayout userNews;
    @BindView(R.id.user_tx)
    RelativeLayout userTx;
    @BindView(R.id.user_activity)
    RelativeLayout userActivity;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.user_xy)
    RelativeLayout userXy;
    @BindView(R.id.user_explain)
    RelativeLayout userExplain;
    @BindView(R.id.user_fk)
    RelativeLayout userFk;
    @BindView(R.id.user_coins)
    RelativeLayout userCoins;
    @BindView(R.id.mine_view)
    View mineView;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.mine_layout)
    RelativeLayout mineLayout;
    @BindView(R.id.coin_user_coin)
    TextView userCoin;
    @BindView(R.id.copy_txt)
    TextView copyTxt;
    @BindView(R.id.coin_user_money)
    TextView coinUserMoney;
    /**
     * Shared by every click branch; each branch replaces it before starting the activity.
     */
    Intent intent;


    @Override
    public int getLayoutId() {
        return R.layout.minelayout;
    }

    @Override
    public void findViewById(View view) {
        ButterKnife.bind(mActivity);
        EventBus.getDefault().register(this);
        mineView.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(mActivity),0,0);
    }

    @Override
    public void setViewData(View view) {
        getData();
    }

    @Override
    public void setClickEvent(View view) {

    }

    public void getData() {
        // An empty token leaves the views as they are, so no profile data is shown before sign-in.
        if (!UserUtis.getToken().equals("")) {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The coin value is turned into a string with "" +, so setText treats it as text
                // and not as a resource id.
                userCoin.setText("" + UserUtis.getUser_Coin());
                userName.setText(UserUtis.getName());
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Coins are divided by 10000 and shown with two decimals, so 25000 coins display
                // as "≈2.50元".
                coinUserMoney.setText("≈" + decimalFormat.format(Double.valueOf(UserUtis.getUser_Coin()) / 10000) + "元");
                RequestOptions options1 = new RequestOptions();
                // The same image is shown while loading and when loading fails, cropped to fill
                // the circular view.
                options1.centerCrop().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                Glide.with(mActivity).load(UserUtis.getUser_icon()).apply(options1).into(userImg);
            }
        }
    };


    @OnClick({R.id.user_news, R.id.user_tx, R.id.user_activity, R.id.user_xy, R.id.user_explain, R.id.user_fk, R.id.user_coins,R.id.copy_txt})
    public void onViewClicked(View view) {
        // The user id goes with every analytics event sent from this handler.
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("userId", UserUtis.getUserid());
        // user_news is matched but does nothing, user_tx opens its screen without an event, and
        // copy_txt has no case here; copying is done by the no-argument overload.
        switch (view.getId()) {
            case R.id.user_tx:
                intent = new Intent(mActivity, WithDrawalActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.user_explain:
                MobclickAgent.onEventObject(getActivity(),"click_mine_play_rules",params);
                intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("type", 1);
                mActivity.startActivity(intent);
                break;
            case R.id.user_xy:
                MobclickAgent.onEventObject(getActivity(),"click_mine_income_list",params);
                intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("type", 0);
                mActivity.startActivity(intent);
                break;
            case R.id.user_activity:
                MobclickAgent.onEventObject(getActivity(),"click_mine_participation",params);
                intent = new Intent(mActivity, PreviousActivity.class);
                // PreviousActivity gets type -1 and a title string; AgreementActivity gets type 1
                // or 0 depending on the row clicked.
                intent.putExtra("type", -1);
                intent.putExtra("title", "我参与的活动");
                mActivity.startActivity(intent);
                break;
            case R.id.user_coins:
                MobclickAgent.onEventObject(getActivity(),"click_mine_income_list",params);
                intent = new Intent(mActivity, UserCoinActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.user_news:
                break;
            case R.id.user_fk:
                MobclickAgent.onEventObject(getActivity(),"click_mine_feedback",params);
                intent = new Intent(mActivity, FeedBackActivity.class);
                mActivity.startActivity(intent);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseMsg(ChangeInfo msg) {
        // Only id 1 is handled, and it refreshes only the coin count, not the money estimate.
        if (msg.getChangei_id()==1){
            // The subscription lasts until onDestroy, so an event may arrive when the coin view
            // field is not set.
            if (userCoin!=null){
                userCoin.setText("" + UserUtis.getUser_Coin());
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Coins, money value, name and avatar are refreshed each time the page resumes (so after a
     * login too), only with a token.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same name so the analytics tool can pair them.
        MobclickAgent.onPageStart("MineFragment");
        getData();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    @OnClick(R.id.copy_txt)
    public void onViewClicked() {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts a fixed plain-text value on the clipboard under the label "Label", then confirms
        // with a toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "helpdesk01"));
        Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
