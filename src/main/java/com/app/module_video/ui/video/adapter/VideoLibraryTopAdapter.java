/*
 * Renders the category tabs of the video library header. Each tab is a text label whose text and
 * background colours follow its selected flag.
 */
package com.app.module_video.ui.video.adapter;

import androidx.core.content.ContextCompat;

import com.app.module_video.R;
import com.app.module_video.ui.video.bean.FindVideoTopClassificationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoLibraryTopAdapter extends BaseQuickAdapter<FindVideoTopClassificationBean, BaseViewHolder> {

    public VideoLibraryTopAdapter() {
        super(R.layout.find_item_video_library_head_list_detail_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindVideoTopClassificationBean item) {
        // Selected tabs get blue text on a light grey background, and the others dark grey text on
        // a transparent one. Both properties are set in both branches, so a recycled tab never
        // carries over another tab's highlight.
        if(item.isSelect()){
            helper.setTextColor(R.id.find_item_video_library_head_list_detail_text,
                    ContextCompat.getColor(getContext(), R.color.color_568DE8));

            helper.setBackgroundColor(R.id.find_item_video_library_head_list_detail_text,
                    ContextCompat.getColor(getContext(), R.color.color_F5F5F5));
        } else {
            helper.setTextColor(R.id.find_item_video_library_head_list_detail_text,
                    ContextCompat.getColor(getContext(), R.color.color_333333));

            helper.setBackgroundColor(R.id.find_item_video_library_head_list_detail_text,
                    ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        // Only isSelect decides the look, so moving the selection means updating the flags and
        // rebinding the tabs.
        helper.setText(R.id.find_item_video_library_head_list_detail_text,
                item.getName());
    }

}
