/*
 * Renders each CollectionDbBean as a row with a name, a progress line, a rounded thumbnail and a
 * selection checkbox whose state comes from the bean.
 */
package com.app.module_center_user.ui.collection.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.widget.NiceImageView;
import com.app.module_center_user.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CollectionAdapter extends BaseQuickAdapter<CollectionDbBean, BaseViewHolder> {

    public CollectionAdapter() {
        // Every row inflates this one item layout, so there is a single view type.
        super(R.layout.user_collection_item_layout);
    }

    public void clearData() {
        // Clears the adapter's own backing list in place and then redraws. The list last passed to
        // setNewInstance is the one that gets emptied.
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionDbBean collectionDbBean) {
        CheckBox checkBox = holder.getView(R.id.user_collection_check_box);
        NiceImageView thumbnail = holder.getView(R.id.user_collection_item_image);
        holder.setText(R.id.user_collection_item_name, collectionDbBean.getVideoName())
                .setText(R.id.user_collection_item_content, "观看至" + collectionDbBean.getVideoNumber());
        thumbnail.setCornerRadius(5);
        // The same placeholder drawable is used both while loading and on error, and the rounding
        // of 5 matches the corner radius set above.
        ImageLoader.getInstance().getImageLoaderStrategy().loadRoundImage(getContext(), collectionDbBean.getImageUrl(), R.drawable.default_bg, R.drawable.default_bg, 5, thumbnail);
        // The checkbox is not clickable, so the checked state comes only from isSelect. isShow
        // hides it with GONE, which also frees its space.
        checkBox.setClickable(false);
        checkBox.setChecked(collectionDbBean.isSelect());
        checkBox.setVisibility(collectionDbBean.isShow() ? View.VISIBLE : View.GONE);
    }
}
