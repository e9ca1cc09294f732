package com.mimevo.carmel.models;

/**
 * Response of SearchItems as parsed by the unused searchItemAPi; nothing reads it.
 */
public class SearchItemModel {
}
