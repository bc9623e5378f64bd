/*
 * Builds, on first request, two shared sets of Universal Image Loader display options and one
 * loading listener, and then hands out the same instances to every caller. Each getter is
 * synchronized on the class, so two threads asking at once cannot each create their own instance.
 * Both option sets come from buildOptions and differ only in their placeholder image.
 */
package com.project.melody.app;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.project.melody.R;
import com.project.melody.listener.AnimateFirstDisplayListener;

/**
 * Shared Universal Image Loader settings: avatars fall back to the app icon, video thumbnails to
 * the default video image.
 */
public class AppConstant {

    private static DisplayImageOptions displayImageProfile;
    private static DisplayImageOptions displayImageVideo;
    private static ImageLoadingListener imageLoaderListener;

    public static synchronized DisplayImageOptions getDisplayImageProfile() {
        if (displayImageProfile == null) {
            displayImageProfile = buildOptions(R.drawable.app_icon);
        }
        return displayImageProfile;
    }

    public static synchronized DisplayImageOptions getDisplayImageVideo() {
        if (displayImageVideo == null) {
            displayImageVideo = buildOptions(R.drawable.img_video_default);
        }
        return displayImageVideo;
    }

    public static synchronized ImageLoadingListener getImageLoaderListener() {
        if (imageLoaderListener == null) {
            imageLoaderListener = new AnimateFirstDisplayListener();
        }
        return imageLoaderListener;
    }

    /**
     * One placeholder serves loading, empty-URI and failure, so a missing image and a broken one
     * look the same. Results are cached in memory and on disk. EXIF orientation is honoured, and
     * RGB_565 uses 2 bytes per pixel instead of 4. EXACTLY scales images down to the view's target
     * size.
     */
    private static DisplayImageOptions buildOptions(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
}
