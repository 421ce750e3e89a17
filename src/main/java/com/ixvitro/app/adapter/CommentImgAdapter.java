/*
 * Shows a fixed array of image URLs as a grid of thumbnails and passes taps on a cell to an
 * optional listener. The constructor copies the array into a list, getItemCount reads the array's
 * length, and onBindViewHolder reads URLs from the list, so both hold the same entries in the same
 * order. Each cell loads its URL with Glide, center-cropped, with one drawable used both while
 * loading and on failure. Every position uses the same view type and layout.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;

import java.util.ArrayList;
import java.util.List;

public class CommentImgAdapter extends  RecyclerView.Adapter {
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;

    private LayoutInflater mLayoutInflater;
    /**
     * Filled in the constructor with the entries of imgs in order; onBindViewHolder looks up each
     * cell's URL here by position.
     */
    private List<String> list=new ArrayList<String>();
    private Context mContext;
    private String[] imgs=new String[0];
    private OnItemClickListener mOnItemClickListener;
    private View mHeadview;

    /**
     * imgs must not be null, because the loop and getItemCount both read its length; an empty
     * array gives a grid with no cells.
     */
    public CommentImgAdapter(Context mContext, String[] imgs) {
        mLayoutInflater=LayoutInflater.from(mContext);
        this.imgs=imgs;
        for(int i=0;i<imgs.length;i++){
            list.add(imgs[i]);
        }
        this.mContext=mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so onCreateViewHolder always inflates img_item2
        // and never reaches its null return.
        return ITEM_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType==ITEM_TITLE){
            View view = mLayoutInflater.inflate(R.layout.img_item2, viewGroup, false);
            return new Holder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder.getItemViewType()==ITEM_TITLE){
            RequestOptions options = new RequestOptions();
            // centerCrop fills the whole cell and trims any overflow, and the same drawable is
            // used while loading and on error, so a failed URL still shows an image.
            options.centerCrop().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            // With no context no request is made, and the ImageView keeps whatever it showed
            // before.
            if(mContext!=null){
                Glide.with(mContext).load(list.get(position)).apply(options).into(((Holder) holder).comment_img);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener!=null){
                        // Passes the position from bind time; CommentListAdapter uses it to index
                        // its own copy of the split image array.
                        mOnItemClickListener.OnItemClick(holder,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Matches list.size(), since the list was filled from this same array.
        return imgs.length;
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
        /**
         * Looked up once per holder, so binds can reuse it without another findViewById.
         */
        ImageView comment_img;

        public Holder(View itemView) {
            super(itemView);
            comment_img=itemView.findViewById(R.id.comment_img);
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
