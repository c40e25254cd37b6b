/*
 * Connects the library view to its model: it loads the classification tree and pages of videos,
 * and reports each outcome to the view through a success or fail call. For classifications it
 * turns each category's raw option strings into unselected detail beans for the header adapter,
 * and removes entries with id 0 before passing the list on. Video pages are forwarded as the bare
 * list. Null responses and request errors both end in the fail callback.
 */
package com.app.module_find.ui.videoLibrary.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_find.ui.videoLibrary.bean.FindVideoVodListBean;
import com.app.module_find.ui.videoLibrary.bean.VideoLibraryHeadDetailBean;
import com.app.module_find.ui.videoLibrary.model.VideoLibraryModel;
import com.app.module_find.ui.videoLibrary.view.VideoLibraryView;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoLibraryPresenter extends BasePresenter<VideoLibraryModel, VideoLibraryView> {
    public VideoLibraryPresenter(VideoLibraryView view) {
        super(view);
    }

    @Override
    protected VideoLibraryModel createModel() {
        return new VideoLibraryModel();
    }

    public void getFindVideoTopClassification() {
        toSubscribe(mvpModel.getFindVideoClassification(), new HttpRequestSuccess<List<FindVideoTopClassificationBean>>() {
            @Override
            protected void onSuccess(List<FindVideoTopClassificationBean> classificationBeans) {
                if (classificationBeans == null) {
                    mvpView.getFindVideoClassificationFail();
                    return;
                }
                // Entries with id 0 are dropped from the result
                List<FindVideoTopClassificationBean> list = new ArrayList<>();
                for (FindVideoTopClassificationBean classificationBean : classificationBeans) {
                    // Collected here and removed after the loop, because removing during the
                    // for-each would throw ConcurrentModificationException; these entries still
                    // get their details built before they are removed.
                    if (classificationBean.getId() == 0) {
                        list.add(classificationBean);
                    }

                    if (classificationBean.getMsg() == null) {
                        continue;
                    }

                    // Every option starts unselected, so the header shows no chosen chip until the
                    // user taps one.
                    for (FindVideoTopClassificationBean.MsgBean msgBean : classificationBean.getMsg()) {
                        List<String> data = msgBean.getData();
                        List<VideoLibraryHeadDetailBean> details = new ArrayList<>();
                        for (String s : data) {
                            VideoLibraryHeadDetailBean bean = new VideoLibraryHeadDetailBean(s, false);
                            details.add(bean);
                        }
                        msgBean.setDetails(details);
                    }
                }
                // removeAll matches by equals, so every element equal to a collected entry is
                // dropped from the list handed to the view.
                classificationBeans.removeAll(list);
                list.clear();
                mvpView.getFindVideoClassificationSuccess(classificationBeans);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                mvpView.getFindVideoClassificationFail();
            }
        });
    }

    public void getFindVideoVodList(Map<String, Object> params, int page) {
        // With null params nothing is requested, and neither view callback fires.
        if (params == null) {
            return;
        }
        toSubscribe(mvpModel.getFindVideoVodList(params, page), new HttpRequestSuccess<FindVideoVodListBean>() {
            @Override
            protected void onSuccess(FindVideoVodListBean vodListBean) {
                // A missing body or missing list is reported as failure; an empty list still goes
                // to the success callback.
                if (vodListBean == null || vodListBean.getList() == null) {
                    mvpView.getFindVideoVodListFail();
                } else {
                    mvpView.getFindVideoVodListSuccess(vodListBean.getList());
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                mvpView.getFindVideoVodListFail();
            }
        });
    }
}
