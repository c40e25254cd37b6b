/*
 * Binds VideoSpeedSelectDialog2 speed beans to single-text rows, writing the speed as plain text
 * and colouring it by whether it is selected.
 */
package com.app.common_sdk.widget.video.dialog;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.app.nanguatv.common_sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoSpeedVarietyAdapter extends BaseQuickAdapter<VideoSpeedSelectDialog2.VideoSpeedBean, BaseViewHolder> {
    public VideoSpeedVarietyAdapter() {
        super(R.layout.speed_bottom_info_layout );
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, VideoSpeedSelectDialog2.VideoSpeedBean bean) {

        // String.valueOf on a float gives text such as 0.5 or 2.0, with no suffix.
        baseViewHolder.setText(R.id.video_bottom_info_text, String.valueOf(bean.getSpeed()));

        // Both branches set a colour because recycled rows keep the last one they were given.
        if (bean.isSelect()) {
            baseViewHolder.setTextColor(R.id.video_bottom_info_text, ContextCompat.getColor(getContext(),R.color.color_568DE8));
        }else {
            baseViewHolder.setTextColor(R.id.video_bottom_info_text, ContextCompat.getColor(getContext(),R.color.color_FFFFFF));
        }
    }

}
