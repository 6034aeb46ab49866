/*
 * Stand-in for youth Banner 1.x loader.ImageLoaderInterface. Written for this project, not the library's code.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows the image at path in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
