/*
 * Mirrors the slider response as nested read-only classes: a list of slides, each with a name in
 * two languages, an image and links to a product type and an item. The item carries its price,
 * minimum and maximum image counts and colour choices.
 */
package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of GetSliderItems. A slide links either to a product type or to an item.
 */
public class ImageSliderModel {

    /**
     * Null if the response has no data; no getter replaces a missing list with an empty one.
     */
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String name;
        private String nameAr;
        private String img;
        /**
         * Callers check which of productType and item is non-null; this class does not enforce
         * that exactly one is set.
         */
        private ProductType productType;
        private Item item;

        public String getName() {
            return name;
        }

        public String getNameAr() {
            return nameAr;
        }

        public String getImg() {
            return img;
        }

        public ProductType getProductType() {
            return productType;
        }

        public Item getItem() {
            return item;
        }
    }

    public static class ProductType {

        private int id;

        public int getId() {
            return id;
        }
    }

    public static class Item {

        /**
         * itemId and price are strings, so comparisons and arithmetic need parsing, while the
         * image limits are primitive ints and never null.
         */
        private String itemId;
        private String itemKind;
        private String price;
        private int imageLimitMax;
        private int imageLimitMin;
        private List<ItemColor> itemColors;

        public String getItemId() {
            return itemId;
        }

        public String getItemKind() {
            return itemKind;
        }

        public String getPrice() {
            return price;
        }

        public int getImageLimitMax() {
            return imageLimitMax;
        }

        public int getImageLimitMin() {
            return imageLimitMin;
        }

        public List<ItemColor> getItemColors() {
            return itemColors;
        }
    }

    /**
     * One selectable colour of an item, with its display name, int id and image string.
     */
    public static class ItemColor {

        private String colorName;
        private int itemColorId;
        private String imageUrl;

        public String getColorName() {
            return colorName;
        }

        public int getItemColorId() {
            return itemColorId;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
