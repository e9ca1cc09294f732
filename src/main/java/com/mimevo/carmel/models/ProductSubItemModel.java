/*
 * Lists the items of one product type, each with an id, names, descriptions, image, a price
 * string, a kind string, two image-count limits and its colour options. Datum is read-only after
 * parsing, while ItemColor has setters so colour entries can also be built in code.
 */
package com.mimevo.carmel.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of GetItemsByProductType: the items of one product type with their colours.
 */
public class ProductSubItemModel {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String itemId;
        private String name;
        private String nameAr;
        private String desc;
        private String descAr;
        private String img;
        private String price;
        private String itemKind;
        /**
         * Both limits are ints, so they cannot be null; an unset one reads as 0, and how they
         * bound an image count is left to the reading code.
         */
        private int imageLimitMax;
        private int imageLimitMin;
        /**
         * Declared as ArrayList rather than List, so the getter's result is itself Serializable
         * and can go straight into an Intent extra.
         */
        private ArrayList<ItemColor> itemColors;

        public String getItemId() {
            return itemId;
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

        public String getPrice() {
            return price;
        }

        public String getItemKind() {
            return itemKind;
        }

        public int getImageLimitMax() {
            return imageLimitMax;
        }

        public int getImageLimitMin() {
            return imageLimitMin;
        }

        public ArrayList<ItemColor> getItemColors() {
            return itemColors;
        }
    }

    /**
     * Serializable because lists of it travel as the "sizes" Intent extra.
     */
    public static class ItemColor implements Serializable {

        private String colorName;
        /**
         * itemColorId is the colour's int key; image_url keeps its snake_case spelling in the
         * getter and setter.
         */
        private int itemColorId;
        private String image_url;

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public int getItemColorId() {
            return itemColorId;
        }

        public void setItemColorId(int itemColorId) {
            this.itemColorId = itemColorId;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
