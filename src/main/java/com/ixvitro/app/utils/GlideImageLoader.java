/*
 * Adapter through which the banner library hands each image source and its target view to Glide.
 */
package com.ixvitro.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sq.banner.loader.ImageLoader;

/**
 * Loads the banner's images with Glide.
 */
public class GlideImageLoader extends ImageLoader {
    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide is bound to the context given to the constructor, and the context argument is not
        // used.
        Glide.with(this.context).load(path).into(imageView);
    }
}
