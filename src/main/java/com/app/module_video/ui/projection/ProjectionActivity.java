/*
 * Lets the user pick a TV found by a device browse and cast the chosen episode of a video to it,
 * falling back through the episode's URLs and then through the other playback sources when one
 * fails. initData reads the video from the Intent, starts a browse and fills the source header. A
 * tap on a device or an episode runs projectionParse, which either casts a type 1 URL directly or
 * asks the presenter to parse a type 2 URL, with the answer arriving in getProjectionParseSuccess
 * or getProjectionParseFail. The fields playerInfoPosition, videoPosition and videoUrlPosition
 * together pick source, episode and URL, and each failure path goes through next(), which advances
 * them. Cast callbacks from ProjectionUtil are posted to the UI thread, where they drive the play
 * layout and seek bar and move on to the next episode when one completes.
 */
package com.app.module_video.ui.projection;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.adapter.itemDecoration.DividerItemDecoration;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.utils.ProjectionUtil;
import com.app.common_sdk.utils.RSAUtil;
import com.app.common_sdk.web.WebActivity;
import com.app.common_sdk.widget.dialog.BottomDialog;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.common_sdk.widget.video.dialog.VideoBottomInfoVarietyAdapter;
import com.app.module_video.R;
import com.app.module_video.ui.projection.adapter.ProjectionItemAdapter;
import com.app.module_video.ui.projection.adapter.ProjectionItemHeadAdapter;
import com.app.module_video.ui.projection.bean.ProjectionItemBean;
import com.app.module_video.ui.projection.presenter.ProjectionPresenter;
import com.app.module_video.ui.projection.view.IProjectionView;
import com.app.module_video.ui.video.adapter.VideoBigSelectAdapter;
import com.app.module_video.ui.video.adapter.VideoBottomInfoAdapter;
import com.app.module_video.ui.video.adapter.VideoSmartSelectAdapter;
import com.app.module_video.ui.video.bean.VideoParseBean;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered under this route path so it can be opened by route; the caller passes the extras
 * videoPosition, videoId and videoBean, which initData reads.
 */
@Route(path = "/video/ProjectionActivity")
public class ProjectionActivity extends BaseMvpActivity<ProjectionPresenter> implements IProjectionView, OnItemClickListener, View.OnClickListener {

    /**
     * Lists the TVs found by the latest browse; each row keeps its LelinkServiceInfo, which a tap
     * copies into lelinkServiceInfo.
     */
    private ProjectionItemAdapter projectionItemAdapter;
    /**
     * Title-bar help icon; it opens a local help page and is made visible again whenever a browse
     * result arrives.
     */
    private ImageView rightImage;

    //下一个选择位置
    private int videoUrlPosition = 0, playerInfoPosition = 0;
    //选中视频
    private VideoDetailBean videoDetailBean;
    /**
     * videoPosition is the episode index inside the current source's videoInfo list and is kept
     * across source switches, so a fallback source is asked for the same episode; videoId is only
     * passed on to the watch-history save.
     */
    private int videoPosition, videoId;
    //当前播放源
    private VideoDetailBean.PlayerInfoBean playerInfoBean;
    //选择视频平台集合
    private ArrayList<VideoDetailBean.PlayerInfoBean> playerInfo;
    //选集
    private VideoSmartSelectAdapter videoSelectAdapter;
    //大图显示
    private VideoBigSelectAdapter videoVarietySelectAdapter, videoMovieSelectAdapter;

    /**
     * isSearching stops a second browse from starting while one is running; isSeeking is true
     * while a finger is on the seek bar, so position callbacks do not move the thumb under it.
     */
    private boolean isSearching = false, isSeeking = false;
    /**
     * Time of the last seek-bar release in milliseconds; position updates within 1500 ms of it
     * leave the bar alone, so the thumb does not jump back before the TV reports the new position.
     */
    private long downSeekBarTime = 0;
    private RecyclerView videoHeadSelectRecyclerView;
    /**
     * Style 1 grid in the bottom dialog; created lazily by showBottomDialog and kept in step with
     * the header row by updateSelectedClick.
     */
    private VideoBottomInfoAdapter videoBottomInfoAdapter;
    /**
     * Style 3 list in the bottom dialog; created lazily by showBottomDialog and updated by
     * updateVarietyClick once it exists.
     */
    private VideoBottomInfoVarietyAdapter videoBottomInfoVarietyAdapter;
    /**
     * Header strip of playback sources; its selection flags follow playerInfoPosition through
     * select().
     */
    private ProjectionItemHeadAdapter itemHeadAdapter;
    private SeekBar videoPlayTopSeekBar;
    private TextView videoHeadSelectText;
    //当前投屏服务信息
    private LelinkServiceInfo lelinkServiceInfo;
    /**
     * Views switched together by updatePlayUi and by the empty-tip helpers.
     */
    private View viewProjectionLinkLayout, videoSearchLayout, videoProjectionTimeLayout, videoProjectionPhone, videoProjectionEmptyTip;
    private TextView viewProjectionLinkText, viewProjectionCurrentTimeText, viewProjectionCountTimeText;
    private ImageView videoPic;
    /**
     * Created on first use and reused; its list adapter is attached only when the adapter for the
     * current display style is first created.
     */
    private BottomDialog bottomDialog;

