package com.mimevo.carmel.models;

/**
 * Holds one package-private string, which is set only in the constructor.
 */
public class ExpandleChild {
    String dsadas;

    public ExpandleChild(String dsadas)
    {
        this.dsadas=dsadas;
    }
}
