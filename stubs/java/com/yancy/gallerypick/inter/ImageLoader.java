// Stand-in for GalleryPick (com.yancy.gallerypick): no registry serves this library, so this is written from the
// project's calls, with only the members the code uses; the picking is handed on to the platform's image picker
// (and camera).
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.Serializable;

/**
 * Loads an image file into a view of the picker; the app supplies it (e.g. with Glide).
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    void clearMemoryCache();
}
