/*
 * Bottom dialog that shows a five-column grid of choices, using a layout it shares with the speed
 * dialog. The constructor passes the layout to BottomDialog, and then initView finds the grid and
 * attaches a VideoSpeedSelectAdapter that starts with no rows. setData converts each
 * PlayerInfoBean into a VideoSoureBean holding its from value and returns the new list to the
 * caller. A click on a row dismisses the dialog and forwards the click to the caller's listener.
 */
package com.app.common_sdk.widget.video.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.widget.dialog.BottomDialog;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.nanguatv.common_sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoSourceSelectDialog extends BottomDialog {

    private VideoSpeedSelectAdapter adapter;

    public VideoSourceSelectDialog(Activity context) {
        super(context, R.layout.video_scale_select_dialog_layout);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.video_scale_select_dialog_recycler_view);
        // Five items per row, so a sixth entry wraps to a second row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoSpeedSelectAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Dismisses before calling the caller's listener, which gets the adapter, view and position
     * unchanged.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            onItemClickListener.onItemClick(adapter, view, position);
        });
    }

    private final float mSpeed=0;

    /**
     * Creates one bean per player entry, in input order, storing the entry's from text in speed.
     * isSelect keeps its default of false, and an empty input gives an empty list.
     */
    public List<VideoSoureBean> setData(ArrayList<VideoDetailBean.PlayerInfoBean> playerInfoBean){
        List<VideoSoureBean> list=new ArrayList<>();
        for (int i=0;i<playerInfoBean.size();i++){
            VideoSoureBean bean=new VideoSoureBean();
            bean.setSpeed(playerInfoBean.get(i).getFrom());
            list.add(bean);
        }
        return list;
    }

    /**
     * Row model: a text label kept in speed and a selection flag that starts false.
     */
    public static class VideoSoureBean {
        private String speed;
        private boolean isSelect;

        /**
         * This is an ordinary method, not a constructor, so it can only set both fields on an
         * instance that already exists.
         */
        public void VideoSpeedBean(String speed, boolean isSelect) {
            this.speed = speed;
            this.isSelect = isSelect;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * Draws each bean as one text cell whose colour shows whether it is selected.
     */
    private static class VideoSpeedSelectAdapter extends BaseQuickAdapter<VideoSoureBean, BaseViewHolder> {

        private Context context;

        public VideoSpeedSelectAdapter(Context context) {
            super(R.layout.video_scale_select_dialog_item);
            this.context = context;
        }


        @Override
        protected void convert(BaseViewHolder helper, VideoSoureBean item) {
            // Adds an x after the label, so a value of 2 shows as 2x.
            helper.setText(R.id.video_scale_select_dialog_text, item.getSpeed() + "x");

            // Selected rows use color_F25F0E and others color_FFFFFF. The colour is set on every
            // bind because a recycled view keeps the colour of the row it last showed.
            helper.setTextColor(R.id.video_scale_select_dialog_text, ContextCompat.getColor(context, item.isSelect() ? R.color.color_F25F0E : R.color.color_FFFFFF));
        }


    }
}
