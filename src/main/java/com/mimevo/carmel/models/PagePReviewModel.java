/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.mimevo.carmel.models;

public class PagePReviewModel {
}
