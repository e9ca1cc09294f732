package com.mimevo.carmel.interfaces;

/**
 * Callback that passes a chosen address as its id, country, city and details.
 */
public interface SelectAddress {
    void selectAddress(String id, String country, String city,String detail);
}
