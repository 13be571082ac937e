/*
 * Section list entries for a filter grid: header entries carry a title and an isMore flag, while
 * content entries wrap one FilterItem and keep isMore false.
 */
package com.dorratra.dlqd.app.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FilterSection extends SectionEntity<FilterItem> {
    private boolean isMore;

    public FilterSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public FilterSection(FilterItem filterItem) {
        super(filterItem);

    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
