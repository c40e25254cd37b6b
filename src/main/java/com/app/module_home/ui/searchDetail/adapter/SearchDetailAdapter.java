/*
 * Binds each search result row to its card layout: a rounded cover image loaded through the shared
 * image loader, plus the name, category, main actor and blurb texts. The adapter base class
 * inflates the layout passed to the constructor and calls convert once for each bound row.
 */
package com.app.module_home.ui.searchDetail.adapter;

import android.widget.ImageView;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.module_home.ui.search.bean.SearchBean;
import com.app.nanguatv.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchDetailAdapter extends BaseQuickAdapter<SearchBean.DataBean, BaseViewHolder> {

    public SearchDetailAdapter() {
        super(R.layout.home_fragment_search_detail_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.DataBean item) {
        ImageView view = helper.getView(R.id.home_fragment_search_detail_item_image);
        // The default_bg drawable is passed both as the placeholder and as the error image. The
        // value 5 is passed as the rounding argument.
        ImageLoader.getInstance().getImageLoaderStrategy().loadRoundImage(getContext(), item.getImg(),
                R.drawable.default_bg, R.drawable.default_bg, 5, view);
        helper.setText(R.id.home_fragment_search_detail_item_name, item.getVideo_name());
        helper.setText(R.id.home_fragment_search_detail_item_plot, item.getCategory());
        helper.setText(R.id.home_fragment_search_detail_item_star, item.getMain_actor());
        helper.setText(R.id.home_fragment_search_detail_item_content, item.getBlurb());
    }
}
