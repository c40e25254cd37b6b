/*
 * Shows a paged list of special topics in a pull-to-refresh list and opens a detail screen when
 * one is tapped. The page field drives paging: refresh resets it to 1 and load-more increments it,
 * and each then requests that page from the presenter. The presenter answers through the success
 * or fail callbacks. Page 1 replaces the list, and later pages append to it.
 */
package com.app.module_find.ui.special;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.module_find.R;
import com.app.module_find.ui.special.adapter.SpecialListAdapter;
import com.app.module_find.ui.special.bean.SpecialListBean;
import com.app.module_find.ui.special.presenter.SpecialPresenter;
import com.app.module_find.ui.special.view.SpecialView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@Route(path = "/find/SpecialFragment")
public class SpecialFragment extends BaseMvpFragment<SpecialPresenter> implements SpecialView, OnItemClickListener, OnRefreshLoadMoreListener {

    private View errorLayout;
    private SmartRefreshLayout findSpecialSmartRefreshLayout;
    private RecyclerView findSpecialRecyclerView;

    private SpecialListAdapter specialAdapter;

    /**
     * 1-based number of the last requested page, shared by the refresh, load-more and success
     * handlers.
     */
    private int page = 1;
    @Override
    protected SpecialPresenter createPresenter() {
        return new SpecialPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.find_fragment_special_layout;
    }

    @Override
    protected void initView() {
        errorLayout = findViewById(R.id.error_layout);
        findSpecialSmartRefreshLayout = findViewById(R.id.find_special_smart_refresh_layout);
        findSpecialRecyclerView = findViewById(R.id.find_special_recycler_view);

        findSpecialSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        findSpecialRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the first request so the success callback has a list to
        // fill.
        findSpecialRecyclerView.setAdapter(specialAdapter = new SpecialListAdapter());
        specialAdapter.setOnItemClickListener(this);

        mvpPresenter.getTopicData(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SpecialListBean.ListBean listBean = specialAdapter.getItem(position);
        // Guards against a null item at the tapped position, in which case nothing opens.
        if (listBean == null){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("id", listBean.getId());
        bundle.putString("title", listBean.getName());
        ARouter.getInstance().build("/find/SpecialDetailActivity").with(bundle).navigation();

    }

    @Override
    public void getTopicDataSuccess(List<SpecialListBean.ListBean> special) {
        errorLayout.setVisibility(View.GONE);
        // Both finish calls run whichever gesture triggered the request, so neither indicator is
        // left spinning.
        findSpecialSmartRefreshLayout.finishRefresh();
        findSpecialSmartRefreshLayout.finishLoadMore();

        // A page shorter than 20 items is taken as the last one and turns load-more off. For
        // example, 20 items keep it on, while 19 or an empty page turn it off.
        if (special.size() < 20) {
            findSpecialSmartRefreshLayout.setEnableLoadMore(false);
        }

        if (page == 1) {
            specialAdapter.setNewInstance(special);
        } else {
            specialAdapter.addData(special);
        }
    }

    @Override
    public void getTopicDataFail() {
        errorLayout.setVisibility(View.VISIBLE);
        findSpecialSmartRefreshLayout.finishRefresh();
        findSpecialSmartRefreshLayout.finishLoadMore();
        // Load-more stays off after a failure until a refresh turns it back on.
        findSpecialSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances page before requesting, so after the first page a load-more asks for page 2.
        page++;
        mvpPresenter.getTopicData(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mvpPresenter.getTopicData(page);
        // Re-enabled because a short page or a failure may have switched load-more off.
        findSpecialSmartRefreshLayout.setEnableLoadMore(true);

    }
}
