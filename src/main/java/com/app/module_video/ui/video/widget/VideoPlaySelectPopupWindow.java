/*
 * Popup listing a video's play sources: the constructor inflates the layout and builds a vertical
 * list backed by one adapter, setData swaps in the sources, and clicks go to a listener the caller
 * supplies. Each row shows the source's getShow text.
 */
package com.app.module_video.ui.video.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.adapter.itemDecoration.DividerItemDecoration;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 更多视频播放源
 */
public class VideoPlaySelectPopupWindow extends PopupWindow {
    private Context context;
    private VideoPlaySelectAdapter videoPlaySelectAdapter;

    /**
     * The inflated layout becomes the content view before initView runs, so initView can find the
     * recycler view inside it.
     */
    public VideoPlaySelectPopupWindow(Context context) {
        super(View.inflate(context, R.layout.video_play_select_popup_layout, null));
        this.context = context;
        initView();
    }

    private void initView() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A white background together with focusable and outside-touchable lets a tap outside the
        // popup or the back key close it.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_FFFFFF)));
        setFocusable(true);
        setOutsideTouchable(true);

        RecyclerView recyclerView = getContentView().findViewById(R.id.video_play_select_popup_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, 5, R.color.color_F5F5F5));

        videoPlaySelectAdapter = new VideoPlaySelectAdapter();
        recyclerView.setAdapter(videoPlaySelectAdapter);
    }

    /**
     * Replaces every row with the given sources, one row per PlayerInfoBean in list order.
     */
    public void setData(List<VideoDetailBean.PlayerInfoBean> playerInfoBeans) {
        videoPlaySelectAdapter.setNewInstance(playerInfoBeans);
    }

    /**
     * Item positions passed to the listener match indices in the list last given to setData.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        if (videoPlaySelectAdapter == null) return;
        videoPlaySelectAdapter.setOnItemClickListener(onItemClickListener);
    }

    public static class VideoPlaySelectAdapter extends BaseQuickAdapter<VideoDetailBean.PlayerInfoBean, BaseViewHolder> {
        public VideoPlaySelectAdapter() {
            super(R.layout.video_play_select_popup_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, VideoDetailBean.PlayerInfoBean bean) {
            baseViewHolder.setText(R.id.video_play_select_popup_item_text, bean.getShow());
        }
    }
}
