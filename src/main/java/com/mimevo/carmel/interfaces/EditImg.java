/*
 * Callback that hands a list position to the implementer for editing.
 */
package com.mimevo.carmel.interfaces;

public interface EditImg {
    void editImg(int position);
}
