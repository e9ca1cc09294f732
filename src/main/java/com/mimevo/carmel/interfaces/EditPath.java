/*
 * Callback that hands one SelectedImageModel to the implementer.
 */
package com.mimevo.carmel.interfaces;

import com.mimevo.carmel.models.SelectedImageModel;

public interface EditPath {
    void Editpath(SelectedImageModel imagePath);
}
