/*
 * Plain holder of one preview page's state: cover and empty flags, a static image and a path. The
 * accessors store and return values with no checks.
 */
package com.mimevo.carmel.models;

import java.util.List;

/**
 * One page of the album preview: the cover, an empty page, a static image or the user's image.
 */
public class AlbumPageModel {

    /**
     * The two flags are independent booleans; nothing here stops both being true at once.
     */
    private boolean empty;
    private boolean cover;
    private String staticImage;
    private String path;
    /**
     * This class offers no setter for the list, so instances built with new return null from the
     * getter.
     */
    private List<SelectedImageModel> selectedImageModels;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getStaticImage() {
        return staticImage;
    }

    public void setStaticImage(String staticImage) {
        this.staticImage = staticImage;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<SelectedImageModel> getSelectedImageModels() {
        return selectedImageModels;
    }
}
