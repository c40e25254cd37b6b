/*
 * Drives the video page. It loads details and adverts through VideoModel and reports outcomes to
 * IVideoView, and passes watch-history and favorite calls straight to the model. It also picks a
 * download link by keeping two fields across retries: downloadVideo resets them,
 * againDownloadVideo walks sources and links, and downloadParse resolves type-2 links over the
 * network. After each failed link, downloadParse advances the link index and re-enters
 * againDownloadVideo. onCreate registers two receivers that push clock and battery state to the
 * view, and onDestroy unregisters them, so the two calls stay paired.
 */
package com.app.module_video.ui.video.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.db.bean.WatchHistoryDbBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.common_sdk.utils.RSAUtil;
import com.app.common_sdk.utils.UMStatisticsUtil;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.ui.video.bean.VideoParseBean;
import com.app.module_video.ui.video.model.VideoModel;
import com.app.module_video.ui.video.view.IVideoView;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;
import java.util.Map;

public class VideoPresenter extends BasePresenter<VideoModel, IVideoView> {

    public VideoPresenter(IVideoView mvpView) {
        super(mvpView);
    }

    @Override
    protected VideoModel createModel() {
        return new VideoModel();
    }

    /**
     * 视频播放 热度更新
     */
    public void videoHotUpdate(int id){
        // Fire-and-forget: both callbacks are empty, so neither the result nor an error reaches
        // the view.
        toSubscribe(mvpModel.videoHotUpdate(id), new HttpRequestSuccess<Object>() {
            @Override
            protected void onSuccess(Object data) {

            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {

            }
        });
    }

    /**
     * 获取视频详情
     */
    public void videoDetail(int videoId){
        toSubscribe(mvpModel.videoDetail(videoId), new HttpRequestSuccess<BaseResponse<VideoDetailBean>>() {
            @Override
            protected void onSuccess(BaseResponse<VideoDetailBean> data) {
                // A response that arrives after the activity started finishing is dropped, so no
                // view method runs on a closing screen.
                if(context instanceof Activity && ((Activity) context).isFinishing()){
                    return;
                }
                if(data == null){
                    mvpView.videoDetailFail("暂无视频数据");
                    return;
                }
                // Only code 1 counts as success; any other code shows the server's message through
                // videoDetailFail.
                if(data.getCode() != 1){
                    mvpView.videoDetailFail(data.getMsg());
                    return;
                }

                // The episode lists are padded in place before the view receives the same object.
                buildVideoData(data.getData());

                mvpView.videoDetailSuccess(data.getData());
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                mvpView.videoDetailFail(e.getMessage());
            }
        });
    }

    /**
     * 重组网络数据json数据
     */
    private void buildVideoData(VideoDetailBean videoDetailBean){
        // Pads every source to totalCount entries with placeholders. For example, with totalCount
        // 10 and a source holding 7 episodes, three entries with ids 8, 9 and 10 are appended.
        // They are named 第8集 to 第10集 for style 1, 第8期 for style 3, or left empty for style 2. Each
        // uses the cover image and a null url.
        int showType = videoDetailBean.getDisplayStyle();
        int totalCount = videoDetailBean.getTotalCount();
        for (VideoDetailBean.PlayerInfoBean bean : videoDetailBean.getPlayerInfo()) {
            List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoInfo = bean.getVideoInfo();
            int size = videoInfo.size();
            if(size < totalCount){
                for (int i = 0 ; i < totalCount - size;i++){
                    String name = "";
                    if(showType == 2){
                        name = "";
                    }else if(showType == 3){
                        name = "第" + (size + i+1) + "期";
                    }else {
                        name = "第" + (size + i+1) + "集";
                    }
                    VideoDetailBean.PlayerInfoBean.VideoInfoBean infoBean = new VideoDetailBean.PlayerInfoBean.VideoInfoBean();
                    // Ids continue the 1-based numbering after the existing entries.
                    infoBean.setId(size + i + 1);
                    infoBean.setName(name);
                    infoBean.setPic(videoDetailBean.getImg());
                    // A null url makes againDownloadVideo skip this source for the padded episode.
                    infoBean.setUrl(null);
                    videoInfo.add(infoBean);
                }
            }
        }

    }

    /**
     * 保存观看记录
     */
    public void saveWatchHistoryData(int videoId,String name,String img,String videoNumber){
        mvpModel.saveWatchHistoryData(videoId,name,img,videoNumber);
    }

    /**
     * 清除观看记录
     */
    public void clearWatchHistoryData(int videoId){
        mvpModel.clearWatchHistoryData(videoId);
    }

    /**
     * 更新播放时间
     */
    public void updateWatchHistoryTime(int videoId,long currentPosition){
        mvpModel.updateWatchHistoryTime(videoId,currentPosition);
    }

    /**
     * 更新播放剧集
     */
    public void updateWatchHistoryNumber(int videoId,String numberEpisodes){
        mvpModel.updateWatchHistoryNumber(videoId,numberEpisodes);
    }


    /**
     * 获取视频播放插页广告
     */
    public void getAdvert(String flag,int playPosition){
        // The progress dialog is dismissed on both callbacks. flag and playPosition are echoed
        // back so the view knows which slot and position the result belongs to.
        mvpView.showProgressDialog();
        toSubscribe(mvpModel.getAdvert(flag), new HttpRequestSuccess<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean data) {
                mvpView.dismissProgressDialog();
                if(data == null){
                    mvpView.getAdvertFail(flag,playPosition);
                    return;
                }
                mvpView.getAdvertSuccess(data,flag,playPosition);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                mvpView.dismissProgressDialog();
                mvpView.getAdvertFail(flag,playPosition);
            }
        });
    }

    //下载过程中 当前播放源内尝试的链接索引
    private int downloadPosition = 0;
    //播放源
    private int currentPlayInfoPosition = -1;

    /**
     * 下载视频
     */
    public void downloadVideo(VideoDetailBean bean,int videoId,int position, int currentPlayInfoPosition) {
        // Starts a fresh attempt at the first link. -1 for the source index means no source is
        // locked yet, so the search starts at the first one.
        downloadPosition = 0;
        this.currentPlayInfoPosition = currentPlayInfoPosition;
        againDownloadVideo(bean,videoId,position);
    }

    /**
     * Picks the link for episode index position by recursing over links and sources. For example,
     * suppose source 0 has no urls and source 1 holds ["", u2]. Source 1 is locked, the empty
     * first link moves downloadPosition to 1, and u2 is dispatched. If parsing u2 then fails,
     * downloadPosition becomes 2, which equals the link count. The source index moves to 2, the
     * list size, and the user sees that no source is available.
     */
    private void againDownloadVideo(VideoDetailBean bean,int videoId,int position) {

        // Shown on every attempt, including each recursive retry. Every exit dismisses it except
        // type 2, which leaves that to downloadParse.
        mvpView.showProgressDialog();

        if (position < 0) {
            mvpView.dismissProgressDialog();
            mvpView.showShortToast("没有可用的下载源");
            return;
        }

        if (bean == null) {
            mvpView.dismissProgressDialog();
            mvpView.showShortToast("没有可用的下载源");
            return;
        }
        List<VideoDetailBean.PlayerInfoBean> playerInfoList = bean.getPlayerInfo();
        if (playerInfoList == null || playerInfoList.isEmpty()) {
            mvpView.dismissProgressDialog();
            mvpView.showShortToast("没有可用的下载源");
            return;
        }

        int playerSize = playerInfoList.size();

        //播放源都使用过了
        if (currentPlayInfoPosition >= playerSize) {
            mvpView.dismissProgressDialog();
            mvpView.showShortToast("没有可用的下载源");
            return;
        }

        for (int j = 0; j < playerSize; j++) {

            // Sources before the locked index have already been exhausted, so the loop resumes
            // from the locked one.
            if (currentPlayInfoPosition != -1 && currentPlayInfoPosition > j) {
                continue;
            }

            VideoDetailBean.PlayerInfoBean playerInfo = playerInfoList.get(j);

            if (playerInfo == null) {
                continue;
            }

            List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoInfo = playerInfo.getVideoInfo();
            // A source with fewer entries than the requested index cannot serve this episode.
            if (position > videoInfo.size() - 1) {
                continue;
            }

            VideoDetailBean.PlayerInfoBean.VideoInfoBean videoInfoBean = videoInfo.get(position);
            List<String> urls = videoInfoBean.getUrl();
            if (urls == null || urls.isEmpty()) {
                // 当前播放源对应的播放连接为空，跳至下一个
                continue;
            }

            //当播放连接不为空是，才锁定播放源
            currentPlayInfoPosition = j;

            // Every link of the locked source has been tried, so the next source is tried from its
            // first link. The recursion ends once the source index reaches the list size.
            if (downloadPosition >= urls.size()) {
                currentPlayInfoPosition++;
                downloadPosition = 0;
                againDownloadVideo(bean,videoId,position);
                return;
            }

            String url = urls.get(downloadPosition);
            if (TextUtils.isEmpty(url)) {
                // 播放链接为空，则尝试同一源下一链接
                downloadPosition++;
                againDownloadVideo(bean,videoId,position);
                return;
            }

            // Type 1 links are downloaded as they are. Type 2 links must first be resolved by
            // downloadParse, which keeps the progress dialog up until it answers. Any other type
            // is refused.
            int parseType = playerInfo.getType();
            if (parseType == 1) {
                mvpView.dismissProgressDialog();
                downloadVideo(bean,position,videoId,bean.getTotalCount(), url, null);
            } else if (parseType == 2) {
                downloadParse(url,bean,videoId,position);
            } else {
                mvpView.dismissProgressDialog();
                mvpView.showShortToast("该视频暂不提供下载");
            }
            // The statistics event is recorded whenever a link is dispatched, whatever its type.
            UMStatisticsUtil.downloadVideo(context,String.valueOf(videoId),bean.getName());
            return;
        }

        // Reached when no source from the locked index onward has usable urls for this episode.
        mvpView.showShortToast("没有可用的下载源");
        mvpView.dismissProgressDialog();
    }

    /**
     * 解析播放源
     */
    private void downloadParse(String videoUrl,VideoDetailBean videoDetailBean,int videoId,int position){
        // Each failure (null data, empty url, a null decrypt result, a scheme other than http or
        // https, or a network error) advances the link index. It then re-enters againDownloadVideo
        // for the same episode, so the next link of the locked source is tried.
        toSubscribe(mvpModel.videoParse(videoUrl), new HttpRequestSuccess<BaseResponse<VideoParseBean>>() {
            @Override
            protected void onSuccess(BaseResponse<VideoParseBean> data) {
                mvpView.dismissProgressDialog();
                if(data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getUrl())){
                    downloadPosition++;
                    againDownloadVideo(videoDetailBean,videoId,position);
                    return;
                }
                VideoParseBean videoParseBean = data.getData();
                // The parsed url arrives encrypted and is decrypted with RSAUtil before it is
                // checked and used.
                String url = RSAUtil.decryptVideoUrl(videoParseBean.getUrl());
                if(url == null){
                    downloadPosition++;
                    againDownloadVideo(videoDetailBean,videoId,position);
                    return;
                }
                if(!url.startsWith("http://") && !url.startsWith("https://")){
                    downloadPosition++;
                    againDownloadVideo(videoDetailBean,videoId,position);
                    return;
                }

                // The header returned by the parse is passed on so the download request carries
                // it.
                downloadVideo(videoDetailBean,position,videoId,videoDetailBean.getTotalCount(),url,videoParseBean.getHeader());
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                mvpView.dismissProgressDialog();
                downloadPosition++;
                againDownloadVideo(videoDetailBean,videoId,position);
            }
        });
    }

    /**
     * 添加收藏
     */
    public void saveCollection(int videoId, String name, String img, String videoNumber,int totalVideoCount){
        mvpModel.saveCollection(videoId,name,img,videoNumber,totalVideoCount);
    }

    /**
     * 删除收藏
     */
    public void removeCollection(int videoId){
        mvpModel.removeCollection(videoId);
    }

    /**
     * 是否收藏
     * @param videoId
     * @return
     */
    public boolean isCollection(int videoId){
        return mvpModel.isCollection(videoId);
    }

    /**
     * Takes position before videoId, unlike the public four-argument overload. When the manager
     * reports the url through isDownload, every Aria task with that exact url is removed by id,
     * then the url is queued again.
     */
    public void downloadVideo(VideoDetailBean bean,int position,int videoId,int totalCount, String url, Map<String, String> header) {
        if (DownLoadVideoManager.getInstance().isDownload(url)) {
            List<DownloadEntity> taskList = Aria.download(this).getTaskList();
            if (taskList != null) {
                for (DownloadEntity downloadEntity : taskList) {
                    if (downloadEntity.getUrl().equals(url)) {
                        DownLoadVideoManager.getInstance().remove(downloadEntity.getId());
                    }
                }
            }
        }

        // position + 1 turns the 0-based episode index into the 1-based episode number stored with
        // the task. totalCount is passed as text.
        boolean isAddDownload = DownLoadVideoManager.getInstance().download(videoId,
                url,
                header,
                bean.getName(),
                bean.getImg(),
                String.valueOf(totalCount),
                position + 1,
                bean.getDisplayStyle());
        // The view is told which episode index started, and a false result is reported to the user
        // as a storage problem.
        if(isAddDownload){
            mvpView.downloadParseSuccess(position);
            mvpView.showShortToast("开始下载");
        }else {
            mvpView.showShortToast("下载失败，请检查存储空间是否足够");
        }
    }



    /**
     * 获取当前播放剧集索引
     * @param videoId
     * @return
     */
    public int getVideoNumber(int videoId){
        // History stores the episode as 1-based text, so "3" gives index 2. No history gives index
        // 0, the first episode.
        List<WatchHistoryDbBean> videoList = mvpModel.getWatchHistoryData(videoId);
        if(videoList == null || videoList.size() == 0){
            return 0;
        }
        return Integer.parseInt(videoList.get(0).getVideoNumber()) - 1;

    }

    /**
     * Any of the three registered time actions just reformats the current clock as HH:mm and sends
     * it to the view.
     */
    private final BroadcastReceiver timeSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            String time = TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.getSafeDateFormat("HH:mm"));
            mvpView.setTime(time);
        }
    };

    private final BroadcastReceiver powerConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                mvpView.setChargeStatus(isCharging);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // The percentage comes from integer division, for example level 45 with scale 100
                // gives 45 and level 3 with scale 4 gives 75.
                int percent = (level * 100) / scale;
                mvpView.setPower(percent);
            }
        }
    };

    public void registerTimeReceiver(Context context) {
        if (context == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state immediately, as well as later changes.
        context.registerReceiver(timeSetReceiver, intentFilter);
        IntentFilter powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(powerConnectionReceiver, powerFilter);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        registerTimeReceiver(context);
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers with the same context that registered them in onCreate.
        context.unregisterReceiver(timeSetReceiver);
        context.unregisterReceiver(powerConnectionReceiver);
        super.onDestroy();
    }
}
