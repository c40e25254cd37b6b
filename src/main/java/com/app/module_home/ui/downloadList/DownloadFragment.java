/*
 * Shows the list of downloaded videos and opens a download screen for each video. initView wires
 * the recycler view, empty layout and click handling. initData calls refresh, which asks the
 * presenter for the list data, and the success callback replaces the adapter contents. The edit
 * state lives in the adapter, and while it is on, taps toggle selection instead of navigating.
 */
package com.app.module_home.ui.downloadList;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.module_home.ui.downloadList.adapter.DownloadListAdapter;
import com.app.module_home.ui.downloadList.bean.DownloadListBean;
import com.app.module_home.ui.downloadList.presenter.DownloadListPresenter;
import com.app.module_home.ui.downloadList.view.DownloadListView;
import com.app.nanguatv.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

@Route(path = "/home/DownloadFragment")
public class DownloadFragment extends BaseMvpFragment<DownloadListPresenter> implements DownloadListView, View.OnClickListener {
    private DownloadListAdapter downloadListAdapter;

    @Override
    protected DownloadListPresenter createPresenter() {
        return new DownloadListPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_fragment_download_list_layout;
    }

    @Override
    protected void initView() {

        RecyclerView recyclerView = findViewById(R.id.home_activity_download_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadListAdapter = new DownloadListAdapter();
        recyclerView.setAdapter(downloadListAdapter);

        // This layout is shown whenever the adapter's list is empty, including after an empty
        // success result.
        downloadListAdapter.setEmptyView(R.layout.home_download_fragment_empty_layout);

        downloadListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In edit mode a tap only flips the bean's selection and redraws, with no
                // navigation.
                if (downloadListAdapter.isEdit()) {
                    DownloadListBean downloadListBean = downloadListAdapter.getItem(position);
                    downloadListBean.setSelect(!downloadListBean.isSelect());
                    adapter.notifyDataSetChanged();
                    return;
                }
                DownloadListBean downloadListBean = downloadListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The title and videoId bundle keys are what the route target receives.
                bundle.putString("title", downloadListBean.getVideoName());
                bundle.putInt("videoId", downloadListBean.getVideoId());
                ARouter.getInstance().build("/home/DownloadActivity").with(bundle).navigation();
            }
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected boolean showProgressDialogFlag() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void refresh() {
        // The guard skips the request when refresh runs while no presenter is attached.
        if (mvpPresenter != null) {
            mvpPresenter.getDownloadListData();
        }
    }

    @Override
    public void getAdvertSuccess(AdvertBean advertBean) {

    }

    @Override
    public void getAdvertFail() {

    }

    @Override
    public void getDownloadListDataFail() {

    }

    @Override
    public void getDownloadListDataSuccess(List<DownloadListBean> downloadListBeans) {
        // Replaces the adapter's list with the given one instead of appending, so a refresh shows
        // exactly the latest result.
        downloadListAdapter.setNewInstance(downloadListBeans);
    }
}
