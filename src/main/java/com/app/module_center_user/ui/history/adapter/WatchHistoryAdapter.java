/*
 * Shows each watch-history entry as one list row: a title built from the video name and episode
 * number, a rounded cover image, and a selection checkbox. The checkbox's checked state and
 * visibility come from the item's isSelect and isShow flags, so changing those flags and
 * refreshing the adapter is what updates the boxes.
 */
package com.app.module_center_user.ui.history.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.widget.NiceImageView;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.history.bean.WatchHistoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WatchHistoryAdapter extends BaseQuickAdapter<WatchHistoryBean, BaseViewHolder> {

    public WatchHistoryAdapter() {
        super(R.layout.user_activity_watch_history_item_layout);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Empties the adapter's own backing list in place, then redraws every row, so the list
        // shows no entries.
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, WatchHistoryBean item) {

        CheckBox checkBox = helper.getView(R.id.user_activity_watch_history_check_box);
        NiceImageView contentImage = helper.getView(R.id.user_activity_watch_history_item_image);
        // parseInt drops leading zeros, so a video number of "05" shows as "name-第5集". A null or
        // non-numeric number throws when the row is bound.
        helper.setText(R.id.user_activity_watch_history_item_name, item.getVideoName() + "-第" + Integer.parseInt(item.getVideoNumber()) + "集");
        contentImage.setCornerRadius(5);
        ImageLoader.getInstance().getImageLoaderStrategy().loadRoundImage(getContext(), item.getImageUrl(), R.drawable.default_bg, R.drawable.default_bg, 5, contentImage);
        // The box only mirrors item.isSelect. Taps on the box itself do not toggle it, so
        // selection has to be changed on the item and the row rebound.
        checkBox.setClickable(false);
        checkBox.setChecked(item.isSelect());
        // GONE also removes the box's space from the row's layout when isShow is false.
        checkBox.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
    }
}
