/*
 * Shows participant avatars, one detail_useritem row per URL in the data's campaign user icon
 * list, each loaded into an ImageView with Glide. The images are fit-centered, with the same
 * placeholder image while loading and on error.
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
import com.ixvitro.app.bean.ActivityDetailInfo;

public class UserListAdapter extends RecyclerView.Adapter{
    private LayoutInflater mLayoutInflater;
    private View mHeadview;
    private OnItemClickListener mOnItemClickListener;
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;
    private ActivityDetailInfo.DataBean data ;
    private Context mContext;
    /**
     * data must not be null, as getItemCount calls it with no check.
     */
    public UserListAdapter(Context mContext, ActivityDetailInfo.DataBean data) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.data = data;
        this.mContext = mContext;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        if (viewType == ITEM_TITLE) {
            View view = mLayoutInflater.inflate(R.layout.detail_useritem, parent, false);
            holder = new Holder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_TITLE) {
            Holder holder0 = (Holder) holder;
            RequestOptions options = new RequestOptions();
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            // When mContext or the URL at this position is null, nothing is loaded and a recycled
            // view keeps the avatar it last showed.
            if(mContext != null){
                if(data.getCampaignUserIconUrls().get(position) != null){

                    Glide.with(mContext).load(data.getCampaignUserIconUrls().get(position)).apply(options).into(holder0.user_icon);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null URL list gives no rows; otherwise there is one row per entry, including null
        // entries.
        return (data.getCampaignUserIconUrls() != null) ? data.getCampaignUserIconUrls().size() : 0;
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
     * Holds one avatar row; only user_icon is set when it is bound.
     */
    private class Holder extends RecyclerView.ViewHolder {

        ImageView user_icon;
        public Holder(View view) {
            super(view);
            user_icon = view.findViewById(R.id.user_icon);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
