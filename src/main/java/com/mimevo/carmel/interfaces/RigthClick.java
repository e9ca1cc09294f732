/*
 * Callback that passes an after-path, a FlipViewPager and a tab position.
 */
package com.mimevo.carmel.interfaces;

import com.mimevo.carmel.utilities.FlipViewPager;

public interface RigthClick {
    void rightClick(String pathafter, FlipViewPager flipViewPager, int tabPosition);
}
