/*
 * Shows the same presenter-supplied watch history as a plain list, with no edit mode and no ad
 * header. initData fills the adapter and makes each row tap open the video screen with that row's
 * id, and refresh() reloads the rows from the presenter. The ad callbacks and onClick have empty
 * bodies because this fragment never requests an ad or registers click targets.
 */
package com.app.module_center_user.ui.history;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.adapter.itemDecoration.DividerItemDecoration;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.history.adapter.WatchHistoryAdapter;
import com.app.module_center_user.ui.history.presenter.WatchHistoryPresenter;
import com.app.module_center_user.ui.history.view.WatchHistoryView;

/**
 * Registered with ARouter under WATCH_HISTORY_FRAGMENT so a host can create it by path.
 */
@Route(path = RouterManageCenter.WATCH_HISTORY_FRAGMENT)
public class WatchHistoryFragment extends BaseMvpFragment<WatchHistoryPresenter> implements WatchHistoryView, View.OnClickListener {

    private RecyclerView watchHistoryRecyclerView;
    private WatchHistoryAdapter historyAdapter;

    @Override
    protected int getContentView() {
        return R.layout.user_fragment_watch_history_layout;
    }

    @Override
    protected void initView() {
        watchHistoryRecyclerView = findViewById(R.id.watch_history_recycler_view);
        Log.d(getTag(), "initView");
    }

    @Override
    protected void initData() {
        Log.d(getTag(), "initData");
        watchHistoryRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL, 5, R.color.color_F5F5F5));
        watchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        watchHistoryRecyclerView.setAdapter(historyAdapter = new WatchHistoryAdapter());
        // Without a header here, the adapter rows are simply the presenter's history list.
        historyAdapter.setNewInstance(mvpPresenter.getWatchHistoryData());
        historyAdapter.setEmptyView(R.layout.user_fragment_watch_history_empty_layout);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("videoId", historyAdapter.getItem(position).getId().intValue());
            ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
        });
    }

    /**
     * The adapter exists only after initData, so the null check makes a refresh that arrives
     * earlier a no-op instead of a crash.
     */
    @Override
    public void refresh() {
        if(historyAdapter != null && mvpPresenter != null){
            historyAdapter.setNewInstance(mvpPresenter.getWatchHistoryData());
        }
    }

    @Override
    protected WatchHistoryPresenter createPresenter() {
        return new WatchHistoryPresenter(this);
    }

    /**
     * No ad is requested here, so both ad callbacks exist only to satisfy WatchHistoryView.
     */
    @Override
    public void getAdvertFail() {

    }

    @Override
    public void getAdvertSuccess(AdvertBean data) {

    }

    @Override
    public void onClick(View v) {

    }
}
