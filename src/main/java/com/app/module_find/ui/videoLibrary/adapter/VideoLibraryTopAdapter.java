/*
 * Shows the top-level classification entries as a list of selectable labels, reusing the
 * option-chip layout of the header so both lists look the same.
 */
package com.app.module_find.ui.videoLibrary.adapter;

import androidx.core.content.ContextCompat;

import com.app.module_find.R;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoLibraryTopAdapter extends BaseQuickAdapter<FindVideoTopClassificationBean, BaseViewHolder> {
    public VideoLibraryTopAdapter() {
        super(R.layout.find_item_video_library_head_list_detail_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindVideoTopClassificationBean item) {
        // The selected flag comes from the bean, so whoever changes it must refresh the adapter;
        // both branches set colors so a recycled holder loses its old highlighting.
        if (item.isSelect()) {
            helper.setTextColor(R.id.find_item_video_library_head_list_detail_text, ContextCompat.getColor(getContext(), R.color.color_568DE8));
            helper.setBackgroundColor(R.id.find_item_video_library_head_list_detail_text, ContextCompat.getColor(getContext(), R.color.color_F5F5F5));
        } else {
            helper.setTextColor(R.id.find_item_video_library_head_list_detail_text, ContextCompat.getColor(getContext(), R.color.color_333333));
            helper.setBackgroundColor(R.id.find_item_video_library_head_list_detail_text, ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        // Labels show the entry's name.
        helper.setText(R.id.find_item_video_library_head_list_detail_text, item.getName());
    }
}
