/*
 * Argument-free callback that tells the implementer to reload the cart.
 */
package com.mimevo.carmel.interfaces;

public interface RefreshCart {
    void refreshCart();
}
