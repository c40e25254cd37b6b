/*
 * Bottom dialog offering five fixed playback speeds in a five-column grid, with the current speed
 * highlighted. The constructor stores the speed before initView runs, because getData reads it to
 * choose the highlighted row. The rows are built once, so the highlight only reflects the speed
 * given at construction. Clicking a row dismisses the dialog and forwards the click to the
 * caller's listener.
 */
package com.app.common_sdk.widget.video.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.widget.dialog.BottomDialog;
import com.app.nanguatv.common_sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedSelectDialog extends BottomDialog {

    private VideoSpeedSelectAdapter adapter;
    /**
     * Compared with each fixed speed using exact float equality.
     */
    private final float mSpeed;

    public VideoSpeedSelectDialog(Activity context, float speed) {
        super(context, R.layout.video_scale_select_dialog_layout);
        // Must be set before initView, which reads it through getData.
        mSpeed = speed;
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.video_scale_select_dialog_recycler_view);
        // Five columns, so all five speeds sit on a single row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoSpeedSelectAdapter(getContext(), getData());
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            onItemClickListener.onItemClick(adapter, view, position);
        });
    }

    /**
     * Uses exact float comparison: 1.0f selects the second row, but 1.25f or a computed 1.4999f
     * selects none. Rows keep this order, so positions 0 to 4 map to 0.5x through 3.0x.
     */
    private List<VideoSpeedBean> getData() {
        List<VideoSpeedBean> list = new ArrayList<>();
        list.add(new VideoSpeedBean(0.5f, mSpeed == 0.5f));
        list.add(new VideoSpeedBean(1.0f, mSpeed == 1.0f));
        list.add(new VideoSpeedBean(1.5f, mSpeed == 1.5f));
        list.add(new VideoSpeedBean(2.0f, mSpeed == 2.0f));
        list.add(new VideoSpeedBean(3.0f, mSpeed == 3.0f));
        return list;
    }


    /**
     * Row model: a playback speed and whether it is the current one.
     */
    public static class VideoSpeedBean {
        private float speed;
        private boolean isSelect;

        public VideoSpeedBean(float speed, boolean isSelect) {
            this.speed = speed;
            this.isSelect = isSelect;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    private static class VideoSpeedSelectAdapter extends BaseQuickAdapter<VideoSpeedBean, BaseViewHolder> {

        private Context context;

        /**
         * Gets its rows at construction, so the grid is filled before the dialog is shown.
         */
        public VideoSpeedSelectAdapter(Context context, List<VideoSpeedBean> data) {
            super(R.layout.video_scale_select_dialog_item, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoSpeedBean item) {
            // Adding a float to a string prints values such as 0.5x or 2.0x.
            helper.setText(R.id.video_scale_select_dialog_text, item.getSpeed() + "x");

            // Selected rows use color_F25F0E and others color_FFFFFF. Both cases are set because
            // recycled views keep their previous colour.
            helper.setTextColor(R.id.video_scale_select_dialog_text, ContextCompat.getColor(context, item.isSelect() ? R.color.color_F25F0E : R.color.color_FFFFFF));
        }


    }
}
