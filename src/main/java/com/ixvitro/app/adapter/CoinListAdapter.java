/*
 * Lists coin income records, one row per ContentBean with its name and signed amount, followed by
 * the base class's load-more footer. With no header, each position before the footer matches the
 * list index. Row taps go to the registered listener with that index.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.R;
import com.ixvitro.app.bean.CoinInfo;

import java.util.ArrayList;
import java.util.List;

public class CoinListAdapter extends BaseLoadMoreAdapter {
    public static final int ITEM_TITLE  = 0;   //Title Item
    public static final int ITEM_GRID   = 1;   //Grid Item
    private Context mContext;

    private CoinListAdapter.OnItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    private View mHeadview;

    private List<CoinInfo.DataBean.ContentBean> list = new ArrayList<>();//原始内容
    /**
     * 初始化
     * @param context
     */
    public CoinListAdapter(Context context, List<CoinInfo.DataBean.ContentBean> list) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        mContext  = context;
    }

    public void setOnItemClickListener(CoinListAdapter.OnItemClickListener listener ) {
        mOnItemClickListener = listener;
    }
    /**
     * Only ITEM_TITLE rows are built here; the footer holder comes from the base class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if(viewType == ITEM_TITLE){
            View itemView = mLayoutInflater.inflate(R.layout.coin_item,parent, false);
            holder = new Holder(itemView);
        }
        return holder;
    }

    /**
     * Runs for the footer as well; the type check below skips it.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {

        // 取出数据

        if(holder.getItemViewType() == ITEM_TITLE){

            ((Holder) holder).coin_name.setText(list.get(position).getIncomeName());
            // Positive amounts get an explicit plus sign, so 5 shows as +5. Negative amounts
            // already carry their minus, and zero shows with no sign.
            if(list.get(position).getIncomeNumber()>0){
                ((Holder) holder).coin_num.setText("+"+list.get(position).getIncomeNumber());
            }else {
                ((Holder) holder).coin_num.setText(""+list.get(position).getIncomeNumber());
            }

            // Reattached on every bind so the listener receives this row's current position. Taps
            // are ignored while no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewSkip) {

                    if (mOnItemClickListener != null) {
                        // 事件交给外部处理
                        mOnItemClickListener.OnItemClick(holder,position);
                    }
                }
            });

        }

    }

    @Override
    public int getListCount() {
        // A null list counts as empty, which also hides the footer.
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

        TextView coin_name;
        TextView coin_num;
        public Holder(View itemView)
        {
            super(itemView);
            coin_name = itemView.findViewById(R.id.coin_name);
            coin_num = itemView.findViewById(R.id.coin_num);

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
         * position is the adapter position, equal to the list index here.
         */
        public void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
