/*
 * Compact episode picker: each cell shows the episode id, orange when selected and dark grey
 * otherwise.
 */
package com.app.module_video.ui.video.adapter;

import androidx.core.content.ContextCompat;

import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoSmartSelectAdapter extends BaseQuickAdapter<VideoDetailBean.PlayerInfoBean.VideoInfoBean, BaseViewHolder> {

    public VideoSmartSelectAdapter() {
        super(R.layout.video_smart_select_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDetailBean.PlayerInfoBean.VideoInfoBean bean) {
        // The int id goes through String.valueOf, so setText takes the CharSequence overload and
        // not the string-resource one.
        holder.setText(R.id.video_smart_select_text, String.valueOf(bean.getId()));
        if (bean.isSelect()) {
            // The highlight is color_F25F0E, unlike the blue color_568DE8 that the other episode
            // adapters use.
            holder.setTextColor(R.id.video_smart_select_text, ContextCompat.getColor(getContext(),R.color.color_F25F0E));
        } else {
            holder.setTextColor(R.id.video_smart_select_text, ContextCompat.getColor(getContext(),R.color.color_333333));
        }

    }
}
