/*
 * Binds one row of a ranked video list. The row's adapter position picks the rank display: a medal
 * image and a two-digit label for the first three rows, or a plain number for every later row. The
 * cover, title, up to three category tags and the actor text are then filled from the bean. Every
 * field is set on every bind, so a recycled row keeps nothing from the item it showed before.
 */
package com.app.module_find.ui.videoTopDetail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.module_find.R;
import com.app.module_find.ui.videoTopDetail.bean.FindVideoTopListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoTopDetailAdapter extends BaseQuickAdapter<FindVideoTopListBean, BaseViewHolder> {

    public VideoTopDetailAdapter() {
        super(R.layout.find_fragment_video_top_detail_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, FindVideoTopListBean item) {
        // The rank comes from the list position, not from the bean, so it changes if items are
        // inserted or reordered.
        int adapterPosition = holder.getAdapterPosition();
        ImageView itemImage = holder.getView(R.id.find_fragment_video_top_detail_item_image);
        TextView itemTitle = holder.getView(R.id.find_fragment_video_top_detail_item_title);
        TagContainerLayout itemClassification = holder.getView(R.id.find_fragment_video_top_detail_item_classification);
        TextView itemStar = holder.getView(R.id.find_fragment_video_top_detail_item_star);
        ImageView imageView = holder.getView(R.id.find_fragment_video_top_detail_item_rank_image);
        TextView rankTextNum = holder.getView(R.id.find_fragment_video_top_detail_item_rank_text_num);
        TextView rankText = holder.getView(R.id.find_fragment_video_top_detail_item_rank_text);
        // Each branch sets the visibility of both the medal image and the number text, so a row
        // moving from a top-three slot to a later slot loses its medal.
        switch (adapterPosition) {
            case 0:
                rankText.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                rankTextNum.setText("01");
                imageView.setImageResource(R.mipmap.icon_rank_one);
                break;
            case 1:
                rankText.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                rankTextNum.setText("02");
                imageView.setImageResource(R.mipmap.icon_rank_two);
                break;
            case 2:
                rankText.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                rankTextNum.setText("03");
                imageView.setImageResource(R.mipmap.icon_rank_three);
                break;
            // Example: position 4 hides the medal, clears the two-digit label and shows "5".
            default:
                imageView.setVisibility(View.INVISIBLE);
                rankTextNum.setText("");
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(String.valueOf(adapterPosition + 1));
                break;
        }
        // Both drawable arguments are the default background, shown in place of the cover image.
        ImageLoader.getInstance().getImageLoaderStrategy().loadRoundImage(getContext(), item.getImg(), R.drawable.default_bg, R.drawable.default_bg, 5, itemImage);
        // A null or empty name becomes "", so the title of a recycled row is overwritten.
        itemTitle.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        if (!TextUtils.isEmpty(item.getClassX())) {
            String classX = item.getClassX();
            // split takes a regex, so the pipe must be escaped. Example: "Action|Drama|War|Crime"
            // gives four segments, and only the first three become tags.
            String[] split = classX.split("\\|");
            List<String> classifications = new ArrayList<>();
            // At most three tags are shown
            for (String str : split) {
                if (classifications.size() >= 3) {
                    break;
                }
                // Empty segments, such as the one between the pipes in "A||B", are skipped and
                // take no tag slot.
                if (str != null && !str.isEmpty()) {
                    // A segment with commas adds each non-empty comma piece first, and all of them
                    // share the same three-tag cap.
                    if (str.contains(",")) {
                        String[] split1 = str.split(",");
                        for (String str1 : split1) {
                            if (classifications.size() >= 3) {
                                break;
                            }
                            if (str1 != null && !str1.isEmpty()) {
                                classifications.add(str1);
                            }
                        }
                    }
                    if (classifications.size() < 3) {
                        classifications.add(str);
                    }
                }
            }
            if (classifications.size() > 3) {
                itemClassification.setTags(classifications.subList(0, 3));
            } else {
                itemClassification.setTags(classifications);
            }
        } else {
            // No classification clears the tags, so a recycled row never keeps an old one.
            itemClassification.setTags(new ArrayList<String>());
        }
        // A missing actor shows as empty text, so a recycled row never keeps the actor of its
        // previous item.
        String actor = "";
        if (!TextUtils.isEmpty(item.getActor())) {
            actor = item.getActor();
        }
        itemStar.setText(actor);
    }
}
