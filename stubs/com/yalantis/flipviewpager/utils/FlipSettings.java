// Stand-in for FlipSettings of the Yalantis FlipViewPager library (com.yalantis:flipviewpager), which no registry serves.
package com.yalantis.flipviewpager.utils;

/**
 * Settings of a flip view pager: the page each flip view opens on.
 */
public class FlipSettings {

    private final int defaultPage;

    private FlipSettings(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    public int getDefaultPage() {
        return defaultPage;
    }

    public static class Builder {

        private int defaultPage;

        public Builder defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public FlipSettings build() {
            return new FlipSettings(defaultPage);
        }
    }
}
