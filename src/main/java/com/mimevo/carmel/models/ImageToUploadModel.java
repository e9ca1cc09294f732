package com.mimevo.carmel.models;

/**
 * One image in a picker grid and whether it is checked.
 */
public class ImageToUploadModel {

    private String path;
    private boolean ischecked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
