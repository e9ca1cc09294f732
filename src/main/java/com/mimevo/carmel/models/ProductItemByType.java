package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of GetItemsByType, GetItemsBySubCategory and GetItemsByCategory: one page of items.
 */
public class ProductItemByType {

    private List<MainCatigoryModel.Item> data;

    public List<MainCatigoryModel.Item> getData() {
        return data;
    }
}
