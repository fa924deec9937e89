// Stand-in for PictureSelector 2.x's LocalMedia (not served by any registry): a picked image as a readable file path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** No crop is done here, so the cut path is the picked file itself. */
    public String getCutPath() {
        return path;
    }
}
