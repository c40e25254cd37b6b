/*
 * Binds projection target entries into rows of video_item_projection_layout, with one text label
 * per entry.
 */
package com.app.module_video.ui.projection.adapter;

import android.text.TextUtils;

import com.app.module_video.R;
import com.app.module_video.ui.projection.bean.ProjectionItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProjectionItemAdapter extends BaseQuickAdapter<ProjectionItemBean, BaseViewHolder> {

    public ProjectionItemAdapter() {
        super(R.layout.video_item_projection_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProjectionItemBean projectionItemBean) {
        // Falls back to the IP address when the name is null or empty, so an unnamed device still
        // gets a label.
        holder.setText(R.id.view_item_projection_text, TextUtils.isEmpty(projectionItemBean.getName()) ? projectionItemBean.getIp() : projectionItemBean.getName());
    }

}
