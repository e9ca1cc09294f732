package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of GetItemsByType, GetItemsBySubCategory and GetItemsByCategory: one page of items.
 */
public class ProductItemByType {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String itemId;
        private int availableCount;
        private String name;
        private String nameAr;
        private String price;
        private String discountedPrice;
        private String desc;
        private String descAr;
        private String coverImg;
        private String img;
        private String item_category_name;
        private String item_category_name_ar;
        private boolean is_preorder;

        public String getItemId() {
            return itemId;
        }

        public int getAvailableCount() {
            return availableCount;
        }

        public String getName() {
            return name;
        }

        public String getNameAr() {
            return nameAr;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountedPrice() {
            return discountedPrice;
        }

        public String getDesc() {
            return desc;
        }

        public String getDescAr() {
            return descAr;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getImg() {
            return img;
        }

        public String getItem_category_name() {
            return item_category_name;
        }

        public String getItem_category_name_ar() {
            return item_category_name_ar;
        }

        public boolean isIs_preorder() {
            return is_preorder;
        }
    }
}
