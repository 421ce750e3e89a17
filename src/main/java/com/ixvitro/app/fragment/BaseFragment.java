/*
 * Base for fragments that inflate their own layout and then set themselves up in a fixed order.
 * onAttach stores the host as an Activity. onCreateView inflates getLayoutId(), binds the views
 * with ButterKnife, then calls findViewById, setViewData and setClickEvent with the new view.
 * Subclasses supply only those four hooks.
 */
package com.ixvitro.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the tab fragments: inflates getLayoutId(), binds the fragment's own views, then calls
 * findViewById, setViewData and setClickEvent in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * This field is null until onAttach runs.
     */
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens first so the hooks below can use the bound fields; data is set before
        // click handlers are attached.
        ButterKnife.bind(this, view);
        findViewById(view);
        setViewData(view);
        setClickEvent(view);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void findViewById(View view);

    public abstract void setViewData(View view);

    public abstract void setClickEvent(View view);
}
