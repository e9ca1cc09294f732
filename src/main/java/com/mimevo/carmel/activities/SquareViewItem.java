/*
 * Image view whose onMeasure passes the width spec as both width and height, so its height is
 * measured under the same constraint as its width.
 */
package com.mimevo.carmel.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareViewItem extends ImageView {


    public SquareViewItem(Context context) {
        super(context);
    }

    public SquareViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
