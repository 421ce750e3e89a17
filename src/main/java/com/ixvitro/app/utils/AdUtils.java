package com.ixvitro.app.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.adbean.XMFeedAd;
import com.valdanor.xmads.callback.AdModel;

import java.util.List;

/**
 * Fills the ad area of the reward dialogs with a feed ad from the xmads layer.
 */
public class AdUtils {
    /**
     * Placeholder feed position ids by the type DialogUtils passes: 0 for the gold dialogs, 1 for
     * the code dialog. They must be numbers, as the model parses them.
     */
    private static final String[] FEED_IDS = {"1000000001", "1000000002"};

    /**
     * Loads one feed ad as wide as the screen; once it has loaded, its view replaces what the
     * container holds. A failed load leaves the container as it is.
     */
    public static void getAd(Activity activity, RelativeLayout container, int type) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        XmAdsManager.getInstance().loadFeedInfoAd(FEED_IDS[type], activity, 1, width, new AdModel.AdCallback() {
            @Override
            public void callResult(int errno, String msg, XMAdHolder holder) {
                // Only the load reports 0; errors and ad events are not the container's business.
                if (errno == 0) {
                    @SuppressWarnings("unchecked")
                    List<XMFeedAd> ads = (List<XMFeedAd>) holder.getAdObj();
                    if (!ads.isEmpty()) {
                        container.removeAllViews();
                        container.addView(ads.get(0).getFeedView(activity), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        });
    }
}
