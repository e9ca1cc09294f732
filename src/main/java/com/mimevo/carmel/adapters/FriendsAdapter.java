/*
 * Declares an empty class with no members.
 */
package com.mimevo.carmel.adapters;

public class FriendsAdapter {
}
