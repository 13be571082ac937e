// Replaces BaseRecyclerViewAdapterHelper 2.9's MultiItemEntity (row kind for BaseMultiItemQuickAdapter), from MultipleItem.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
