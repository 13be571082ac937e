/*
 * Binds a list of IconTitleModel rows to a row layout: the library adapter inflates each row from
 * the layout id and calls convert for every bound item, which fills that row's icon and title
 * views.
 */
package com.dorratra.dlqd.app.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.home.model.IconTitleModel;

import java.util.List;

public class LittleModuleAdapter extends BaseQuickAdapter<IconTitleModel, BaseViewHolder> {

    /**
     * Holds the same list reference that is handed to the base adapter.
     */
    private List<IconTitleModel> list = null;

    public LittleModuleAdapter(int layoutResId, @Nullable List<IconTitleModel> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconTitleModel item) {
        helper.setImageResource(R.id.iv_icon_title, item.getIconResource());
        helper.setText(R.id.tv_icon_title, item.getTitle());
    }
}
