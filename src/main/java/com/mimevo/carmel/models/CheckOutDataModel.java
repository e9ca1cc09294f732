package com.mimevo.carmel.models;

/**
 * Response of ConfirmUserCart and ConfirmPayment; payment_id becomes the payment's cart id.
 */
public class CheckOutDataModel {

    private String payment_id;

    public String getPayment_id() {
        return payment_id;
    }
}
