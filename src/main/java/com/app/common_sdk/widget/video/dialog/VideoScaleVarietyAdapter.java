/*
 * Binds VideoScaleSelectDialog2's ratio rows to list items that show each title. The selected row
 * is drawn in the accent color and the others in white. The adapter starts empty; the dialog
 * supplies rows with setNewInstance and refreshes after changing the isSelect flags.
 */
package com.app.common_sdk.widget.video.dialog;

import androidx.core.content.ContextCompat;

import com.app.nanguatv.common_sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoScaleVarietyAdapter  extends BaseQuickAdapter<VideoScaleSelectDialog2.VideoSpeedBean, BaseViewHolder> {

    public VideoScaleVarietyAdapter() {
        super(R.layout.speed_bottom_info_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoScaleSelectDialog2.VideoSpeedBean item) {
        helper.setText(R.id.video_bottom_info_text, String.valueOf(item.getTitle()));
        // Both colors are set on every bind because rows are recycled.
        if (item.isSelect()) {
            helper.setTextColor(R.id.video_bottom_info_text, ContextCompat.getColor(getContext(), R.color.color_568DE8));
        } else {
            helper.setTextColor(R.id.video_bottom_info_text, ContextCompat.getColor(getContext(), R.color.color_FFFFFF));

        }
    }
}
