package com.mimevo.carmel.interfaces;

/**
 * Callback that passes a chosen address split into its four parts.
 */
public interface SelectAddress {
    void selectAddress(String address, String city, String area,String buildingNumber);
}
