/*
 * Renders one row of a download list for a video. It maps the download engine's task state to a
 * status text and an action label. It builds the title from the video name plus an episode suffix
 * chosen by video type, shows downloaded bytes against the stored total size, and loads the cover
 * image. The row's checkbox only mirrors the item's edit and selection flags.
 */
package com.app.module_home.ui.download.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.widget.NiceImageView;
import com.app.module_home.ui.download.bean.DownloadBean;
import com.app.nanguatv.module_home.R;
import com.arialyy.aria.core.inf.IEntity;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DownloadAdapter extends BaseQuickAdapter<DownloadBean, BaseViewHolder> {

    public DownloadAdapter() {
        super(R.layout.home_download_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadBean item) {

        String content = "";
        // The action label defaults to the start label, which the fail, other and wait states
        // keep; the complete, stop, running-like and cancel states override it.
        String status = "开始";
        switch (item.getDownloadStatus()) {
            case IEntity.STATE_FAIL:
            case IEntity.STATE_OTHER:
                //失败
                content = "任务已失败";
                break;
            case IEntity.STATE_COMPLETE:
                //已完成
                status = "播放";
                content = "已完成";
                break;
            case IEntity.STATE_STOP:
                status = "恢复";
                //暂停
                content = "已停止";
                break;
            case IEntity.STATE_WAIT:
                //等待
                content = "等待中";
                break;
            // The running state and both pre-start states show the live speed text instead of a
            // fixed phrase, and offer stop as the action.
            case IEntity.STATE_RUNNING:
                status = "停止";
                content = item.getConvertSpeed();
                break;
            case IEntity.STATE_PRE:
                status = "停止";
                content = item.getConvertSpeed();
                break;
            case IEntity.STATE_POST_PRE:
                status = "停止";
                content = item.getConvertSpeed();
                break;
            case IEntity.STATE_CANCEL:
                //已删除
                status = "已删除";
                content = "-";
                break;
        }
        // The speed text from the bean may be null or empty, and this keeps the word null out of
        // the content line; a status matched by no case also leaves content empty.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        NiceImageView imageView = helper.getView(R.id.home_download_item_image);
        imageView.setCornerRadius(5);
        String videoNumber = "";

        // Type 2 gets no suffix, type 3 uses the 期 counter, and any other type uses 集, so a
        // current value of 5 gives 第5集.
        switch (item.getVideoType()) {
            case 2:
                videoNumber = "";
                break;
            case 3:
                videoNumber = "第" + item.getVideoCurrent() + "期";
                break;
            default:
                videoNumber = "第" + item.getVideoCurrent() + "集";
                break;
        }


        helper.setText(R.id.home_download_item_name, item.getVideoName() + " " + videoNumber);
        // The second line pairs the state text with progress, so 1048576 downloaded bytes formats
        // to 1.00MB, followed by a slash and the stored size string.
        helper.setText(R.id.home_download_item_content, content + "\n" + ConvertUtils.byte2FitMemorySize(item.getCurrentProgress(), 2) + "/" +
                item.getConvertFileSize());
        helper.setText(R.id.home_download_item_status, status);

        CheckBox checkBox = helper.getView(R.id.home_download_item_edit);
        checkBox.setChecked(item.isSelect());
        // The box is not clickable, so a tap reaches the row instead of toggling it; its checked
        // state comes only from the bean on each bind.
        checkBox.setClickable(false);
        checkBox.setVisibility(item.isEdit() ? View.VISIBLE : View.GONE);

        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(getContext(),
                item.getVideoPic(),
                R.drawable.default_bg,
                R.drawable.default_bg,
                imageView);


    }
}
