/*
 * Shows a fixed number of code slots, max_size, whatever the list length. Slots whose index falls
 * inside the list show that code over code_bg1, and the rest hide the text and show code_bg2.
 * addData appends a code and redraws, filling the next empty slot.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.R;
import com.ixvitro.app.bean.ActivityDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class CodeListAdapter extends RecyclerView.Adapter {
    public static final int ITEM_TITLE  = 0;   //Title Item
    public static final int ITEM_GRID   = 1;   //Grid Item
    private Context mContext;

    private CodeListAdapter.OnItemClickListener mOnItemClickListener;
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
     * Total slot count; the constructor replaces this default.
     */
    private int max_size = 6;
    private List<ActivityDetailInfo.DataBean.DetailsDataBean> list = new ArrayList<>();//原始内容
    /**
     * 初始化
     * @param context
     */
    public CodeListAdapter(Context context, List<ActivityDetailInfo.DataBean.DetailsDataBean> list,int max_size) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        mContext  = context;
        this.max_size = max_size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if(viewType == ITEM_TITLE){
            View itemView = mLayoutInflater.inflate(R.layout.detail_code_item, parent, false);
            holder = new Holder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // 取出数据

        if(holder.getItemViewType() == ITEM_TITLE){
            // With max_size 6 and two codes, slots 0 and 1 show codes and slots 2 to 5 are empty.
            // Codes at index max_size or beyond are never bound.
            if(position<list.size()) {
                ((Holder) holder).code_txt.setVisibility(View.VISIBLE);
                ((Holder) holder).code_txt.setText(list.get(position).getCampainCode());
                ((Holder) holder).code_img.setImageResource(R.mipmap.code_bg1);
            }else{
                ((Holder) holder).code_txt.setVisibility(View.GONE);
                ((Holder) holder).code_img.setImageResource(R.mipmap.code_bg2);
            }

        }

    }

    @Override
    public int getItemCount() {
        // The row count comes from max_size, not from the list size; only a null list gives zero.
        if(list!=null){
            return max_size;
        }else{
            return 0;
        }
    }
    @Override
    public int getItemViewType(int position) {
        return ITEM_TITLE;
    }

    /**
     * content title ViewHolder
     */
    private class Holder extends RecyclerView.ViewHolder{

        TextView code_txt;
        ImageView code_img;
        public Holder(View itemView)
        {
            super(itemView);
            code_txt = itemView.findViewById(R.id.code_txt);
            code_img = itemView.findViewById(R.id.code_img);


        }
    }

    /**
     * 设置列表点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(CodeListAdapter.OnItemClickListener listener ) {
        mOnItemClickListener = listener;
    }


    /**
     * Appends to the same list object passed to the constructor, so the caller's list grows too.
     * The row count stays at max_size, so a code added once the list already holds max_size
     * entries is not shown.
     */
    public void addData(ActivityDetailInfo.DataBean.DetailsDataBean addData) {
        list.add(addData);
        this.notifyDataSetChanged();
    }

    /**
     * 列表点击接口类
     */
    public interface OnItemClickListener {
        public void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
