/*
 * Downloads a batch of images one after another on the caller's thread and passes them to a
 * listener as drawables, in the same order as the urls. getInstance keeps one loader built on the
 * application context, so holding it does not keep an activity alive. loadImages calls download
 * for each url and reports every result in one callback.
 */
package com.dalteren.yunbao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader2
{
    public String tag = "ImageLoader2";
    private static ImageLoader2 instance;
    private final Context context;

    private ImageLoader2(Context context)
    {
        this.context = context;
    }

    public static synchronized ImageLoader2 getInstance(Context context)
    {
        if ( instance == null )
        {
            instance = new ImageLoader2(context.getApplicationContext());
        }
        return instance;
    }

    // Downloads on the calling thread (an ImageLoadThread); keys name the images in the log.
    public void loadImages(String[] keys, String[] urls, ImageLoadListener listener)
    {
        Drawable[] drawables = new Drawable[urls.length];
        for ( int i = 0; i < urls.length; ++i )
        {
            Bitmap bitmap = download(urls[i]);
            if ( bitmap == null )
            {
                // keys must be at least as long as urls, because a failed download at index i
                // reads keys[i].
                Logger.error(true, tag, "load image error : " + keys[i] + ", " + urls[i]);
            }
            else
            {
                drawables[i] = new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        listener.onImagesLoaded(drawables);
    }

    private Bitmap download(String url)
    {
        try
        {
            // The url goes through apiUrl, so the api.base property redirects image downloads too;
            // connecting and reading each time out after 10 seconds.
            HttpURLConnection connection = (HttpURLConnection)new URL(NetworkUtil.apiUrl(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            return bitmap;
        }
        catch (IOException e)
        {
            // A failed connection or read ends here as null; getInputStream also throws for an
            // HTTP error status, and decodeStream returns null for data it cannot decode, so each
            // of these leaves an empty slot.
            return null;
        }
    }
}
