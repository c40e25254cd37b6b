/*
 * Fragment form of the saved-video list, registered with ARouter under the collection fragment
 * path so other screens can host it by route. It uses the same presenter and adapter as the
 * activity but has no title bar and sends no advert request. The list is loaded once at the end of
 * initData and reloaded only when the host calls refresh. Tapping a row routes to the video screen
 * with that row's id.
 */
package com.app.module_center_user.ui.collection;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.adapter.itemDecoration.DividerItemDecoration;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.collection.adapter.CollectionAdapter;
import com.app.module_center_user.ui.collection.presenter.CollectionPresenter;
import com.app.module_center_user.ui.collection.view.CollectionView;

@Route(path = RouterManageCenter.COLLECTION_FRAGMENT)
public class CollectionFragment extends BaseMvpFragment<CollectionPresenter> implements CollectionView, View.OnClickListener {

    private RecyclerView userCollectionRecyclerView;
    private CollectionAdapter collectionAdapter;

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_fragment_collection;
    }

    @Override
    protected void initView() {
        userCollectionRecyclerView = findViewById(R.id.user_collection_recycler_view);
        collectionAdapter = new CollectionAdapter();
        userCollectionRecyclerView.setAdapter(collectionAdapter);
    }

    @Override
    protected void initData() {
        userCollectionRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL, 5, R.color.color_F5F5F5));
        userCollectionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This fragment uses its own empty layout, separate from the activity's.
        collectionAdapter.setEmptyView(R.layout.user_collection_fragment_empty_layout);
        collectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The Long id is narrowed to int, and a null id would throw on unboxing.
            bundle.putInt("videoId",collectionAdapter.getItem(position).getId().intValue());
            ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
        });
        // The data is loaded last, after the empty view and click listener are in place, so the
        // first list shown already has both.
        collectionAdapter.setNewInstance(mvpPresenter.getCollectionData());
    }

    @Override
    public void getAdvertSuccess(AdvertBean bean) {

    }

    @Override
    public void getAdvertFail() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void refresh() {
        // Re-reads every saved entry and swaps in the new list, so changes made elsewhere show up
        // only when the host calls this.
        collectionAdapter.setNewInstance(mvpPresenter.getCollectionData());
    }
}
