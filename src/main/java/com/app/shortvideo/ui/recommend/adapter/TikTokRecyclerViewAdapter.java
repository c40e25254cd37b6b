/*
 * Binds each short-video item to its page: title, blurb, formatted like count, the recommend
 * button and text, and the cover image. Like handling has two layers. A gesture on the LikeLayout
 * clicks the LikeButton only while it is not liked. The button's liked and unLiked callbacks move
 * the item's hits by one, redraw the count and pass the event to the optional listener. The
 * listener is held in a field and read when an event fires, so one set through setListener reaches
 * every bound item.
 */
package com.app.shortvideo.ui.recommend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common_sdk.utils.NumberUtil;
import com.app.common_sdk.widget.LikeLayout;
import com.app.common_sdk.widget.like.LikeButton;
import com.app.common_sdk.widget.like.OnLikeListener;
import com.app.shortvideo.R;
import com.app.shortvideo.ui.recommend.bean.ShortVideoListBean;
import com.app.shortvideo.widget.RecommendVideoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 仿抖音视频适配器
 *
 */
public class TikTokRecyclerViewAdapter extends BaseQuickAdapter<ShortVideoListBean.ListBean, BaseViewHolder> {

    /**
     * Optional receiver for like and pause events. Every use checks it for null, so events before
     * setListener are dropped or only update the count.
     */
    private TikTokRecyclerViewAdapterListener listener;

    public TikTokRecyclerViewAdapter() {
        super(R.layout.short_video_fragment_video_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoListBean.ListBean vodUrlBean) {
        // Each bind installs fresh listeners that capture this call's bean and views, so a
        // recycled view reports the item it now shows.
        final RecommendVideoView videoPlayer = helper.getView(R.id.videoPlayer);
        final LikeLayout likeLayout = helper.getView(R.id.short_video_like_layout);
        final LikeButton likeButton = helper.getView(R.id.short_video_like_button);
        TextView shortVideoTitleText = helper.getView(R.id.short_video_title_text);//标题
        TextView shortVideoContentText = helper.getView(R.id.short_video_content_text);//介绍
        TextView shortVideoLikeText = helper.getView(R.id.short_video_like_text);//点赞数
        ImageView shortVideoMoreButton = helper.getView(R.id.short_video_more_button);//推荐按钮
        TextView shortVideoMoreText = helper.getView(R.id.short_video_more_text);//推荐文字

        // Only acts when a listener is set, the button is not yet liked and the bean is present; a
        // repeated gesture on a liked item does nothing.
        likeLayout.setOnLikeListener(() -> {
            if (listener != null) {
                if (!likeButton.isLiked() && vodUrlBean != null) {
                    // The button click runs before onLike, so the listener is told after the
                    // button has handled the click.
                    likeButton.performClick();
                    listener.onLike(vodUrlBean, likeButton);
                }
            }
        });
        likeLayout.setOnPauseListener(() -> {
            if (listener != null) {
                listener.onPauseView(vodUrlBean);
            }
        });
        // Unlike the layout gesture, these callbacks change the count even when no listener is
        // set.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The item's hits follow each like, so the shown count is what the server counts.
                vodUrlBean.setHits(vodUrlBean.getHits() + 1);
                shortVideoLikeText.setText(NumberUtil.formatBigNum(String.valueOf(vodUrlBean.getHits())));
                if (listener != null) {
                    listener.liked(vodUrlBean, likeButton);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Mirrors liked: hits drop by one, so a like followed by an unlike leaves the
                // count as it was (10 becomes 11, then 10).
                vodUrlBean.setHits(vodUrlBean.getHits() - 1);
                shortVideoLikeText.setText(NumberUtil.formatBigNum(String.valueOf(vodUrlBean.getHits())));
                if (listener != null) {
                    listener.unLiked(vodUrlBean, likeButton);
                }
            }
        });
        // Null or empty name and blurb become an empty string, so the view never shows stale or
        // null text.
        shortVideoTitleText.setText(TextUtils.isEmpty(vodUrlBean.getName()) ? "" : vodUrlBean.getName());
        shortVideoContentText.setText(TextUtils.isEmpty(vodUrlBean.getBlurb()) ? "" : vodUrlBean.getBlurb());
        shortVideoLikeText.setText(NumberUtil.formatBigNum(String.valueOf(vodUrlBean.getHits())));
        // INVISIBLE keeps the button's layout space, so the other views do not shift between items
        // with and without a rel value.
        if (TextUtils.isEmpty(vodUrlBean.getRel())) {
            shortVideoMoreButton.setVisibility(View.INVISIBLE);
            shortVideoMoreText.setVisibility(View.INVISIBLE);
        } else {
            shortVideoMoreText.setVisibility(View.VISIBLE);
            shortVideoMoreButton.setVisibility(View.VISIBLE);
        }
        // The cover is only set when an image url is present.
        if (!TextUtils.isEmpty(vodUrlBean.getImg())) {
            videoPlayer.setCover(vodUrlBean.getImg());
        }
    }

    public void setListener(TikTokRecyclerViewAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * liked and unLiked follow the button's own state change. onLike comes from the layout gesture
     * after the simulated click, and onPauseView from the layout's pause event.
     */
    public interface TikTokRecyclerViewAdapterListener {

        void liked(ShortVideoListBean.ListBean videoBean, LikeButton likeButton);

        void unLiked(ShortVideoListBean.ListBean videoBean, LikeButton likeButton);

        void onLike(ShortVideoListBean.ListBean videoBean, LikeButton likeButton);

        void onPauseView(ShortVideoListBean.ListBean videoBean);

    }

}
