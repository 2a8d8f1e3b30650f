/*
 * Small working replacement for the outside helper library's file helper
 * (com.hjd.library.utils.FilesUtil): the app's own folder for files it writes, such as photos.
 */
package com.hjd.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilesUtil {

    /**
     * Makes (if needed) and returns the path of the app's image folder: on external storage when
     * it is mounted, otherwise in internal storage.
     */
    public static String createFile(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
