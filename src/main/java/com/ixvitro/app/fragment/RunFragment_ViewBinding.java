/*
 * Binds RunFragment's annotated fields to views found by id in the given root view; Utils throws
 * if a required view is missing or has the wrong type. Four clickable views get a debouncing
 * listener that forwards to onViewClicked, and their references are kept so unbind can remove the
 * listeners. unbind clears every bound field and listener and may be called only once.
 */
package com.ixvitro.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvitro.app.R;
import com.ixvitro.app.view.AutoVerticalScrollTextView;

import pl.droidsonroids.gif.GifImageView;

public class RunFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private RunFragment target;
    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View runNumView;
    private View runTimeView;
    private View runGameView;
    private View playBtnView;

    public RunFragment_ViewBinding(final RunFragment target, View source) {
        this.target = target;

        target.txtHeade = Utils.findRequiredViewAsType(source, R.id.txt_heade, "field 'txtHeade'", LinearLayout.class);
        target.topNewBg = Utils.findRequiredViewAsType(source, R.id.top_new_bg, "field 'topNewBg'", GifImageView.class);
        target.top_txt = Utils.findRequiredViewAsType(source, R.id.top_txt, "field 'top_txt'", AutoVerticalScrollTextView.class);
        target.topCoinBg = Utils.findRequiredViewAsType(source, R.id.top_coin_bg, "field 'topCoinBg'", GifImageView.class);
        target.stepTxt = Utils.findRequiredViewAsType(source, R.id.step_txt, "field 'stepTxt'", TextView.class);
        target.stepNum = Utils.findRequiredViewAsType(source, R.id.step_num, "field 'stepNum'", TextView.class);
        target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'moneyLayout'", RelativeLayout.class);
        target.topNewP = Utils.findRequiredViewAsType(source, R.id.top_new_p, "field 'topNewP'", GifImageView.class);
        View view;
        // One lookup serves both the field and the click handler; the description names both in
        // any error.
        view = Utils.findRequiredView(source, R.id.run_num, "field 'runNum' and method 'onViewClicked'");
        target.runNum = Utils.castView(view, R.id.run_num, "field 'runNum'", RelativeLayout.class);
        runNumView = view;
        // Ignores rapid repeat clicks before passing the click to the fragment, so a double tap
        // does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.run_time, "field 'runTime' and method 'onViewClicked'");
        target.runTime = Utils.castView(view, R.id.run_time, "field 'runTime'", RelativeLayout.class);
        runTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.run_game, "field 'runGame' and method 'onViewClicked'");
        target.runGame = Utils.castView(view, R.id.run_game, "field 'runGame'", RelativeLayout.class);
        runGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a plain View, so no cast is needed.
        target.C_view = Utils.findRequiredView(source, R.id.c_view, "field 'C_view'");
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
        target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", TextView.class);
        playBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RunFragment target = this.target;
        // A second call fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtHeade = null;
        target.topNewBg = null;
        target.top_txt = null;
        target.topCoinBg = null;
        target.stepTxt = null;
        target.stepNum = null;
        target.moneyLayout = null;
        target.topNewP = null;
        target.runNum = null;
        target.runTime = null;
        target.runGame = null;
        target.C_view = null;
        target.scrollLayout = null;
        target.playBtn = null;

        // Detaching listeners drops the anonymous classes' hold on the fragment.
        runNumView.setOnClickListener(null);
        runNumView = null;
        runTimeView.setOnClickListener(null);
        runTimeView = null;
        runGameView.setOnClickListener(null);
        runGameView = null;
        playBtnView.setOnClickListener(null);
        playBtnView = null;
    }
}
