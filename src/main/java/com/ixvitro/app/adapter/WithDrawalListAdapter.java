/*
 * Backs a RecyclerView list of withdrawal grade entries. Each entry becomes one card showing a
 * two-decimal amount, a coin count, a badge label and an icon, and the card is dimmed when the
 * entry is disabled. getItemViewType reports ITEM_TITLE for every position, so onCreateViewHolder
 * always inflates withdrawal_item into a Holder, and onBindViewHolder fills that holder from
 * list.get(position). A tap reaches the listener registered through setOnItemClickListener only
 * when that entry's enable flag is 1.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.R;
import com.ixvitro.app.bean.WithDrawalInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WithDrawalListAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns this value for every row, and both onCreateViewHolder and
     * onBindViewHolder test for it.
     */
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;
    /**
     * The constructor always overwrites this with the caller's list, and that list may be null.
     * The adapter keeps the caller's reference rather than a copy, so edits the caller makes show
     * up on the next bind.
     */
    private List<WithDrawalInfo.DataBean.GradesBean> list = new ArrayList<>();
    private View mHeadview;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private long old_time, news_time;
    private int s_time = 0;
    private Button activity_btn;
    private String time_txt = "";
    private Timer timer;
    private TimerTask task;

    public WithDrawalListAdapter(Context mContext, List<WithDrawalInfo.DataBean.GradesBean> list) {
        // Built once from the context and reused for every row inflated in onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(mContext);
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        Holder holder = null;

        // Since getItemViewType always answers ITEM_TITLE, this branch runs for every row.
        if (viewType == ITEM_TITLE) {
            // Passing the parent with attachToRoot false gives the row layout params from the
            // RecyclerView and leaves attaching the view to RecyclerView itself.
            View view = mLayoutInflater.inflate(R.layout.withdrawal_item, parent, false);
            holder = new Holder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView.Adapter's own three-argument version calls the two-argument
        // onBindViewHolder, so the whole row is refreshed here even when payloads are present.
        super.onBindViewHolder(holder, position, payloads);
        // With an empty payload list the two-argument bind runs once more.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_TITLE) {
            // The pattern "0.00" always gives two decimals: 5 becomes "5.00" and 12.3 becomes
            // "12.30".
            final DecimalFormat df = new DecimalFormat("0.00");
            ((Holder) holder).coin_money.setText(df.format(list.get(position).getAmount()));
            ((Holder) holder).coin_num.setText(list.get(position).getCoins() + "");
            // Both branches set visibility explicitly so that a recycled Holder does not keep the
            // previous row's badge state. A forNew of 0 hides coin_bq, and any other value shows
            // it.
            if (list.get(position).getForNew() == 0) {
                ((Holder) holder).coin_bq.setVisibility(View.GONE);
            } else {
                ((Holder) holder).coin_bq.setVisibility(View.VISIBLE);
            }
            // An enable of 0 gives the wx_bg2 background and tast_txt text color, and any other
            // value gives wx_bg and black. The click check below requires exactly 1, so a value
            // such as 2 looks enabled but ignores taps.
            if (list.get(position).getEnable() == 0) {
                ((Holder) holder).coins_layout.setBackgroundResource(R.drawable.wx_bg2);
                ((Holder) holder).coin_num.setTextColor(mContext.getResources().getColor(R.color.tast_txt));
                ((Holder) holder).coin_money.setTextColor(mContext.getResources().getColor(R.color.tast_txt));
            } else {
                ((Holder) holder).coins_layout.setBackgroundResource(R.drawable.wx_bg);
                ((Holder) holder).coin_num.setTextColor(mContext.getResources().getColor(R.color.black));
                ((Holder) holder).coin_money.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // getIs_t returns a Boolean that can be null, and the check avoids unboxing null. In
            // that case coin_jb keeps whatever visibility it had from its previous bind.
            if (list.get(position).getIs_t() != null) {
                if (list.get(position).getIs_t()) {
                    ((Holder) holder).coin_jb.setVisibility(View.VISIBLE);
                } else {
                    ((Holder) holder).coin_jb.setVisibility(View.GONE);
                }
            }
            // A new listener replaces the old one on each bind. It captures this call's position
            // and reads list.get(position) at tap time, so the enable flag is judged on the list's
            // current contents at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does something only when both hold: a listener is registered and the
                    // entry's enable flag equals 1.
                    if (mOnItemClickListener != null && list.get(position).getEnable() == 1) {
                        mOnItemClickListener.OnItemClick(holder, position);
                    }

                }
            });

        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and until then taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;


    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped holder and the index that was captured when the row was bound.
         */
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TITLE;
    }

    /**
     * Looks up the row's five child views once per inflated view, so each bind reuses them instead
     * of calling findViewById again.
     */
    private class Holder extends RecyclerView.ViewHolder {

        TextView coin_num;
        TextView coin_money;
        RelativeLayout coins_layout;
        ImageView coin_jb;
        TextView coin_bq;

        public Holder(View itemView) {
            super(itemView);
            coin_money = itemView.findViewById(R.id.coin_money);
            coin_num = itemView.findViewById(R.id.coin_num);
            coins_layout = itemView.findViewById(R.id.coins_layout);
            coin_jb = itemView.findViewById(R.id.coin_jb);
            coin_bq = itemView.findViewById(R.id.coin_bq);
        }
    }
}
