package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of GetSearchIndices: the search suggestions; also cached in shared preferences.
 */
public class SearchIndexesModel {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
