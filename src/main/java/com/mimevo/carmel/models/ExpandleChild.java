/*
 * Holds one text string, set once through the constructor.
 */
package com.mimevo.carmel.models;

public class ExpandleChild {
    String text;

    public ExpandleChild(String text)
    {
        this.text=text;
    }
}
