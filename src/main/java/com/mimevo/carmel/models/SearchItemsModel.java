package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of SearchItems. The same class serves as the response and as each found item.
 */
public class SearchItemsModel extends MainCatigoryModel.Item {

    private List<SearchItemsModel> data;

    public List<SearchItemsModel> getData() {
        return data;
    }
}
