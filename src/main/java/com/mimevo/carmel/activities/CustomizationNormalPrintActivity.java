package com.mimevo.carmel.activities;

import android.support.v4.app.Fragment;

import com.mimevo.carmel.fragments.CustomazationNormalPrintFragment;
import com.mimevo.carmel.fragments.PreivewNormalPrintFragment;

/**
 * Normal prints step, as CustomizationActivity: hosts CustomazationNormalPrintFragment, and
 * PreivewNormalPrintFragment on "Preview", which read and edit the static strings (print paths).
 * "Add to cart" uploads every print and adds them to the cart, the first one also as the cover. Back
 * returns the list to ImageUploadNormalPrint.
 */
public class CustomizationNormalPrintActivity extends CustomizationActivity {

    @Override
    Fragment pagesFragment() {
        return CustomazationNormalPrintFragment.newInstance();
    }

    @Override
    Fragment previewFragment() {
        return PreivewNormalPrintFragment.newInstance();
    }

    @Override
    boolean uploadsCover() {
        return false;
    }
}
