/*
 * Shows the user's saved videos in a vertical RecyclerView under a title bar, with
 * CollectionPresenter behind it. initView finds the views and attaches a new adapter. initData
 * then requests an advert and sets up the divider, layout manager, empty view and row click
 * handler. onResume reloads the list from the presenter each time the screen comes to the
 * foreground. Tapping a row routes to the video screen with that row's id, and the title bar's
 * back arrow closes the screen.
 */
package com.app.module_center_user.ui.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.adapter.itemDecoration.DividerItemDecoration;
import com.app.common_sdk.bean.AdvertBean;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.collection.adapter.CollectionAdapter;
import com.app.module_center_user.ui.collection.presenter.CollectionPresenter;
import com.app.module_center_user.ui.collection.view.CollectionView;

public class CollectionActivityOld extends BaseMvpActivity<CollectionPresenter> implements CollectionView, View.OnClickListener {

    private RecyclerView userCollectionRecyclerView;
    private CollectionAdapter collectionAdapter;
    private FrameLayout userCollectionAdLayout;

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_activity_collection;
    }

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView textView = findViewById(R.id.title_layout_midden_text);
        textView.setText("我的收藏");
        textView.setVisibility(View.VISIBLE);
        userCollectionAdLayout = findViewById(R.id.user_collection_ad_layout);
        userCollectionRecyclerView = findViewById(R.id.user_collection_recycler_view);
        collectionAdapter = new CollectionAdapter();
        // initData and onResume both use collectionAdapter and userCollectionRecyclerView, so they
        // depend on this method having assigned them first.
        userCollectionRecyclerView.setAdapter(collectionAdapter);
    }

    @Override
    protected void initData() {
        mvpPresenter.getAdvert();
        userCollectionRecyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, 5, R.color.color_F5F5F5));
        userCollectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty layout is shown whenever the adapter's list has no items, for example when
        // nothing has been saved yet.
        collectionAdapter.setEmptyView(R.layout.user_collection_empty_layout);
        collectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // getId() returns a boxed Long that is narrowed to int for the "videoId" key. A null
            // id would throw when it is unboxed here.
            bundle.putInt("videoId",collectionAdapter.getItem(position).getId().intValue());
            ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_left_image) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getAdvertSuccess(AdvertBean bean) {

    }

    @Override
    public void getAdvertFail() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not once in initData, means entries added or removed on
        // another screen appear when the user comes back. setNewInstance replaces the whole list
        // rather than appending to it.
        collectionAdapter.setNewInstance(mvpPresenter.getCollectionData());
    }
}
