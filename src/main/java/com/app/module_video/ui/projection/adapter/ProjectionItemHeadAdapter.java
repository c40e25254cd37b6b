/*
 * Renders the source tabs on the projection screen, one text row per PlayerInfoBean, coloured by
 * its selected flag.
 */
package com.app.module_video.ui.projection.adapter;

import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProjectionItemHeadAdapter extends BaseQuickAdapter<VideoDetailBean.PlayerInfoBean, BaseViewHolder> {

    public ProjectionItemHeadAdapter() {
        super(R.layout.video_item_head_projection_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDetailBean.PlayerInfoBean playerInfoBean) {
        // Selected entries use colorAccent and the others color_666666. Only isSelect is read
        // here, so moving the highlight needs the flags changed and the rows rebound.
        holder.setTextColorRes(R.id.video_item_head_projection_text, playerInfoBean.isSelect()?R.color.colorAccent:R.color.color_666666);
        holder.setText(R.id.video_item_head_projection_text, playerInfoBean.getShow());
    }

}
