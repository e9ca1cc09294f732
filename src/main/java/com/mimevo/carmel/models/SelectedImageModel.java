package com.mimevo.carmel.models;

/**
 * An image chosen for upload: its base64 content, its original file name and where it came from.
 */
public class SelectedImageModel {

    private String imageBase64;
    private String originalName;
    private String sourceUrl;

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
