/*
 * Binds each keyword string from the live-suggestion list into one row of
 * home_search_keyword_item_layout by writing it into that row's text view; the adapter holds no
 * other state.
 */
package com.app.module_home.ui.search.adapter;

import com.app.nanguatv.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchKeywordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchKeywordAdapter() {
        super(R.layout.home_search_keyword_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.home_search_keyword_item_text, item);
    }
}
