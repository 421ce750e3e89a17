/*
 * Edits a list of chosen image URLs shown in a grid, where each image cell has a cancel control
 * that removes that image. While fewer than three images are held, one extra cell follows the
 * images and acts as an add button. The list is kept by reference, so removals, addimg and
 * getImgList all act on the object the caller passed in. Tapping the add cell sends the current
 * list size to the listener, and addimg appends a URL and rebinds the whole grid.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;

import java.util.ArrayList;
import java.util.List;

public class CommentImgListAdapter extends  RecyclerView.Adapter {
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;

    private LayoutInflater mLayoutInflater;
    private List<String> list=new ArrayList<String>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private View mHeadview;

    /**
     * Keeps the caller's list itself rather than a copy, so changes made here are visible to the
     * caller and the reverse.
     */
    public CommentImgListAdapter(Context mContext, List<String> list) {
        mLayoutInflater=LayoutInflater.from(mContext);
        this.list=list;
        this.mContext=mContext;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType==ITEM_TITLE){
            View view = mLayoutInflater.inflate(R.layout.img_item, viewGroup, false);
            return new Holder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder.getItemViewType()==ITEM_TITLE){
            RequestOptions options = new RequestOptions();
            // fitCenter scales the whole picture to fit inside the cell, so nothing is cropped,
            // unlike the centerCrop used by CommentImgAdapter.
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            if(mContext!=null){
                // Positions below list.size() show an image and hide the add control, and the
                // trailing extra cell shows only the add control. With two URLs, positions 0 and 1
                // show images and position 2 shows the add cell.
                if(list.size()>0){
                    if(position<list.size()){
                        ((Holder) holder).img_layout.setVisibility(View.VISIBLE);
                        ((Holder) holder).comment_addimg.setVisibility(View.GONE);
                        Glide.with(mContext).load(list.get(position)).apply(options).into(((Holder) holder).comment_img);
                    }else{
                        ((Holder) holder).comment_addimg.setVisibility(View.VISIBLE);
                        ((Holder) holder).img_layout.setVisibility(View.GONE);
                    }
                }else{
                    ((Holder) holder).comment_addimg.setVisibility(View.VISIBLE);
                    ((Holder) holder).img_layout.setVisibility(View.GONE);
                }
            }
            ((Holder) holder).cancle_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the bound position and then rebinds every cell, so the click
                    // handlers pick up new positions. Removing index 0 from three images leaves
                    // two, and the add cell comes back as position 2.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
            ((Holder) holder).comment_addimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No null check is made, so setOnItemClickListener must be called before the
                    // add cell can be tapped.
                    mOnItemClickListener.OnItemClick(holder,position,list.size());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns size + 1 while fewer than three images are held, which adds the trailing add
        // cell. At three or more, the count equals the size and no add cell appears. For example,
        // 0 images give 1 cell, 2 give 3 cells and 3 give 3 cells.
        if(list!=null && list.size()<3){
            if(list!=null){
                return list.size()+1;
            }else{
                return 1;
            }
        }else{
            return list.size();
        }
    }

    /**
     * Nothing here caps the count. The three-image limit comes only from the add cell disappearing
     * in getItemCount.
     */
    public void addimg(String url){
        list.add(url);
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter displays.
     */
    public List<String> getImgList(){
        return list;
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
         * @param size
         */
        void OnItemClick(RecyclerView.ViewHolder holder, int position,int size);
    }

    /**
     * 普通布局
     *
     */
    private class Holder extends RecyclerView.ViewHolder{
        ImageView comment_img;
        ImageView cancle_img;
        /**
         * comment_addimg and img_layout are always set as opposites in onBindViewHolder, so a
         * recycled cell shows either an image or the add control.
         */
        LinearLayout comment_addimg;
        RelativeLayout img_layout;

        public Holder(View itemView) {
            super(itemView);
            comment_img=itemView.findViewById(R.id.comment_img);
            comment_addimg=itemView.findViewById(R.id.comment_addimg);
            img_layout=itemView.findViewById(R.id.img_layout);
            cancle_img=itemView.findViewById(R.id.cancle_img);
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
