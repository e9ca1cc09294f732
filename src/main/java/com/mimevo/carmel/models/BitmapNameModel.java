package com.mimevo.carmel.models;

/**
 * Entry of the static lists of images to upload; only used as a type argument.
 */
public class BitmapNameModel {
}
