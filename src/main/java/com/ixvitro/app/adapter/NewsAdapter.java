/*
 * Binds campaign entries to rows of a RecyclerView, each row showing the campaign icon, short
 * name, prize value, a draw-progress label and an action button whose look depends on the campaign
 * status. onBindViewHolder reads every value from the list given to the constructor. It alternates
 * row margins by position parity and forwards taps on both the row and its button to the one
 * listener set through setOnItemClickListener. When the guide flag from UserUtis is on, binding
 * the first row posts showGuideView. That method highlights the row and, once the guide is
 * dismissed, starts DetailActivity for the first campaign in the list. showTimes is shared between
 * binding and the guide, so the guide is not posted again after it has run.
 */
package com.ixvitro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.DetailActivity;
import com.ixvitro.app.bean.NewsUserInfo;
import com.ixvitro.app.component.NewComponent;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    public final static int ITEM_TITLE = 0;
    public final static int ITEM_GRID = 1;
    private LayoutInflater mLayoutInflater;
    private View mHeadview;

    private List<NewsUserInfo.DataBean> list = new ArrayList<NewsUserInfo.DataBean>();

    private OnItemClickListener mOnItemClickListener;//声明自定义的监听器

    /**
     * Mirrors the position of the row being bound; it is overwritten on every bind, so it only
     * holds a meaningful value inside onBindViewHolder.
     */
    private int pos = 0;
    private Activity mContext;
    /**
     * Counts guide displays: showGuideView raises it, and binding only posts the guide while it is
     * still zero.
     */
    private int showTimes = 0;

    public NewsAdapter(Activity context,
                       List<NewsUserInfo.DataBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, so later changes to it appear once
        // the adapter is notified.
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only ITEM_TITLE is inflated; getItemViewType always returns ITEM_TITLE, so the null
        // default is not reached.
        switch (viewType) {
            case ITEM_TITLE:
                View activityView = mLayoutInflater.inflate(R.layout.home_list_item, parent, false);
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
                pos = position;
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
                final Holder viewHolder = (Holder) holder;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.layout_r.getLayoutParams();
                // Even positions get 12dp on the left and 4dp on the right, and odd positions the
                // reverse. Position 3, for example, gets 4dp left and 12dp right. The dp values
                // are turned into pixels by UIAdapter.dip2px.
                if (pos % 2 == 0) {
                    layoutParams.leftMargin = UIAdapter.getInstance().dip2px(mContext, 12);
                    layoutParams.rightMargin = UIAdapter.getInstance().dip2px(mContext, 4);
                } else {
                    layoutParams.leftMargin = UIAdapter.getInstance().dip2px(mContext, 4);
                    layoutParams.rightMargin = UIAdapter.getInstance().dip2px(mContext, 12);
                }
                viewHolder.layout_r.setLayoutParams(layoutParams);

                if (mContext != null) {
                    Glide.with(mContext).load(list.get(pos).getCampaignIcon())
                            .apply(requestOptions)
                            .into(viewHolder.activity_img);
                }

                // Share of tickets already taken against the number needed to open the draw; 85 of
                // 100 gives 0.85. Both sides are made doubles so the quotient keeps its fraction.
                double ratio = Double.valueOf(list.get(pos).getCampaignTicksNumber())/Double.valueOf(list.get(pos).getCampaignOpenNumber());

                // The badge shows only when the draw is more than 80% but less than 100% full:
                // 0.85 shows it, while 0.8 and 1.0 hide it. Both branches set visibility because a
                // recycled holder may carry another row's state.
                if (ratio > 0.8 && ratio < 1) {
                    viewHolder.bq_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bq_txt.setVisibility(View.GONE);
                }

                // The cast truncates, so 0.456 becomes 45 and shows as a progress percentage.
                // Anything under 0.10, such as 0.099 giving 9, shows the new-item label instead.
                int progress = (int) (ratio * 100);
                if (progress >= 10) {
                    viewHolder.activity_coin.setText("开奖进度:" + progress + "%");
                } else {
                    viewHolder.activity_coin.setText("新品");

                }


                viewHolder.activity_name.setText(list.get(pos).getCampaignShortName());
                DecimalFormat df = new DecimalFormat("0.00");
                // Values of 10000 or more are shown in units of ten thousand with the 万 suffix, so
                // 25000 becomes 2.50万. Smaller values keep two decimals, so 9999 becomes 9999.00.
                if (list.get(pos).getCampaignValue() >= 10000) {
                    viewHolder.activity_money.setText(df.format(list.get(pos).getCampaignValue() / 10000.00) + "万");
                } else {
                    viewHolder.activity_money.setText(df.format(list.get(pos).getCampaignValue()));
                }

                // A status above 1 gets the drawn-style background and label; a status of 1 or
                // below gets the normal button.
                if (list.get(pos).getCampaignStatus() > 1) {
                    viewHolder.activity_btn.setBackgroundResource(R.drawable.btn_bg_f);
                    viewHolder.activity_btn.setText("已开奖");
                } else {
                    viewHolder.activity_btn.setBackgroundResource(R.drawable.btn_bg);
                    viewHolder.activity_btn.setText("0元抽奖");
                }

                // Posting to itemView defers the guide to a later turn of the main thread, after
                // the current bind, so the highlighted view has been placed on screen.
                if (UserUtis.getIs_Guide() && position == 0 && showTimes == 0) {
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            showGuideView(holder.itemView);
                        }
                    });
                }
                // The button and the whole row both report the same holder and the position
                // captured when this row was bound.
                viewHolder.activity_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.OnItemClick(holder, position);
                        }
                    }
                });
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
        // A null list counts as empty instead of failing.
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row's holder and the position it was bound at.
     */
    public interface OnItemClickListener {
        void OnItemClick(RecyclerView.ViewHolder holder, int pos);
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView activity_name, activity_money, activity_coin;
        ImageView activity_img;
        Button activity_btn;
        RelativeLayout layout_r;
        TextView bq_txt;

        public Holder(View itemView) {
            super(itemView);
            activity_name = itemView.findViewById(R.id.activity_name);
            activity_img = itemView.findViewById(R.id.activity_img);
            activity_money = itemView.findViewById(R.id.activity_money);
            layout_r = itemView.findViewById(R.id.layout_r);
            activity_btn = itemView.findViewById(R.id.activity_btn);
            activity_coin = itemView.findViewById(R.id.activity_coin);
            bq_txt = itemView.findViewById(R.id.bq_txt);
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

    /**
     * Raises showTimes first so later binds of row 0 do not post the guide again. It then builds a
     * highlight over the given view with a dimmed backdrop and a rounded, padded target, and shows
     * it on the activity.
     */
    public void showGuideView(View view) {
        showTimes++;
        GuideBuilder builder = new GuideBuilder();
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

            }

            @Override
            public void onDismiss() {
                // Dismissing the guide opens the detail screen for list entry 0, the campaign of
                // the highlighted first row, passing its id as activity_id and type 1.
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("activity_id", list.get(0).getId());
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });
        builder.addComponent(new NewComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(mContext);
    }
}
