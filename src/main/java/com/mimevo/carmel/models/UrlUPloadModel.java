package com.mimevo.carmel.models;

/**
 * Response of UploadFile: the id and stored name of the uploaded image.
 */
public class UrlUPloadModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int fileId;
        private String fileName;

        public int getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
