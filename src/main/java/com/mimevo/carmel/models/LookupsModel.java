package com.mimevo.carmel.models;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GetAllLookups: categories, their subcategories and item types; also cached in shared
 * preferences.
 */
public class LookupsModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<ItemCategory> itemCategories;

        public List<ItemCategory> getItemCategories() {
            return itemCategories;
        }
    }

    public static class ItemCategory extends ItemType {

        private List<ItemSubcategory> itemSubcategories;

        public List<ItemSubcategory> getItemSubcategories() {
            return itemSubcategories;
        }
    }

    public static class ItemSubcategory extends ItemType {

        private List<ItemType> itemTypes;

        public List<ItemType> getItemTypes() {
            return itemTypes;
        }
    }

    /**
     * What a category, a subcategory and an item type all have. Serializable because lists of
     * them travel in fragment arguments.
     */
    public static class ItemType implements Serializable {

        private Integer id;
        private String name;
        private String nameAr;
        private String img;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNameAr() {
            return nameAr;
        }

        public String getImg() {
            return img;
        }
    }
}
