/*
 * Holds invoice lines, each with name, total, quantity and discount price.
 */
package com.mimevo.carmel.models;

/**
 * Invoice lines; only its Item is used, by InvoiceRecyclerViewAdpater.
 */
public class CheckOutModel {

    /**
     * Fields have only getters, and amounts and quantity are strings, so callers must parse them
     * before doing any arithmetic.
     */
    public static class Item {

        private String name;
        private String total;
        private String quantity;
        private String discountPrice;

        public String getName() {
            return name;
        }

        public String getTotal() {
            return total;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }
    }
}
