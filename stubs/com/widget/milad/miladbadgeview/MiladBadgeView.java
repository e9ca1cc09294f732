// Stand-in for the MiladBadgeView badge-view library (com.widget.milad.miladbadgeview), which no registry serves.
package com.widget.milad.miladbadgeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A badge view: a TextView that shows the badge text.
 */
public class MiladBadgeView extends TextView {

    public MiladBadgeView(Context context) {
        super(context);
    }

    public MiladBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
