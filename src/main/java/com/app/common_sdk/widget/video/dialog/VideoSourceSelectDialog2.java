/*
 * Left-side dialog, half the screen wide, that lists choices in one column with at most one marked
 * as selected. initView builds the window and finds the list. setVideoSelect fills it with five
 * fixed aspect-ratio rows, creates a VideoScaleVarietyAdapter and attaches it. setData builds
 * beans from player entries into the videoSpeedBean field and refreshes whatever adapter exists.
 * setOnItemClickListener and setSelectStatus act on the adapter, so setVideoSelect must be called
 * before them: setSelectStatus returns early without an adapter, and setOnItemClickListener uses
 * it without a check.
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

public class VideoSourceSelectDialog2 extends Dialog {

    private RecyclerView videoSelectRecyclerView;
    private BaseQuickAdapter videoSelectAdapter;
    /**
     * Shared by setData and setVideoSelect; whichever ran last decides its contents.
     */
    private final List<VideoSpeedBean> videoSpeedBean = new ArrayList<>();
    public VideoSourceSelectDialog2(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {


        // Must come before setContentView below, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawableResource(R.drawable.shape_right_dialog_bg);
            //重点 ,去掉dialog的title
            mWindow.requestFeature(Window.FEATURE_NO_TITLE);
            // Left gravity paired with AnimLeft is the mirror image of the right-side dialogs.
            mWindow.setGravity(Gravity.LEFT);
            mWindow.setWindowAnimations(R.style.AnimLeft);
        }


        // Sizes the content view at half the screen width by the full screen height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getViewWidth(), ScreenUtil.getScreenHeight(getContext()));
        View view = getLayoutInflater().inflate(R.layout.video_speed_dialog_layout, null);
        super.setContentView(view,params);
        // Sets the window size itself, for example 540 pixels wide on a 1080-pixel screen, with
        // the height filling the parent.
        getWindow().setLayout(getViewWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        videoSelectRecyclerView = findViewById(R.id.speed_select_recycler_view);
    }

    /**
     * Dismisses first, then forwards the same adapter, view and position. A later setVideoSelect
     * replaces the adapter, so this must be called again after it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {


        videoSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            onItemClickListener.onItemClick(adapter, view, position);
        });
    }

    /**
     * Sets the flag only at position and clears it on every other row, skipping null rows. An
     * out-of-range position clears all rows.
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
     * Makes one unselected bean per player entry, using its id as speed and its from value as
     * title. It replaces videoSpeedBean with these beans and redraws the current adapter if there
     * is one; an empty input empties the field.
     */
    public void setData(ArrayList<VideoDetailBean.PlayerInfoBean> videoInfoBean){
        List<VideoSpeedBean> list = new ArrayList<>();
        for (int i=0;i<videoInfoBean.size();i++){
            list.add(new VideoSpeedBean(videoInfoBean.get(i).getId(), false,videoInfoBean.get(i).getFrom()));
        }
        videoSpeedBean.clear();
        videoSpeedBean.addAll(list);
        if (videoSelectAdapter != null){
            videoSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A scale of 1, 2, 4, -4 or 0 preselects exactly one row, and any other value leaves all five
     * unselected. For example, -4 selects the fourth row.
     */
    public void setVideoSelect(int scale){
        List<VideoSpeedBean> list = new ArrayList<>();
        list.add(new VideoSpeedBean(1, scale ==1,"16:9"));
        list.add(new VideoSpeedBean(2, scale == 2,"4:3"));
        list.add(new VideoSpeedBean(4, scale == 4,"全屏"));
        list.add(new VideoSpeedBean(-4, scale == -4,"拉伸全屏"));
        list.add(new VideoSpeedBean(0, scale == 0,"默认比例"));
        // Every call replaces the layout manager and the adapter, which drops any click listener
        // set before.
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

    /**
     * Row model: the numeric code that setVideoSelect compares against its scale argument, a
     * selection flag, and the display title.
     */
    public static class VideoSpeedBean {
        private int speed;
        private boolean isSelect;
        private String title;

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
