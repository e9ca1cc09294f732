package com.mimevo.carmel.models;

/**
 * Response of AddUserCart; nothing reads it.
 */
public class AddToCartModel {
}
