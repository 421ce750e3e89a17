/*
 * Renders comment entries as rows showing the commenter's name and icon, the comment text, its
 * date, and the related campaign's icon and value. It overrides getItemType, onCreateView,
 * onBindView and getListCount from BaseLoadMoreAdapter. Each bind splits the entry's
 * semicolon-separated image string and builds a new CommentImgAdapter in a three-column grid, and
 * tapping a photo opens a preview dialog for that URL. Tapping the campaign area starts
 * DetailActivity with the campaign id, and tapping the row goes to the optional listener.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.DetailActivity;
import com.ixvitro.app.bean.CommentInfo;
import com.ixvitro.app.utils.DialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseLoadMoreAdapter {
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;

    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by the constructor with the caller's list, which every bind and getListCount read
     * directly.
     */
    private List<CommentInfo.DataBean.ContentBean> list=new ArrayList<CommentInfo.DataBean.ContentBean>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private View mHeadview;
    /**
     * Reassigned on every bind that has images, so it only refers to the most recently bound row's
     * photo grid.
     */
    private CommentImgAdapter adapter;
    private List<String> imglist=new ArrayList<String>();

    public CommentListAdapter(Context mContext, List<CommentInfo.DataBean.ContentBean> list) {
        super(mContext);
        mLayoutInflater=LayoutInflater.from(mContext);
        this.list=list;
        this.mContext=mContext;
    }

    /**
     * Every row uses the same type, so onCreateView always inflates comment_item.
     */
    @Override
    public int getItemType(int position) {
        return ITEM_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup viewGroup, int viewType) {
        if(viewType==ITEM_TITLE){
            View view = mLayoutInflater.inflate(R.layout.comment_item, viewGroup, false);
            return new Holder(view);
        }
        return null;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {
        if(holder.getItemViewType()==ITEM_TITLE){
            // The "0.00" pattern always gives two decimals, so a value of 12.5 shows as 12.50
            // after the label.
            DecimalFormat formater = new DecimalFormat("0.00");
            ((Holder) holder).user_name.setText(list.get(position).getLuckUserName());
            ((Holder) holder).comment_txt.setText(list.get(position).getCampaignComment());
            ((Holder) holder).activity_money.setText("商品价值：¥"+formater.format(list.get(position).getCampaignInfo().getCampaignValue()));
            // Any exception from formatting is only logged. A null date or a failure leaves time_t
            // with whatever text it already had, and the date is shown as year-month-day.
            try{
                if(list.get(position).getCreateDate()!=null){
                    ((Holder) holder).time_t.setText(String.valueOf(DateFormat.format("yyyy-MM-dd",list.get(position).getCreateDate().getTime())));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            RequestOptions options = new RequestOptions();
            // The campaign icon and the user avatar share these options, so both get the same
            // placeholder and error image.
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            if(mContext!=null){
                Glide.with(mContext).load(list.get(position).getCampaignInfo().getCampaignIcon()).apply(options).into(((Holder) holder).activity_img);
                Glide.with(mContext).load(list.get(position).getLuckUserIcon()).apply(options).into(((Holder) holder).user_icon);
            }
            // A non-null string is split on ';' into one URL per photo, so "a.jpg;b.jpg" gives two
            // cells. A null string hides the grid.
            if(list.get(position).getCampaignImgs()!=null){
                ((Holder) holder).coment_imglist.setVisibility(View.VISIBLE);
                // Declared final so the click listener below can read it; the tapped position
                // indexes this array directly because CommentImgAdapter keeps the same order.
                final String []imgs=list.get(position).getCampaignImgs().split(";");
                // A new adapter and a three-column GridLayoutManager are set on every bind,
                // replacing whatever the recycled row's grid held.
                adapter=new CommentImgAdapter(mContext,imgs);
                ((Holder) holder).coment_imglist.setLayoutManager(new GridLayoutManager(mContext,3));
                ((Holder) holder).coment_imglist.setAdapter(adapter);
                adapter.setOnItemClickListener(new CommentImgAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                        //点击预览
                        DialogUtils.showImgDialog(mContext,imgs[position]);
                    }
                });
            }else{
                ((Holder) holder).coment_imglist.setVisibility(View.GONE);
            }

            ((Holder) holder).activity_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     *  活动详情
                     */
                    Intent intent=new Intent(mContext,DetailActivity.class);
                    // position was captured at bind time, and the campaign id is read from the
                    // list only when the click happens.
                    intent.putExtra("activity_id",list.get(position).getCampaignId());
                    mContext.startActivity(intent);
                }
            });
            // Row taps are ignored until setOnItemClickListener supplies a listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.OnItemClick(holder,position);
                    }
                }
            });
        }
    }

    @Override
    public int getListCount() {
        // A null list counts as zero rows.
        return list!=null?list.size():0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    /**
     * 列表点击监听事件
     *
     */
    public interface OnItemClickListener{
        /**
         * 列表点击回调
         * @param holder
         * @param position
         */
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 普通布局
     *
     */
    private class Holder extends RecyclerView.ViewHolder{
        ImageView user_icon,activity_img;
        TextView user_name,time_t,comment_txt;
        TextView activity_name,activity_money;
        RecyclerView coment_imglist;
        RelativeLayout activity_layout;


        public Holder(View itemView) {
            super(itemView);
            user_icon=itemView.findViewById(R.id.user_icon);
            user_name=itemView.findViewById(R.id.user_name);
            time_t=itemView.findViewById(R.id.time_t);
            comment_txt=itemView.findViewById(R.id.comment_txt);
            coment_imglist=itemView.findViewById(R.id.coment_imglist);
            activity_img=itemView.findViewById(R.id.activity_img);
            activity_name=itemView.findViewById(R.id.activity_name);
            activity_money=itemView.findViewById(R.id.activity_money);
            activity_layout=itemView.findViewById(R.id.activity_layout);
        }
    }

    /**
     * 顶部布局
     *
     */
    private class GridHolder extends RecyclerView.ViewHolder{
        public GridHolder(View itemView) {
            super(itemView);
            if(itemView == mHeadview) {

            }
        }
    }
}
