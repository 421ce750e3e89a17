/*
 * Binds a list of campaign entries into a RecyclerView, one recommend_item row per entry. Every
 * position reports the same view type, so onCreateViewHolder always builds a Holder, and
 * onBindViewHolder fills its icon, short name and price, then sets a row click that passes the
 * holder and bound position to the listener from setOnItemClickListener. The constructor keeps the
 * caller's list reference rather than a copy, so the caller's later edits appear once the adapter
 * is notified.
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
import com.ixvitro.app.bean.RecommendInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter{
    /**
     * The only type getItemViewType returns; it selects the Holder built from recommend_item.
     */
    public final static int ITEM_TITLE = 0;
    public final static int ITEM_GRID  = 1;
    private View mHeadview;

    /**
     * The constructor replaces this empty list with its argument, and getItemCount treats a null
     * list as empty.
     */
    private List<RecommendInfo.DataBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Row tap callback; position is the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener{
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * The one Context feeds both the inflater and the later Glide loads in onBindViewHolder.
     */
    public RecommendListAdapter(Context context, List<RecommendInfo.DataBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, so ITEM_GRID is never returned here.
        return ITEM_TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only ITEM_TITLE builds a holder, and getItemViewType makes that the only type requested.
        if(viewType == ITEM_TITLE){
            // Passing parent with attachToRoot false lets the layout's own params apply while
            // RecyclerView attaches the row itself.
            View layout = mLayoutInflater.inflate(R.layout.recommend_item, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        //绑定数据
        if(holder.getItemViewType() == ITEM_TITLE){
            RequestOptions options = new RequestOptions();
            // One placeholder image shows while loading and again if the load fails; fitCenter
            // scales the icon to fit inside the ImageView without cropping.
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            // Always two decimals: 12.5 prints as ¥12.50 and 3 as ¥3.00.
            DecimalFormat df = new DecimalFormat("0.00");
            // Without a context neither the image nor the two texts are set.
            if(mContext != null){
                // A null icon skips the Glide request entirely.
                if(list.get(position).getCampaignIcon() != null)
                    Glide.with(mContext).load(list.get(position).getCampaignIcon()).apply(options).into(((Holder) holder).activity_img);
                ((Holder) holder).activity_name.setText(list.get(position).getCampaignShortName());
                ((Holder) holder).activity_money.setText("¥" + df.format(list.get(position).getCampaignValue()));
            }
            // Each bind sets a fresh listener, replacing the one from this view's previous
            // binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is registered are dropped.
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
     * Caches the three child views of recommend_item so binding does not look them up again.
     */
    private class Holder extends RecyclerView.ViewHolder{
        ImageView activity_img;//活动图片
        TextView activity_name;//活动名称
        TextView activity_money;//活动价值

        public Holder(View view) {
            super(view);
            activity_img = view.findViewById(R.id.activity_img);
            activity_name = view.findViewById(R.id.activity_name);
            activity_money = view.findViewById(R.id.activity_money);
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
