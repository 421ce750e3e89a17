/*
 * Lists past prize draws, one row per ContentBean, on top of BaseLoadMoreAdapter, which adds the
 * load-more footer after the last row. With no header, every position before the footer equals the
 * list index. Each row shows the campaign image, winner name, short name, value and draw time. Row
 * taps go to the registered listener with that index.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.bean.AwardsInfo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AwardsListAdapter extends BaseLoadMoreAdapter {
    public static final int ITEM_TITLE  = 0;   //Title Item
    public static final int ITEM_GRID   = 1;   //Grid Item
    private Context mContext;

    private AwardsListAdapter.OnItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    private View mHeadview;

    private List<AwardsInfo.DataBean.ContentBean> list = new ArrayList<>();//原始内容
    /**
     * 初始化
     * @param context
     */
    public AwardsListAdapter(Context context, List<AwardsInfo.DataBean.ContentBean> list) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        mContext  = context;
    }

    public void setOnItemClickListener(AwardsListAdapter.OnItemClickListener listener ) {
        mOnItemClickListener = listener;
    }
    /**
     * Only ITEM_TITLE rows are built here, since getItemType returns nothing else. The footer
     * holder is created by the base class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if(viewType == ITEM_TITLE){
            View itemView = mLayoutInflater.inflate(R.layout.awards_item,parent, false);
            holder = new Holder(itemView);
        }
        return holder;
    }

    /**
     * Runs for the footer as well; its type fails the check below, so only data rows are filled.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {

        // 取出数据

        if(holder.getItemViewType() == ITEM_TITLE){
            RequestOptions options = new RequestOptions();
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            if (mContext != null) {
                Glide.with(mContext).load(list.get(position).getCampaignIcon()).apply(options).into(((Holder) holder).privious_img);
            }
            // A row without a winner shows 匿名用户 in place of a name.
            if(list.get(position).getLuckUser()!=null){
                ((Holder) holder).awards_name.setText("获奖用户: " + list.get(position).getLuckUser().getName());
            }else{
                ((Holder) holder).awards_name.setText("获奖用户: 匿名用户");
            }

            // The listener is reattached on every bind and captures this row's position. Taps are
            // ignored while no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewSkip) {

                    if (mOnItemClickListener != null) {
                        // 事件交给外部处理
                        mOnItemClickListener.OnItemClick(holder,position);
                    }
                }
            });

            // Values always get two fixed decimals, so 88 shows as 奖值：¥88.00.
            DecimalFormat df = new DecimalFormat("0.00");

            ((Holder) holder).privious_name.setText(list.get(position).getCampaignShortName());
            ((Holder) holder).privious_content.setText("奖值：¥" + df.format(list.get(position).getCampaignValue()));

            // The draw date is parsed and formatted again with the same yyyy.MM.dd pattern. A null
            // date or a ParseException leaves the time view unchanged, so it keeps whatever the
            // recycled holder showed before.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            try {
                if(list.get(position).getCampaignDrawDate()!=null){
                    ((Holder) holder).privious_time.setText("开奖时间："+format.format(format.parse(list.get(position).getCampaignDrawDate())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public int getListCount() {
        // A null list counts as empty, so the base class shows no footer either.
        return list!=null ? list.size() : 0;
    }
    @Override
    public int getItemType(int position) {
        return ITEM_TITLE;
    }

    /**
     * content title ViewHolder
     */
    private class Holder extends RecyclerView.ViewHolder{

        ImageView privious_img;
        TextView privious_name;
        TextView privious_content;
        TextView privious_time;
        TextView privious_num;
        TextView awards_name;
        public Holder(View itemView)
        {
            super(itemView);
            privious_name = itemView.findViewById(R.id.privious_name);
            privious_img = itemView.findViewById(R.id.privious_img);
            privious_content = itemView.findViewById(R.id.privious_content);
            privious_num = itemView.findViewById(R.id.privious_num);
            privious_time = itemView.findViewById(R.id.privious_time);
            awards_name = itemView.findViewById(R.id.awards_name);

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
         * position is the adapter position, which here equals the list index.
         */
        public void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
