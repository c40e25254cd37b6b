/*
 * Episode grid for the bottom info panel: each cell shows the episode id as text, blue when
 * selected and dark grey otherwise.
 */
package com.app.module_video.ui.video.adapter;

import androidx.core.content.ContextCompat;

import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoBottomInfoAdapter extends BaseQuickAdapter<VideoDetailBean.PlayerInfoBean.VideoInfoBean, BaseViewHolder> {

    public VideoBottomInfoAdapter() {
        super(R.layout.video_bottom_info_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDetailBean.PlayerInfoBean.VideoInfoBean bean) {
        // The int id goes through String.valueOf, so 12 shows as "12"; passing the int directly
        // would pick the string-resource overload of setText.
        holder.setText(R.id.video_bottom_info_text, String.valueOf(bean.getId()));
        if (bean.isSelect()) {
            holder.setTextColor(R.id.video_bottom_info_text, ContextCompat.getColor(getContext(),R.color.color_568DE8));
        } else {
            holder.setTextColor(R.id.video_bottom_info_text, ContextCompat.getColor(getContext(),R.color.color_333333));
        }

    }
}
