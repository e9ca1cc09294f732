package com.mimevo.carmel.models;

/**
 * Response of GetCategories, parsed by the unused GetCategoriesProduct; nothing reads it.
 */
public class ProductCategoriesModel {
}
