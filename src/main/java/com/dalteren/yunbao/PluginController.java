/*
 * Drives a set of web plugins inside one activity. A public show call records the wanted outcome
 * in loadState, and loadConfig fetches the plugin settings. The handler then preloads one WebView
 * per config entry and either loads the floating-button images or opens the chosen plugin page.
 * Work crosses threads through handler messages 1000 (images ready), 1001 (config ready) and 1002
 * (detach a preloaded view). dismiss tears down the button and views and resets the flags, so the
 * next show call starts again from the config request.
 */
package com.dalteren.yunbao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.OnTicketCheckListener;
import com.dalteren.yunbao.plugin.SuspensionView;
import com.dalteren.yunbao.plugin.YbWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginController {

    public String tag = "PluginController";
    /**
     * Hidden layout added to the activity on the first loadConfig; it holds the preloaded WebViews
     * until message 1002 detaches them.
     */
    public RelativeLayout container;
    /**
     * Created without a Looper argument, so it runs on the thread that builds this controller; the
     * image thread and the network callback post here so that view work stays on that thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 悬浮按钮素材加载完成
            if ( 1000 == msg.what )
            {
                // A button controller is built only once per controller and never after dismiss,
                // so images that arrive after a dismiss create nothing; an existing controller
                // just shows the new images again.
                if ( suspensionController == null && dismissed == false )
                {
                    // Exactly one config entry gets the single-plugin controller; any other count,
                    // such as 3, gets MultiPluginController.
                    if ( config.optJSONArray("list").length() == 1 )
                    {
                        suspensionController = new SuspensionController(activity, config, webViewList);
                    }
                    else
                    {
                        suspensionController = new MultiPluginController(activity, config, webViewList);
                    }
                }
                // The cast matches the obj that ImageLoadCallback puts in the message.
                Drawable[] images = (Drawable[])msg.obj;
                if ( suspensionController != null )
                {
                    // Listeners and the hide delay are copied before show, so the button starts
                    // with the caller's current settings.
                    suspensionController.setOnTicketCheckListener(ticketCheckListener);
                    suspensionController.setAutoHideMillis(autoHideMillis);
                    suspensionController.setOnPluginListener(pluginListener);
                    suspensionController.show(images, suspensionX, suspensionY, animType, animIcon);
                }
                // Ends the loading phase begun in loadConfig, so the next show call is no longer
                // absorbed.
                setLoading(false);
            }
            // 插件配置加载完成
            else if ( 1001 == msg.what )
            {
                ConfigManager.getInstance().maxRetryTimes = config.optInt("maxRetryTimes");
                // Preloading happens once per loaded config; dismiss clears webViewsLoaded, so a
                // reload builds fresh views.
                if ( webViewsLoaded == false )
                {
                    createWebViews();
                }
                // loadState holds the last show call made while loading: for example,
                // showPlugin(2) during the request leaves LOAD_STATE_SHOW_WEBVIEW, so the page for
                // h5Type 2 opens here.
                if ( loadState == LoadState.LOAD_STATE_SHOW_BTN )
                {
                    loadAnimIcon();
                }
                else if ( loadState == LoadState.LOAD_STATE_SHOW_WEBVIEW )
                {
                    // Reset before showing so a later config message cannot reopen the page; on
                    // failure loading is cleared here, because showPluginView only clears it on
                    // success.
                    loadState = LoadState.LOAD_STATE_NOTHING;
                    if ( !showPluginView() )
                    {
                        setLoading(false);
                    }
                }
                else if ( loadState == LoadState.LOAD_STATE_NOTHING )
                {
                    setLoading(false);
                }
            }
            // 移除预加载的webView
            else if ( 1002 == msg.what )
            {
                // Removal errors are swallowed; the view is only detached from the hidden
                // container, not destroyed, and stays referenced in webViewList.
                try
                {
                    container.removeView((WebView)msg.obj);
                }
                catch (Exception e)
                {
                }
            }
        }
    };
    public SuspensionController suspensionController;
    /**
     * Closing or hiding a page opened by showPluginView closes it and brings the floating button
     * back.
     */
    public PluginView.Listener pluginViewListener = new PluginView.Listener()
    {
        @Override
        public void onPluginClosed()
        {
            clearViews();
        }

        @Override
        public void onPluginShown()
        {

        }

        @Override
        public void onPluginHidden() {
            clearViews();
        }
    };
    public JSONObject animIcon;
    public JSONObject config;
    public SuspensionView.AnimType animType;
    /**
     * Set at the end of createWebViews; while it is false, show calls go through loadConfig first.
     */
    public boolean webViewsLoaded = false;
    // 当前资源是否加载已取消
    public boolean dismissed = false;
    public int suspensionX;
    public int suspensionY;
    /**
     * One entry per config list item, in config order, each a JSONObject holding webView,
     * jsInterfaceManager and url; the same list is passed to the button controller.
     */
    public ArrayList<JSONObject> webViewList;
    /**
     * True from loadConfig until the button or page appears or a step fails; show calls made
     * during this time only record loadState.
     */
    public boolean loading = false;
    public Activity activity;
    public int autoHideMillis;
    public OnTicketCheckListener ticketCheckListener;
    public OnPluginListener pluginListener;
    public Context context;
    /**
     * The outcome the handler applies when the config arrives; reset to LOAD_STATE_NOTHING once
     * acted on.
     */
    public LoadState loadState = LoadState.LOAD_STATE_NOTHING;

    public enum LoadState
    {
        LOAD_STATE_NOTHING,
        LOAD_STATE_SHOW_BTN,
        LOAD_STATE_SHOW_WEBVIEW
    }

    /**
     * Caller-supplied value, sent raw with the config request and URL-encoded into each plugin
     * page URL.
     */
    public String attach;


    /**
     * After dismiss the button controller is null, so the clearViews call here only closes an open
     * page.
     */
    public void destroy()
    {
        Logger.debug(true, tag, "destroy pluginController");
        dismiss();
        clearViews();
    }

    public void dismiss()
    {
        Logger.debug(true, tag, "dismiss pluginController");
        // While dismissed is set, late config responses and image results do nothing; the next
        // show call clears it.
        dismissed = true;
        loading = false;
        webViewsLoaded = false;
        this.loadState = LoadState.LOAD_STATE_NOTHING;
        if ( suspensionController != null )
        {
            suspensionController.destroy();
            suspensionController = null;
        }
        if ( webViewList != null )
        {
            for ( int i = 0; i < webViewList.size(); ++i )
            {
                JSONObject item = webViewList.get(i);
                // Each entry built by createWebViews holds its WebView under "webView"; the bridge
                // is removed before the view is destroyed.
                YbWebView webView = (YbWebView)item.opt("webView");
                webView.stopLoading();
                webView.removeJavascriptInterface("AndroidBridge");
                webView.destroy();
            }
            // With the list set to null, the error callbacks of views still loading skip their
            // bookkeeping.
            webViewList = null;
        }
    }

    /**
     * Restores the button after the page closes; showPluginView hides it with GONE while the page
     * is up.
     */
    public final void clearViews()
    {
        if ( pluginView != null )
        {
            pluginView.close();
            pluginView = null;
        }
        if ( suspensionController != null )
        {
            suspensionController.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the button animation from config.animIcon and builds parallel key and URL arrays for
     * loadAnimImages, with key i paired with URL i; the handler's 1000 message later shows the
     * result.
     */
    public final void loadAnimIcon()
    {
        // 开始加载广告素材
        this.loadState = LoadState.LOAD_STATE_NOTHING;
        // A missing animIcon throws here and leaves the field at its previous value (null on first
        // use), which then selects the light animation below.
        try
        {
            this.animIcon = this.config.getJSONObject("animIcon");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The light animation is the fallback: a missing animIcon, a missing imgList or a light
        // type all load just the two images sdkIcon and sdkBg.
        if ( this.animIcon == null || this.animIcon.optJSONArray("imgList") == null
                || SuspensionView.AnimType.valueOf(this.animIcon.optInt("type")) == SuspensionView.AnimType.ANIM_TYPE_LIGHT_ANIM )
        {
            this.animType = SuspensionView.AnimType.ANIM_TYPE_LIGHT_ANIM;
            String[] keys = new String[]{"suspension_icon", "suspension_light"};
            String[] urls =  new String[]{this.config.optString("sdkIcon"), this.config.optString("sdkBg")};
            loadAnimImages(keys, urls);
        }
        else
        {
            this.animType = SuspensionView.AnimType.valueOf(this.animIcon.optInt("type"));
            if ( this.animType == SuspensionView.AnimType.ANIM_TYPE_PACKAGE_ANIM )
            {
                // A missing image object becomes an empty one, so the two pic lookups below run on
                // an object rather than on null.
                JSONObject image = this.animIcon.optJSONObject("image");
                if ( image == null )
                {
                    image = new JSONObject();
                }
                JSONArray imgList = this.animIcon.optJSONArray("imgList");
                if ( imgList != null )
                {
                    // The two fixed slots come first, then the list: with 3 list URLs, size is 5,
                    // keys[0..1] are pic1 and pic2, and keys[2..4] end in imgList_0 to imgList_2.
                    int size = imgList.length() + 2;
                    String[] keys = new String[size];
                    String[] urls = new String[size];
                    urls[0] = image.optString("pic1");
                    urls[1] = image.optString("pic2");
                    keys[0] = "suspension_anim_2_pic1";
                    keys[1] = "suspension_anim_2_pic2";
                    for ( int i = 0; i < imgList.length(); ++i )
                    {
                        urls[i+2] = imgList.optString(i);
                        keys[i+2] = "suspension_anim_2_imgList_"+i;
                    }
                    loadAnimImages(keys, urls);
                }

            }
            else if ( this.animType == SuspensionView.AnimType.ANIM_TYPE_FRAME_ANIM )
            {
                JSONArray imgList = this.animIcon.optJSONArray("imgList");
                if ( imgList != null )
                {
                    // The frame animation uses only the list, with one key per URL in order, for
                    // example imgList_0 to imgList_2 for three frames.
                    String[] keys = new String[imgList.length()];
                    String[] urls = new String[imgList.length()];
                    for ( int i = 0; i < imgList.length(); ++i )
                    {
                        urls[i] = imgList.optString(i);
                        keys[i] = "suspension_anim_1_imgList_"+i;
                    }
                    loadAnimImages(keys, urls);
                }
            }
        }
    }

    /**
     * Forwards the activity lifecycle to the button animation; there is nothing to do before the
     * button exists.
     */
    public void pause()
    {
        if ( this.suspensionController != null )
        {
            this.suspensionController.pause();
        }
    }

    public void resume()
    {
        if ( this.suspensionController != null )
        {
            this.suspensionController.resume();
        }
    }

    public PluginView pluginView;

    /**
     * Builds one preloading WebView per config list entry and stores it, with its bridge and URL,
     * in webViewList at the entry's index; showPluginView relies on that index to pair a plugin
     * with its view.
     */
    public final void createWebViews()
    {
        // 为每个插件预加载网页
        try {
            JSONArray pluginList = this.config.getJSONArray("list");
            if ( pluginList == null )
            {
                Logger.error(true, tag, "pluginList is null");
                return;
            }

            for ( int i = 0; i < pluginList.length(); ++i )
            {
                String url = null;
                try
                {
                    JSONObject plugin = pluginList.optJSONObject(i);
                    // h5Type is sent as pluginId and is also the value that showPluginView matches
                    // against pluginType.
                    int h5Type = plugin.optInt("h5Type");
                    JSONObject params  = CommonUtil.getBaseParams(this.context);
                    String attachEncode = null;
                    if ( attach != null )
                    {
                        try {
                            // attach and setting are URL-encoded here before going into params;
                            // loadConfig sends attach without this step.
                            attachEncode = URLEncoder.encode(this.attach, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    params.put("attach", attachEncode);
                    String setting = plugin.getString("setting");
                    String settingEncode = null;
                    if ( setting != null )
                    {
                        try {
                            settingEncode = URLEncoder.encode(setting, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    params.put("setting", settingEncode);
                    params.put("debug", false);
                    params.put("preload", 0);
                    params.put("pluginId", h5Type);
                    params.put("headUrl", "https://plugin.example/");
                    String plugindUrl = plugin.getString("url");
                    // The params follow the plugin's own query if it has one: "p?a=1" becomes
                    // "p?a=1&<params>&encryption$1", and "p" becomes "p?<params>&encryption$1".
                    if ( plugindUrl.contains("?") )
                    {
                        url = String.format("%s&%s&encryption$%s", plugindUrl, NetworkUtil.encodeParams(params, true), 1);
                    }
                    else
                    {
                        url = String.format("%s?%s&encryption$%s", plugindUrl, NetworkUtil.encodeParams(params, true), 1);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // an entry without a url keeps its place with a blank page, so the others still preload
                if ( url == null )
                {
                    Logger.error(true, tag, "error : url is null");
                    url = "about:blank";
                }
                YbWebView webView = null;
                boolean hasError = false;
                try
                {
                    webView = new YbWebView(this.context);
                }
                catch (Exception e)
                {
                    Logger.error(true, tag, "init webView error");
                    hasError = true;
                }
                // A view that cannot be created ends the whole loop, leaving webViewsLoaded false
                // and the later entries unbuilt.
                if ( hasError || webView == null )
                {
                    return;
                }

                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
                webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                webSettings.setSupportZoom(true);
                webSettings.setAllowFileAccessFromFileURLs(true);
                //优先使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setDomStorageEnabled(true);
                // Final copy of the loop index for the callbacks below, which mark the matching
                // webViewList entry.
                final int itemIndex = i;
                webView.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public void onPageFinished(WebView webView, String s)
                    {
                        // Each finished page load schedules its view's removal from the hidden
                        // container three seconds later through message 1002.
                        super.onPageFinished(webView, s);
                        // 加载完成发送消息给handler 3秒删除
                        Message message = new Message();
                        message.obj = webView;
                        message.what = 1002;
                        handler.sendMessageDelayed(message, 3000);
                    }

                    @Override
                    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error)
                    {
                        super.onReceivedError(webView, webResourceRequest, error);
                        // Load failures mark the entry with success set to false; the null check
                        // covers a list cleared by dismiss.
                        if ( webViewList != null )
                        {
                            JSONObject currentItem = webViewList.get(itemIndex);
                            try {
                                currentItem.put("success", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        StringBuilder builder = new StringBuilder();
                        builder.append("preload webview error : ").append(webResourceRequest.getUrl()).append(", error : ").append(error.toString());
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError)
                    {
                        super.onReceivedSslError(webView, handler, sslError);
                        if (webViewList != null)
                        {
                            JSONObject currentItem = webViewList.get(itemIndex);
                            try {
                                currentItem.put("success", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        StringBuilder builder = new StringBuilder();
                        builder.append("preload webview error : ").append(sslError.toString());
                    }
                });
                // The entry object is also handed to the bridge, so the bridge sees the same
                // webView, jsInterfaceManager and url keys stored below.
                JSONObject jsInterfaceManager = new JSONObject();
                JsBridge jsBridge = new JsBridge(jsInterfaceManager);
                webView.addJavascriptInterface(jsBridge, "AndroidBridge");
                if ( this.webViewList == null )
                {
                    this.webViewList = new ArrayList<JSONObject>();
                }
                jsInterfaceManager.put("webView", webView);
                jsInterfaceManager.put("jsInterfaceManager", jsBridge);
                jsInterfaceManager.put("url", url);
                // Inserting at itemIndex keeps entry i paired with config entry i.
                this.webViewList.add(itemIndex, jsInterfaceManager);
                try
                {
                    // Attaches the view to the hidden container made by loadConfig; message 1002
                    // later detaches it.
                    if (container != null)
                    {
                        container.addView(webView);
                    }
                }
                catch (Exception e)
                {

                }
                webView.loadUrl(url);
            }
            // Reached only when every entry got a view.
            webViewsLoaded = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the page for pluginType with its preloaded view and hides the button. It returns
     * false, changing nothing, when the views, the config, the list or a matching h5Type is
     * missing. The first entry whose h5Type matches wins, and its index selects the webViewList
     * entry.
     */
    public final boolean showPluginView()
    {
        if ( this.webViewsLoaded == false )
        {
            Logger.error(true, this.tag, "webview is not loaded");
            return false;
        }
        if ( this.config == null )
        {
            Logger.error(true, this.tag, "setting data is null");
            return false;
        }
        JSONArray pluginList = null;
        try {
            pluginList = this.config.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ( pluginList == null )
        {
            Logger.error(true, this.tag, "pluginList is null");
            return false;
        }

        int index = -1;
        JSONObject plugin = null;
        for ( int i = 0; i < pluginList.length(); ++i )
        {
            plugin = pluginList.optJSONObject(i);
            if ( this.pluginType == plugin.optInt("h5Type") )
            {
                index = i;
                break;
            }
        }
        if ( index < 0 )
        {
            Logger.error(true, this.tag, "plugin is not in config : "+this.pluginType);
            return false;
        }
        // Any page already open is closed first, so each call shows a freshly built PluginView.
        if ( pluginView != null )
        {
            pluginView.close();
            pluginView = null;
        }
        if ( pluginView == null )
        {
            pluginView = new PluginView(this.activity, this.config, plugin, this.pluginListener);
            pluginView.setListener(this.pluginViewListener);
            pluginView.setOnTicketCheckListener(this.ticketCheckListener);
        }
        // 显示插件时隐藏悬浮按钮
        if ( this.suspensionController != null )
        {
            this.suspensionController.setVisibility(View.GONE);
        }

        pluginView.show(this.webViewList.get(index));
        // Success ends the loading phase; on the failure paths the caller clears it.
        loading = false;
        return true;
    }

    /**
     * Stores the listener for children created later and pushes it to the ones that already exist.
     */
    public void setOnPluginListener(OnPluginListener listener)
    {
        this.pluginListener = listener;
        if ( this.suspensionController != null )
        {
            this.suspensionController.setOnPluginListener(this.pluginListener);
        }
        if ( this.pluginView != null )
        {
            this.pluginView.setOnPluginListener(this.pluginListener);
        }
    }



    /**
     * Same store-and-forward pattern as setOnPluginListener, for the ticket check listener.
     */
    public void setOnTicketCheckListener(OnTicketCheckListener listener)
    {
        this.ticketCheckListener = listener;
        if ( this.suspensionController != null )
        {
            this.suspensionController.setOnTicketCheckListener(this.ticketCheckListener);
        }
        if ( this.pluginView != null )
        {
            this.pluginView.setOnTicketCheckListener(this.ticketCheckListener);
        }
    }

    /**
     * Records the position and attach before the loading check, so a call made during a load still
     * decides what the handler shows. Without preloaded views the config is fetched first and
     * message 1001 carries on; otherwise the button images load at once if a config exists.
     */
    public void showSuspendButton(int x, int y, String attach)
    {
        dismissed = false;
        this.suspensionX = x;
        this.suspensionY = y;
        this.attach = attach;
        this.loadState = LoadState.LOAD_STATE_SHOW_BTN;
        if ( this.loading )
        {
            Logger.error(true, tag, "showSuspendButton is loading data");
            return;
        }
        // The event is logged only when this call starts work, not when a running load absorbs it.
        CommonUtil.logEvent(this.activity, "show_yunbao", null);
        if ( this.webViewsLoaded == false )
        {
            // 加载插件设置
            this.loadConfig(this.activity);
            return;
        }
        else
        {
            if ( this.config != null )
            {
                this.loadAnimIcon();
            }
        }
    }

    /**
     * h5Type of the plugin requested by showPlugin, matched in showPluginView.
     */
    public int pluginType;

    /**
     * Opens the plugin whose h5Type equals pluginType, fetching the config first if the views are
     * not preloaded; during a load it only records the request.
     */
    public void showPlugin(int pluginType)
    {
        dismissed = false;
        this.pluginType = pluginType;
        this.loadState = LoadState.LOAD_STATE_SHOW_WEBVIEW;
        if ( this.loading )
        {
            Logger.error(true, tag, "showPlugin is loading data");
            return;
        }
        if ( this.webViewsLoaded )
        {
            // Reset here so that a later config message does not open the page again.
            this.loadState = LoadState.LOAD_STATE_NOTHING;
            this.showPluginView();
        }
        else
        {
            this.loadConfig(this.activity);
        }
    }

    /**
     * Returns true when the back press was consumed: the button controller's own page is tried
     * first, then the page opened by showPluginView, which is hidden with HIDE_BY_BACK.
     */
    public boolean onBackPressed() {
        if ( this.suspensionController != null )
        {
            if ( this.suspensionController.onBackPressed() )
            {
                return true;
            }

        }
        if ( this.pluginView != null )
        {
            this.pluginView.hide(PluginView.HIDE_BY_BACK);
            return true;
        }
        return false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Image loading runs on a new thread for each call, and its result reaches the handler as
     * message 1000.
     */
    public final void loadAnimImages(String[] keys, String[] urls)
    {
        new ImageLoadThread(this, keys, urls).start();
    }

    /**
     * Precondition: context must be an Activity, because the first call casts it to add the
     * container. This method sets loading and posts the config request; success stores the config
     * and sends 1001 only when the list is non-empty, and every other outcome clears loading.
     */
    public void loadConfig(Context context)
    {
        if ( this.container == null )
        {
            this.container = new RelativeLayout(context);
            // The container stays GONE; it only holds the preloaded WebViews.
            this.container.setVisibility(View.GONE);
            ((Activity)context).addContentView(this.container,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.loading = true;
        this.context = context;
        String url = "https://plugin.example/plugin/config";
        JSONObject params = CommonUtil.getBaseParams(context);
        try {
            // attach goes in raw here; createWebViews URL-encodes it before adding it to page
            // URLs.
            params.put("attach", this.attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post(url, params, new ResponseCallback()
        {
            @Override
            public void onSuccess(JSONObject response)
            {
                if ( dismissed )
                {
                    // 已经关闭了，就不需要重试了
                    return;
                }
                int error = response.optInt("error");
                if( error == 0 )
                {
                    try
                    {
                        config = response.getJSONObject("data");
                        if ( config == null )
                        {
                            setLoading(false);
                            Logger.error(true, tag, "get plugin config error , settting data is null");
                            return;
                        }
                        // A missing vertical key throws and lands in the catch below, which clears
                        // loading.
                        AppConfig.vertical = config.getInt("vertical");
                        JSONArray pluginList = config.optJSONArray("list");
                        if ( pluginList != null && pluginList.length() > 0 )
                        {
                            handler.sendEmptyMessage(1001);
                        }
                        else
                        {
                            setLoading(false);
                            Logger.error(true, tag, "get plugin config error , pluginList is null");
                        }
                    }
                    catch (JSONException e)
                    {
                        setLoading(false);
                        e.printStackTrace();
                    }
                }
                else
                {
                    setLoading(false);
                    Logger.error(true, tag, "get plugin config error , errmsg : "+response.optString("errmsg"));
                }
            }

            @Override
            public void onError(Exception e)
            {
                setLoading(false);
                Logger.error(true, tag, "get plugin config error , errmsg : "+e.toString());
            }
        });
    }

    private boolean setLoading(boolean value)
    {
        this.loading = value;
        return this.loading;
    }
}
