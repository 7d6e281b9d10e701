// Stand-in for GalleryPick (com.yancy.gallerypick): no registry serves this library, so this is written from the
// project's calls, with only the members the code uses; the picking is handed on to the platform's image picker
// (and camera).
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.yancy.gallerypick.activity.GalleryPickActivity;

/**
 * Opens a pick with the config set; the config (and its callback) is kept here for the picking activity.
 */
public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig galleryConfig;

    private GalleryPick() {
    }

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        galleryConfig = config;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        if (galleryConfig == null || galleryConfig.getIHandlerCallBack() == null) {
            return;
        }
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
