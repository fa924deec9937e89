/*
 * Holds one picture entry as a boolean ispic flag and a path string, each read and written through
 * its own getter and setter.
 */
package com.pellevia.bean;

/**
 * 图片
 */

public class PicInfo {


    /**
     * ispic : true
     * path :
     */

    private boolean ispic;
    private String path;



    public boolean isIspic() {
        return ispic;
    }

    public void setIspic(boolean ispic) {
        this.ispic = ispic;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
