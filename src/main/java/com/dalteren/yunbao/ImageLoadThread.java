/*
 * Runs one image batch off the calling thread: run hands the parallel key and URL arrays to the
 * shared ImageLoader2 for the controller's context, with a callback that reports back through this
 * thread's controller.
 */
package com.dalteren.yunbao;

public class ImageLoadThread extends Thread
{
    public final PluginController controller;
    public final String[] keys;
    public final String[] urls;

    public ImageLoadThread(PluginController pluginController, String[] keys, String[] urls)
    {
        super();
        this.controller = pluginController;
        this.keys = keys;
        this.urls = urls;
    }

    @Override
    public void run()
    {
        super.run();
        ImageLoader2.getInstance(controller.context).loadImages(this.keys, this.urls, new ImageLoadCallback(this));
    }
}
