/*
 * Each of the three constructors, one for each way Android builds a view, ends by setting the font
 * from Utils.SetTFace, which loads the asset once and shares the same Typeface among all these
 * views.
 */
package com.mimevo.carmel.utilities;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView drawn in the app's regular font (assets/fonts/aladdin.ttf).
 */
public class AladdinCustomFont extends AppCompatTextView {

    public AladdinCustomFont(Context context) {
        super(context);
        setTypeface(Utils.SetTFace(context));
    }

    public AladdinCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Utils.SetTFace(context));
    }

    public AladdinCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Utils.SetTFace(context));
    }
}
