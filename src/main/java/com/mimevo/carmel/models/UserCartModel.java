/*
 * Holds the server cart: a delivery amount string and a list of cart lines, each pairing a
 * cart-line id and an int quantity with a full MainCatigoryModel.Item, all read-only after
 * parsing.
 */
package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of GetUserCart: the server cart and its delivery amount.
 */
public class UserCartModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String deliveryAmount;
        private List<Cart> carts;

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public List<Cart> getCarts() {
            return carts;
        }
    }

    public static class Cart {

        private int itemCartId;
        /**
         * This qty is separate from the nested item's QTY field; nothing here copies one into the
         * other.
         */
        private int qty;
        private MainCatigoryModel.Item item;

        public int getItemCartId() {
            return itemCartId;
        }

        public int getQty() {
            return qty;
        }

        public MainCatigoryModel.Item getItem() {
            return item;
        }
    }
}
