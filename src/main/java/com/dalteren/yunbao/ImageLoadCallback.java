/*
 * Turns the image loader's completion callback into a message with what 1000 and the drawables as
 * obj, and sends it to the owning controller's handler so the button is built on that handler's
 * thread.
 */
package com.dalteren.yunbao;

import android.graphics.drawable.Drawable;
import android.os.Message;

public class ImageLoadCallback implements ImageLoadListener
{
    public final ImageLoadThread thread;

    public ImageLoadCallback(ImageLoadThread imageLoadThread) {
        this.thread = imageLoadThread;
    }

    @Override
    public void onImagesLoaded(Drawable[] drawables)
    {
        Message message = new Message();
        message.what = 1000;
        message.obj = drawables;
        this.thread.controller.handler.sendMessage(message);
    }
}
