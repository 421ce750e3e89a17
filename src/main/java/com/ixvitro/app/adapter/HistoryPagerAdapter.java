/*
 * Shows a person's step history in two pages: page 0 lists the week's records and page 1 lists the
 * month's. Each page is built when the pager asks for it. Each page is a ScrollView around a
 * vertical LinearLayout holding one TextView per record. That ScrollView is also the key object,
 * so isViewFromObject compares by identity and destroyItem removes it from the container.
 */
package com.ixvitro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvitro.app.bean.RecordsInfo;

/**
 * Two pages of the steps history: the week's records, then the month's, one line a day.
 */
public class HistoryPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Read on every instantiateItem call, so both lists must be non-null whenever the pager builds
     * a page.
     */
    private RecordsInfo recordsInfo;

    public HistoryPagerAdapter(Context context, RecordsInfo recordsInfo) {
        this.context = context;
        this.recordsInfo = recordsInfo;
    }

    @Override
    public int getCount() {
        // Fixed at two pages. Any position other than 0 shows the month list.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty list gives an empty page rather than an error.
        if (position == 0) {
            for (RecordsInfo.DataBean.Week1Bean record : recordsInfo.getData().getWeek1()) {
                addLine(list, record.getCreateDate(), record.getSteps());
            }
        } else {
            for (RecordsInfo.DataBean.Month1Bean record : recordsInfo.getData().getMonth1()) {
                addLine(list, record.getCreateDate(), record.getSteps());
            }
        }
        // A ScrollView holds one direct child, so the lines go into the LinearLayout and the
        // LinearLayout goes into the ScrollView, which lets a long month list scroll.
        ScrollView page = new ScrollView(context);
        page.addView(list);
        container.addView(page);
        return page;
    }

    private void addLine(LinearLayout list, String date, int steps) {
        TextView line = new TextView(context);
        // Padding is in pixels and the text size in sp.
        line.setPadding(40, 24, 40, 24);
        line.setTextSize(16);
        // A record with 8000 steps shows its date, four spaces, then 8000步.
        line.setText(date + "    " + steps + "步");
        list.addView(line);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed page is not kept. The next instantiateItem builds it again from recordsInfo.
        container.removeView((View) object);
    }
}
