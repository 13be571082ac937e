/*
 * Serializable filter option whose title, name and id come from the server JSON, read-only after
 * parsing.
 */
package com.dorratra.dlqd.app.model;

import java.io.Serializable;

/**
 * 筛选条件；check 只是本地选中状态
 */
public class FilterItem implements Serializable {
    private String searchTitle;
    private String searchName;
    private String searchId;
    /**
     * A boolean with a setter; Gson leaves it false when the key is missing, so parsed items start
     * unchecked.
     */
    private boolean check;

    public String getSearchTitle() { return searchTitle; }
    public String getSearchName() { return searchName; }
    public String getSearchId() { return searchId; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
