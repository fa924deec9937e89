// Stand-in for PictureSelector 2.x (not served by any registry): picks through the system picker or camera intents.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Set by the last forResult, as obtainMultipleResult gets only the result Intent. */
    static Context context;
    static File cameraFile;
    static int maxSelectNum;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * The camera's output file, or the picked Uris (ClipData for several, else the data Uri), at most
     * maxSelectNum of them. content:// images are copied into the picture cache so each has a file path;
     * one that cannot be read is left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (cameraFile != null) {
            result.add(new LocalMedia(cameraFile.getPath()));
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() == maxSelectNum) {
                break;
            }
            if ("file".equals(uri.getScheme())) {
                result.add(new LocalMedia(uri.getPath()));
                continue;
            }
            try {
                File copy = File.createTempFile("IMG_", ".jpg", PictureFileUtils.getPictureCacheDir(context));
                InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(copy);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                result.add(new LocalMedia(copy.getPath()));
            } catch (IOException e) {
                Log.w("PictureSelector", "cannot read " + uri, e);
            }
        }
        return result;
    }
}
