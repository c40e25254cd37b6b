/*
 * Presenter for the player view: it resolves one of a video's candidate urls into a playable
 * address through VideoModel, saves watch progress with throttling, reads saved progress from the
 * local database, and fetches pause adverts. Network results arrive on callbacks that call back
 * into IYSVideo with success or failure. Parse callbacks are dropped once the hosting Activity is
 * finishing.
 */
package com.app.module_video.widget.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_video.ui.video.bean.VideoParseBean;
import com.app.module_video.ui.video.model.VideoModel;
import com.app.module_video.widget.bean.IVideoBean;
import com.app.module_video.widget.view.IYSVideo;

public class YSVideoPresenter extends BasePresenter<VideoModel, IYSVideo> {

    /**
     * Time of the last saved progress write in milliseconds; it starts at 0, so the first valid
     * call always writes.
     */
    private long saveTime;

    public YSVideoPresenter(IYSVideo view) {
        super(view);
    }

    @Override
    protected VideoModel createModel() {
        return new VideoModel();
    }

    /**
     * 根据info获取视频路径
     *
     * @param videoBean 视频
     * @param urlPosition 地址下标
     * @param index   数据下标
     */
    public void getVideoParse(IVideoBean videoBean, int urlPosition, int index) {
        // Fails at once, passing urlPosition as the second argument, when there is no bean, no urls,
        // or urlPosition is past the last one. For example, 2 urls allow only 0 and 1.
        if (videoBean == null || videoBean.getUrls().size() == 0 || urlPosition > videoBean.getUrls().size() - 1) {
            mvpView.getVideoParseFail(videoBean, urlPosition);
            return;
        }
        toSubscribe(mvpModel.videoParse(videoBean.getUrls().get(urlPosition)), new HttpRequestSuccess<BaseResponse<VideoParseBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<VideoParseBean> parseBean) {
                        // Nothing is reported after the Activity starts finishing; the context is
                        // cast to Activity, so it must be one.
                        if (((Activity) context).isFinishing()) return;
                        // Success needs code 1, non-null data and a non-empty url. Anything else
                        // is reported as failure with urlPosition.
                        if (parseBean != null && parseBean.getCode() == 1 && parseBean.getData() != null && !TextUtils.isEmpty(parseBean.getData().getUrl())) {
                            mvpView.getVideoParseSuccess(parseBean, videoBean, urlPosition);
                        } else {
                            mvpView.getVideoParseFail(videoBean, urlPosition);
                        }
                    }
                }, new HttpRequestError() {
                    @Override
                    protected void onError(Throwable e) {
                        if (((Activity) context).isFinishing()) return;
                        // Network errors are reported the same way as a bad response, so the view
                        // sees only the failed urlPosition, not the cause.
                        mvpView.getVideoParseFail(videoBean, urlPosition);
                    }
                }
        );
    }

    /**
     * Ignores a zero id or zero play time, then writes at most once per 500 ms: with a save at
     * 1000 ms, a call at 1400 is skipped and one at 1501 writes and resets the clock. Skipped
     * values are lost, not queued.
     */
    public void updateWatchHistoryTime(int videoId, long playTime) {
        if (videoId == 0 || playTime == 0) return;
        if (System.currentTimeMillis() - saveTime > 500) {
            mvpModel.updateWatchHistoryTime(videoId, playTime);
            saveTime = System.currentTimeMillis();
        }
    }

    /**
     * Reads the stored position for this video and episode through DbUtil, without going through
     * the model.
     */
    public long getVideoPlayTime(int videoId, int episodesNum) {
        return DbUtil.getVideoPlayTime(videoId, episodesNum);
    }

    /**
     * 获取暂停广告
     */
    public void getAdvert(String id) {
        toSubscribe(mvpModel.getAdvert(id),
                new HttpRequestSuccess<AdvertBean>() {
                    @Override
                    protected void onSuccess(AdvertBean advertBean) {
                        // A null advert counts as failure; both outcomes pass back the slot id so
                        // the view can tell requests apart.
                        if (advertBean == null) {
                            Log.e("ddd", "视频广告请求失败 --");
                            mvpView.getAdvertFail(id);

                        } else {
                            Log.e("ddd", "视频广告请求成功 --" + "，广告位" + id);
                            mvpView.getAdvertSuccess(advertBean, id);

                        }
                    }
                }, new HttpRequestError() {
                    @Override
                    protected void onError(Throwable e) {
                        mvpView.getAdvertFail(id);

                    }
                });
    }

}
