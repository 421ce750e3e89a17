// Stand-in for the banner library's ImageLoader: puts one page's image into its ImageView.
package com.sq.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** path is the item given to Banner.setImages. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
