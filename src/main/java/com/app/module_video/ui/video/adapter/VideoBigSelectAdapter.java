/*
 * Binds each episode of the large episode picker to a row with a cover image, a title and a hidden
 * time label. The title is coloured by the episode's selected flag.
 */
package com.app.module_video.ui.video.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.widget.NiceImageView;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 选集大布局
 */
public class VideoBigSelectAdapter extends BaseQuickAdapter<VideoDetailBean.PlayerInfoBean.VideoInfoBean, BaseViewHolder> {

    public VideoBigSelectAdapter() {
        super(R.layout.video_big_select_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDetailBean.PlayerInfoBean.VideoInfoBean bean) {
        NiceImageView view = holder.getView(R.id.video_big_select_image_view);
        view.setCornerRadius(5);
        TextView videoSelectTimeText= holder.getView(R.id.video_big_select_time_text);
        TextView videoSelectTitleText = holder.getView(R.id.video_big_select_title_text);
        // The time label is hidden on every bind, so no row shows a time here.
        videoSelectTimeText.setVisibility(View.GONE);

        // default_bg serves as both placeholder and error image, so a missing or failed cover
        // shows the same background.
        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(getContext(),
                bean.getPic(), R.drawable.default_bg,
                R.drawable.default_bg, view);
        videoSelectTitleText.setText(bean.getName());

        // Both branches set a colour, so a recycled row never keeps the previous episode's
        // highlight.
        if (bean.isSelect()) {
            holder.setTextColor(R.id.video_big_select_title_text, ContextCompat.getColor(getContext(), R.color.color_568DE8));
        } else {
            holder.setTextColor(R.id.video_big_select_title_text, ContextCompat.getColor(getContext(), R.color.color_333333));
        }

    }
}
