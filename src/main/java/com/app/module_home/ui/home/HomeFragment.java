/*
 * Shows the home top bar and a tab strip over a pager of category pages. initData asks the
 * presenter for the category list. On success, one routed tab fragment is built per category, and
 * the pager and indicator are wired to the same model list; on failure, only the error layout is
 * shown. The loaded list is kept so that showTab can later switch pages by category id, and the
 * search, history and download icons open other screens by route.
 */
package com.app.module_home.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.common_sdk.utils.CommonNavigatorUtil;
import com.app.module_home.ui.home.bean.HomeClassificationBean;
import com.app.module_home.ui.home.presenter.HomePresenter;
import com.app.module_home.ui.home.view.HomeView;
import com.app.module_home.ui.homeTab.HomeTabFragment;
import com.app.nanguatv.module_home.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/home/HomeFragment")
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements View.OnClickListener, HomeView {
    private MagicIndicator homeTabLayout;
    private ViewPager homeViewPager;
    private List<HomeClassificationBean> homeClassificationBean;
    private View homeErrorLayout;

    /**
     * Returning true opts this fragment into the base class's router registration.
     */
    @Override
    protected boolean registerARouter() {
        return true;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_fragment_home;
    }

    @Override
    protected void initView() {
        findViewById(R.id.home_search_layout).setOnClickListener(this);
        homeTabLayout = findViewById(R.id.home_tab_layout);
        findViewById(R.id.home_history_image).setOnClickListener(this);
        findViewById(R.id.home_down_image).setOnClickListener(this);
        homeErrorLayout = findViewById(R.id.error_layout);
        homeViewPager = findViewById(R.id.home_view_pager);
        // Keeps up to five pages on each side of the current one alive, so swiping among nearby
        // categories does not rebuild them.
        homeViewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initData() {
        mvpPresenter.getHomeClassification();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_search_layout) {
            ARouter.getInstance().build("/home/SearchActivity")
                    .navigation();
        } else if (v.getId() == R.id.home_history_image) {
            ARouter.getInstance().build("/userCenter/WatchHistoryActivity")
                    .navigation();
        } else if (v.getId() == R.id.home_down_image) {
            ARouter.getInstance().build("/home/DownloadListActivity")
                    .navigation();
        }
    }

    @Override
    public void getHomeClassificationSuccess(List<HomeClassificationBean> homeClassificationBean) {
        // Stored before the pages are built, so showTab indexes the same list whose order fixes
        // the page positions.
        this.homeClassificationBean = homeClassificationBean;
        homeErrorLayout.setVisibility(View.GONE);
        List<BaseFragmentAdapter.ViewPagerFragmentModel> viewPagerFragmentModels = new ArrayList<>();
        for (HomeClassificationBean bean : homeClassificationBean) {
            Bundle bundle = new Bundle();
            // Each tab fragment receives its category id under the key id through the router's
            // argument bundle.
            bundle.putInt("id", bean.getId());
            HomeTabFragment homeTabFragment = (HomeTabFragment) ARouter.getInstance().build("/home/HomeTabFragment")
                    .with(bundle).navigation();
            viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(homeTabFragment, bean.getName()));
        }
        // The child fragment manager scopes the tab fragments to this fragment's lifecycle.
        BaseFragmentAdapter<BaseFragmentAdapter.ViewPagerFragmentModel> baseFragmentAdapter = new BaseFragmentAdapter<BaseFragmentAdapter.ViewPagerFragmentModel>(getChildFragmentManager(), viewPagerFragmentModels);
        homeViewPager.setAdapter(baseFragmentAdapter);
        homeTabLayout.setNavigator(CommonNavigatorUtil.getHomeTabData(getLifecycleActivity(), homeViewPager, viewPagerFragmentModels));
        // Binding after both the adapter and the navigator are set keeps the indicator selection
        // and the pager scroll in step.
        ViewPagerHelper.bind(homeTabLayout, homeViewPager);
    }

    @Override
    public void getHomeClassificationFail() {
        homeErrorLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing until categories have loaded, and null entries are skipped. The first category
     * whose id matches selects the page at the same index, so id 5 at index 2 shows page 2. An
     * unknown id leaves the current page unchanged.
     */
    public void showTab(int videoTypeId) {
        if (homeClassificationBean == null) {
            return;
        }
        for (int i = 0; i < homeClassificationBean.size(); i++) {
            HomeClassificationBean bean = homeClassificationBean.get(i);
            if (bean == null) {
                continue;
            }
            if (bean.getId() == videoTypeId) {
                homeViewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
