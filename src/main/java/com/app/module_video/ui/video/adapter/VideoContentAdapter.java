/*
 * Binds recommended videos into cards with a rounded cover, a year line and a title. A null or
 * empty year or name shows as blank text, so a recycled card never keeps an older item's values.
 */
package com.app.module_video.ui.video.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.widget.NiceImageView;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoContentAdapter extends BaseQuickAdapter<VideoDetailBean.LikesBean, BaseViewHolder> {

    public VideoContentAdapter() {
        super(R.layout.video_content_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDetailBean.LikesBean bean) {
        NiceImageView videoRecommendImageView = holder.getView(R.id.video_select_image_view);
        TextView videoRecommendTimeText = holder.getView(R.id.video_select_time_text);
        TextView videoRecommendTitleText = holder.getView(R.id.video_select_title_text);
        videoRecommendImageView.setCornerRadius(5);

        // default_bg serves as both placeholder and error image for the cover.
        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(getContext(),
                bean.getImg(), R.drawable.default_bg,
                R.drawable.default_bg, videoRecommendImageView);

        // TextUtils.isEmpty treats null the same as "", so setText always gets a non-null string.
        videoRecommendTimeText.setText(TextUtils.isEmpty(bean.getYear()) ? "" : bean.getYear());
        videoRecommendTitleText.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
    }

}
