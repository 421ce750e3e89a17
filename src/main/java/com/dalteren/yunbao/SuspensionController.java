/*
 * Manages the floating button and the single plugin page it opens. show clamps a saved or given
 * position and builds the SuspensionView; the drag callbacks move it and store the end point. A
 * click hides the button and opens the first config entry with the first preloaded view. The
 * page's close and hide events come back through pluginViewListener and hide both button and page,
 * and listeners are kept in fields so a page built later picks them up.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.OnTicketCheckListener;
import com.dalteren.yunbao.plugin.SuspensionView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SuspensionController {

    public String tag = "SuspensionController";
    public Activity activity;
    public JSONObject config;
    public JSONObject animIcon;
    public int suspensionX;
    public int suspensionY;
    public PluginView pluginView;
    public SuspensionView suspensionView;
    public Drawable[] images;
    public SuspensionView.AnimType animType;
    public OnTicketCheckListener ticketCheckListener;
    /**
     * Unlike PluginController's listener, a closed or hidden page here also hides the button
     * rather than restoring it.
     */
    public PluginView.Listener pluginViewListener = new PluginView.Listener()
    {
        @Override
        public void onPluginClosed()
        {
            onClosed();
        }

        @Override
        public void onPluginShown()
        {
            onOpened();
        }

        @Override
        public void onPluginHidden() {
            hideAll();
        }
    };
    /**
     * The list object PluginController filled; entry 0 is the view that a click opens.
     */
    public ArrayList<JSONObject> webViewList;
    public int autoHideMillis;
    public OnPluginListener pluginListener;

    /**
     * Reads the position stored under the keys that onMoveEnd writes, passing the given
     * coordinates as the default, then clamps it so that a 60 dp area stays on screen: if the
     * right edge is 1080 and 60 dp converts to 180 px, x = 1000 becomes 900 and x = -5 becomes 0.
     */
    public void show(Drawable[] images, int suspensionX, int suspensionY, SuspensionView.AnimType animType, JSONObject animIcon)
    {
        this.images = images;
        this.animType = animType;
        this.animIcon = animIcon;
        this.suspensionX = SharedPrefs.get(this.activity, "suspension_x", suspensionX);
        this.suspensionY = SharedPrefs.get(this.activity, "suspension_y", suspensionY);
        Rect screenRect = ScreenUtil.getScreenRect(this.activity);
        if (this.suspensionX < 0)
        {
            this.suspensionX = 0;
        }
        else if (this.suspensionX > screenRect.right - (int) CommonUtil.dpToPx(this.activity, 60f))
        {
            this.suspensionX = screenRect.right - (int) CommonUtil.dpToPx(this.activity, 60f);
        }
        if (this.suspensionY < 0)
        {
            this.suspensionY = 0;
        }
        else if (this.suspensionY > screenRect.bottom - (int)CommonUtil.dpToPx(this.activity, 60f))
        {
            this.suspensionY = screenRect.bottom - (int)CommonUtil.dpToPx(this.activity, 60f);
        }
        // The view is built once; later show calls reuse it with its first images and only refresh
        // the listener, position and delay.
        if (this.suspensionView == null)
        {
            this.suspensionView = new SuspensionView(this.activity, this.images, this.animType, this.animIcon);
        }
        this.suspensionView.setOnSuspensionViewClickListener(clickListener);
        this.suspensionView.setPosition(this.suspensionX, this.suspensionY);
        this.suspensionView.setAutoHideMillis(this.autoHideMillis);
    }

    public final SuspensionView.OnSuspensionViewClickListener clickListener = new SuspensionView.OnSuspensionViewClickListener() {

        public void onMoveStart(SuspensionView view)
        {

        }

        public void onMove(SuspensionView view, float dx, float dy)
        {
            // Drag deltas are added and truncated to int on each move; no bounds apply until the
            // drag ends.
            SuspensionController.this.suspensionX = (int)(SuspensionController.this.suspensionX + dx);
            SuspensionController.this.suspensionY = (int)(SuspensionController.this.suspensionY + dy);
            SuspensionController.this.suspensionView.setPosition(SuspensionController.this.suspensionX, SuspensionController.this.suspensionY);
        }

        public void onMoveEnd(SuspensionView view)
        {
            // 处理移动到边界
            Rect rect = ScreenUtil.getScreenRect(SuspensionController.this.activity);
            // The end-of-drag clamp uses the view's real size and keeps y at least 10, unlike
            // show, which allows 0: with a bottom of 1920 and a view 180 high, y = 1800 becomes
            // 1740.
            if (SuspensionController.this.suspensionX <= 0)
            {
                SuspensionController.this.suspensionX = 0;
            }
            else if (SuspensionController.this.suspensionX > rect.right - SuspensionController.this.suspensionView.getWidth())
            {
                SuspensionController.this.suspensionX = rect.right - SuspensionController.this.suspensionView.getWidth();
            }
            if (SuspensionController.this.suspensionY < 10)
            {
                SuspensionController.this.suspensionY = 10;
            }
            else if (SuspensionController.this.suspensionY > rect.bottom - SuspensionController.this.suspensionView.getHeight())
            {
                SuspensionController.this.suspensionY = rect.bottom - SuspensionController.this.suspensionView.getHeight();
            }
            SuspensionController.this.suspensionView.setPosition(SuspensionController.this.suspensionX, SuspensionController.this.suspensionY);
            // Saving the clamped point lets the next show start where the button was left.
            SharedPrefs.put(SuspensionController.this.activity, "suspension_x", SuspensionController.this.suspensionX);
            SharedPrefs.put(SuspensionController.this.activity, "suspension_y", SuspensionController.this.suspensionY);
        }

        public void onClick(SuspensionView view)
        {
            SuspensionController.this.onClick(view);
        }

        public void hide(SuspensionView view)
        {
            hideAll();
        }
    };

    public SuspensionController(Activity activity, JSONObject settingData, ArrayList<JSONObject> webViewList)
    {
        this.activity = activity;
        this.config = settingData;
        this.webViewList = webViewList;
    }

    public void destroy() {
        Logger.debug(true, tag, "destroy SuspensionController");
        if ( this.pluginView != null )
        {
            this.pluginView.close();
            this.pluginView = null;
        }
        if ( this.suspensionView != null )
        {
            this.suspensionView.setVisibleAndAnim(View.GONE);
            this.suspensionView.release();
            this.suspensionView = null;
        }
    }

    public void pause() {
        if ( this.suspensionView != null )
        {
            this.suspensionView.pauseAnim();
        }
    }

    public void resume() {
        if ( this.suspensionView != null )
        {
            this.suspensionView.resumeAnim();
        }
    }

    /**
     * Hides the button and closes any page; reached from the page's close and hide events and from
     * the button's own hide callback.
     */
    public void hideAll()
    {
        if ( this.suspensionView != null )
        {
            this.suspensionView.hide();
        }
        if ( this.pluginView != null )
        {
            this.pluginView.close();
            this.pluginView = null;
        }
    }

    public void onClosed()
    {
        this.hideAll();
    }

    public void onOpened() {
        if ( this.suspensionView != null )
        {
            this.suspensionView.onPluginVisible();
        }
    }

    public void setVisibility(int visibility)
    {
        if ( this.suspensionView != null )
        {
            this.suspensionView.setVisibleAndAnim(visibility);
        }
    }

    /**
     * Returns false when no page is open, so PluginController can try its own page.
     */
    public boolean onBackPressed()
    {
        if ( this.pluginView != null )
        {
            // 返回键直接关闭插件页面
            this.pluginView.hide(PluginView.HIDE_BY_BACK);
            return true;
        }
        return false;
    }

    /**
     * Stored for a view that show builds later, and pushed to an existing one.
     */
    public void setAutoHideMillis(int millis)
    {
        this.autoHideMillis = millis;
        if ( this.suspensionView != null )
        {
            this.suspensionView.setAutoHideMillis(this.autoHideMillis);
        }
    }



    public void setOnPluginListener(OnPluginListener listener)
    {
        this.pluginListener = listener;
        if ( this.pluginView != null )
        {
            this.pluginView.setOnPluginListener(this.pluginListener);
        }
    }

    public void setOnTicketCheckListener(OnTicketCheckListener listener)
    {
        this.ticketCheckListener = listener;
        if ( this.pluginView != null )
        {
            this.pluginView.setOnTicketCheckListener(this.ticketCheckListener);
        }
    }

    /**
     * Closes any page already open, then builds a new PluginView wired to pluginViewListener and
     * the current listeners, and shows it with the given webViewList entry.
     */
    public void showPlugin(JSONObject plugin, JSONObject jsInterfaceManager)
    {
        if ( this.pluginView != null )
        {
            this.pluginView.close();
            this.pluginView = null;
        }
        if ( this.pluginView == null )
        {
            this.pluginView = new PluginView(this.activity, this.config, plugin, this.pluginListener);
            this.pluginView.setListener(pluginViewListener);
            this.pluginView.setOnTicketCheckListener(this.ticketCheckListener);
        }
        this.pluginView.show(jsInterfaceManager);
    }

    /**
     * Logs the click, hides the button and opens config list entry 0 with webViewList entry 0; a
     * missing list key is caught and leaves only the button hidden.
     */
    public void onClick(SuspensionView view)
    {
        CommonUtil.logEvent(this.activity, "click_yunbao", null);
        // 隐藏悬浮按钮
        if (this.suspensionView != null)
        {
            this.suspensionView.setVisibleAndAnim(View.GONE);
        }
        try
        {
            this.showPlugin(config.getJSONArray("list").optJSONObject(0), webViewList.get(0));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
