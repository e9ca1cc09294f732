package com.mimevo.carmel.utilities;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain toast with the TastyToast call shape; the type (success, warning, error, ...) is ignored.
 */
public class CustomTastyToast {

    public static Toast makeText(Context context, String msg, int length, int type) {
        return Toast.makeText(context, msg, length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
