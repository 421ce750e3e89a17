/*
 * Shows campaign cards under one supplied header view, on top of BaseLoadMoreAdapter, which adds a
 * load-more footer after them. Only the content of the first element of the given list is shown.
 * getListCount counts that content plus one header row, position 0 maps to ITEM_GRID and reuses
 * the header view, and each later position shows content index position - 1. Call setmHeadView
 * before the header row is created, because GridHolder wraps that view directly. Card taps and
 * button taps both report the content index to the registered listener.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.bean.ActivityInfo;
import com.ixvitro.app.utils.UIAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Activity_ListAdapter extends BaseLoadMoreAdapter {
    public static final int ITEM_TITLE  = 0;   //Title Item
    public static final int ITEM_GRID   = 1;   //Grid Item
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    private View mHeadview;
    private int upx = 0;
    private int upy = 0;
    private int downX = 0;
    private int downY = 0;
    private int dr_x;
    private int ur_x;
    private int dr_y = 0;
    private int ur_y;
    private String time1;
    private String time2 = "";
    /**
     * Only element 0 of this list is read, and its content supplies every card, so further
     * elements change nothing on screen.
     */
    private List<ActivityInfo.DataBean> list = new ArrayList<>();//原始内容
    /**
     * 初始化
     * @param context
     */
    public Activity_ListAdapter(Context context, ArrayList<ActivityInfo.DataBean> list) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        mContext  = context;
    }

    /**
     * Stores the view that onCreateView wraps for position 0 and signals an insert there, so
     * existing rows shift down by one.
     */
    public void setmHeadView(View headView){
        mHeadview = headView;
        this.notifyItemInserted(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener ) {
        mOnItemClickListener = listener;
    }
    /**
     * Header rows reuse mHeadview as-is instead of inflating, while card rows inflate
     * home_list_item. The footer type never arrives here because the base class builds it first.
     */
    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if(viewType == ITEM_TITLE){
            View itemView = mLayoutInflater.inflate(R.layout.home_list_item,parent, false);
            holder = new Holder(itemView);
        }
        if(viewType == ITEM_GRID){
            holder = new GridHolder(mHeadview);
        }
        return holder;
    }

    /**
     * Runs for every row, including the footer. The footer's ITEM_MORE type matches neither branch
     * below, so its binding is left to the base class.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {

        // 取出数据

        if(holder.getItemViewType() == ITEM_GRID){
           return;
        }
        if(holder.getItemViewType() == ITEM_TITLE){
            // Position 0 is the header, so card positions shift back by one: adapter position 3
            // reads content index 2.
            final int pos = position - 1;
            RequestOptions options = new RequestOptions();
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((Holder) holder).layout_r.getLayoutParams();
            // Even content indices get 12dp on the left and 4dp on the right, and odd ones the
            // reverse, so alternating cards put the wide margin on opposite outer edges.
            if (pos % 2 == 0) {
                layoutParams.leftMargin = UIAdapter.getInstance().dip2px(mContext, 12);
                layoutParams.rightMargin = UIAdapter.getInstance().dip2px(mContext, 4);
            } else {
                layoutParams.leftMargin = UIAdapter.getInstance().dip2px(mContext, 4);
                layoutParams.rightMargin = UIAdapter.getInstance().dip2px(mContext, 12);
            }
            ((Holder) holder).layout_r.setLayoutParams(layoutParams);
            if (mContext != null) {
                Glide.with(mContext).load(list.get(0).getContent().get(pos).getCampaignIcon()).apply(options).into(((Holder) holder).activity_img);
            }
            //计算百分比
           double baifenbi=(Double.valueOf(list.get(0).getContent().get(pos).getCampaignTicksNumber())/Double.valueOf(list.get(0).getContent().get(pos).getCampaignOpenNumber()));
            // The ratio is tickets taken over tickets opened. Above 0.8 the bq_txt tag is shown,
            // so 85 of 100 shows it and 80 of 100 hides it.
            if(baifenbi>0.8){
                ((Holder) holder).bq_txt.setVisibility(View.VISIBLE);
            }else{
                ((Holder) holder).bq_txt.setVisibility(View.GONE);
            }

           // The ratio is truncated to a whole percent: 0.857 becomes 85 and shows 开奖进度:85%.
           // Anything under 10, such as 0.095 becoming 9, shows the 新品 label instead.
           int baifenbi_s = (int)(baifenbi*100);
            if(baifenbi_s>=10){
                ((Holder) holder).activity_coin.setText("开奖进度:"+baifenbi_s+"%");
            }else{
                ((Holder) holder).activity_coin.setText("新品");
            }
            ((Holder) holder).activity_name.setText(list.get(0).getContent().get(pos).getCampaignShortName());
            DecimalFormat df = new DecimalFormat("0.00");
            // Values of 10000 or more are shown in units of ten thousand with two decimals, so
            // 20000 prints as 2.00万. Smaller values keep two decimals, so 9999 prints as 9999.00.
            if(list.get(0).getContent().get(pos).getCampaignValue() >= 10000)
            {
                ((Holder) holder).activity_money.setText(df.format(list.get(0).getContent().get(pos).getCampaignValue()/10000)+"万");
            }else{
                ((Holder) holder).activity_money.setText(df.format(list.get(0).getContent().get(pos).getCampaignValue()));
            }
            ((Holder) holder).activity_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind sets fresh listeners that capture this row's content index,
                    // replacing those left on a recycled holder. Taps are dropped while no
                    // listener is set.
                    if (mOnItemClickListener != null) {
                        // 事件交给外部处理
                        mOnItemClickListener.OnItemClick( holder, pos);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewSkip) {

                    if (mOnItemClickListener != null) {
                        // 事件交给外部处理
                        mOnItemClickListener.OnItemClick(holder,pos);
                    }
                }
            });

        }

    }

    @Override
    public int getListCount() {
        int count = 0;
        // Returns zero when the list is null or empty, or when its first element has no content,
        // so neither header nor footer appears. Otherwise it returns content size plus the header:
        // 4 cards give 5, and 6 rows once the footer is added.
        if (list != null && !list.isEmpty() && list.get(0).getContent().size()>0) {
            count = list.get(0).getContent().size() + 1;
        }
        return count;
    }
    @Override
    public int getItemType(int position) {
        // Only position 0 is the header. The base class claims the last position as the footer
        // before asking here.
        if(position == 0)
            return ITEM_GRID;
        return ITEM_TITLE;
    }

    /**
     * content title ViewHolder
     */
    private class Holder extends RecyclerView.ViewHolder{

        TextView activity_coin;
        TextView activity_name;
        TextView activity_money;
        TextView bq_txt;
        Button activity_btn;
        ImageView activity_img;
        RelativeLayout layout_r;
        public Holder(View itemView)
        {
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



    /**
     * content grid HeaderView
     */
    private class GridHolder extends RecyclerView.ViewHolder{

        public GridHolder(View itemView)
        {
            super(itemView);
            if(itemView == mHeadview)
            {
            }
        }
    }


    /**
     * 列表点击接口类
     */
    public interface OnItemClickListener {
        /**
         * position is the content index (adapter position - 1), not the adapter position.
         */
        public void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
