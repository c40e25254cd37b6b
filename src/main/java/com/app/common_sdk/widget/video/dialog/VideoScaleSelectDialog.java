/*
 * A bottom sheet offering five aspect-ratio choices in a five-column grid. The constructor
 * inflates the layout and builds the adapter, so setOnItemClickListener can be called right after
 * construction. A click first closes the sheet and then passes the adapter, view and position to
 * the caller's listener. From these the caller can read the chosen item and its code.
 */
package com.app.common_sdk.widget.video.dialog;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.widget.dialog.BottomDialog;
import com.app.common_sdk.widget.video.bean.VideoScaleSelectBean;
import com.app.nanguatv.common_sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoScaleSelectDialog extends BottomDialog {

    private RecyclerView recyclerView;
    private VideoScaleSelectAdapter adapter;

    public VideoScaleSelectDialog(Activity activity) {
        super(activity, R.layout.video_scale_select_dialog_layout);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.video_scale_select_dialog_recycler_view);
        // Five columns fit all five options on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter = new VideoScaleSelectAdapter(getData()));
    }

    /**
     * List order fixes the positions: position 0 is 16:9 with code 1, and position 4 is the
     * default ratio with code 0.
     */
    private List<VideoScaleSelectBean> getData() {
        List<VideoScaleSelectBean> data = new ArrayList<>();
        //-4:拉伸全屏 0：默认比例 1：16:9 2：4:3 4：全屏
        data.add(new VideoScaleSelectBean("16:9", 1));
        data.add(new VideoScaleSelectBean("4:3", 2));
        data.add(new VideoScaleSelectBean("全屏", 4));
        data.add(new VideoScaleSelectBean("拉伸全屏", -4));
        data.add(new VideoScaleSelectBean("默认比例", 0));
        return data;
    }


    /**
     * Dismissing first means the sheet is already closing when the caller's listener runs.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            listener.onItemClick(adapter, view, position);
        });
    }


    private static class VideoScaleSelectAdapter extends BaseQuickAdapter<VideoScaleSelectBean, BaseViewHolder> {

        public VideoScaleSelectAdapter(List<VideoScaleSelectBean> data) {
            super(R.layout.video_scale_select_dialog_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoScaleSelectBean item) {
            helper.setText(R.id.video_scale_select_dialog_text, item.getTitle());
        }
    }

}
