package com.taltalin.banglamixsoundboard.model;

/**
 * Gson fills these public fields by JSON key, and removeFavorite matches stored entries on both.
 */
public class DataModel {
    // make sure field name matches json key
    public String filename;
    public String title;

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return filename;
    }
}
