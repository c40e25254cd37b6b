/*
 * Binds episode entries to a grid of numbered cells, labelling each with its item's id. The
 * selected item gets a 1dp stroke and text in the accent color, and every other item a white
 * stroke and white text. The highlight therefore follows the isSelect flags the owner sets before
 * it refreshes.
 */
package com.app.common_sdk.widget.video;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VideoSelectAdapter extends BaseQuickAdapter<VideoDetailBean.PlayerInfoBean.VideoInfoBean, BaseViewHolder> {

    public VideoSelectAdapter(List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> data) {
        super(R.layout.video_select_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.PlayerInfoBean.VideoInfoBean item) {
        TextView textView = helper.getView(R.id.video_select_text);
        textView.setText(String.valueOf(item.getId()));
        // The text background must be a GradientDrawable shape, or this cast throws. Mutated, so
        // the stroke set here stays off the state the resource's other drawables share.
        GradientDrawable background = (GradientDrawable) textView.getBackground().mutate();
        // Both branches set the stroke and the color because cells are recycled; dropping either
        // would carry the previous item's highlight into this cell.
        if (item.isSelect()) {
            background.setStroke(ConvertUtils.dp2px(1), ContextCompat.getColor(getContext(), R.color.color_568DE8));
            helper.setTextColor(R.id.video_select_text, ContextCompat.getColor(getContext(), R.color.color_568DE8));
        } else {
            background.setStroke(ConvertUtils.dp2px(1), ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
            helper.setTextColor(R.id.video_select_text, ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        }
    }

}
