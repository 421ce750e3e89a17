/*
 * Shows banner images in a list and, when UserUtis reports the guide flag, overlays a highlighting
 * guide on the item at position 0. The overlay is posted so it runs after layout. guideStep is 0
 * for users not flagged as old users and 1 otherwise, and it picks the hint text and the screen
 * opened on dismiss: NewUserActivity for 0, SkillActivity for any other value. showLottieGuideView
 * builds a similar overlay with an animated component and no action on dismiss. Item taps go to an
 * optional listener.
 */
package com.ixvitro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.NewUserActivity;
import com.ixvitro.app.activity.SkillActivity;
import com.ixvitro.app.bean.BannerInfo;
import com.ixvitro.app.component.LottieComponent;
import com.ixvitro.app.component.SimpleComponent3;
import com.ixvitro.app.utils.UserUtis;

import java.util.ArrayList;
import java.util.List;

public class HomeTabListAdapter extends  RecyclerView.Adapter {
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;

    private LayoutInflater mLayoutInflater;
    private List<BannerInfo.DataBean.ItemsBean> list=new ArrayList<BannerInfo.DataBean.ItemsBean>();
    /**
     * Typed as Activity; Glide, guide.show and startActivity all use it.
     */
    private Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    private View mHeadview;

    /**
     * guideStep picks the hint text from guideHints and decides which screen opens when the guide
     * is dismissed.
     */
    private int guideStep=0;//当前引导提示的序号
    /**
     * Hint texts indexed by guideStep. This class only ever sets index 0 or 1.
     */
    private String []guideHints=new String[]{
      "点击按钮，参与新用户福利活动","每天定时秒杀活动，轻松中现金",
            "看看玩法解释，领悟中奖规则","幸运用户名单", "幸运转盘转转转"
    };
    /**
     * The list is kept by reference, so later changes to it show after the caller notifies the
     * adapter.
     */
    public HomeTabListAdapter(Activity mContext, List<BannerInfo.DataBean.ItemsBean> list) {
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
            View view = mLayoutInflater.inflate(R.layout.home_tab_item, viewGroup, false);
            return new Holder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder.getItemViewType()==ITEM_TITLE){
            RequestOptions options = new RequestOptions();
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            // A null image URL skips the load, leaving whatever the recycled view already showed.
            if(mContext!=null && list.get(position).getImgUrl()!=null){
                Glide.with(mContext).load(list.get(position).getImgUrl()).apply(options).into(((Holder) holder).home_tab);
            }

            // Checked on every bind, so each rebind of position 0 while the flag is still set
            // posts another guide request.
            if(UserUtis.getIs_Guide()){
                // Users not flagged as old get step 0, which shows the first hint and opens
                // NewUserActivity on dismiss. Other users get step 1, which opens SkillActivity.
                if(!UserUtis.getTop_Is_oldUser()){
                    if(position==0){
                        //新用户
                        // post defers the guide until after the current layout pass, so the target
                        // view has a size and on-screen position.
                        holder.itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Set inside run, right before the call, because showGuideView
                                // reads the field to pick the hint and onDismiss reads it again
                                // later.
                                guideStep=0;
                                showGuideView(holder.itemView);
                            }
                        });
                    }
                }else{
                    if(position==0){
                        // Same deferral as the branch above, so the target view is measured before
                        // it is highlighted.
                        holder.itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                guideStep=1;
                                showGuideView(holder.itemView);
                            }
                        });
                    }
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener!=null){
                        // Passes the position from bind time, not the holder's current position.
                        mOnItemClickListener.OnItemClick(holder,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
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
        ImageView home_tab;
        View tab_v1;
        public Holder(View itemView) {
            super(itemView);
            home_tab=itemView.findViewById(R.id.home_tab);
            tab_v1=itemView.findViewById(R.id.tab_v1);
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

    private static class ViewHolder {
        private Button btn;
    }

    /**
     * guideStep must be set before this call, because it picks the hint here and the activity
     * opened in onDismiss. The overlay dims the screen at alpha 150 and highlights the target with
     * corner 20 and padding 10. It dismisses automatically, and touches outside are not passed
     * through.
     */
    public void showGuideView(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setAutoDismiss(true)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Reads guideStep at dismiss time: 0 opens NewUserActivity, any other value opens
                // SkillActivity.
                if(guideStep==0){
                    Intent intent=new Intent(mContext, NewUserActivity.class);
                    mContext.startActivity(intent);
                }else{
                    Intent intent=new Intent(mContext, SkillActivity.class);
                    mContext.startActivity(intent);
                }

            }
        });
        // guideStep must be within 0..4, or indexing guideHints throws.
        builder.addComponent(new SimpleComponent3(guideHints[guideStep]));

        Guide guide = builder.createGuide();
        // The location-in-window check is on here, while showLottieGuideView turns it off.
        guide.setShouldCheckLocInWindow(true);
        guide.show(mContext);
    }

    /**
     * Uses the same overlay settings plus a fade-out exit animation, with a LottieComponent in
     * place of the text hint. Its onDismiss does nothing, so closing it starts no activity and
     * ignores guideStep.
     */
    public void showLottieGuideView(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setAutoDismiss(true)
                .setOutsideTouchable(false)
                .setExitAnimationId(android.R.anim.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new LottieComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(mContext);
    }
}
