/*
 * Gson target whose data is the FilterItem list itself, with no wrapper object.
 */
package com.dorratra.dlqd.app.model;

import java.util.List;

public class FilterModel {
    private List<FilterItem> data;

    public List<FilterItem> getData() { return data; }
}
