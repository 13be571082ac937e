package com.dorratra.dlqd.app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of MultipleItemAdapter: the view type and the bean it shows.
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;
    private Object object;

    public MultipleItem(int itemType, Object object) {
        this.itemType = itemType;
        this.object = object;
    }

    public Object getObject() { return object; }

    @Override
    public int getItemType() { return itemType; }
}
