package com.mimevo.carmel.models;

/**
 * Element type of TaskService.getTasks, which nothing calls.
 */
public class UploadImageModel {
}
