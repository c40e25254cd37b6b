/*
 * A half-width, full-height dialog anchored at the end edge that lists episodes, either as a
 * five-column grid of ids or as a list of names. setVideoSelect picks the layout and adapter, and
 * must run before setOnItemClickListener. setSelectStatus then moves the selection flag across the
 * shown items and refreshes. A click dismisses the dialog before forwarding to the caller's
 * listener.
 */
package com.app.common_sdk.widget.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.common_sdk.widget.video.VideoSelectAdapter;
import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hpplay.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectDialog extends Dialog {

    private RecyclerView videoSelectRecyclerView;
    /**
     * Null until setVideoSelect runs; its concrete type depends on the layout chosen there.
     */
    private BaseQuickAdapter videoSelectAdapter;
    /**
     * Holds the same item objects the adapter shows, in its own list, so flags changed by
     * setSelectStatus appear here too.
     */
    private final List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoSelect = new ArrayList<>();

    public VideoSelectDialog(Context context) {
        super(context);
        this.initView();
    }

    private void initView() {
        // The feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(R.drawable.shape_right_dialog_bg);
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Anchored at the end, matching the right slide animation.
            this.getWindow().setGravity(Gravity.END);
            this.getWindow().setWindowAnimations(R.style.AnimRight);
        }

        // Width is half the screen width, for example 540 on a 1080-pixel-wide screen; height is
        // the full screen height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getViewWidth(), ScreenUtil.getScreenHeight(getContext()));
        super.setContentView(this.getLayoutInflater().inflate(R.layout.video_select_dialog_layout, null), layoutParams);
        this.getWindow().setLayout(getViewWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        videoSelectRecyclerView = findViewById(R.id.video_select_recycler_view);

    }

    /**
     * Needs setVideoSelect to have run first, because the adapter is created there.
     */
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
        // The list is raw because the field is a raw BaseQuickAdapter; both possible adapters hold
        // VideoInfoBean items, so the cast below holds.
        List data = videoSelectAdapter.getData();
        // Every item is rewritten, so one is selected when position is in range; for example
        // position 0 selects the first episode and clears the rest, while -1 clears them all.
        for (int i = 0; i < data.size(); i++) {
            VideoDetailBean.PlayerInfoBean.VideoInfoBean infoBean = (VideoDetailBean.PlayerInfoBean.VideoInfoBean) data.get(i);
            if (infoBean != null){
                infoBean.setSelect(i == position);
            }
        }

        videoSelectAdapter.notifyDataSetChanged();
    }

    /**
     * layoutManagerStatus 1 gives the grid of ids and any other value gives the list of names;
     * null data leaves the dialog as it was.
     */
    public void setVideoSelect(int layoutManagerStatus, List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> data) {
        if (data == null) {
            return;
        }
        if (layoutManagerStatus == 1) {
            videoSelectRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            this.videoSelectAdapter = new VideoSelectAdapter(data);
            videoSelectRecyclerView.setAdapter(this.videoSelectAdapter);

        } else {
            videoSelectRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            this.videoSelectAdapter = new VideoBottomInfoVarietyAdapter();

            // The list adapter is built empty, so the items are handed over here, while the grid
            // adapter takes them in its constructor.
            this.videoSelectAdapter.setNewInstance(data);
            videoSelectRecyclerView.setAdapter(this.videoSelectAdapter);
        }
        videoSelect.clear();
        videoSelect.addAll(data);
        if (videoSelectAdapter != null) {
            this.videoSelectAdapter.notifyDataSetChanged();
        }
    }

    private int getViewWidth() {
        return ScreenUtils.getScreenWidth() / 2;
    }
}
