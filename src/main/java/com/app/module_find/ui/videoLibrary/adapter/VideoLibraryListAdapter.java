/*
 * Binds one video card of the library list: cover image, name, score and tag text from a list
 * bean. The cover height is set after layout from its measured width, and missing text fields are
 * shown as empty strings.
 */
package com.app.module_find.ui.videoLibrary.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.widget.NiceImageView;
import com.app.module_find.R;
import com.app.module_find.ui.videoLibrary.bean.FindVideoVodListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoLibraryListAdapter extends BaseQuickAdapter<FindVideoVodListBean.ListBean, BaseViewHolder> {
    public VideoLibraryListAdapter() {
        super(R.layout.find_item_video_library_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindVideoVodListBean.ListBean item) {
        NiceImageView image = helper.getView(R.id.find_item_video_library_image);
        TextView name = helper.getView(R.id.find_item_video_library_name);
        TextView tag = helper.getView(R.id.find_item_video_library_tag);
        TextView mark = helper.getView(R.id.find_item_video_library_score);

        // Keep the cover at a 2:3 aspect ratio once its width is known
        image.post(() -> {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Runs after measuring, when getWidth is no longer 0; a cover 200 px wide gets height
            // (int)(200 * 1.5) = 300.
            params.height = (int) (image.getWidth() * 1.5);
            image.setLayoutParams(params);
        });
        image.setCornerRadius(5);
        // Loads the cover through the shared loader strategy, passing a color and the empty mipmap
        // as its fallback resources.
        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(getContext(), item.getImg(), R.color.color_568DE8, R.mipmap.empty, image);
        // Null or empty values become "", so a recycled holder never shows the previous card's
        // text.
        name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        mark.setText(TextUtils.isEmpty(item.getScore()) ? "" : item.getScore());
        tag.setText(!TextUtils.isEmpty(item.getMsg()) ? item.getMsg() : "");
    }
}
