/*
 * Single-method callback that hands a path string to the implementer.
 */
package com.mimevo.carmel.models;

public interface UpdateCover {
    void updateCover(String path);
}
