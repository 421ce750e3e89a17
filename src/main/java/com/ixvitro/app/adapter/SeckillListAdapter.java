/*
 * Shows timed campaign entries, one home_times_item row each, with icon, short name, a two-decimal
 * price and a progress label. Every position has one view type, so every row is a Holder;
 * onBindViewHolder fills it from the DataBean at that position and sets a row click that reports
 * the holder and position to the listener given to setOnItemClickListener. The progress label is
 * derived from the ratio of getCampaignTicksNumber to getCampaignOpenNumber and only appears as a
 * percentage from 10 upward. The list passed in is kept by reference, not copied.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.bean.SeckillInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀适配器
 */
public class SeckillListAdapter extends RecyclerView.Adapter{
    /**
     * Sole type returned by getItemViewType; it maps to the Holder.
     */
    public final static int ITEM_TITLE = 0;
    public final static int ITEM_GRID  = 1;
    private View mHeadview;

    /**
     * Replaced by the constructor argument; getItemCount reports 0 when it is null.
     */
    private List<SeckillInfo.DataBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Row tap callback carrying the position captured at bind time.
     */
    public interface OnItemClickListener{
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Keeps the caller's list reference, so edits to it show after a notify call.
     */
    public SeckillListAdapter(Context context, List<SeckillInfo.DataBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, so ITEM_GRID is never produced.
        return ITEM_TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == ITEM_TITLE){
            // The parent supplies layout params while attachToRoot false leaves attaching to
            // RecyclerView.
            View layout = mLayoutInflater.inflate(R.layout.home_times_item, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        //绑定数据
        if(holder.getItemViewType() == ITEM_TITLE){
            RequestOptions options = new RequestOptions();
            // The same placeholder covers both loading and a failed load; fitCenter fits the icon
            // inside the view without cropping.
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            // Only the image load depends on the context; name, price and progress are set
            // regardless.
            if(mContext != null){
                // Null icons skip the Glide request.
                if(list.get(position).getCampaignIcon() != null)
                    Glide.with(mContext).load(list.get(position).getCampaignIcon()).apply(options).into(((Holder) holder).activity_img);
            }
            // Fixed two decimals, so a value of 1999 shows as ¥1999.00.
            DecimalFormat df = new DecimalFormat("0.00");
            ((Holder) holder).activity_name.setText(list.get(position).getCampaignShortName());
            ((Holder) holder).activity_money.setText("¥" + df.format(list.get(position).getCampaignValue()));
            // Both counts become doubles before dividing, so the fraction survives until it is
            // scaled and truncated: 37 of 120 gives 0.3083, times 100 is 30.83, cast to 30.
            int progress = (int)(Double.valueOf(list.get(position).getCampaignTicksNumber())/Double.valueOf(list.get(position).getCampaignOpenNumber())*100);
            // Below 10 percent, for example 9.9 truncated to 9, the row shows the 新品 label instead
            // of a percentage; 10 and above shows the progress text.
            if(progress >= 10)
                ((Holder) holder).activity_jd.setText("开奖进度:" + progress + "%");
            else
                ((Holder) holder).activity_jd.setText("新品");

            // Each bind installs a new listener, replacing the one from this view's earlier
            // binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setOnItemClickListener has been called.
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.OnItemClick(holder, position);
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
     * Caches the four child views of home_times_item; activity_jd holds either the percentage text
     * or the 新品 label.
     */
    private class Holder extends RecyclerView.ViewHolder{
        ImageView activity_img;//活动图片
        TextView activity_money;//活动价值
        TextView activity_jd;//活动进度
        TextView activity_name;//活动名称

        public Holder(View view) {
            super(view);
            activity_img = view.findViewById(R.id.activity_img);
            activity_money = view.findViewById(R.id.activity_money);
            activity_jd = view.findViewById(R.id.activity_jd);
            activity_name = view.findViewById(R.id.activity_name);
        }
    }

    private class GridHolder extends RecyclerView.ViewHolder{
        public GridHolder(View itemView) {
            super(itemView);
            if(itemView == mHeadview){

            }
        }
    }
}
