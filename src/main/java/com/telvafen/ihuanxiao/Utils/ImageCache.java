package com.telvafen.ihuanxiao.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where pictures taken or cropped by the app are kept.
 */
public class ImageCache {

    /**
     * The app's cache directory on external storage when it is mounted, otherwise the internal
     * cache directory. The directory exists on return.
     */
    public static File getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
