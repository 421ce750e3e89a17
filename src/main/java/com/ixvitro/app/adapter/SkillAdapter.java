/*
 * Binds campaign entries from home_list_item, mirroring margins on alternate positions, and runs a
 * per-row countdown for entries whose id is 0. A full bind sets the image, name, value and either
 * progress state or countdown state; for countdown rows it stores the seconds left until
 * getCreateDate on the entry as its adapter end time. A CountDownTimer started by the constructor
 * ticks each second, requests a payload rebind for every row whose stored seconds are 0 or more,
 * and lowers them by one; the payload path rewrites only the button text as hours, minutes and
 * seconds, or shows the draw label when time is up. Row and button taps report a status from the
 * id and the remaining time, and row 0 can show a one-time guide overlay that opens DetailActivity
 * on dismissal.
 */
package com.ixvitro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.DetailActivity;
import com.ixvitro.app.bean.NewsUserInfo;
import com.ixvitro.app.component.NewComponent;
import com.ixvitro.app.utils.AppUtil;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 最新适配器
 */
public class SkillAdapter extends RecyclerView.Adapter{
    /**
     * The only type getItemViewType returns; it selects the Holder.
     */
    public final static int ITEM_TITLE = 0;
    public final static int ITEM_GRID  = 1;
    private View mHeadview;

    /**
     * Replaced by the constructor argument; each DataBean also carries the adapter end time that
     * the timer and both binds read and write.
     */
    private List<NewsUserInfo.DataBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Scratch clock values for a countdown row, both in milliseconds, overwritten on every full
     * bind of such a row.
     */
    private long nowTime;//当前时间-毫秒
    private long startTime;

    /**
     * Seconds value shared by the timer tick, the payload bind and the full bind; each assigns it
     * before reading, so nothing carries over between calls.
     */
    private int s_time = 0;
    /**
     * Last countdown text built by the payload bind.
     */
    private String time_txt = "";
    private Button activity_btn;

    private TimerTask task;
    private Timer timer;

    /**
     * Tap callback; status holds the value worked out in the two click handlers of the full bind.
     */
    public interface OnItemClickListener{
        void OnItemClick(RecyclerView.ViewHolder holder, int position, int status);
    }

