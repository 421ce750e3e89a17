/*
 * Binds past and running campaign entries for a list built on BaseLoadMoreAdapter, implementing
 * its onCreateView, onBindView, getItemType and getListCount hooks instead of the RecyclerView
 * ones. Each row shows the icon, short name and prize value. A campaign with status 1 shows its
 * draw progress. Any other status shows a result image, chosen by whether the current user from
 * UserUtis won, plus the draw date. The Type given to the constructor changes only the finished
 * case: with -1 the result image is made visible, and a won campaign with status 3 or 4 is marked
 * as claimed.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.bean.PreviousInfo;
import com.ixvitro.app.utils.UserUtis;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PreviousListAdapter extends BaseLoadMoreAdapter {
    public final static int ITEM_TITLE = 0;
    public final static int ITEM_GRID = 1;
    private LayoutInflater mLayoutInflater;
    private View mHeadview;
    private Context mContext;
    private List<PreviousInfo.DataBean.ContentBean> list = new ArrayList<PreviousInfo.DataBean.ContentBean>();

    private OnItemClickListener mOnItemClickListener;//声明自定义的监听器
    private int Type = -1;


    public PreviousListAdapter(Context context,
                               List<PreviousInfo.DataBean.ContentBean> list, int Type) {
        // The context goes to the base class first, before this adapter sets its own fields.
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        this.Type = Type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only ITEM_TITLE rows are built, matching getItemType.
        switch (viewType) {
            case ITEM_TITLE:
                View activityView = mLayoutInflater.inflate(R.layout.privious_item, parent, false);
                viewHolder = new Holder(activityView);
                break;
            default:
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case ITEM_TITLE:
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                if (mContext != null) {
                    Glide.with(mContext).load(list.get(position).getCampaignIcon())
                            .apply(requestOptions)
                            .into(((Holder) holder).privious_img);
                }

                // Prize values always print with two decimals, so 12.5 becomes 12.50.
                DecimalFormat df = new DecimalFormat("0.00");
                Holder viewHolder = (Holder) holder;
                viewHolder.privious_name.setText(list.get(position).getCampaignShortName());
                viewHolder.privious_content.setText("奖值：¥" + df.format(list.get(position).getCampaignValue()));

                // Status 1 is treated as not yet drawn: the time field takes the not-drawn label
                // and the result image is hidden.
                if (list.get(position).getCampaignStatus() == 1) {
                    viewHolder.privious_time.setText("未开奖");
                    viewHolder.previous_zt.setVisibility(View.GONE);
                    // Progress as a percentage: 37 tickets of 50 needed gives 74.0, printed as
                    // 74.00%.
                    double percent = Double.valueOf(list.get(position).getCampaignTicksNumber()) / Double.valueOf(list.get(position).getCampaignOpenNumber()) * 100;

                    viewHolder.privious_lq.setVisibility(View.VISIBLE);
                    viewHolder.privious_lq.setText("开奖进度：" + df.format(percent) + "%");
                } else {
                    // A finished campaign starts with the progress label hidden; the claimed label
                    // below may show it again.
                    viewHolder.privious_lq.setVisibility(View.GONE);
                    if (Type == -1) {
                        viewHolder.previous_zt.setVisibility(View.VISIBLE);

                        // Both checks must pass: the current user is the drawn winner and the
                        // status is 3 or 4.
                        if (list.get(position).getDrawLuckUserId() == UserUtis.getUserid()) {
                            if (list.get(position).getCampaignStatus() == 3 || list.get(position).getCampaignStatus() == 4) {
                                viewHolder.privious_lq.setVisibility(View.VISIBLE);
                                viewHolder.privious_lq.setText("已领取");
                            }
                        }
                    }

                    // The image choice runs whatever the Type is, but only the Type -1 branch
                    // above makes the image visible.
                    if (list.get(position).getDrawLuckUserId() == UserUtis.getUserid()) {
                        viewHolder.previous_zt.setImageResource(R.mipmap.activity_zt2);
                    } else {
                        viewHolder.previous_zt.setImageResource(R.mipmap.activity_zt1);
                    }
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                    try {
                        // The draw date's milliseconds are formatted in the device's default time
                        // zone as year-month-day with dashes. A null date skips this, and any
                        // exception is printed rather than thrown.
                        if(list.get(position).getCampaignDrawDate()!=null) {
                            ((Holder) holder).privious_time.setText(DateFormat.format("yyyy-MM-dd", list.get(position).getCampaignDrawDate().getTime()).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The listener is looked up at tap time and gets the position captured when this
                // row was bound.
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
    public int getItemType(int position) {
        return ITEM_TITLE;
    }


    @Override
    public int getListCount() {
        // Counts only data entries, and a null list counts as zero.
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
        ImageView privious_img, previous_zt;
        TextView privious_name, privious_time, privious_num, privious_content, privious_lq;

        public Holder(View itemView) {
            super(itemView);

            privious_name = itemView.findViewById(R.id.privious_name);
            privious_img = itemView.findViewById(R.id.privious_img);
            privious_content = itemView.findViewById(R.id.privious_content);
            privious_num = itemView.findViewById(R.id.privious_num);
            privious_time = itemView.findViewById(R.id.privious_time);
            previous_zt = itemView.findViewById(R.id.previous_zt);
            privious_lq = itemView.findViewById(R.id.privious_lq);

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
