package com.mimevo.carmel.models;

/**
 * Element type of TaskService.getTasks, which the app does not call.
 */
public class UploadImageModel {
}
