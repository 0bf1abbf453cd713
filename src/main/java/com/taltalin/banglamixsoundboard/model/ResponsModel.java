package com.taltalin.banglamixsoundboard.model;

import java.util.List;

/**
 * Gson fills results from the "results" JSON array; it stays null when that key is absent.
 */
public class ResponsModel {
    // make sure field name matches json key
    private List<DataModel> results;

    public List<DataModel> getResults() {
        return results;
    }
}
