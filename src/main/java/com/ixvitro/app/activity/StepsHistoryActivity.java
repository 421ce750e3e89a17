/*
 * Shows walk step history in a ViewPager with two tabs, titled by week and month. initView() fills
 * the tab titles and starts an HTTP GET. On a 200 code the response is parsed into a RecordsInfo,
 * and a message is posted to a Handler, which attaches the pager adapter and names the tabs. The
 * handler's message path is the only place the UI is built from the fetched data.
 */
package com.ixvitro.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.HistoryPagerAdapter;
import com.ixvitro.app.bean.RecordsInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.UIAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StepsHistoryActivity extends BaseActivity {

  @BindView(R.id.back_img)
  ImageView backImg;
  @BindView(R.id.back_txt)
  TextView backTxt;
  @BindView(R.id.steps_top)
  RelativeLayout stepsTop;
  @BindView(R.id.steps_page)
  ViewPager stepsPage;
  @BindView(R.id.steps_tab)
  TabLayout stepsTab;
  //数据显示
  private List<String> list = new ArrayList<>();
  private RecordsInfo recordsInfo;
  //ui刷新处理
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          stepsPage.setAdapter(new HistoryPagerAdapter(StepsHistoryActivity.this, recordsInfo));
          // Passing false sets up the tabs once from the adapter and does not rebuild them when
          // the adapter changes. Setting the titles at 0 and 1 requires the adapter to supply at
          // least two pages.
          stepsTab.setupWithViewPager(stepsPage, false);
          stepsTab.getTabAt(0).setText(list.get(0));
          stepsTab.getTabAt(1).setText(list.get(1));
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.steps_historylayout);
    ButterKnife.bind(this);
    //透明状态栏
    ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).transparentStatusBar().init();
    UIAdapter.getInstance();
    // The status bar is made transparent, so the top bar is padded down by its height to avoid
    // sitting underneath it.
    stepsTop.setPadding(0, UIAdapter.getStatusBarHeight(this), 0, 0);
    initView();
  }

  //点击事件
  @OnClick({R.id.back_img, R.id.back_txt})
  public void onViewClicked(View view) {
    // Clicks on back_txt also arrive here but match no case, so only back_img closes the screen.
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
    }
  }

  //初始化获取数据
  @Override
  public void initView() {
    super.initView();
    list.add("周");
    list.add("月");
    getData();
  }

  //获取周与月数据
  public void getData() {
    BusinessRequest.requestGet("https://api.example/walk/records",
        new BaseHttpCallback() {
          @Override
          public void onFailure(IOException e, Call call) {
          }

          @Override
          public void onResponse(String json, String url) {
            try {
              JSONObject jsonObject = new JSONObject(json);
              int code = jsonObject.getInt("code");
              switch (code) {
                // Only a 200 code is parsed; a null parse result posts nothing and leaves the
                // pager empty.
                case 200:
                  recordsInfo = JsonUtils.jsonToObject(json, RecordsInfo.class);
                  if (recordsInfo != null) {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                  }
                  break;
                default:
                  // Posts what 2, while handleMessage acts only on what 1.
                  Message message = new Message();
                  message.what = 2;
                  mHandler.sendMessage(message);
                  break;
              }
            } catch (JSONException e) {
              // A malformed body or a missing code field ends up here without any change to the
              // UI.
              e.printStackTrace();
            }
          }
        });
  }
}
