// Stand-in for PictureSelector 2.x's PictureFileUtils (not served by any registry): the folder of picked and taken pictures.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** In the external cache, where the FileProvider's external-path reaches, so the camera can write there. */
    public static File getPictureCacheDir(Context context) {
        File dir = new File(context.getExternalCacheDir(), "picture");
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        for (File file : getPictureCacheDir(context).listFiles()) {
            file.delete();
        }
    }
}
