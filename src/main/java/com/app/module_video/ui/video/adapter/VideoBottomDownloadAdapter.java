/*
 * Shows one cell per episode in the download sheet, labelled with the episode id and marked when
 * the episode is already downloaded.
 */
package com.app.module_video.ui.video.adapter;

import com.app.module_video.R;
import com.app.module_video.ui.video.bean.VideoBottomDownloadBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VideoBottomDownloadAdapter extends BaseQuickAdapter<VideoBottomDownloadBean, BaseViewHolder> {

    public VideoBottomDownloadAdapter(List<VideoBottomDownloadBean> dataList) {
        super(R.layout.video_bottom_download_layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBottomDownloadBean bean) {
        helper.setText(R.id.video_bottom_download_text, String.valueOf(bean.getId()));
        // setVisible switches between VISIBLE and INVISIBLE, not GONE, so the mark keeps its
        // layout space and cells stay the same size either way.
        helper.setVisible(R.id.video_bottom_download_image, bean.isDownload());
    }
}
