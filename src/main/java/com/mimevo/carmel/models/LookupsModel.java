package com.mimevo.carmel.models;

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

    public static class ItemCategory {

        private int id;
        private String name;
        private String nameAr;
        private String img;
        private List<ItemSubcategory> itemSubcategories;

        public int getId() {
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

        public List<ItemSubcategory> getItemSubcategories() {
            return itemSubcategories;
        }
    }

    public static class ItemSubcategory {

        private Integer id;
        private String name;
        private String nameAr;
        private String img;
        private List<ItemType> itemTypes;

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

        public List<ItemType> getItemTypes() {
            return itemTypes;
        }
    }

    public static class ItemType {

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
