package com.telvafen.ihuanxiao.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Universal Image Loader: its one-time set-up and the display options the screens use.
 */
public class ImageLoaderUtils {

    /**
     * Sets the loader up (memory and disk cache) unless that is done already. Must run before the
     * first displayImage; every screen calls it when it is created.
     */
    public static synchronized void init(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(getDisplayImageOptions())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Cached in memory and on disk, no placeholder.
     */
    public static DisplayImageOptions getDisplayImageOptions() {
        return cached().build();
    }

    /**
     * Shows defaultResId while loading, for an empty address and when loading fails.
     */
    public static DisplayImageOptions getDisplayImageOptions(int defaultResId) {
        return cached()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .build();
    }

    /**
     * Like getDisplayImageOptions(int), but keeps the view's picture while loading instead of
     * showing defaultResId.
     */
    public static DisplayImageOptions getDisplayImageOptionsNoLoad(int defaultResId) {
        return cached()
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .resetViewBeforeLoading(false)
                .build();
    }

    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
