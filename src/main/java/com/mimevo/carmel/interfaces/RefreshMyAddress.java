/*
 * Argument-free callback that tells the implementer to reload its addresses.
 */
package com.mimevo.carmel.interfaces;

public interface RefreshMyAddress {
    void reefreshMyAddress();
}
