/*
 * Binds a sectioned filter list: header rows show the section's header text, and content rows show
 * the wrapped FilterItem's search name on a StateButton that is disabled while the item is
 * checked.
 */
package com.dorratra.dlqd.app.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.FilterItem;
import com.dorratra.dlqd.app.model.FilterSection;

import java.util.List;

public class FilterSectionAdapter extends BaseSectionQuickAdapter<FilterSection, BaseViewHolder> {

    /**
     * The raw list is expected to hold FilterSection entries, with header entries routed to
     * convertHead.
     */
    public FilterSectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, FilterSection item) {
        helper.setText(R.id.tv_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSection item) {
        final FilterItem contentItem = item.t;
        StateButton button = helper.getView(R.id.sb_name);
        helper.setText(R.id.sb_name, contentItem.getSearchName());
        // Both branches set the state explicitly because recycled holders keep the previous row's
        // enabled value; disabled buttons also stop taking clicks.
        if (contentItem.isCheck()) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

}
