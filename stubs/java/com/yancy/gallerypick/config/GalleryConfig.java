// Stand-in for GalleryPick (com.yancy.gallerypick): no registry serves this library, so this is written from the
// project's calls, with only the members the code uses; the picking is handed on to the platform's image picker
// (and camera).
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * How a pick is made: the loader, the callback, the FileProvider authority (for the camera's photo), the paths
 * already chosen, single or multiple choice and how many at most, the camera, and the folder (under the
 * app's external files) for new photos.
 */
public class GalleryConfig {

    private ImageLoader imageLoader;
    private IHandlerCallBack iHandlerCallBack;
    private String provider;
    private List<String> pathList = new ArrayList<>();
    private boolean multiSelect = false;
    private int maxSize = 9;
    private boolean crop = false;
    private boolean isShowCamera = false;
    private String filePath = "/Gallery/Pictures";

    private GalleryConfig() {
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public String getProvider() {
        return provider;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public String getFilePath() {
        return filePath;
    }

    public static class Builder {

        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            config.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        /** Authority of the app's FileProvider, through which the camera writes its photo. */
        public Builder provider(String provider) {
            config.provider = provider;
            return this;
        }

        /** The paths chosen before; they stay chosen and the new ones are added to them. */
        public Builder pathList(List<String> pathList) {
            config.pathList = pathList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** Whether a single chosen image is cropped; the stand-in does no cropping, and the code turns it off. */
        public Builder crop(boolean crop) {
            config.crop = crop;
            return this;
        }

        /** As crop(boolean), with the crop's aspect ratio and largest size. */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            // This stub ignores aspectRatioX, aspectRatioY, maxWidth and maxHeight, whereas
            // GalleryPick keeps them to set the ratio and size of its crop.
            config.crop = crop;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            config.isShowCamera = isShowCamera;
            return this;
        }

        /** Folder for photos taken with the camera, e.g. "/Student/Pictures". */
        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
