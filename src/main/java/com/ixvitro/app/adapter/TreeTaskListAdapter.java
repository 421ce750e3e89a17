/*
 * Lists tree tasks from a list of TreeTaskInfo.DataBean, one tree_item row each, showing the
 * mission name and a button whose text and background follow getStats. Taps on the button pass
 * through ButtonSlop.check, and those it does not reject go to the OnItemClickListener with the
 * row's holder and position.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.R;
import com.ixvitro.app.bean.TreeTaskInfo;
import com.ixvitro.app.utils.ButtonSlop;

import java.util.ArrayList;
import java.util.List;

public class TreeTaskListAdapter extends RecyclerView.Adapter{
    private LayoutInflater mLayoutInflater;

    private OnItemClickListener mOnItemClickListener;
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;
    private List<TreeTaskInfo.DataBean> list = new ArrayList<>();
    private Context mContext;
    private int tack_num = 0;
    private int task_over = 0;
    /**
     * The caller's list is kept by reference, so later changes to it show once the adapter is
     * notified.
     */
    public TreeTaskListAdapter(Context mContext, List<TreeTaskInfo.DataBean> data) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.list = data;
        this.mContext = mContext;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        if (viewType == ITEM_TITLE) {
            View view = mLayoutInflater.inflate(R.layout.tree_item, parent, false);
            holder = new Holder(view);
        }
        return holder;
    }

    /**
     * The superclass version of this overload calls the two-argument onBindViewHolder below, and
     * so does the branch for an empty payload list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_TITLE) {
            Holder holder0 = (Holder) holder;

            holder0.task_name.setText(list.get(position).getMissionName());
            // Stats 1 and any value other than 2 use tree_btn1, and only 2 uses tree_btn2. Each
            // branch sets both text and background, so a recycled row never keeps the previous
            // row's look.
            if(list.get(position).getStats() == 1){
                holder0.task_btn.setText("领取能量");
                holder0.task_btn.setBackgroundResource(R.mipmap.tree_btn1);
            }else if(list.get(position).getStats() == 2){
                holder0.task_btn.setText("已完成");
                holder0.task_btn.setBackgroundResource(R.mipmap.tree_btn2);
            }else{
                holder0.task_btn.setText("去完成");
                holder0.task_btn.setBackgroundResource(R.mipmap.tree_btn1);
            }
            holder0.task_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is dropped when ButtonSlop.check returns true; the same button id is
                    // passed for every row.
                    if (ButtonSlop.check(R.id.task_btn)) {
                        return;
                    }
                    // The position is captured at bind time, not read when the tap happens.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(holder, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TITLE;
    }

    /**
     * Holds one tree_item row: the task name and its action button.
     */
    private class Holder extends RecyclerView.ViewHolder {

        TextView task_name;
        Button task_btn;

        public Holder(View view) {
            super(view);
            task_name = view.findViewById(R.id.task_name);
            task_btn = view.findViewById(R.id.task_btn);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
