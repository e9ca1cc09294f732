/*
 * Read-only holder for a list of product types, each with a numeric id, a name and description
 * plus their Ar-suffixed variants, and an image reference; nothing here assigns a field, so the
 * values come only from parsing.
 */
package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of GetProviderTypes: the product types shown on the home screen.
 */
public class ItemsModel {

    private List<Datum> data;

    /**
     * Returns the field itself, not a copy, so it is null when nothing set it.
     */
    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private int id;
        private String name;
        private String nameAr;
        private String desc;
        private String descAr;
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNameAr() {
            return nameAr;
        }

        public String getDesc() {
            return desc;
        }

        public String getDescAr() {
            return descAr;
        }

        public String getImg() {
            return img;
        }
    }
}
