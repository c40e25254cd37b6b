/*
 * Shows a ranking screen with one tab per video classification. On lazy init it asks the presenter
 * for the classification list, and the presenter answers through either the fail or the success
 * method. On success, each classification with a non-zero id becomes a detail page, created
 * through the router with that id as its argument. The pages go into a ViewPager, and the
 * MagicIndicator is built from the same list and bound to the pager. The stored classification
 * list is what lets showTab later map an id to a pager position.
 */
package com.app.module_find.ui.videoTop;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.common_sdk.utils.CommonNavigatorUtil;
import com.app.module_find.R;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;
import com.app.module_find.ui.videoTop.presenter.VideoTopPresenter;
import com.app.module_find.ui.videoTop.view.VideoTopView;
import com.app.module_find.ui.videoTopDetail.VideoTopDetailFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/find/VideoTopFragment")
public class VideoTopFragment extends BaseMvpFragment<VideoTopPresenter> implements VideoTopView {

    private View errorLayout;
    private MagicIndicator findFragmentVideoTopMagicIndicator;
    private ViewPager findFragmentVideoTopVideoPager;
    /**
     * Last list received on success; it stays null until then, so showTab does nothing before the
     * first load.
     */
    private List<FindVideoTopClassificationBean> classificationBean;

    @Override
    protected int getContentView() {
        return R.layout.find_fragment_video_top_layout;
    }

    @Override
    protected void initView() {
        errorLayout = findViewById(R.id.error_layout);
        findFragmentVideoTopMagicIndicator = findViewById(R.id.find_fragment_video_top_magic_indicator);
        findFragmentVideoTopVideoPager = findViewById(R.id.find_fragment_video_top_video_pager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {
        super.lazyInitData();
        // Loading starts here rather than in initData, which is empty; the result comes back
        // through one of the two callbacks below.
        mvpPresenter.getFindVideoTopClassification();
    }

    @Override
    protected VideoTopPresenter createPresenter() {
        return new VideoTopPresenter(this);
    }

    @Override
    public void getFindVideoTopClassificationFail() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFindVideoTopClassificationSuccess(List<FindVideoTopClassificationBean> classificationBean) {
        this.classificationBean = classificationBean;
        errorLayout.setVisibility(View.GONE);
        List<BaseFragmentAdapter.ViewPagerFragmentModel> list = new ArrayList<>();
        for (FindVideoTopClassificationBean bean : classificationBean) {
            // Id 0 gets no page, so pager positions are counted over non-zero ids only; the
            // selection loop below and showTab skip the same entries to stay aligned.
            if (bean.getId() == 0) {
                continue;
            }

            Bundle bundle = new Bundle();
            // The detail fragment reads this "id" key in its initData to choose which list to
            // request.
            bundle.putInt("id", bean.getId());
            VideoTopDetailFragment fragment =
                    (VideoTopDetailFragment) ARouter.getInstance().build("/find/VideoTopDetailFragment").with(bundle).navigation();
            list.add(new BaseFragmentAdapter.ViewPagerFragmentModel(fragment,
                    bean.getName()));
        }
        findFragmentVideoTopVideoPager.setAdapter(
                new BaseFragmentAdapter<>(
                        getChildFragmentManager(), list));
        // Keeps up to five pages on each side of the current one alive, so switching to nearby
        // tabs does not rebuild them.
        findFragmentVideoTopVideoPager.setOffscreenPageLimit(5);
        findFragmentVideoTopMagicIndicator.setNavigator(CommonNavigatorUtil.getVideoTabData(getLifecycleActivity(),
                findFragmentVideoTopVideoPager, list));
        ViewPagerHelper.bind(findFragmentVideoTopMagicIndicator, findFragmentVideoTopVideoPager);
        // Selects the page for id 2 if there is one; e.g. ids [0, 5, 2] give pages for 5 and 2, so
        // index reaches 1 and the pager opens there. Without id 2 the pager stays on its first
        // page.
        int index = 0;
        for (FindVideoTopClassificationBean bean : classificationBean) {
            if (bean.getId() == 0) {
                continue;
            }

            if (bean.getId() == 2) {
                findFragmentVideoTopVideoPager.setCurrentItem(index);
                break;
            }
            index ++;
        }

    }

    //跳转某个tab
    public void showTab(int id) {
        if (classificationBean == null) return;
        // pages exist only for classifications with a non-zero id
        int index = 0;
        for (int i = 0; i < classificationBean.size(); i ++) {
            FindVideoTopClassificationBean bean = classificationBean.get(i);
            if (bean == null) continue;
            if (bean.getId() == 0) continue;
            if (bean.getId() == id) {
                findFragmentVideoTopVideoPager.setCurrentItem(index);
                break;
            }
            index ++;
        }
    }
}
