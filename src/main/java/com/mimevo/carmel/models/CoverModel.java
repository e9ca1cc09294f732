/*
 * Mutable holder for the chosen album cover. Getters and setters store and return the image, title
 * and special request, and colorID can be set.
 */
package com.mimevo.carmel.models;

import java.io.Serializable;

/**
 * The album cover chosen by the user. Serializable because it travels as an Intent extra.
 */
public class CoverModel implements Serializable {

    /**
     * No validation: setters accept null, and getters return null until a value is set.
     */
    private String img;
    private String colorID;
    private String title;
    private String specialRequest;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setColorID(String colorID) {
        this.colorID = colorID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }
}
