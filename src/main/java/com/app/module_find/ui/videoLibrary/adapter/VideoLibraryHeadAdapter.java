/*
 * Renders the filter header of the video library. Each outer row is one category of a
 * classification entry and holds a horizontal list of option chips. Tapping a chip makes it the
 * only selected one in its row. The adapter then gathers the selected option of every row into a
 * map and hands it, with the stored id, to the registered listener. Selection is kept in the beans
 * themselves, so it survives rebinding.
 */
package com.app.module_find.ui.videoLibrary.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.module_find.R;
import com.app.module_find.ui.videoLibrary.bean.VideoLibraryHeadDetailBean;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLibraryHeadAdapter extends BaseQuickAdapter<FindVideoTopClassificationBean.MsgBean, BaseViewHolder> {
    /**
     * Passed unchanged to the listener on every click; it stays 0 until setId is called.
     */
    private int id;

    public static interface VideoClickListener {
        /**
         * Receives the stored id and a map from category name to chosen option title; rows with
         * nothing selected are absent from the map.
         */
        void onClick(int id, Map<String, Object> params);
    }

    private VideoClickListener clickListener;

    public VideoLibraryHeadAdapter() {
        super(R.layout.find_item_video_library_head_list_layout);
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindVideoTopClassificationBean.MsgBean item) {
        RecyclerView mRecyclerView = helper.getView(R.id.find_item_video_library_head_list_recycler_view);
        // A new inner adapter is built on every bind over the row's own detail list, so chip state
        // is always read back from the beans, not kept in the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        VideoLibraryHeadDetailAdapter recyclerViewAdapter = new VideoLibraryHeadDetailAdapter(item.getDetails());
        mRecyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<VideoLibraryHeadDetailBean> data = recyclerViewAdapter.getData();
            // Single choice per row: only the tapped position ends up true, e.g. tapping index 2
            // of four chips clears 0, 1 and 3.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(position == i);
            }
            recyclerViewAdapter.notifyDataSetChanged();
            if (clickListener != null) {
                // Collect the selected title of every category row, keyed by the category name
                Map<String, Object> params = new HashMap<>();
                // Scans every row, not just the tapped one; only the first selected chip of a row
                // counts, and if two rows share a name the later row's title wins in the map.
                for (FindVideoTopClassificationBean.MsgBean msgBean : getData()) {
                    for (VideoLibraryHeadDetailBean bean : msgBean.getDetails()) {
                        if (bean.isSelect()) {
                            params.put(msgBean.getName(), bean.getTitle());
                            break;
                        }
                    }
                }
                clickListener.onClick(id, params);
            }
        });
    }

    public void setClickListener(VideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class VideoLibraryHeadDetailAdapter extends BaseQuickAdapter<VideoLibraryHeadDetailBean, BaseViewHolder> {
        public VideoLibraryHeadDetailAdapter(List<VideoLibraryHeadDetailBean> data) {
            super(R.layout.find_item_video_library_head_list_detail_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoLibraryHeadDetailBean item) {
            // Both branches set both colors, so a recycled holder never keeps the highlight of a
            // previously bound chip.
            if (item.isSelect()) {
                helper.setTextColor(R.id.find_item_video_library_head_list_detail_text, ContextCompat.getColor(getContext(), R.color.color_568DE8));
                helper.setBackgroundColor(R.id.find_item_video_library_head_list_detail_text, ContextCompat.getColor(getContext(), R.color.color_F5F5F5));
            } else {
                helper.setTextColor(R.id.find_item_video_library_head_list_detail_text, ContextCompat.getColor(getContext(), R.color.color_333333));
                helper.setBackgroundColor(R.id.find_item_video_library_head_list_detail_text, ContextCompat.getColor(getContext(), android.R.color.transparent));
            }
            helper.setText(R.id.find_item_video_library_head_list_detail_text, item.getTitle());
        }
    }
}
