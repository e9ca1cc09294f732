package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of SearchItems. The same class serves as the response and as each found item.
 */
public class SearchItemsModel {

    private List<SearchItemsModel> data;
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
    private boolean is_preorder;

    public List<SearchItemsModel> getData() {
        return data;
    }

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

    public boolean isIs_preorder() {
        return is_preorder;
    }
}
