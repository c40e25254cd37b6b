/*
 * Shows a right-side dialog, half the screen wide, that lists video entries by name so the user
 * can pick one. The constructor builds the window and finds the list view. setVideoSelect then
 * turns each VideoInfoBean into a VideoScaleSelectDialog2.VideoSpeedBean, creates a new
 * VideoScaleVarietyAdapter and attaches it. setOnItemClickListener and setSelectStatus both work
 * on that adapter, so setVideoSelect has to run first: setSelectStatus returns early while no
 * adapter exists, and setOnItemClickListener uses the adapter without a check.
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

import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hpplay.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectDialog2 extends Dialog {

    private RecyclerView             videoSelectRecyclerView;
    private BaseQuickAdapter         videoSelectAdapter;
    /**
     * Holds the same bean objects as the adapter's list, and is cleared and refilled on each
     * setVideoSelect call.
     */
    private final List<VideoScaleSelectDialog2.VideoSpeedBean> videoSpeedBean = new ArrayList<>();
    public VideoSelectDialog2(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {


        // Must run before setContentView below, because window features can only be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(R.drawable.shape_right_dialog_bg);
            //重点 ,去掉dialog的title
            mWindow.requestFeature(Window.FEATURE_NO_TITLE);
            // Pins the panel to the right edge, and AnimRight is used when it shows and dismisses.
            mWindow.setGravity(Gravity.RIGHT);
            mWindow.setWindowAnimations(R.style.AnimRight);
        }


        // These params size only the content view: half the screen width by the full screen
        // height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getViewWidth(), ScreenUtil.getScreenHeight(getContext()));
        View view = getLayoutInflater().inflate(R.layout.video_speed_dialog_layout, null);
        super.setContentView(view,params);
        // Sizes the window itself after the content is set, for example 540 pixels wide on a
        // 1080-pixel-wide screen, with the height filling the parent.
        getWindow().setLayout(getViewWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        videoSelectRecyclerView = findViewById(R.id.speed_select_recycler_view);
    }

    /**
     * The dialog dismisses first, and then the caller gets the same adapter, view and position.
     * Each setVideoSelect call builds a new adapter, so this must be called again after it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {


        videoSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            onItemClickListener.onItemClick(adapter, view, position);
        });
    }

    /**
     * Sets the flag only on the row at position and clears it on every other row, skipping null
     * rows. A position outside 0 to size-1 leaves no row selected.
     */
    public void setSelectStatus(int position) {
        if (videoSelectAdapter == null)
            return;
        List<VideoScaleSelectDialog2.VideoSpeedBean> data = videoSelectAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            VideoScaleSelectDialog2.VideoSpeedBean scaleBean = data.get(i);
            if (scaleBean != null){
                scaleBean.setSelect(i == position);
            }
        }
        videoSelectAdapter.notifyDataSetChanged();
    }


    /**
     * Builds one unselected row per entry, in input order, from the entry's id and name. Each call
     * replaces the layout manager and the adapter, so any click listener set earlier is lost.
     */
    public void setVideoSelect(List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoInfoBean){
        List<VideoScaleSelectDialog2.VideoSpeedBean> list = new ArrayList<>();
        for (int i=0;i<=videoInfoBean.size()-1;i++){
            list.add(new VideoScaleSelectDialog2.VideoSpeedBean(videoInfoBean.get(i).getId(), false,videoInfoBean.get(i).getName()));
        }
        videoSelectRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        videoSelectAdapter = new VideoScaleVarietyAdapter();
        videoSelectAdapter.setNewInstance(list);
        videoSelectRecyclerView.setAdapter(videoSelectAdapter);
        videoSpeedBean.clear();
        videoSpeedBean.addAll(list);
        if (videoSelectAdapter != null){
            videoSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses integer division, so a 1081-pixel width gives 540.
     */
    private int getViewWidth() {
        return ScreenUtils.getScreenWidth() / 2;
    }

}
