// Stand-in for com.youth.banner.loader.ImageLoader (youth5201314 Banner 1.x): the app says how one banner image
// is shown.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows the image given in Banner.setImages as path in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
