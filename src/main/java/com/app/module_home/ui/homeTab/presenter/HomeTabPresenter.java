/*
 * Turns the model's home-tab responses into HomeTabView callbacks. getHomeData and getHomeMoreData
 * pass the model's Observable to toSubscribe with a success handler and an error handler. A null
 * body or a request error ends in the matching fail callback. On a successful first load, a banner
 * callback comes before getHomeDataSuccess, and at most one advert entry is spliced into the slide
 * list. The collection methods forward straight to the model and run synchronously.
 */
package com.app.module_home.ui.homeTab.presenter;

import android.util.Log;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_home.ui.homeTab.bean.HomeDataBean;
import com.app.module_home.ui.homeTab.model.HomeTabModel;
import com.app.module_home.ui.homeTab.view.HomeTabView;

import java.util.ArrayList;
import java.util.List;

public class HomeTabPresenter extends BasePresenter<HomeTabModel, HomeTabView> {

    public HomeTabPresenter(HomeTabView mvpView) {
        super(mvpView);
    }

    @Override
    protected HomeTabModel createModel() {
        return new HomeTabModel();
    }

    public int getPageSize(){
        return mvpModel.getPageSize();
    }

    public void getHomeData(int classId) {
        Log.e("ddd","loadSlideid"+classId);
        toSubscribe(mvpModel.getHomeData(classId),new HttpRequestSuccess<HomeDataBean>() {

            @Override
            protected void onSuccess(HomeDataBean bean) {
                if(bean==null){
                    mvpView.getHomeDataFail();
                    return;
                }
                if(bean.getSlide()!=null){
                    List<HomeDataBean.SlideDataBean> slideBanner = bean.getSlide().getData();
                    // A missing slide list is replaced with an empty one so an advert can still be
                    // inserted; with only the advert present, the banner reports success with one
                    // item.
                    if(slideBanner==null) slideBanner=new ArrayList<>();
                    AdvertBean advertBean = bean.getSlide().getAds();
                    // ads of type 9001 are not shown in the banner
                    if(advertBean!=null&&9001!=advertBean.getType()){
                     HomeDataBean.SlideDataBean slideBannerBean = new HomeDataBean.SlideDataBean();
                     Log.e("ddd","loadSlideAd"+slideBannerBean.getImg()+"    "+slideBannerBean.getJumpUrl());

                     slideBannerBean.setAdvertBean(advertBean);
                     // The advert goes first when there are fewer than three slides and fourth
                     // otherwise: with 2 slides it lands at index 0, and with 5 slides it lands at
                     // index 3, which pushes the old fourth slide to index 4.
                     slideBanner.add(slideBanner.size()<3?0:3,slideBannerBean);
                    }

                    if(slideBanner.size()>0){
                        mvpView.getHomeBannerSuccess(slideBanner);
                    }else {
                        mvpView.getHomeBannerEmpty();
                    }
                }else{
                    mvpView.getHomeBannerEmpty();
                }

                List<HomeDataBean.VideoBean> video = bean.getVideo();
                // drop sections with style type 0 or style number 0
                List<HomeDataBean.VideoBean> removeData = new ArrayList<>();
                for (HomeDataBean.VideoBean item:video){
                    if(item.getStyleType()==0){
                        removeData.add(item);
                    }else{
                        if(item.getStyleNum()==0)  removeData.add(item);
                    }
                }
                // Matches are collected first and removed after the loop, since removing from the
                // list while iterating over it would throw ConcurrentModificationException.
                video.removeAll(removeData);
                removeData.clear();

                mvpView.getHomeDataSuccess(video);
            }
        },new HttpRequestError(){
            @Override
            protected void onError(Throwable e) {
                mvpView.getHomeDataFail();
            }
        });
    }

    public void getHomeMoreData(int page,int classId) {
        toSubscribe(mvpModel.getHomeMoreData(page,classId),new HttpRequestSuccess<HomeDataBean.VideoBean>() {
            @Override
            protected void onSuccess(HomeDataBean.VideoBean videoBean) {
                // A null page is reported as a failure rather than passed on, so
                // getHomeMoreDataSuccess never receives null from this path.
                if(videoBean==null){
                    mvpView.getHomeMoreDataFail();
                }else{
                    mvpView.getHomeMoreDataSuccess(videoBean);
                }
            }
        },new HttpRequestError(){
            @Override
            protected void onError(Throwable e) {
                mvpView.getHomeMoreDataFail();
            }
        });
    }

    /**
     * The model stores classType through its pid parameter.
     */
    public void saveCollection(int id, String title, String pic, String url,int classType) {
        mvpModel.saveCollection(id,title,pic,url,classType);
    }

    public void removeCollection(int id) {
        mvpModel.removeCollection(id);
    }

    public boolean isCollection(int id) {
        return mvpModel.isCollection(id);
    }
}
