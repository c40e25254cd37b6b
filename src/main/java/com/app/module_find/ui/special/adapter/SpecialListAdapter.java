/*
 * Binds special-topic list items to rows inflated from the item layout. Each row gets a cover
 * image sized from the screen width, the topic name as its title, and the topic picture loaded
 * with rounded corners through the shared image loader.
 */
package com.app.module_find.ui.special.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.module_find.R;
import com.app.module_find.ui.special.bean.SpecialListBean;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SpecialListAdapter extends BaseQuickAdapter<SpecialListBean.ListBean, BaseViewHolder> {

    public SpecialListAdapter() {
        super(R.layout.find_item_special_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SpecialListBean.ListBean item) {
        ImageView image = holder.getView(R.id.find_item_special_image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Height is 38% of the screen width whatever the image content, e.g. a 1080 px wide screen
        // gives (int) 410.4 = 410 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.38);
        image.setLayoutParams(layoutParams);

        TextView titleText = holder.getView(R.id.find_item_special_title_text);
        titleText.setText(item.getName());

        ImageLoader.getInstance().getImageLoaderStrategy().loadRoundImage(getContext(),item.getPic(), R.color.color_999999,R.color.color_999999,5,image);
    }
}
