/*
 * Shared constants for animation durations, HTTP method names and Twitter key values.
 */
package com.mimevo.carmel.helpers;

public class AppConstant
{

    public static final int ANIMATION_DURATION = 100;
    public static final int ANIMATION_DURATION_EXPAND = 100;

    public static final String POST = "POST";
    public static final String GET = "GET";

    public static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    }
