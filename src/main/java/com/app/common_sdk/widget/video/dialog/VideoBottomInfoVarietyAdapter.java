/*
 * Binds episode entries to list rows that show each item's name. The selected row is colored with
 * the accent color and the rest dark gray. The adapter starts with no data, and its owner supplies
 * the items through setNewInstance.
 */
package com.app.common_sdk.widget.video.dialog;

import androidx.core.content.ContextCompat;

import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.nanguatv.common_sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoBottomInfoVarietyAdapter extends BaseQuickAdapter<VideoDetailBean.PlayerInfoBean.VideoInfoBean, BaseViewHolder> {

    public VideoBottomInfoVarietyAdapter() {
        super(R.layout.video_bottom_info_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.PlayerInfoBean.VideoInfoBean item) {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        helper.setText(R.id.video_bottom_info_text, String.valueOf(item.getName()));
        // Both colors are set on every bind because rows are recycled.
        if (item.isSelect()) {
            helper.setTextColor(R.id.video_bottom_info_text, ContextCompat.getColor(getContext(), R.color.color_568DE8));
        } else {
            helper.setTextColor(R.id.video_bottom_info_text, ContextCompat.getColor(getContext(), R.color.color_333333));

        }
    }
}
