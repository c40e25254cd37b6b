/*
 * Renders one hot-search row as a rank number and a title. The rank is the holder's adapter
 * position plus one. The first three ranks use the FF5C82 colour and all later ranks use the
 * 999999 colour.
 */
package com.app.module_home.ui.searchTab.adapter;

import android.widget.TextView;

import com.app.module_home.ui.search.bean.SearchHotBean;
import com.app.nanguatv.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchTabAdapter extends BaseQuickAdapter<SearchHotBean.DataBean, BaseViewHolder> {

    public SearchTabAdapter() {
        super(R.layout.home_search_tab_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHotBean.DataBean item) {
        // The rank comes from the adapter position, not from the item data. Position 0 shows "1"
        // and position 9 shows "10".
        int adapterPosition = helper.getAdapterPosition();
        TextView levelText = helper.getView(R.id.home_search_tab_item_level_text);
        TextView title = helper.getView(R.id.home_search_tab_item_title_text);
        // The first three positions (0, 1 and 2) get the highlight colour. Later rows get the
        // normal colour, also when their holder showed a highlighted row before.
        if (adapterPosition == 0) {
            levelText.setTextColor(getContext().getResources().getColor(R.color.color_FF5C82));
        } else if (adapterPosition == 1) {
            levelText.setTextColor(getContext().getResources().getColor(R.color.color_FF5C82));
        } else if (adapterPosition == 2) {
            levelText.setTextColor(getContext().getResources().getColor(R.color.color_FF5C82));
        } else {
            levelText.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
        // String.valueOf is required here, because TextView.setText with an int argument treats
        // that int as a string resource id.
        levelText.setText(String.valueOf(adapterPosition + 1));
        title.setText(item.getName());
    }
}