    public SkillAdapter(Context context, List<NewsUserInfo.DataBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        // The list must be non-null here, because the ticker started below reads its size on every
        // tick.
        this.list = list;
        this.mContext = context;
        // Starts the one-second ticker at construction, before any row has been bound.
        exeTimer();
        Log.i("aabb","11");
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one type, so ITEM_GRID is never returned.
        return ITEM_TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == ITEM_TITLE){
            // Inflated with attachToRoot false so RecyclerView attaches the row and the parent's
            // params still apply.
            View layout = mLayoutInflater.inflate(R.layout.home_list_item, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }

    /**
     * Payload bind: with no payload it hands over to the full bind, with the timer's payload it
     * refreshes the countdown text.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, @NonNull List payloads) {
        // RecyclerView's base implementation calls the two-argument onBindViewHolder, so the full
        // bind runs here first, and for id 0 rows it recomputes the stored seconds from the clock.
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list is an ordinary bind request, so the countdown path below is
        // skipped.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Log.i("aabb","33");
        // Remaining seconds as stored on the entry by the full bind and the timer.
        s_time = list.get(position).getAdapter_end_time();
        if(s_time > 0){
            int hour = 0;
            int minute = 0;
            int sec = 0;
            // Splits seconds into parts: 3725 gives hour 1, minute (3725 − 3600) / 60 = 2 and sec
            // 5, shown as 01:02:05. Integer division already drops the remainder, so Math.floor
            // changes nothing for these positive values.
            if(s_time >= 3600){
                hour = (int)Math.floor(s_time/3600);
                minute = (int)Math.floor((s_time - hour*3600)/60);
                sec = s_time - hour*3600 - minute*60;
            } else if(s_time >= 60) {
                minute = (int)Math.floor(s_time/60);
                sec = s_time - minute*60;
            } else
                sec = s_time;
            Log.i("bbbbbbb",hour + ":" + minute + ":" + sec);
            time_txt = AppUtil.addZeroForNum("" + hour,2)+":"+AppUtil.addZeroForNum("" + minute,2)+":"+AppUtil.addZeroForNum("" + sec,2);
            ((Holder) holder).activity_btn.setText(time_txt);
        } else {
            // With no time left the id is set to 0 and the button shows the 0元抽奖 label; a later
            // full bind therefore treats the entry as a countdown row.
            list.get(position).setId(0);
            ((Holder) holder).activity_btn.setText("0元抽奖");
        }
    }

    /**
     * Full bind of one row; pos is captured by the click listeners created below.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int pos) {
        //绑定数据
        if(holder.getItemViewType() == ITEM_TITLE){
            RequestOptions options = new RequestOptions();
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)((Holder) holder).layout_r.getLayoutParams();
            // Even positions get 12dp left and 4dp right, and odd positions the mirror image.
            if(pos%2==0){
                params.leftMargin = UIAdapter.getInstance().dip2px(mContext,12);
                params.rightMargin = UIAdapter.getInstance().dip2px(mContext,4);
            } else {
                params.leftMargin = UIAdapter.getInstance().dip2px(mContext,4);
                params.rightMargin = UIAdapter.getInstance().dip2px(mContext,12);
            }
            ((Holder) holder).layout_r.setLayoutParams(params);
            // The image loads only when a context is present.
            if(mContext != null)
                Glide.with(mContext).load(list.get(pos).getCampaignIcon()).apply(options).into(((Holder) holder).activity_img);
            ((Holder) holder).activity_name.setText(list.get(pos).getCampaignShortName());
            DecimalFormat df = new DecimalFormat("0.00");
            // Values of 10000 or more are shown in units of 10000 with the 万 suffix, so 30000
            // shows 3.00万, while 9999 stays 9999.00.
            if(list.get(pos).getCampaignValue() >= 10000)
                ((Holder) holder).activity_money.setText(df.format(list.get(pos).getCampaignValue()/10000) + "万");
            else
                ((Holder) holder).activity_money.setText(df.format(list.get(pos).getCampaignValue()));
            // A row with a non-zero id shows progress, the bq_txt label and a background chosen by
            // status. A row with id 0 is in countdown mode. The progress text starts empty, so a
            // recycled row does not keep another row's percentage.
            ((Holder) holder).activity_coin.setText("");
            if(list.get(pos).getId() != 0) {
                // Ratio of getCampaignTicksNumber to getCampaignOpenNumber kept as a double; above
                // 0.8 the bq_txt label is shown.
                double progress = Double.valueOf(list.get(pos).getCampaignTicksNumber())/Double.valueOf(list.get(pos).getCampaignOpenNumber());
                if(progress > 0.8){
                    ((Holder) holder).bq_txt.setVisibility(View.VISIBLE);
                } else {
                    ((Holder) holder).bq_txt.setVisibility(View.GONE);
                }
                // Truncated to a whole percent, so 0.857 gives 85; below 10 the progress text
                // stays empty from the reset above.
                int progress_zs = (int)(progress*100);
                if(progress_zs >= 10)
                    ((Holder) holder).activity_coin.setText("开奖进度:" + progress_zs + "%");

                // A status above 1 selects btn_bg_f; 1 or less keeps the default btn_bg.
                if(list.get(pos).getCampaignStatus() > 1){
                    ((Holder) holder).activity_btn.setBackgroundResource(R.drawable.btn_bg_f);
                } else {
                    ((Holder) holder).activity_btn.setBackgroundResource(R.drawable.btn_bg);
                }
                ((Holder) holder).activity_btn.setText("0元抽奖");
            } else {
                ((Holder) holder).bq_txt.setVisibility(View.GONE);
                ((Holder) holder).activity_btn.setBackgroundResource(R.drawable.btn_bg);
                // Seconds until the creation date, truncated toward zero: a date 90.7 s ahead
                // stores 90, while an earlier date stores a negative value that the ticker skips.
                nowTime = System.currentTimeMillis();
                startTime = list.get(pos).getCreateDate().getTime();
                s_time = (int)((startTime-nowTime)/1000);
                list.get(pos).setAdapter_end_time(s_time);
            }

            // The non-short-circuit & evaluates every getter on each bind. The guide opens only
            // for position 0, when Is_Guide is set, Is_Guide3 is not, and this adapter has shown
            // no guide yet.
            if(UserUtis.getIs_Guide() & !UserUtis.getIs_Guide3() & pos == 0 & showTimes==0){
                Log.i("aabb",pos + "");
                // Is_Guide3 is set before posting so that rebinding row 0 does not queue a second
                // overlay.
                UserUtis.setIs_Guide3(true);
                // Deferred with post so the overlay targets the row after the current bind has
                // finished.
                holder.itemView.post(new Runnable() {

                    @Override

                    public void run() {

                        showGuideView(holder.itemView);

                    }

                });
            }

            ((Holder) holder).activity_btn.setOnClickListener(new View.OnClickListener() {
                // Status 1 is passed only for an id 0 row while its own end time is above 0; every
                // other click passes 0.
                @Override
                public void onClick(View v) {//点击按钮时
                    if(mOnItemClickListener != null){
                        if(list.get(pos).getId() == 0){
                            if(list.get(pos).getAdapter_end_time() <= 0)
                                mOnItemClickListener.OnItemClick(holder, pos, 0);
                            else
                                mOnItemClickListener.OnItemClick(holder, pos, 1);
                        } else
                            mOnItemClickListener.OnItemClick(holder, pos, 0);
                    }
                }
            });

            // Row taps report the same status as button taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        if(list.get(pos).getId() == 0){
                            if(list.get(pos).getAdapter_end_time() <= 0)
                                mOnItemClickListener.OnItemClick(holder, pos, 0);
                            else
                                mOnItemClickListener.OnItemClick(holder, pos, 1);
                        } else
                            mOnItemClickListener.OnItemClick(holder, pos, 0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        //返回条目数
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Caches the seven child views of home_list_item that the two bind paths update.
     */
    private class Holder extends RecyclerView.ViewHolder{
        TextView activity_name;//活动名称
        ImageView activity_img;//活动图片
        TextView activity_money;//活动价值
        RelativeLayout layout_r;//背景图
        Button activity_btn;//拿按钮
        TextView activity_coin;//当前进度
        TextView bq_txt;//标签图

        public Holder(View view) {
            super(view);
            activity_name = view.findViewById(R.id.activity_name);
            activity_img = view.findViewById(R.id.activity_img);
            activity_money = view.findViewById(R.id.activity_money);
            layout_r = view.findViewById(R.id.layout_r);
            activity_btn = view.findViewById(R.id.activity_btn);
            activity_coin = view.findViewById(R.id.activity_coin);
            bq_txt = view.findViewById(R.id.bq_txt);
        }
    }

    private class GridHolder extends RecyclerView.ViewHolder{
        public GridHolder(View itemView) {
            super(itemView);
            if(itemView == mHeadview){

            }
        }
    }
    /**
     * Ticks every 1000 ms for 1,000,000 ms, which is 16 min 40 s; after that the ticker requests
     * no more countdown updates.
     */
    private void exeTimer() {
        new CountDownTimer(1000000, 1000) { //计时1秒
            @Override
            public void onTick(long millisUntilFinished) {
                // Entries with a null or negative stored time are skipped. For the others it
                // requests a payload rebind and lowers the stored value by one second; the rebind
                // itself happens in a later layout pass, after this loop.
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).getAdapter_end_time() != null){
                        s_time = list.get(i).getAdapter_end_time();
                        if(s_time >= 0){
                            notifyItemChanged(i,"update-time");
                            list.get(i).setAdapter_end_time(s_time-1);
                        }
                    }
                }
            }
            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Counts guides shown by this adapter; the check in the full bind requires it to be 0.
     */
    private int showTimes = 0;
    public void showGuideView(final View view) {
        showTimes++;
        GuideBuilder builder = new GuideBuilder();
        // Highlights the given row as the guide target, with the corner, padding and alpha
        // settings below.
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setAutoDismiss(true)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                //引导层显示回调
            }

            // Dismissal marks Is_Guide as done and opens DetailActivity for the first entry's id
            // with type 1.
            @Override
            public void onDismiss() {//引导层隐藏时调用
                UserUtis.setIs_Guide(true);
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("activity_id",list.get(0).getId());
                intent.putExtra("type",1);
                mContext.startActivity(intent);
            }

        });
        builder.addComponent(new NewComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        // mContext must be an Activity for this cast to succeed.
        guide.show((Activity) mContext);
    }
}
