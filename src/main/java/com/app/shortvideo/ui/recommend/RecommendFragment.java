/*
 * Shows a vertically paged feed of short videos. RecommendPresenter loads list pages into
 * TikTokRecyclerViewAdapter, and it reports results through the RecommendView callbacks. The
 * paging layout manager tells the fragment when the first page is laid out, when a page is
 * selected and when a page is released. On each newly selected page the fragment sets up that
 * page's player and asks the presenter for its like state. A player is set up either directly from
 * the item's first player entry or after a parse request when the type is 2. Like taps are sent as
 * hit updates and undone on failure. page and mCurrentPosition are shared by the loading and
 * playback paths.
 */
package com.app.shortvideo.ui.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.bean.rxbus.VideoStatusBean;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.common_sdk.utils.NumberUtil;
import com.app.common_sdk.widget.like.LikeButton;
import com.app.shortvideo.R;
import com.app.shortvideo.ui.recommend.adapter.TikTokRecyclerViewAdapter;
import com.app.shortvideo.ui.recommend.bean.ShortVideoListBean;
import com.app.shortvideo.ui.recommend.presenter.RecommendPresenter;
import com.app.shortvideo.ui.recommend.view.RecommendView;
import com.app.shortvideo.widget.OnViewPagerListener;
import com.app.shortvideo.widget.RecommendVideoView;
import com.app.shortvideo.widget.ViewPagerLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

