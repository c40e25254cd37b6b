/*
 * Binds each downloaded-video row: the cover image with rounded corners, the name, a count line
 * chosen by video type, and a checkbox. The checkbox's visibility and checked state come from the
 * row item itself. The adapter-level edit flag is only stored and read through its accessors.
 */
package com.app.module_home.ui.downloadList.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.widget.NiceImageView;
import com.app.module_home.ui.downloadList.bean.DownloadListBean;
import com.app.nanguatv.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DownloadListAdapter extends BaseQuickAdapter<DownloadListBean, BaseViewHolder> {

    private boolean isEdit;

    public DownloadListAdapter() {
        super(R.layout.home_download_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadListBean item) {
        CheckBox checkBox = helper.getView(R.id.home_download_list_item_edit);
        NiceImageView niceImageView = helper.getView(R.id.home_download_list_item_image);
        TextView title = helper.getView(R.id.home_download_list_item_name);
        TextView content = helper.getView(R.id.home_download_list_item_content);
        // The checkbox is not clickable, so taps reach the row instead; its checked state only
        // mirrors item.isSelect().
        checkBox.setClickable(false);
        String contentValue;
        // Type 2 shows no count line, type 3 uses the 期 suffix, and every other type uses the 集
        // suffix, so a count of 12 for type 1 renders as 共12集.
        if (item.getVideoType() == 2) {
            contentValue = "";
        } else if (item.getVideoType() == 3) {
            contentValue = "共" + item.getVideoCountNumber() + "期";
        } else {
            contentValue = "共" + item.getVideoCountNumber() + "集";
        }
        niceImageView.setCornerRadius(5);

        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(getContext(), item.getVideoPic(), R.drawable.default_bg, R.drawable.default_bg, niceImageView);

        title.setText(item.getVideoName());

        content.setText(contentValue);
        checkBox.setChecked(item.isSelect());
        checkBox.setVisibility(item.isEdit() ? View.VISIBLE : View.GONE);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
