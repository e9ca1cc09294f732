/*
 * Callback that hands a Bitmap and its name to the implementer.
 */
package com.mimevo.carmel.interfaces;

import android.graphics.Bitmap;

public interface SaveImageToList {
    void saveImage(Bitmap bitmap, String imageName);
}
