/*
 * Each of the three constructors calls super and then sets a bold Typeface read from the app's
 * assets.
 */
package com.mimevo.carmel.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView drawn in the app's bold font (assets/fonts/aladdin_bold.ttf).
 */
public class AladdinCustomFontBold extends AppCompatTextView {

    public AladdinCustomFontBold(Context context) {
        super(context);
        // Unlike the regular font in Utils.SetTFace, nothing caches this Typeface, so every view
        // created loads the asset again; the same path appears in all three constructors and must
        // change in all of them together.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/aladdin_bold.ttf"));
    }

    public AladdinCustomFontBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/aladdin_bold.ttf"));
    }

    public AladdinCustomFontBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/aladdin_bold.ttf"));
    }
}
