/*
 * Right-side dialog, a quarter of the screen wide, that lists five playback speeds in one column.
 * initView sets up the window and finds the list. setVideoSelect builds the rows, marks the one
 * equal to the given speed, creates a VideoSpeedVarietyAdapter and attaches it.
 * setOnItemClickListener and setSelectStatus act on that adapter, so setVideoSelect must run
 * first; the listener wrapper dismisses the dialog before forwarding the click.
 */
package com.app.common_sdk.widget.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hpplay.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedSelectDialog2 extends Dialog {

    private RecyclerView videoSelectRecyclerView;
    private BaseQuickAdapter videoSelectAdapter;
    private final List<VideoSpeedBean> videoSpeedBean = new ArrayList<>();
    public VideoSpeedSelectDialog2(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {


        // Must precede setContentView below, because features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(R.drawable.shape_right_dialog_bg);
            //重点 ,去掉dialog的title
            mWindow.requestFeature(Window.FEATURE_NO_TITLE);
            mWindow.setGravity(Gravity.RIGHT);
            mWindow.setWindowAnimations(R.style.AnimRight);
            // Removes the decor view's default padding so the content fills the narrow window edge
            // to edge.
            mWindow.getDecorView().setPadding(0,0,0,0);
        }


        // Quarter width by full screen height, for example 270 pixels wide on a 1080-pixel screen.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getViewWidth(), ScreenUtil.getScreenHeight(getContext()));
        View view = getLayoutInflater().inflate(R.layout.video_speed_dialog_layout, null);
        super.setContentView(view,params);
        // Sets the window to the same quarter width, with the height matching the parent.
        getWindow().setLayout(getViewWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        videoSelectRecyclerView = findViewById(R.id.speed_select_recycler_view);
    }

    /**
     * Dismisses, then forwards the adapter, view and position unchanged. Call this again after any
     * setVideoSelect, since that call replaces the adapter.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {


        videoSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            onItemClickListener.onItemClick(adapter, view, position);
        });
    }

    /**
     * Sets the flag only at position and clears it everywhere else. An out-of-range position
     * clears every row, and null rows are skipped.
     */
    public void setSelectStatus(int position) {
        if (videoSelectAdapter == null)
            return;
        List<VideoSpeedBean> data = videoSelectAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            VideoSpeedBean scaleBean = data.get(i);
            if (scaleBean != null)
                scaleBean.setSelect(i == position);
        }
        videoSelectAdapter.notifyDataSetChanged();
    }


    /**
     * Uses exact float equality: 1.5f selects the third row, and 1.25f selects none. Every call
     * replaces the layout manager and the adapter.
     */
    public void setVideoSelect(float speed){
        List<VideoSpeedBean> list = new ArrayList<>();
        list.add(new VideoSpeedBean(0.5f, speed == 0.5f));
        list.add(new VideoSpeedBean(1.0f, speed == 1.0f));
        list.add(new VideoSpeedBean(1.5f, speed == 1.5f));
        list.add(new VideoSpeedBean(2.0f, speed == 2.0f));
        list.add(new VideoSpeedBean(3.0f, speed == 3.0f));
        videoSelectRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        videoSelectAdapter = new VideoSpeedVarietyAdapter();
        videoSelectAdapter.setNewInstance(list);
        videoSelectRecyclerView.setAdapter(videoSelectAdapter);
        videoSpeedBean.clear();
        videoSpeedBean.addAll(list);
        if (videoSelectAdapter != null){
            videoSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses integer division, so a 1083-pixel width gives 270.
     */
    private int getViewWidth() {
        return ScreenUtils.getScreenWidth() / 4;
    }

    /**
     * Row model read by VideoSpeedVarietyAdapter: a speed value and whether it is the current one.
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

}
