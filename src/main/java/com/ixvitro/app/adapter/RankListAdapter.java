/*
 * Binds leaderboard entries from the fourth place on: row n shows list entry n + 3 with its
 * avatar, name, rank number and total ticket count. getItemCount subtracts the same three, so the
 * rows end at the last list entry. A payload-aware bind overload sends empty payload lists to the
 * full two-argument bind.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.bean.RanKingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RankListAdapter extends RecyclerView.Adapter {
    public final static int ITEM_TITLE = 0;
    public final static int ITEM_GRID = 1;
    private LayoutInflater mLayoutInflater;
    private View mHeadview;
    private Context mContext;
    private List<RanKingInfo.DataBean> list = new ArrayList<RanKingInfo.DataBean>();

    private OnItemClickListener mOnItemClickListener;//声明自定义的监听器
    private Button activity_btn;
    private Timer timer;
    private TimerTask task;
    private int s_time = 0;
    private long news_time;
    private String time_txt = "";
    private long old_time;
    public RankListAdapter(Context context,
                           List<RanKingInfo.DataBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        // Kept by reference, so both the offset bind and the count read the caller's current list.
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TITLE:
                View activityView = mLayoutInflater.inflate(R.layout.ranking_item, parent, false);
                viewHolder = new Holder(activityView);
                break;
            default:
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list asks for a full rebind, which is done by the two-argument method
        // below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case ITEM_TITLE:
                // the first three ranks are shown elsewhere, so items start at the fourth entry
                int pos = position + 3;
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                // A null icon shows the placeholder, so a recycled row drops the previous user's
                // avatar.
                if (mContext != null) {
                    Glide.with(mContext).load(list.get(pos).getUserIcon())
                            .apply(requestOptions)
                            .into(((Holder) holder).ranking_img);
                }
                Holder viewHolder = (Holder) holder;
                viewHolder.ranling_name.setText(list.get(pos).getName());
                // The shown rank is one-based, so position 0 reads entry 3 and shows 4. Appending
                // "" turns the numbers into text, because TextView.setText given a bare int treats
                // it as a string resource id.
                viewHolder.ranling_num.setText((pos + 1) + "");
                viewHolder.ranling_num2.setText(list.get(pos).getTotalTicketCount() + "");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always ITEM_TITLE, the only type onCreateViewHolder builds.
        return ITEM_TITLE;
    }

    @Override
    public int getItemCount() {
        // Three entries are left out to match the offset in onBindViewHolder; a list of 10 entries
        // gives 7 rows, showing entries 3 through 9.
        return list != null ? list.size()-3 : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Takes the holder, the position and an extra num value.
         */
        void OnItemClick(RecyclerView.ViewHolder holder, int pos, int num);
    }

    private class Holder extends RecyclerView.ViewHolder {
        ImageView ranking_img;
        TextView ranling_name, ranling_num, ranling_num2;

        public Holder(View itemView) {
            super(itemView);
            ranling_num = itemView.findViewById(R.id.ranling_num);
            ranling_num2 = itemView.findViewById(R.id.ranling_num2);
            ranling_name = itemView.findViewById(R.id.ranling_name);
            ranking_img = itemView.findViewById(R.id.ranking_img);

        }
    }

}
