/*
 * Binds campaign entries to image-only rows: each row loads the campaign icon through Glide and
 * reports taps to the listener set through setOnItemClickListener. The list given to the
 * constructor is kept by reference and read on every bind.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.bean.NewsUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter {
    public final static int ITEM_TITLE = 0;
    public final static int ITEM_GRID = 1;
    private LayoutInflater mLayoutInflater;
    private View mHeadview;
    private Context mContext;
    private List<NewsUserInfo.DataBean> list = new ArrayList<NewsUserInfo.DataBean>();

    private OnItemClickListener mOnItemClickListener;//声明自定义的监听器


    public NewsListAdapter(Context context,
                           List<NewsUserInfo.DataBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        // Not copied, so changes the caller makes to this list show up after the adapter is
        // notified.
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only ITEM_TITLE rows are built, matching getItemViewType, which returns nothing else.
        switch (viewType) {
            case ITEM_TITLE:
                View activityView = mLayoutInflater.inflate(R.layout.home_news_item, parent, false);
                viewHolder = new Holder(activityView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case ITEM_TITLE:
                RequestOptions requestOptions = new RequestOptions();
                // The same drawable serves while the image loads and when the load fails, so the
                // image slot is filled in both cases.
                requestOptions.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                // A null icon shows the placeholder, so a recycled row drops the picture it showed
                // before.
                if (mContext != null) {
                    Glide.with(mContext).load(list.get(position).getCampaignIcon())
                            .apply(requestOptions)
                            .into(((Holder) holder).activity_img);
                }

                // The listener is looked up at tap time, so one set after binding still receives
                // taps. The position passed on is the one captured when this row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.OnItemClick(holder, position);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TITLE;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's holder and the position it was bound at.
         */
        void OnItemClick(RecyclerView.ViewHolder holder, int pos);
    }

    private class Holder extends RecyclerView.ViewHolder {
        ImageView activity_img;
        public Holder(View itemView) {
            super(itemView);
            activity_img = itemView.findViewById(R.id.activity_img);
        }
    }

    private class GridHolder extends RecyclerView.ViewHolder {
        public GridHolder(View itemView) {
            super(itemView);
            if (itemView == mHeadview) {
                return;
            }
        }
    }
}