    @Override
    protected ProjectionPresenter createPresenter() {
        return new ProjectionPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.video_activity_projection_layout;
    }

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_midden_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_midden_text)).setText("投屏电视");

        findViewById(R.id.title_layout_left_image).setOnClickListener(v -> onBackPressed());

        rightImage = findViewById(R.id.title_layout_right_image);
        // Stretches the help icon to the full toolbar height before showing it.
        ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rightImage.setLayoutParams(layoutParams);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.icon_tip);
        rightImage.setOnClickListener(this);

        // Refresh restarts the browse; onClick also runs the presenter's refresh animation on the
        // tapped icon.
        findViewById(R.id.projection_refresh_image_view).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.projection_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        projectionItemAdapter = new ProjectionItemAdapter();
        recyclerView.setAdapter(projectionItemAdapter);
        // One-dp divider in color_F6F7F9 between device rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, BannerUtils.dp2px(1), R.color.color_F6F7F9));

        RecyclerView itemHeadRecyclerView = findViewById(R.id.video_head_projection_recycler_view);
        itemHeadRecyclerView.setNestedScrollingEnabled(false);
        itemHeadRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        itemHeadAdapter = new ProjectionItemHeadAdapter();
        itemHeadRecyclerView.setAdapter(itemHeadAdapter);
        itemHeadRecyclerView.addItemDecoration(new DividerItemDecoration(this, 0, BannerUtils.dp2px(1), R.color.color_F6F7F9));

        // Tapping a source stores it in playerInfoPosition, moves the highlight and retries the
        // current episode from that source's first URL; a later failure continues counting sources
        // from this position.
        itemHeadAdapter.setOnItemClickListener((adapter, view, position) -> {
            playerInfoPosition = position;
            select(position);
            checkVideoInfo(position);
        });

        videoProjectionEmptyTip = findViewById(R.id.video_projection_empty_tip);

        projectionItemAdapter.setOnItemClickListener(this);
        videoSearchLayout = findViewById(R.id.video_search_layout);
        videoPic = findViewById(R.id.video_play_image);
        videoProjectionTimeLayout = findViewById(R.id.video_projection_time_layout);
        viewProjectionCurrentTimeText = findViewById(R.id.view_projection_current_time_text);
        viewProjectionCountTimeText = findViewById(R.id.view_projection_count_time_text);
        videoPlayTopSeekBar = findViewById(R.id.video_play_top_seek_bar);
        videoPlayTopSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Seeks the TV to the bar's progress when a drag ends; the bar's max comes from
                // the reported duration, so progress uses the same unit as the position callbacks.
                LelinkSourceSDK.getInstance().seekTo(videoPlayTopSeekBar.getProgress());
            }
        });

        //拖动期间暂停进度回调更新
        videoPlayTopSeekBar.setOnTouchListener((v, event) -> {
            // Returns false at the end so the SeekBar still receives every event and moves its
            // thumb.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                isSeeking = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                // Stamped before isSeeking is cleared, so the 1500 ms grace in onPositionUpdate
                // starts from the release.
                downSeekBarTime = System.currentTimeMillis();
                isSeeking = false;
                LelinkSourceSDK.getInstance().seekTo(videoPlayTopSeekBar.getProgress());
            }
            return false;
        });
        videoHeadSelectRecyclerView = findViewById(R.id.video_head_select_recycler_view);
        // Episode picker row; its adapter is chosen later by updateVideoListData according to the
        // display style.
        videoHeadSelectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoHeadSelectText = findViewById(R.id.video_head_projection_select_more_text);
        findViewById(R.id.video_head_projection_select_more_text).setOnClickListener(this);


        viewProjectionLinkLayout = findViewById(R.id.view_projection_link_layout);
        viewProjectionLinkText = findViewById(R.id.view_projection_link_text);
        // Disconnect action; onClick requires a chosen TV before it disconnects and starts a new
        // browse.
        findViewById(R.id.view_projection_clone_link_text).setOnClickListener(this);

        videoProjectionPhone = findViewById(R.id.video_projection_phone);

    }

    private void initPlayLayout() {
        // Shows the video's poster in the play area; called from the loading and start callbacks
        // after updatePlayUi has made the image visible.
        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(this, videoDetailBean.getImg(), videoPic);
    }

    private void select(int position) {
        // Sets the flag on the item at position and clears it on every other item; a position
        // outside the list clears them all.
        List<VideoDetailBean.PlayerInfoBean> data = itemHeadAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setSelect(true);
            } else {
                data.get(i).setSelect(false);
            }
        }
        itemHeadAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Missing extras leave videoPosition and videoId at 0; without a videoBean, playerInfo
        // stays null and setVideoInfo only shows a toast.
        Intent intent = getIntent();
        videoPosition = intent.getIntExtra("videoPosition", 0);
        videoId = intent.getIntExtra("videoId", 0);
        videoDetailBean = (VideoDetailBean) intent.getSerializableExtra("videoBean");
        if (videoDetailBean != null) {
            playerInfo = videoDetailBean.getPlayerInfo();
        }
        search();
        setVideoInfo();
    }

    private void setVideoInfo() {

        // Stops with a toast when there is no source; otherwise the first source is preselected
        // and tried through checkVideoInfo(0), which only fills the episode list while no TV has
        // been chosen, because projectionParse returns at once.
        if (itemHeadAdapter == null || playerInfo == null || playerInfo.size() <= 0) {
            showLongToast("暂无可以用来源，无法投屏");
            return;
        }
        playerInfoBean = playerInfo.get(0);
        playerInfoBean.setSelect(true);
        itemHeadAdapter.setNewInstance(playerInfo);
        checkVideoInfo(0);
    }

    private void checkVideoInfo(int position) {
        // Each source switch starts again from the episode's first URL.
        videoUrlPosition = 0;
        // With no sources the failure path runs, and next() then shows its toast; either way
        // updateVideoListData redraws the episode row from the current source.
        if (playerInfo != null && playerInfo.size() > 0) {

            playerInfoBean = playerInfo.get(position);

            projectionParse();
        } else {
            getProjectionParseFail();
        }
        updateVideoListData(playerInfoBean);
    }

    private void search() {
        // isSearching is cleared only inside the browse callback, once it runs on the UI thread.
        if (isSearching) return;
        isSearching = true;
        // Hides the play layout, clears the empty tip and shows the spinner before browsing.
        updatePlayUi(false);
        hideEmptyTip();
        showSearchLoading();
        // The result is posted to the UI thread and dropped once the activity is finishing or
        // destroyed.
        ProjectionUtil.getInstance().startBrowse((code, serviceInfos) -> runOnUiThread(() -> {
            if (isFinishing() || isDestroyed())
                return;
            isSearching = false;
            hideSearchLoading();
            rightImage.setVisibility(View.VISIBLE);
            // code picks the outcome: 1 fills the device list from serviceInfos, 2 changes
            // nothing, and 3, -1 and any other value show a toast and the empty tip.
            if (code == 3) {
                showShortToast("搜索超时，请检查网络环境或者电视开关");
                showEmptyTip();
            } else if (code == 2) {

            } else if (code == 1) {
                List<ProjectionItemBean> projectionItemBeanList = new ArrayList<>();
                for (LelinkServiceInfo info : serviceInfos) {
                    // Each found device becomes a row holding its name, IP, types and the service
                    // info itself.
                    projectionItemBeanList.add(new ProjectionItemBean(info.getName(), info.getIp(), info.getTypes(), info));
                }
                projectionItemAdapter.setNewInstance(projectionItemBeanList);
                hideEmptyTip();
            } else if (code == -1) {
                showShortToast("认证失败");
                showEmptyTip();
            } else {
                showShortToast("搜索失败，请检查网络环境");
                showEmptyTip();
            }
        }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Serves both the device list and the episode adapters and tells them apart by the type of
        // the tapped item.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed())
                return;
            Object item = adapter.getItem(position);

            // Episode tap: videoPosition is set first, and a tap on the already selected episode
            // stops there; otherwise every picker is updated, history is saved, the dialog closes
            // and the episode is cast from URL 0 of the current source.
            if (item instanceof VideoDetailBean.PlayerInfoBean.VideoInfoBean) {
                videoPosition = position;
                VideoDetailBean.PlayerInfoBean.VideoInfoBean videoInfoBean = (VideoDetailBean.PlayerInfoBean.VideoInfoBean) item;
                if (videoInfoBean.isSelect()) return;
                videoUrlPosition = 0;
                selectVideo(position);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                videoUrlPosition = 0;

                projectionParse();
            } else if (item instanceof ProjectionItemBean) {
                // Device tap: remembers the TV for all later casts and retries the current episode
                // from its first URL.
                lelinkServiceInfo = projectionItemAdapter.getItem(position).getLelinkServiceInfo();
                videoUrlPosition = 0;
                projectionParse();
            }
        });
    }

    @Override
    public void getProjectionParseFail() {
        // Every failure ends up here: a failed parse, a null decrypted URL, an empty current URL,
        // a missing episode, no sources, or a cast error without a known message.
        next();
    }

    private void next() {
        // Without a TV or a source list nothing is advanced. Otherwise nextUrl moves the indices
        // to the next non-empty URL, possibly in a later source, and projectionParse rereads and
        // casts it. Example: URLs [a, b] and a fails, so b is tried; if b fails too, the next
        // source is tried from its URL 0; after the last source a toast ends the chain.
        if (lelinkServiceInfo == null || playerInfo == null) {
            showShortToast("无法投屏");
            return;
        }
        String url = nextUrl();

        if (TextUtils.isEmpty(url)) {
            showShortToast("投屏失败");
        } else {
            projectionParse();
        }
    }

    /**
     * Moves to the next source with the URL index back at 0. Sources that lack the current episode
     * index are skipped by recursion. Past the last source it reselects the last header item and
     * returns null, leaving playerInfoPosition past the end. Example: 3 sources at index 2 -> 3 >
     * 2, select(2), null.
     */
    private VideoDetailBean.PlayerInfoBean.VideoInfoBean nextVideoInfo() {
        videoUrlPosition = 0;
        playerInfoPosition = playerInfoPosition + 1;
        if (playerInfoPosition > playerInfo.size() - 1) {
            select(playerInfo.size() - 1);
            return null;
        }

        playerInfoBean = playerInfo.get(playerInfoPosition);
        select(playerInfoPosition);
        VideoDetailBean.PlayerInfoBean.VideoInfoBean currentVideo = this.getCurrentVideo();
        if (currentVideo == null) {
            return nextVideoInfo();
        }
        return currentVideo;
    }

    /**
     * Advances the URL index. When the current episode's URLs run out, or the source lacks the
     * episode, it moves on to the next source. Example: URLs [a, b] at index 1 -> 2 > 1, so the
     * next source is tried from URL 0. Empty URL strings are skipped by calling itself again.
     */
    private String nextUrl() {
        videoUrlPosition = videoUrlPosition + 1;
        // The episode is looked up in the source as it stood before this call, and the incremented
        // index is checked against that episode's URL list.
        VideoDetailBean.PlayerInfoBean.VideoInfoBean single = getCurrentVideo();
        if (single != null) {
            List<String> url = single.getUrl();
            if (url == null || url.size() == 0) {
                if (nextVideoInfo() == null) {
                    return null;
                }
            } else {
                if (videoUrlPosition > url.size() - 1) {
                    if (nextVideoInfo() == null) {
                        return null;
                    }
                }
            }

        } else if (nextVideoInfo() == null) {
            return null;
        }
        // Read again after any source switch, because nextVideoInfo has reset videoUrlPosition to
        // 0.
        String url = getCurrentVideoUrl();
        if (TextUtils.isEmpty(url)) {
            return nextUrl();
        }
        return url;

    }

    @Override
    public void getProjectionParseSuccess(VideoParseBean result, LelinkServiceInfo lelinkServiceInfo) {
        // The parsed URL arrives encrypted; a null from decryption counts as a parse failure and
        // moves on to the next URL, while a good URL is cast together with the parser's headers.
        String url = RSAUtil.decryptVideoUrl(result.getUrl());
        if (url == null) {
            getProjectionParseFail();
            return;
        }
        startProjection(lelinkServiceInfo, url, result.getHeader());
    }

    private void projectionParse() {
        // Does nothing until a TV has been chosen, so the first checkVideoInfo from setVideoInfo
        // only fills the lists.
        if (lelinkServiceInfo == null) return;
        if (getCurrentVideo() == null) {
            getProjectionParseFail();
            return;
        }
        String url = getCurrentVideoUrl();
        if (TextUtils.isEmpty(url)) {
            getProjectionParseFail();
        } else {
            // The source type decides the route: 1 casts the URL as it is with no headers; 2 sends
            // it to the presenter, which answers through getProjectionParseSuccess or
            // getProjectionParseFail; any other type only shows a toast and tries no further
            // source.
            int type = playerInfoBean.getType();
            if (type == 1) {
                startProjection(lelinkServiceInfo, url, null);
            } else if (type == 2) {
                //走解析
                mvpPresenter.getProjectionParse(url, lelinkServiceInfo);
            } else {
                showLongToast("视频无法投屏");
            }
        }
    }

    /**
     * Returns the episode at videoPosition in the current source, or null when there is no source,
     * no episode list or the index is past the end. Example: 3 episodes and videoPosition 3 gives
     * null.
     */
    private VideoDetailBean.PlayerInfoBean.VideoInfoBean getCurrentVideo() {
        if (playerInfoBean == null) return null;
        ArrayList<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoInfos = playerInfoBean.getVideoInfo();
        if (videoInfos == null || videoInfos.size() == 0) return null;
        if (videoPosition > videoInfos.size() - 1) return null;
        return videoInfos.get(videoPosition);
    }

    /**
     * Applies the same bounds rule one level deeper, to videoUrlPosition in the episode's URL
     * list, and returns null when it is out of range.
     */
    private String getCurrentVideoUrl() {
        VideoDetailBean.PlayerInfoBean.VideoInfoBean single = getCurrentVideo();
        if (single == null) {
            return null;
        }
        List<String> url = single.getUrl();
        if (url == null || url.size() == 0) return null;
        if (videoUrlPosition > url.size() - 1) return null;
        return url.get(videoUrlPosition);
    }

    /**
     * Moves to the next episode when one finishes. Example: 10 episodes and videoPosition 9
     * becomes 10, which is past index 9, so nothing is cast. Otherwise it goes back to the first
     * source and URL 0, and updateVideoListData moves the episode highlight to the new index.
     */
    private void playNext() {
        videoPosition = videoPosition + 1;
        if (playerInfoBean == null || playerInfoBean.getVideoInfo() == null
                || videoPosition > playerInfoBean.getVideoInfo().size() - 1) {
            return;
        }
        videoUrlPosition = 0;
        playerInfoPosition = 0;
        checkVideoInfo(0);
    }

    private void startProjection(LelinkServiceInfo info, String url, Map<String, String> header) {
        // Connects to the TV with the URL and optional headers; every callback below moves to the
        // UI thread and does nothing once the activity is finishing or destroyed.
        ProjectionUtil.getInstance().connect(info, url, header, 0, new ProjectionUtil.ProjectionListener() {
            @Override
            public void onLoading() {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed())
                        return;
                    // Resets the bar for the new media before the first position update sets its
                    // max.
                    videoPlayTopSeekBar.setProgress(0);
                    updatePlayUi(true);
                    initPlayLayout();
                });

            }

            @Override
            public void onStart() {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed())
                        return;
                    updatePlayUi(true);
                    initPlayLayout();
                });
            }

            @Override
            public void onPause() {

            }

            /**
             * 调节进度或者播放进度
             * @param duration 视频总时长
             * @param position 当前播放时间
             */
            @Override
            public void onPositionUpdate(long duration, long position) {
                runOnUiThread(() -> {
                    try {
                        if (isFinishing() || isDestroyed())
                            return;
                        // The bar moves only when no drag is active and more than 1500 ms have
                        // passed since the last release. Example: released at 10000 ms, an update
                        // at 11000 ms leaves the bar as it is but still updates both time labels.
                        if (!isSeeking) {
                            if (System.currentTimeMillis() - downSeekBarTime > 1500) {
                                // Duration and position are narrowed to int for the SeekBar, so
                                // the bar's range is in the unit the callback reports.
                                videoPlayTopSeekBar.setMax((int) duration);
                                videoPlayTopSeekBar.setProgress((int) position);
                            }
                        }
                        viewProjectionCurrentTimeText.setText(secondToTime(position));
                        viewProjectionCountTimeText.setText(secondToTime(duration));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onCompletion() {
                //播放完成，切换到下一集
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed())
                        return;
                    // Moves on to the next episode once playback completes.
                    playNext();
                });
            }

            @Override
            public void onStop() {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed())
                        return;
                    // A stop brings back the search layout; the device list and lelinkServiceInfo
                    // are left as they are.
                    updatePlayUi(false);
                });
            }

            /**
             * 投屏错误
             */
            @Override
            public void onError(int what, int extra) {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed())
                        return;
                    // Known what/extra pairs map to a toast message, and one what value also opens
                    // a dialog telling the user to confirm on the TV. A pair without a message
                    // counts as a failed URL and goes through next() to try the following one.
                    String message = null;
                    if (what == 212000) {
                        if (extra == 212013) {
                            message = "连接被拒绝";
                        } else if (extra == 212014) {
                            message = "防骚扰响应超时";
                        } else if (extra == 212015) {
                            message = "已被加入投屏黑名单";
                        }
                    } else if (what == 212010) {
                        if (extra == 212018) {
                            message = "不在线";
                        }
                    } else if (what == 212012) {
                        message = "等待用户确认";
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProjectionActivity.this);
                        builder.setTitle("投屏提示");
                        builder.setMessage("等待电视确认连接");
                        builder.setNegativeButton("确认", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    }
                    if (TextUtils.isEmpty(message)) {
                        getProjectionParseFail();
                    } else {
                        ToastUtils.showShort(message);
                    }
                });
            }

            /**
             * 断开的连接
             * @param info 处于连接的设备
             * @param reason 断开原因
             * @param extra 扩展码
             * @param message 断开的原因信息
             */
            @Override
            public void onDisconnect(LelinkServiceInfo info, int reason, int extra, String message) {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed())
                        return;

                    // Shows the reason text from the cast library, or a fixed message when it is
                    // empty; the play layout is not changed here.
                    showShortToast(TextUtils.isEmpty(message) ? "连接已断开" : message);
                });
            }
        });
        // Browsing stops as soon as a connection is started; refresh and disconnect start it again
        // through search().
        ProjectionUtil.getInstance().stopBrowse();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.projection_refresh_image_view) {
            mvpPresenter.refreshAnim(v);
            search();
        } else if (v.getId() == R.id.title_layout_right_image) {
            // Opens the bundled help page from the app's assets in the in-app web view.
            WebActivity.openWebActivity(this, "file:///android_asset/projection/projection.html");
        } else if (v.getId() == R.id.video_head_projection_select_more_text) {
            if (videoDetailBean != null) {
                // The dialog follows the video's display style; only styles 1 and 3 put a list
                // into it.
                showBottomDialog(videoDetailBean.getDisplayStyle());
            }
        } else if (v.getId() == R.id.view_projection_clone_link_text) {
            if (lelinkServiceInfo == null) {
                showShortToast("未连接电视");
            } else {
                // Disconnects the current TV and starts a new browse.
                ProjectionUtil.getInstance().disconnect(lelinkServiceInfo);
                search();
            }
        }
    }

    private void showEmptyTip() {
        videoProjectionEmptyTip.setVisibility(View.VISIBLE);
    }

    private void hideEmptyTip() {
        videoProjectionEmptyTip.setVisibility(View.GONE);
    }

    /**
     * The same spinner marks a running browse and is hidden when the browse result arrives.
     */
    private void showSearchLoading() {
        findViewById(R.id.video_bottom_info_layout_progressbar).setVisibility(View.VISIBLE);
    }

    private void hideSearchLoading() {
        findViewById(R.id.video_bottom_info_layout_progressbar).setVisibility(View.GONE);
    }

    /**
     * Switches between the playing layout (poster, time row and connected-device row) and the
     * search layout (search area and phone view). The playing branch reads lelinkServiceInfo, so
     * it expects a chosen TV; the device label is its name or, if that is empty, its IP.
     */
    private void updatePlayUi(boolean isPlaying) {
        if (isPlaying) {
            videoPic.setVisibility(View.VISIBLE);
            videoProjectionTimeLayout.setVisibility(View.VISIBLE);
            videoSearchLayout.setVisibility(View.GONE);
            viewProjectionLinkLayout.setVisibility(View.VISIBLE);
            viewProjectionLinkText.setText(TextUtils.isEmpty(lelinkServiceInfo.getName()) ? lelinkServiceInfo.getIp() : lelinkServiceInfo.getName());
            videoProjectionPhone.setVisibility(View.GONE);
        } else {
            videoPic.setVisibility(View.INVISIBLE);
            videoProjectionTimeLayout.setVisibility(View.GONE);
            videoSearchLayout.setVisibility(View.VISIBLE);
            viewProjectionLinkLayout.setVisibility(View.GONE);
            videoProjectionPhone.setVisibility(View.VISIBLE);
        }
    }

    private void updateVideoListData(VideoDetailBean.PlayerInfoBean playerInfoBean) {
        // Chooses the header adapter by display style (1 episodes, 2 movie, 3 past videos),
        // creates each one once with this activity as its click listener, then loads the current
        // source's episodes and highlights videoPosition; any other style leaves the row as it is.
        int displayStyle = videoDetailBean.getDisplayStyle();
        ArrayList<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoInfos = playerInfoBean.getVideoInfo();
        if (displayStyle == 1) {
            videoHeadSelectText.setText("选集");
            if (videoSelectAdapter == null) {
                videoSelectAdapter = new VideoSmartSelectAdapter();
                videoHeadSelectRecyclerView.setAdapter(videoSelectAdapter);
                videoSelectAdapter.setOnItemClickListener(this);
            }

            videoSelectAdapter.setNewInstance(videoInfos);
            updateSelectedClick(videoPosition);
        } else if (displayStyle == 2) {
            videoHeadSelectText.setText("电影");
            if (videoMovieSelectAdapter == null) {
                videoMovieSelectAdapter = new VideoBigSelectAdapter();
                videoHeadSelectRecyclerView.setAdapter(videoMovieSelectAdapter);
                videoMovieSelectAdapter.setOnItemClickListener(this);
            }
            videoMovieSelectAdapter.setNewInstance(videoInfos);
            updateMovieClick(videoPosition);
        } else if (displayStyle == 3) {
            videoHeadSelectText.setText("往期视频");
            if (videoVarietySelectAdapter == null) {
                videoVarietySelectAdapter = new VideoBigSelectAdapter();
                videoHeadSelectRecyclerView.setAdapter(videoVarietySelectAdapter);
                videoVarietySelectAdapter.setOnItemClickListener(this);
            }
            videoVarietySelectAdapter.setNewInstance(videoInfos);
            updateVarietyClick(videoPosition);

        }
    }

    /**
     * Sets the flag so that only index position is on, in both the header row and the style 1
     * dialog grid, skips null items and scrolls the header to that index.
     */
    private void updateSelectedClick(int position) {
        if (videoSelectAdapter != null) {
            for (int i = 0; i < videoSelectAdapter.getData().size(); i++) {
                VideoDetailBean.PlayerInfoBean.VideoInfoBean item = videoSelectAdapter.getItem(i);
                if (item == null) continue;
                item.setSelect(i == position);
            }
            videoSelectAdapter.notifyDataSetChanged();
        }

        if (videoBottomInfoAdapter != null) {
            for (int i = 0; i < videoBottomInfoAdapter.getData().size(); i++) {
                VideoDetailBean.PlayerInfoBean.VideoInfoBean item = videoBottomInfoAdapter.getItem(i);
                if (item == null) continue;
                item.setSelect(i == position);
            }
            videoBottomInfoAdapter.notifyDataSetChanged();
        }

        videoHeadSelectRecyclerView.scrollToPosition(position);
    }

    /**
     * Same flag update for the style 2 header row, which has no dialog counterpart.
     */
    private void updateMovieClick(int position) {
        if (videoMovieSelectAdapter == null) return;
        for (int i = 0; i < videoMovieSelectAdapter.getData().size(); i++) {
            VideoDetailBean.PlayerInfoBean.VideoInfoBean item = videoMovieSelectAdapter.getItem(i);
            if (item == null) continue;
            item.setSelect(i == position);
        }
        videoMovieSelectAdapter.notifyDataSetChanged();
        videoHeadSelectRecyclerView.scrollToPosition(position);
    }

    /**
     * Same flag update for the style 3 header row and, once it exists, the style 3 dialog list.
     */
    private void updateVarietyClick(int position) {
        // The bottom variety adapter exists only after the dialog has been opened in style 3, so
        // until then only the header highlight is updated here.
        if (videoVarietySelectAdapter == null) {
            return;
        }
        for (int i = 0; i < videoVarietySelectAdapter.getData().size(); i++) {
            VideoDetailBean.PlayerInfoBean.VideoInfoBean item = videoVarietySelectAdapter.getItem(i);
            if (item == null) continue;
            item.setSelect(i == position);
        }
        videoVarietySelectAdapter.notifyDataSetChanged();
        videoHeadSelectRecyclerView.scrollToPosition(position);

        if (videoBottomInfoVarietyAdapter == null) return;
        for (int i = 0; i < videoBottomInfoVarietyAdapter.getData().size(); i++) {
            VideoDetailBean.PlayerInfoBean.VideoInfoBean item = videoBottomInfoVarietyAdapter.getItem(i);
            if (item == null) continue;
            item.setSelect(i == position);
        }
        videoBottomInfoVarietyAdapter.notifyDataSetChanged();
    }

    private void updateVideoPlayClick(int position) {
        videoHeadSelectRecyclerView.scrollToPosition(position);
    }

    /**
     * Updates every picker that exists, because only those for the current style have been
     * created, and records the watch as episode number position + 1. Example: index 0 is saved as
     * "1".
     */
    private void selectVideo(int position) {
        updateSelectedClick(position);
        updateVarietyClick(position);
        updateMovieClick(position);
        updateVideoPlayClick(position);
        mvpPresenter.saveWatchHistoryData(videoId, videoDetailBean.getName(), videoDetailBean.getImg(), String.valueOf(position + 1));
    }

    /**
     * Reuses one dialog and fills it from the current source each time, so it needs playerInfoBean
     * to be set. The layout manager and adapter are set only when the adapter for the style is
     * first created.
     */
    private void showBottomDialog(int displayStyle) {
        if (bottomDialog == null) {
            bottomDialog = new BottomDialog(this, R.layout.video_select_dialog_projection_layout);
        }
        TextView text = bottomDialog.findViewById(R.id.video_bottom_title_text);
        text.setText(TextUtils.isEmpty(videoDetailBean.getName()) ? "" : videoDetailBean.getName());
        RecyclerView recyclerView = bottomDialog.findViewById(R.id.video_bottom_info_recycler_view);
        bottomDialog.findViewById(R.id.video_bottom_close_image).setOnClickListener(v -> bottomDialog.dismiss());
        ArrayList<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoInfos = playerInfoBean.getVideoInfo();
        if (displayStyle == 1) {
            if (videoBottomInfoAdapter == null) {
                // Five columns for the episode grid.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
                videoBottomInfoAdapter = new VideoBottomInfoAdapter();
                recyclerView.setAdapter(videoBottomInfoAdapter);
                videoBottomInfoAdapter.setOnItemClickListener(this);
            }
            videoBottomInfoAdapter.setNewInstance(videoInfos);
        } else if (displayStyle == 3) {
            if (videoBottomInfoVarietyAdapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                videoBottomInfoVarietyAdapter = new VideoBottomInfoVarietyAdapter();
                recyclerView.setAdapter(videoBottomInfoVarietyAdapter);
                videoBottomInfoVarietyAdapter.setOnItemClickListener(this);
            }
            videoBottomInfoVarietyAdapter.setNewInstance(videoInfos);
        }

        bottomDialog.show();
    }

    /**
     * Treats its input as seconds and formats it as HH:mm:ss, adding a leading day field once the
     * value reaches 86400; each field is zero-padded to two digits. Example: 3725 gives 01:02:05,
     * and 90061 gives 01:01:01:01.
     */
    private String secondToTime(long time) {
        long day = time / 86400;
        long hour = time % 86400 / 3600;
        long minute = time % 86400 % 3600 / 60;
        long seconds = time % 86400 % 3600 % 60;
        String hourStr = String.valueOf(hour);
        if (hourStr.length() == 1) {
            hourStr = "0" + hourStr;
        }
        String mm = String.valueOf(minute);
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        String ss = String.valueOf(seconds);
        if (ss.length() == 1) {
            ss = "0" + ss;
        }
        String dd;
        if (0 < day) {
            dd = String.valueOf(day);
            if (dd.length() == 1) {
                dd = "0" + dd;
            }
            return dd + ":" + hourStr + ":" + mm + ":" + ss;
        } else {
            return hourStr + ":" + mm + ":" + ss;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any browse still running before the base class tears the activity down.
        ProjectionUtil.getInstance().stopBrowse();
        super.onDestroy();
    }
}
