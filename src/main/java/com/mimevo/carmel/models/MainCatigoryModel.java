/*
 * Lists item groups, each with a category title, its Ar-suffixed variant and the items under it,
 * with Item as the item record shared by other models. Unlike the other response models, Item has
 * a setter for every field, so code can build or edit items locally, for example changing QTY.
 * Prices stay strings, and id and itemId are separate fields of different types.
 */
package com.mimevo.carmel.models;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GetGroupedItems: item groups by category. Its Item is also the item kept in the
 * locally stored cart and wish list and the item parsed from a push notification.
 */
public class MainCatigoryModel {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        /**
         * category and categoryAr are the group's two titles; getItems returns the list under them
         * as stored, not a copy.
         */
        private String category;
        private String categoryAr;
        private List<Item> items;

        public String getCategory() {
            return category;
        }

        public String getCategoryAr() {
            return categoryAr;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    /**
     * Serializable because it travels as an Intent extra. QTY is the quantity in the local cart;
     * an id of -99 marks a progress row.
     */
    public static class Item implements Serializable {

        /**
         * id is an int while itemId is a String; nothing here keeps the two in step, so code
         * matching items must use one of them consistently.
         */
        private int id;
        private String itemId;
        /**
         * Stock count as an int; the setter stores any value as given.
         */
        private int availableCount;
        private String name;
        private String nameAr;
        /**
         * price and discountedPrice are strings, so any total or comparison needs parsing by the
         * caller, and either may be null when never set.
         */
        private String price;
        private String discountedPrice;
        private String desc;
        private String descAr;
        private String coverImg;
        private String img;
        private String item_category_name;
        private String item_category_name_ar;
        private boolean is_preorder;
        /**
         * Starts at 0 in a newly constructed item; the setter replaces the value outright, so
         * keeping it within availableCount is up to the caller.
         */
        private int QTY;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public int getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(int availableCount) {
            this.availableCount = availableCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameAr() {
            return nameAr;
        }

        public void setNameAr(String nameAr) {
            this.nameAr = nameAr;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountedPrice() {
            return discountedPrice;
        }

        public void setDiscountedPrice(String discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDescAr() {
            return descAr;
        }

        public void setDescAr(String descAr) {
            this.descAr = descAr;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getItem_category_name() {
            return item_category_name;
        }

        public void setItem_category_name(String item_category_name) {
            this.item_category_name = item_category_name;
        }

        public String getItem_category_name_ar() {
            return item_category_name_ar;
        }

        public void setItem_category_name_ar(String item_category_name_ar) {
            this.item_category_name_ar = item_category_name_ar;
        }

        /**
         * The getter is named isIs_preorder after the field; the value is false unless set.
         */
        public boolean isIs_preorder() {
            return is_preorder;
        }

        public void setIs_preorder(boolean is_preorder) {
            this.is_preorder = is_preorder;
        }

        public int getQTY() {
            return QTY;
        }

        public void setQTY(int QTY) {
            this.QTY = QTY;
        }
    }
}
