/*
 * Lists tasks from a list of BizTaskListInfo.DataBean, one task_item row each, showing the mission
 * name and a button. The button's text and background follow the item's status, and a tap on it
 * goes to the OnItemClickListener with the row's holder and position.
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

import com.ixvitro.app.R;
import com.ixvitro.app.bean.BizTaskListInfo;

import java.util.ArrayList;
import java.util.List;

public class Task_ListAdapter extends RecyclerView.Adapter{
    private LayoutInflater mLayoutInflater;
    private View mHeadview;
    private OnItemClickListener mOnItemClickListener;
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;
    private List<BizTaskListInfo.DataBean> list = new ArrayList<>();
    private Context mContext;

    /**
     * The caller's list is kept by reference, so later changes to it show once the adapter is
     * notified.
     */
    public Task_ListAdapter(Context mContext, List<BizTaskListInfo.DataBean> data) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.list = data;
        this.mContext = mContext;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        if (viewType == ITEM_TITLE) {
            // getItemViewType always returns ITEM_TITLE, so every row uses task_item.
            View view = mLayoutInflater.inflate(R.layout.task_item, parent, false);
            holder = new Holder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_TITLE) {
            Holder holder0 = (Holder) holder;

            holder0.task_item_name.setText(list.get(position).getMissionName());
            // Status -1 shows "+" followed by the reward, e.g. a reward of 10 gives "+10".
            // Statuses -1 and 1 use btn_bg3, while 0 and 3 use btn_bg3_f. For any other status
            // nothing is set here, so a recycled button keeps the text and background of the row
            // it last showed.
            if(list.get(position).getStatus() == -1){
                holder0.task_item_btn.setText("+"+list.get(position).getMissionReward());
                holder0.task_item_btn.setBackgroundResource(R.drawable.btn_bg3);
            }else if(list.get(position).getStatus() == 0){
                holder0.task_item_btn.setText("审核中");
                holder0.task_item_btn.setBackgroundResource(R.drawable.btn_bg3_f);
            }else if(list.get(position).getStatus() == 1){
                holder0.task_item_btn.setText("审核失败，重新尝试");
                holder0.task_item_btn.setBackgroundResource(R.drawable.btn_bg3);
            }else if(list.get(position).getStatus() == 3){
                holder0.task_item_btn.setText("任务奖励已发送");
                holder0.task_item_btn.setBackgroundResource(R.drawable.btn_bg3_f);
            }
            // The listener is set for every status, including those under review, and captures
            // this bind's position.
            holder0.task_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    private class GridHolder extends RecyclerView.ViewHolder {

        public GridHolder(View view) {
            super(view);
            if (view == mHeadview) {
                return;
            }

        }
    }

    /**
     * Holds one task_item row; only the name and the button are set when it is bound.
     */
    private class Holder extends RecyclerView.ViewHolder {

        TextView task_item_name;
        ImageView task_item_img;
        Button task_item_btn;

        public Holder(View view) {
            super(view);
            task_item_name = view.findViewById(R.id.task_item_name);
            task_item_img = view.findViewById(R.id.task_item_img);
            task_item_btn = view.findViewById(R.id.task_item_btn);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
