/*
 * Binds a topic's video entries to rows: each row loads the cover with rounded corners and fills
 * the title, category, actors and score text from the entry.
 */
package com.app.module_find.ui.specialdetail.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.module_find.R;
import com.app.module_find.ui.specialdetail.bean.SpecialDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SpecialDetailAdapter extends BaseQuickAdapter<SpecialDetailBean.VodListBean, BaseViewHolder> {

    public SpecialDetailAdapter() {
        super(R.layout.find_item_special_detail_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SpecialDetailBean.VodListBean item) {
        ImageView image = holder.getView(R.id.find_item_special_detail__image);
        TextView  titleText = holder.getView(R.id.find_item_special_detail__title);
        TextView  typeText = holder.getView(R.id.find_item_special_detail__classification);
        TextView  actorText = holder.getView(R.id.find_item_special_detail__star);
        TextView  rankText = holder.getView(R.id.find_item_special_detail__rank_text);

        // This loader overload takes only the corner radius, with no placeholder or error
        // resource.
        ImageLoader.getInstance().getImageLoaderStrategy().loadRoundImage(getContext(),item.getVodPic(),5,image);
        // Null or empty values show as an empty string; all four texts are set on every bind, so a
        // recycled row never keeps the previous entry's text. The score is a string here and is
        // shown as received.
        titleText.setText(TextUtils.isEmpty(item.getVodName()) ? "" : item.getVodName());
        typeText.setText(TextUtils.isEmpty(item.getVodClass()) ? "" : item.getVodClass());
        actorText.setText(TextUtils.isEmpty(item.getVodActor()) ? "" : item.getVodActor());
        rankText.setText(TextUtils.isEmpty(item.getVodScore()) ? "" : item.getVodScore());
    }
}
