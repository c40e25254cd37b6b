/*
 * Shows a ranked list of hot-search entries in a two-column grid and forwards taps to the hosting
 * search activity. The entries arrive as a parcelable list under the "data" argument key and are
 * set on the adapter in initData. initView must therefore create the adapter before that runs. The
 * fragment is reachable through its ARouter path, and its presenter holds no logic.
 */
package com.app.module_home.ui.searchTab;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.module_home.ui.search.SearchActivity;
import com.app.module_home.ui.search.bean.SearchHotBean;
import com.app.module_home.ui.searchTab.adapter.SearchTabAdapter;
import com.app.module_home.ui.searchTab.presenter.SearchTabPresenter;
import com.app.module_home.ui.searchTab.view.SearchTabView;
import com.app.nanguatv.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

@Route(path = "/home/SearchTabFragment")
public class SearchTabFragment extends BaseMvpFragment<SearchTabPresenter> implements View.OnClickListener,
        SearchTabView, OnItemClickListener {

    private SearchTabAdapter searchTabAdapter;

    @Override
    protected boolean registerARouter() {
        return true;
    }

    @Override
    protected SearchTabPresenter createPresenter() {
        return new SearchTabPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_fragment_search_tab_item;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.home_search_tab_item_recycler_view);
        // The grid has two columns, so ranks run left to right: positions 0 and 1 share the first
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));
        searchTabAdapter = new SearchTabAdapter();
        recyclerView.setAdapter(searchTabAdapter);
        searchTabAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // When there are no arguments, the adapter keeps its initial empty list.
        if (arguments != null) {
            ArrayList<SearchHotBean.DataBean> data = arguments.getParcelableArrayList("data");
            searchTabAdapter.setNewInstance(data);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // getItem reads from the adapter's current list, so the position must be one that this
        // adapter reported.
        SearchHotBean.DataBean item = searchTabAdapter.getItem(position);
        String name = item.getName();
        int id = item.getId();
        FragmentActivity lifecycleActivity = getLifecycleActivity();
        // Only a SearchActivity host receives the tap, as name, id and grid position. Under any
        // other host the tap does nothing.
        if (lifecycleActivity instanceof SearchActivity) {
            ((SearchActivity) lifecycleActivity).onItemClick(name, id, position);
        }
    }
}
