/*
 * Names used with shared preferences. Language is a preferences file name and Locale is the key
 * LanguageHelper reads from it; wishList is the key that WishListFragment reads its bookmarks
 * from.
 */
package com.mimevo.carmel.helpers;

public class SharedPrefConstants
{

    public static String Language ="Language";
    public static String Locale ="locale_override";
    public static String loginObject ="loginObject";
    public static String notificationKey ="notificationKey";
    public static String searchIndexs ="searchIndexs";
    public static String mainCatigory ="mainCatigory";
    public static String products ="products";
    public static String badgeValue ="badgeValue";
    public static String cartObjects ="cartObjects";
    public static String wishList="wishList";
}
