/*
 * Shows search results one page at a time and opens the video player on a tap. The fragment
 * arguments decide how it starts: preloaded data is shown as it is, and otherwise page 1 is
 * requested through SearchDetailPresenter. The page field is shared by refresh, load-more and the
 * presenter callbacks. Those callbacks stop the refresh layout's spinners and then either replace
 * or append the adapter data, depending on page.
 */
package com.app.module_home.ui.searchDetail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.module_home.ui.search.bean.SearchBean;
import com.app.module_home.ui.searchDetail.adapter.SearchDetailAdapter;
import com.app.module_home.ui.searchDetail.model.SearchDetailModel;
import com.app.module_home.ui.searchDetail.presenter.SearchDetailPresenter;
import com.app.module_home.ui.searchDetail.view.SearchDetailView;
import com.app.nanguatv.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@Route(path = "/home/SearchDetailFragment")
public class SearchDetailFragment extends BaseMvpFragment<SearchDetailPresenter>
        implements SearchDetailView, OnItemClickListener, OnRefreshLoadMoreListener {
    private RecyclerView homeFragmentSearchDetailRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private SearchDetailAdapter adapter;
    /**
     * Page number of the latest request; it moves forward before a load-more request and is rolled
     * back if that request fails.
     */
    private int page = 1;

    private int sourceId ;//搜索分类id（-1：无分类，0：可使用传入的数据）
    private String keyword;

    @Override
    protected SearchDetailPresenter createPresenter() {
        return new SearchDetailPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_fragment_search_detail_layout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.home_fragment_search_detail_smart_refresh_layout);
        homeFragmentSearchDetailRecyclerView = findViewById(R.id.home_fragment_search_detail_recycler_view);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        homeFragmentSearchDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        homeFragmentSearchDetailRecyclerView.setAdapter(adapter = new SearchDetailAdapter());

        // A loading placeholder is shown until the path below is chosen; after the request is sent
        // or the data is set, it is replaced by the plain empty view.
        adapter.setEmptyView(View.inflate(getLifecycleActivity(), R.layout.empty_loadding_layout, null));
        //获取参数
        Bundle bundle = getArguments();
        if(bundle!=null){
            // A missing id reads as -1, the no-category case, which also turns off load-more.
            sourceId = bundle.getInt("id",-1);
            keyword = bundle.getString("keyword");

            if(sourceId ==-1){
                //不加载更多
                smartRefreshLayout.setNoMoreData(true);
            }

            List<SearchBean.DataBean>list = null;
            if(sourceId==0){
                //使用传入的数据
                list = bundle.getParcelableArrayList("data");
            }
            // Example: id 0 with five parcelled items shows them directly and sends no request,
            // while id -1, or id 0 with an empty list, requests page 1.
            if(list==null||list.size()==0){
                page = 1;
                //请求搜索数据
                mvpPresenter.searchVideo(page,sourceId,keyword);
            }else {
                adapter.setNewInstance(list);
            }

            adapter.setEmptyView(View.inflate(getLifecycleActivity(), R.layout.empty_layout, null));
        }else {
            //没有参数
            smartRefreshLayout.setEnableRefresh(false);
            // With no arguments there is nothing to search, so both refresh and load-more are
            // turned off and only the empty view shows.
            smartRefreshLayout.setEnableLoadMore(false);
            adapter.setEmptyView(View.inflate(getLifecycleActivity(), R.layout.empty_layout, null));
        }

        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads from the adapter field instead of the callback's parameter, and ignores positions
        // that have no item.
        SearchBean.DataBean item = this.adapter.getItem(position);
        if(item==null){
            return;
        }
        toVideoPage(item.getId());
    }

    /**
     * 跳转到播放界面
     * @param videoId videoId
     */
    private void toVideoPage(int videoId) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        // The player is opened by route, with the id under the key videoId.
        ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so the presenter receives the next page number.
        page++;
        mvpPresenter.searchVideo(page,sourceId,keyword);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mvpPresenter.searchVideo(page,sourceId,keyword);
    }

    @Override
    public void searchMoreVideoFail() {
        // Example: a load-more for page 3 fails, page goes back to 2, and the next swipe asks for
        // page 3 again; a failed refresh stays at page 1.
        if (page > 1) {
            page--;
        }
        // Both spinners are stopped because this one callback serves refresh and load-more alike.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void searchMoreVideoSuccess(List<SearchBean.DataBean> list) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        if (list == null) {
            smartRefreshLayout.setNoMoreData(true);
            return;
        }
        // A page shorter than SearchDetailModel.pageSize is taken as the last page, so load-more
        // stops.
        if (list.size() < SearchDetailModel.pageSize) {
            smartRefreshLayout.setNoMoreData(true);
        }
        // Page 1 comes from a refresh or the first load, so it replaces the list; later pages are
        // appended.
        if (page == 1) {
            adapter.setNewInstance(list);
        } else {
            adapter.addData(list);
        }
    }

}
