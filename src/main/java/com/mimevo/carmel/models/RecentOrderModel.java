/*
 * Lists orders, each with an id, date, order and delivery amounts, status id and text, and its
 * ordered lines. Item here is its own small name, quantity and price record, not
 * MainCatigoryModel.Item.
 */
package com.mimevo.carmel.models;

import java.util.List;

/**
 * Response of GetUserRecentOrders: the user's orders with their items.
 */
public class RecentOrderModel {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String orderId;
        private String date;
        /**
         * Amounts, date and status id are all strings, so sums, date handling or status checks
         * need parsing or text matching by the caller.
         */
        private String orderAmount;
        private String deliveryAmount;
        private String statusId;
        private String status;
        private List<Item> items;

        public String getOrderId() {
            return orderId;
        }

        public String getDate() {
            return date;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public String getStatusId() {
            return statusId;
        }

        public String getStatus() {
            return status;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {

        private String name;
        /**
         * quantity is a String here, unlike the int QTY of MainCatigoryModel.Item.
         */
        private String quantity;
        private String price;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPrice() {
            return price;
        }
    }
}
