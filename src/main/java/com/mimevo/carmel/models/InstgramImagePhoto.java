/*
 * Maps the media list response down to one URL per entry, through data, then images, then
 * standard_resolution, then url.
 */
package com.mimevo.carmel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Instagram's recent-media response; only the standard-resolution image URL is read.
 */
public class InstgramImagePhoto {

    /**
     * Null if the response has no data array; each level below can also be null, so a caller
     * walking down to url must check every step.
     */
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private Images images;

        public Images getImages() {
            return images;
        }
    }

    public static class Images {

        /**
         * The JSON key is snake_case, so the annotation maps it onto this camelCase field for
         * Gson.
         */
        @SerializedName("standard_resolution")
        private StandardResolution standardResolution;

        public StandardResolution getStandardResolution() {
            return standardResolution;
        }
    }

    public static class StandardResolution {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
