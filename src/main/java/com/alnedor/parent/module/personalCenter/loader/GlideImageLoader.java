/*
 * Plugs Glide into the gallery picker's ImageLoader interface. displayImage loads each path
 * resized to the size the picker asks for and centre-cropped, and clearMemoryCache empties Glide's
 * memory cache when the picker asks.
 */
package com.alnedor.parent.module.personalCenter.loader;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnedor.parent.R;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import org.xutils.x;

/**
 * 类描述：选择图片时用Glide加载图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        // override decodes the image at the requested width and height; DiskCacheStrategy.RESULT
        // caches the transformed image, so a repeated thumbnail skips decoding again.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.default_app)
                .centerCrop()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the xUtils application context, since this method gets no context argument.
        Glide.get(x.app()).clearMemory();
    }
}
