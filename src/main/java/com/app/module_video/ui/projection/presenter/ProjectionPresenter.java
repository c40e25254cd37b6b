/*
 * Drives the projection screen. It asks the model to parse a video URL for casting and reports the
 * outcome to IProjectionView together with the chosen LelinkServiceInfo target. A parse call shows
 * a progress dialog first, and both the success and error paths dismiss it before calling back. It
 * also forwards watch-history reads and writes, and spins a refresh view.
 */
package com.app.module_video.ui.projection.presenter;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_video.ui.projection.model.ProjectionModel;
import com.app.module_video.ui.projection.view.IProjectionView;
import com.app.module_video.ui.video.bean.VideoParseBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class ProjectionPresenter extends BasePresenter<ProjectionModel, IProjectionView> {

    public ProjectionPresenter(IProjectionView mvpView) {
        super(mvpView);
    }

    @Override
    protected ProjectionModel createModel() {
        return new ProjectionModel();
    }


    /**
     * 视频解析
     */
    public void getProjectionParse(String url, LelinkServiceInfo lelinkServiceInfo) {
        mvpView.showProgressDialog();
        // The flag is appended with "&", so url must already carry a query string; "...play?id=5"
        // becomes "...play?id=5&projection=1".
        url = url + "&projection=1";
        toSubscribe(mvpModel.videoParse(url), new HttpRequestSuccess<BaseResponse<VideoParseBean>>() {
            @Override
            protected void onSuccess(BaseResponse<VideoParseBean> videoParseBeanBaseResponse) {
                mvpView.dismissProgressDialog();
                // A null response or any code other than 1 counts as failure, so the view never
                // receives data from a rejected parse.
                if (videoParseBeanBaseResponse == null || videoParseBeanBaseResponse.getCode() != 1) {
                    mvpView.getProjectionParseFail();
                    return;
                }

                // The target device passed in is handed back unchanged, so the view can cast to
                // the device chosen before the request started.
                mvpView.getProjectionParseSuccess(videoParseBeanBaseResponse.getData(), lelinkServiceInfo);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable throwable) {
                mvpView.dismissProgressDialog();
                mvpView.getProjectionParseFail();
            }
        });
    }

    /**
     * 保存播放记录
     *
     * @param id
     * @param name
     * @param pic
     * @param url
     */
    public void saveWatchHistoryData(int id, String name, String pic, String url) {
        mvpModel.saveWatchHistoryData(id, name, pic, url);
    }

    /**
     * 刷新 动画
     *
     * @param view
     */
    public void refreshAnim(View view) {
        // The pivot is the view centre in pixels, found by integer division; a 45 by 45 view spins
        // about (22, 22).
        RotateAnimation animation = new RotateAnimation(0, 360f, view.getWidth() / 2, view.getHeight() / 2);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        // One repeat means two 500 ms turns, about one second in total.
        animation.setRepeatCount(1);
        //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最后一帧的状态
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * 当前记录查询
     *
     * @param vodId    视频id
     * @param videoIdx 集 索引
     */
    public long getVideoPlayTime(int vodId, int videoIdx) {
        return mvpModel.getVideoPlayTime(vodId, videoIdx);
    }
}
