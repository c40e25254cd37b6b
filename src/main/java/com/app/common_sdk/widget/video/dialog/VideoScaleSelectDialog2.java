/*
 * A half-width, full-height dialog that slides in from the left and lists the same five
 * aspect-ratio codes as VideoScaleSelectDialog. The constructor only prepares the window and finds
 * the RecyclerView. setVideoSelect creates the adapter, marks the row whose code matches the
 * current ratio, and copies the rows into videoSpeedBean. It must run before
 * setOnItemClickListener, and setSelectStatus does nothing until it has run. A click dismisses the
 * dialog and then forwards to the caller's listener.
 */
package com.app.common_sdk.widget.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hpplay.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoScaleSelectDialog2 extends Dialog {

    private RecyclerView videoSelectRecyclerView;
    /**
     * Null until setVideoSelect runs, and replaced by a fresh adapter on every call.
     */
    private BaseQuickAdapter videoSelectAdapter;
    /**
     * Holds the same bean objects the adapter shows, in its own list, so selection changes made
     * through setSelectStatus appear here too.
     */
    private final List<VideoSpeedBean> videoSpeedBean = new ArrayList<>();

    public VideoScaleSelectDialog2(Context context) {
        super(context);
        this.initView();
    }

    private void initView() {
        // The feature has to be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(R.drawable.shape_right_dialog_bg);
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Anchored left, matching the left slide animation.
            this.getWindow().setGravity(Gravity.LEFT);
            this.getWindow().setWindowAnimations(R.style.AnimLeft);
        }

        // Width is half the screen width, for example 540 on a 1080-pixel-wide screen; height is
        // the full screen height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getViewWidth(), ScreenUtil.getScreenHeight(getContext()));
        super.setContentView(this.getLayoutInflater().inflate(R.layout.video_speed_dialog_layout, null), layoutParams);
        // The window spans the full height and half the width.
        this.getWindow().setLayout(getViewWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        videoSelectRecyclerView = findViewById(R.id.speed_select_recycler_view);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        videoSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.dismiss();
            listener.onItemClick(adapter, view, position);
        });
    }

    // 设置选中
    public void setSelectStatus(int position) {
        if (videoSelectAdapter == null) {
            return;
        }
        List data = videoSelectAdapter.getData();
        // Every row is rewritten, so exactly one stays selected when position is in range; for
        // example position 2 selects 全屏 with code 4, while an out-of-range position clears all
        // rows.
        for (int i = 0; i < data.size(); i++) {
            VideoSpeedBean infoBean = (VideoSpeedBean) data.get(i);
            if (infoBean != null) {
                infoBean.setSelect(i == position);
            }
        }

        videoSelectAdapter.notifyDataSetChanged();
    }

    /**
     * mAspectRatio is compared with each code, so at most one row starts selected; a value not in
     * the list, such as 3, leaves none highlighted.
     */
    public void setVideoSelect(int mAspectRatio) {
        List<VideoSpeedBean> data = new ArrayList<>();
        data.add(new VideoSpeedBean(1, mAspectRatio == 1, "16:9"));
        data.add(new VideoSpeedBean(2, mAspectRatio == 2, "4:3"));
        data.add(new VideoSpeedBean(4, mAspectRatio == 4, "全屏"));
        data.add(new VideoSpeedBean(-4, mAspectRatio == -4, "拉伸全屏"));
        data.add(new VideoSpeedBean(0, mAspectRatio == 0, "默认比例"));


        // A new layout manager and adapter are installed on every call, which drops any earlier
        // click listener, so setOnItemClickListener has to be called again afterwards.
        videoSelectRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.videoSelectAdapter = new VideoScaleVarietyAdapter();
        this.videoSelectAdapter.setNewInstance(data);

        videoSelectRecyclerView.setAdapter(this.videoSelectAdapter);
        videoSpeedBean.clear();
        videoSpeedBean.addAll(data);
        if (videoSelectAdapter != null) {
            this.videoSelectAdapter.notifyDataSetChanged();
        }
    }

    private int getViewWidth() {
        return ScreenUtils.getScreenWidth() / 2;
    }

    /**
     * Row model for the ratio list; speed holds the aspect-ratio code given to the constructor,
     * and isSelect drives the highlight color.
     */
    public static class VideoSpeedBean {
        private int speed;
        private boolean isSelect; //是否选中
        private String title; //标题

        public VideoSpeedBean(int speed, boolean isSelect, String title) {
            this.speed = speed;
            this.isSelect = isSelect;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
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
