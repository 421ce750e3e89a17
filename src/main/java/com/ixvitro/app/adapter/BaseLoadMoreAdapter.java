/*
 * Appends one load-more footer after the rows a subclass reports through getListCount. It builds
 * and binds that footer itself and hands every other row to onCreateView and onBindView. The isEnd
 * flag switches the footer between a spinner with a loading label and the end-of-list text. When
 * the RecyclerView uses a GridLayoutManager, the footer is stretched across all columns.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.R;

public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter {

    /**
     * Subclass row types must differ from this value, or their rows would be built as footers.
     */
    public static final int ITEM_MORE = 20;    //Foot Item

    public LayoutInflater mLayoutInflater;

    private boolean isEnd;

    public BaseLoadMoreAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Create ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 根据viewType，创建相应布局ViewHolder
        if (viewType == ITEM_MORE) {
            holder = new LoadMoreHolder(mLayoutInflater.inflate(R.layout.list_load_more_item, parent, false));
        } else {
            holder = onCreateView(parent, viewType);
        }
        return holder;
    }

    /**
     * Bind ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 绑定View数据
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).mLoadProgress.setVisibility((isEnd() ? View.GONE : View.VISIBLE));
            ((LoadMoreHolder) holder).mLoadText.setText(isEnd() ? "我是有底线的" : "加载中...");
        }
        // This is also called for the footer, so each subclass onBindView must ignore holders
        // whose type is ITEM_MORE.
        onBindView(holder, position);
    }

    public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);
    public abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    public abstract int getListCount();

    public boolean isEnd(){
        return isEnd;
    }
    /**
     * Only stores the flag; the footer reflects it the next time it is bound.
     */
    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the footer. Three rows yield 4, with the
        // footer at position 3.
        return (getListCount() >0 ? getListCount() + 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, and it is checked before the subclass is asked.
        return position == (this.getItemCount() - 1) ? ITEM_MORE : getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }

    public boolean isFooter(int position){
        // True only for the last position, for example position 3 of 4.
        return position < getItemCount() && position >= (this.getItemCount() - 1);
    }

    /**
     * 针对Grid合并单元格的问题
     *
     * @param recyclerView 布局的RecyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read once at attach time. Set it on the RecyclerView before this
        // adapter, or the span lookup is never installed.
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans every column, and all other rows take one span.
                    return isFooter(position) ? gridLayoutManager.getSpanCount() : 1;//重点是这一句
                }
            });
        }
    }


    /**
     * 底部加载更多
     */
    protected class LoadMoreHolder extends RecyclerView.ViewHolder {

        private ProgressBar mLoadProgress;
        private TextView mLoadText;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            mLoadProgress = itemView.findViewById(R.id.load_more_progress);
            mLoadText = itemView.findViewById(R.id.load_more_txt);
        }
    }
}
