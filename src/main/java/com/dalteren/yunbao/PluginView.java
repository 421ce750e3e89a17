/*
 * Shows one plugin page full-screen over the activity and tells a Listener when the page is shown,
 * closed or hidden. The constructor builds a white frame that takes all touches and has a 44dp
 * close button at the top end. show moves the preloaded web view into this frame, registers the
 * frame under "pluginView" so the JsBridge can close it, and adds the frame to the activity. close
 * and hide both go through remove, so only the first of them takes the view down and fires its
 * single callback. A listener must be set before show, hide or close is called.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.OnTicketCheckListener;
import com.dalteren.yunbao.plugin.YbWebView;

import org.json.JSONException;
import org.json.JSONObject;

// A full-screen view over the activity that hosts a plugin's preloaded YbWebView.
public class PluginView extends FrameLayout
{
    /**
     * Passed to hide as its reason, which is only logged.
     */
    public static final int HIDE_BY_BACK = 1;

    public interface Listener
    {
        void onPluginClosed();

        void onPluginShown();

        void onPluginHidden();
    }

    public String tag = "PluginView";
    public Activity activity;
    public JSONObject config;
    public JSONObject plugin;
    public OnPluginListener pluginListener;
    public OnTicketCheckListener ticketCheckListener;
    public Listener listener;
    public YbWebView webView;
    // Whether the view has been taken off the activity.
    public boolean removed = false;

    public PluginView(Activity activity, JSONObject config, JSONObject plugin, OnPluginListener pluginListener)
    {
        super(activity);
        this.activity = activity;
        this.config = config;
        this.plugin = plugin;
        this.pluginListener = pluginListener;
        setBackgroundColor(Color.WHITE);
        // Clickable, so touches on blank parts of the frame are consumed and do not reach the
        // activity's views underneath.
        setClickable(true);
        // Pads the content clear of the system bars; the requestApplyInsets call in show applies
        // this once the frame is attached.
        setFitsSystemWindows(true);
        TextView closeButton = new TextView(activity);
        closeButton.setText("\u00d7");
        closeButton.setTextSize(28f);
        closeButton.setTextColor(Color.DKGRAY);
        closeButton.setGravity(Gravity.CENTER);
        int size = (int)CommonUtil.dpToPx(activity, 44f);
        addView(closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                close();
            }
        });
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void setOnPluginListener(OnPluginListener listener)
    {
        this.pluginListener = listener;
    }

    public void setOnTicketCheckListener(OnTicketCheckListener listener)
    {
        this.ticketCheckListener = listener;
    }

    // jsInterfaceManager: the plugin's entry in PluginController.webViewList.
    public void show(JSONObject jsInterfaceManager)
    {
        this.webView = (YbWebView)jsInterfaceManager.opt("webView");
        try
        {
            jsInterfaceManager.put("pluginView", this);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // the preloaded page sits in PluginController's hidden container or an earlier PluginView
        if ( this.webView.getParent() != null )
        {
            ((ViewGroup)this.webView.getParent()).removeView(this.webView);
        }
        // Index 0 puts the page beneath the close button added in the constructor, so the button
        // stays drawn on top.
        addView(this.webView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // addContentView stacks the frame above the activity's existing content, covering it.
        this.activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestApplyInsets();
        Logger.debug(true, tag, "show plugin " + this.plugin.optInt("h5Type"));
        // listener is not checked for null, so setListener must come before show.
        this.listener.onPluginShown();
    }

    public void hide(int reason)
    {
        Logger.debug(true, tag, "hide plugin, reason : " + reason);
        // After the first removal a repeated hide or close does nothing and fires no callback.
        if ( remove() )
        {
            this.listener.onPluginHidden();
        }
    }

    public void close()
    {
        if ( remove() )
        {
            this.listener.onPluginClosed();
        }
    }

    // The listeners call close() again; only the first call removes the view and tells them.
    private boolean remove()
    {
        if ( this.removed )
        {
            return false;
        }
        // getParent is the activity's content frame only after show has run; the removal relies on
        // that.
        this.removed = true;
        ((ViewGroup)getParent()).removeView(this);
        return true;
    }
}
