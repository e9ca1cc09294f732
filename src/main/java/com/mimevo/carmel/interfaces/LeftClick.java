/*
 * Callback that passes a before-path, a FlipViewPager and a tab position.
 */
package com.mimevo.carmel.interfaces;

import com.mimevo.carmel.utilities.FlipViewPager;

public interface LeftClick {
    void leftclick(String pathbefore,FlipViewPager flipViewPager,int tabPosition);
}