@Route(path = "/shortVideo/RecommendFragment")
public class RecommendFragment extends BaseMvpFragment<RecommendPresenter> implements
        RecommendView,
        OnRefreshLoadMoreListener,
        OnItemChildClickListener,
        TikTokRecyclerViewAdapter.TikTokRecyclerViewAdapterListener {
    /**
     * 刷新线性布局
     */
    private SmartRefreshLayout shortVideoRecommendSmartRefreshLayout;
    /**
     * 滚动列表
     */
    private RecyclerView shortVideoRecommendView;
    /**
     * 适配器
     */
    private TikTokRecyclerViewAdapter mAdapter;
    /**
     * 页面
     */
    private int page = 1;

    /**
     * 当前正在播放的索引
     */
    private int mCurrentPosition = 0;

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.short_video_fragment_recommend_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        /*刷新线性布局*/
        shortVideoRecommendSmartRefreshLayout = findViewById(R.id.short_video_recommend_smart_refresh_layout);
        /*滚动列表*/
        shortVideoRecommendView = findViewById(R.id.short_video_recommend_view_pager);

        shortVideoRecommendSmartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        shortVideoRecommendSmartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        shortVideoRecommendSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        shortVideoRecommendSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getLifecycleActivity()));//设置上拉加载脚布局

        // Vertical paging manager; the listener set on it below drives playback and like requests.
        ViewPagerLayoutManager pagerLayoutManager = new ViewPagerLayoutManager(getLifecycleActivity(), OrientationHelper.VERTICAL);
        /*设置管理器*/
        shortVideoRecommendView.setLayoutManager(pagerLayoutManager);
        /*设置适配器*/
        mAdapter = new TikTokRecyclerViewAdapter();
        shortVideoRecommendView.setAdapter(mAdapter);
        // Only taps on these two views reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.short_video_more_button, R.id.short_video_more_text);
        mAdapter.setOnItemChildClickListener(this);
        // Routes the adapter's like, unlike and pause taps to onLike, liked, unLiked and
        // onPauseView.
        mAdapter.setListener(this);
        /*滚动状态监听*/
        pagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //初始化后第一次需手动调用该方法播放第一个item视频
                autoPlayVideo(0);
                // Page 0 asks for its like state as onPageSelected does for the other pages.
                mvpPresenter.shortVideoLike(mAdapter.getItem(0).getId(), findViewByIdFromAdapter(R.id.short_video_like_button, 0));
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Ignores releases of pages other than the current one; releaseAllVideos stops
                // every GSY player at once.
                if (mCurrentPosition == position) {
                    /*关闭全部播放视频*/
                    GSYVideoManager.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Same position means nothing to do. This also skips page 0 at start, which is why
                // onInitComplete plays it and fetches its like state by hand.
                if (mCurrentPosition == position) {
                    return;
                }
                autoPlayVideo(position);
                // Updated after autoPlayVideo, which works from the position argument.
                mCurrentPosition = position;
                // Playback has already been started; the like request below needs both the
                // presenter and the adapter.
                if (mvpPresenter == null) {
                    return;
                }
                if (mAdapter == null) {
                    return;
                }
                LikeButton likeButton = findViewByIdFromAdapter(R.id.short_video_like_button, position);
                mvpPresenter.shortVideoLike(mAdapter.getItem(position).getId(), likeButton);
            }
        });
        shortVideoRecommendView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only a player that was given a URL is released when its page scrolls out of
                // view.
                RecommendVideoView gsyVideoPlayer = view.findViewById(R.id.videoPlayer);
                if (gsyVideoPlayer != null && gsyVideoPlayer.getUrl() != null) {
                    gsyVideoPlayer.release();
                }
            }
        });
    }

    /**
     * 播放指定位置的视频
     */
    private void autoPlayVideo(int position) {
        if (shortVideoRecommendView == null) {
            return;
        }
        // Nothing has been laid out yet, so there is no player to set up.
        if (shortVideoRecommendView.getChildAt(0) == null) {
            return;
        }

        // Sets the Exo2 player manager for GSY before every setup.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);

        ShortVideoListBean.ListBean listBean = mAdapter.getItem(position);

        RecommendVideoView itemGsyVideoPlayer = findViewByIdFromAdapter(R.id.videoPlayer, position);
        if (itemGsyVideoPlayer == null) {
            return;
        }

        int type = listBean.getType();
        List<String> playerInfoList = listBean.getPlayerInfo();
        // A missing or empty entry list shows the same failure toast as a failed parse.
        if (playerInfoList == null) {
            getVideoParseFail();
            return;
        }
        if (playerInfoList.size() == 0) {
            getVideoParseFail();
            return;
        }
        String playerInfo = playerInfoList.get(0);

        // Type 2 entries go through the presenter's parse request, which answers through
        // getVideoParseSuccess or getVideoParseFail. Any other type plays the first entry
        // directly, with no headers.
        if (type == 2) {
            mvpPresenter.getVideoParse(playerInfoList.get(0), itemGsyVideoPlayer);
        } else {
            getVideoParseSuccess(playerInfo, null, itemGsyVideoPlayer);
        }
    }

    /**
     * 在当前可见的第一个条目中查找指定 id 的 View
     */
    private <T extends View> T findViewByIdFromAdapter(int id, int positionInAdapter) {
        if (shortVideoRecommendView.getChildAt(0) == null) {
            return null;
        }
        return shortVideoRecommendView.getChildAt(0).findViewById(id);
    }

    @Override
    protected void lazyInitData() {
        super.lazyInitData();
        // First list request, sent with page still at 1.
        mvpPresenter.getShortVideoList(page);
    }

    /**
     * 重写些方法从而处理音频播放的问题
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page in view when the fragment pauses, so its audio stops.
        RecommendVideoView gsyVideoPlayer = findViewByIdFromAdapter(R.id.videoPlayer, mCurrentPosition);
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.onVideoPause();
        }
    }

    /**
     * RxBus event handled on the main thread: isPlay true resumes the current page's player and
     * false pauses it.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onStopVideo(VideoStatusBean videoStatusBean) {
        if (mAdapter == null) {
            return;
        }
        if (shortVideoRecommendView == null) {
            return;
        }
        if (mCurrentPosition < 0) {
            return;
        }
        RecommendVideoView gsyVideoPlayer = findViewByIdFromAdapter(R.id.videoPlayer, mCurrentPosition);
        if (gsyVideoPlayer == null) {
            return;
        }
        if (videoStatusBean.isPlay()) {
            gsyVideoPlayer.onVideoResume();
        } else {
            gsyVideoPlayer.onVideoPause();
        }
    }

    @Override
    public void getShortVideoListFail(String message) {
        shortVideoRecommendSmartRefreshLayout.finishRefresh();  //请求失败后将刷新和加载也停止
        shortVideoRecommendSmartRefreshLayout.finishLoadMore();
        showShortToast(message);
        // Takes back the increment from onLoadMore. Example: loading page 3 fails, page goes back
        // to 2, and the next load more asks for 3 again.
        if (page != 0) {
            page--;
        }
    }

    @Override
    public void getShortVideoListSuccess(List<ShortVideoListBean.ListBean> listBeans, int totalPage) {
        shortVideoRecommendSmartRefreshLayout.finishRefresh();
        shortVideoRecommendSmartRefreshLayout.finishLoadMore();

        // Example: with totalPage 3, reaching page 3 tells the footer there is no more data.
        if (totalPage == page) {
            shortVideoRecommendSmartRefreshLayout.setNoMoreData(true);
        }
        // Page 1, from the first load or a refresh, replaces the list; later pages are appended.
        if (page == 1) {
            mAdapter.setNewInstance(listBeans);
        } else {
            mAdapter.addData(listBeans);
        }
    }

    @Override
    public void shortVideoLikeFail(String message) {

    }

    @Override
    public void shortVideoLikeSuccess(boolean liked, LikeButton likeButton) {
        // Sets the button to the like state returned by the server.
        likeButton.setLiked(liked);
    }

    @Override
    public void shortHitsUpdateSuccess(boolean liked, LikeButton likeButton) {
        likeButton.setLiked(liked);
    }

    @Override
    public void shortHitsUpdateFail(String message, boolean currentLike, LikeButton likeButton) {
        // Puts the button back to its state before the tap; a failed like (currentLike true) shows
        // as not liked.
        likeButton.setLiked(!currentLike);
        // The tap also moved the count of the page in view; that is taken back too.
        ShortVideoListBean.ListBean bean = mAdapter.getItem(mCurrentPosition);
        // Example: a failed like with hits at 11 gives 11 - 1 = 10; a failed unlike adds 1
        // instead.
        bean.setHits(bean.getHits() + (currentLike ? -1 : 1));
        TextView likeText = findViewByIdFromAdapter(R.id.short_video_like_text, mCurrentPosition);
        likeText.setText(NumberUtil.formatBigNum(String.valueOf(bean.getHits())));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moved forward before the request; getShortVideoListFail moves it back if the request
        // fails.
        page++;
        mvpPresenter.getShortVideoList(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 1, so the success path replaces the list.
        page = 1;
        mvpPresenter.getShortVideoList(page);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.short_video_more_button || view.getId() == R.id.short_video_more_text) {
            ShortVideoListBean.ListBean bean = mAdapter.getItem(position);
            if (bean == null) {
                return;
            }
            String rel = bean.getRel();
            // rel must be a non-empty string of digits: "" or "a1" does nothing, while "123" opens
            // video 123.
            if (TextUtils.isEmpty(rel) || !TextUtils.isDigitsOnly(rel)) {
                return;
            }
            toVideoPage(Integer.parseInt(rel));
        }
    }

    private void toVideoPage(int videoId) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        // Opens the video screen through ARouter, passing the id as the int extra "videoId".
        ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
    }

    @Override
    public void getVideoParseFail() {
        showShortToast("获取失败");
    }

    @Override
    public void getVideoParseSuccess(String url, Map<String, String> headData, RecommendVideoView gsyVideoPlayer) {
        // headData is null when the URL was used directly without a parse request.
        gsyVideoPlayer.setMapHeadData(headData);
        gsyVideoPlayer.setUp(url, true, "");
        // While the fragment is not resumed, the player is set up but not started.
        if (isResumed()) {
            gsyVideoPlayer.startPlayLogic();
        }
    }

    @Override
    public void onLike(ShortVideoListBean.ListBean bean, LikeButton likeButton) {
        // Always sends true, the same request that liked sends.
        mvpPresenter.shortHitsUpdate(bean.getId(), true, likeButton);
    }

    @Override
    public void onPauseView(ShortVideoListBean.ListBean bean) {
        RecommendVideoView gsyVideoPlayer = findViewByIdFromAdapter(R.id.videoPlayer, mCurrentPosition);
        if (gsyVideoPlayer == null) {
            return;
        }
        // A player that has not played yet is left alone; otherwise clickStartIcon toggles between
        // pause and play.
        if (!gsyVideoPlayer.isHadPlay()) {
            return;
        }
        gsyVideoPlayer.clickStartIcon();
    }

    @Override
    public void liked(ShortVideoListBean.ListBean bean, LikeButton likeButton) {
        mvpPresenter.shortHitsUpdate(bean.getId(), true, likeButton);
    }

    @Override
    public void unLiked(ShortVideoListBean.ListBean bean, LikeButton likeButton) {
        // Sends false so the server removes the like; shortHitsUpdateFail flips the button back if
        // the request fails.
        mvpPresenter.shortHitsUpdate(bean.getId(), false, likeButton);
    }

    @Override
    protected boolean registerRxBus() {
        // Returning true opts this fragment into the base class's RxBus handling, and onStopVideo
        // depends on that.
        return true;
    }
}
