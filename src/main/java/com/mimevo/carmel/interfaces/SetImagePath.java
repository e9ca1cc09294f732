/*
 * Callback that hands an image path and an id to the implementer.
 */
package com.mimevo.carmel.interfaces;

public interface SetImagePath {
    void saveImage(String path, String id);
}
