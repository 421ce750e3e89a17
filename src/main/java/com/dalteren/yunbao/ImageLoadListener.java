package com.dalteren.yunbao;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener
{
    // One drawable for each url, null where the image could not be loaded.
    void onImagesLoaded(Drawable[] drawables);
}
