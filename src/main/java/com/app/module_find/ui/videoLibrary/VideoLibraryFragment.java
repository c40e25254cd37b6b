/*
 * Shows a paged three-column grid of videos, filtered by a category and its filter groups. The
 * presenter first loads the categories; the first one is auto-selected. Each category tap or
 * filter click then builds a new parameter map and passes it to checkData, which resets page to 1
 * and stores the map in param. Pull-to-refresh and load-more reuse param with the shared page
 * counter, and the list callbacks replace or append rows depending on page. The header holding the
 * category strip and filter rows is inflated in initView and attached in initData, so initView
 * must run first.
 */
package com.app.module_find.ui.videoLibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.module_find.R;
import com.app.module_find.ui.videoLibrary.adapter.VideoLibraryHeadAdapter;
import com.app.module_find.ui.videoLibrary.adapter.VideoLibraryListAdapter;
import com.app.module_find.ui.videoLibrary.adapter.VideoLibraryTopAdapter;
import com.app.module_find.ui.videoLibrary.bean.FindVideoVodListBean;
import com.app.module_find.ui.videoLibrary.bean.VideoLibraryHeadDetailBean;
import com.app.module_find.ui.videoLibrary.presenter.VideoLibraryPresenter;
import com.app.module_find.ui.videoLibrary.view.VideoLibraryView;
import com.app.module_find.ui.videoTop.bean.FindVideoTopClassificationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/find/VideoLibraryFragment")
public class VideoLibraryFragment extends BaseMvpFragment<VideoLibraryPresenter> implements VideoLibraryView, VideoLibraryHeadAdapter.VideoClickListener, OnRefreshLoadMoreListener, OnItemClickListener {


    private RelativeLayout errorLayout;
    private SmartRefreshLayout findFragmentVideoLibrarySmartRefreshLayout;
    private RecyclerView findFragmentVideoLibraryRecyclerView;
    private VideoLibraryTopAdapter videoLibraryTopAdapter;//顶部分类适配器
    private VideoLibraryHeadAdapter videoLibraryHeadAdapter;//头部适配器
    private VideoLibraryListAdapter libraryListAdapter;//视频列表
    private RecyclerView findVideoLibraryTopRecyclerView;
    private RecyclerView findItemVideoLibraryHeadRecyclerView;
    private View headView;
    private View findItemVideoLibraryLine;
    /**
     * Page of the latest list request: at 1 the next success replaces the list, above 1 it
     * appends.
     */
    private int page = 1;

    /**
     * Filters from the latest checkData call, reused by refresh and load-more so that paging keeps
     * the current selection.
     */
    private Map<String, Object> param;

    @Override
    protected VideoLibraryPresenter createPresenter() {
        return new VideoLibraryPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.find_fragment_video_library_layout;
    }

    @Override
    protected void initView() {
        errorLayout = findViewById(R.id.error_layout);
        findFragmentVideoLibrarySmartRefreshLayout = findViewById(R.id.find_fragment_video_library_smart_refresh_layout);
        findFragmentVideoLibraryRecyclerView = findViewById(R.id.find_fragment_video_library_recycler_view);


        // Inflated with no parent because it is handed to the list adapter as a header in initData
        // rather than added to this layout.
        headView = View.inflate(getLifecycleActivity(), R.layout.find_item_video_library_head_layout, null);
        findItemVideoLibraryLine = headView.findViewById(R.id.find_item_video_library_line);
        findVideoLibraryTopRecyclerView = headView.findViewById(R.id.find_item_video_library_recycler_view);
        findItemVideoLibraryHeadRecyclerView = headView.findViewById(R.id.find_item_video_library_head_recycler_view);


        findFragmentVideoLibrarySmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        findFragmentVideoLibraryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        findFragmentVideoLibraryRecyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3));
        findFragmentVideoLibraryRecyclerView.setAdapter(libraryListAdapter = new VideoLibraryListAdapter());
        // The header scrolls with the grid, so the category strip and filter rows sit above the
        // first row of videos.
        libraryListAdapter.setHeaderView(headView);
        libraryListAdapter.setOnItemClickListener(this);

        findItemVideoLibraryHeadRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        findItemVideoLibraryHeadRecyclerView.setAdapter(videoLibraryHeadAdapter = new VideoLibraryHeadAdapter());
        videoLibraryHeadAdapter.setClickListener(this);

        findVideoLibraryTopRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false));
        findVideoLibraryTopRecyclerView.setAdapter(videoLibraryTopAdapter = new VideoLibraryTopAdapter());


        // On a category tap, marks only the tapped position selected and resets every filter group
        // to its first option. It then sends id plus groupName mapped to the first option's title
        // as a fresh query; e.g. a category with groups A and B yields {id, A: first A title, B:
        // first B title}.
        videoLibraryTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> map = new HashMap<>();
            List<FindVideoTopClassificationBean> data = videoLibraryTopAdapter.getData();
            for (int i = 0, size = data.size(); i < size; i++) {
                FindVideoTopClassificationBean bean = data.get(i);
                bean.setSelect(i == position);
            }
            videoLibraryTopAdapter.notifyDataSetChanged();
            FindVideoTopClassificationBean videoTopClassificationBean = videoLibraryTopAdapter.getItem(position);
            videoLibraryHeadAdapter.setId(videoLibraryTopAdapter.getItem(position).getId());
            map.put("id", videoLibraryTopAdapter.getItem(position).getId());
            List<FindVideoTopClassificationBean.MsgBean> msg = videoTopClassificationBean.getMsg();
            for (FindVideoTopClassificationBean.MsgBean msgBean : msg) {
                List<VideoLibraryHeadDetailBean> details = msgBean.getDetails();
                // A group with null details adds no key to the query.
                if (details == null) {
                    continue;
                }
                for (int i = 0; i < details.size(); i++) {
                    VideoLibraryHeadDetailBean beans = details.get(i);
                    beans.setSelect(i == 0);
                    if (i == 0) {
                        map.put(msgBean.getName(), beans.getTitle());
                    }
                }
            }
            // The header rows receive the groups only after their flags are reset, so each first
            // option binds as selected.
            videoLibraryHeadAdapter.setNewInstance(msg);
            checkData(map);
        });
    }

    /**
     * Queries the given category with fixed label values for the area, year, type and order keys
     * instead of titles taken from the filter groups.
     */
    public void loadUnfiltered(Integer id) {
        Map map = new HashMap();
        map.put("area", "地区");
        map.put("year", "年份");
        map.put("type", "类型");
        map.put("order", "新上线");

        Map<String, Object> m = new HashMap<>(map.size());
        m.put("id", id);
        m.putAll(map);
        checkData(m);
    }

    @Override
    protected void lazyInitData() {
        super.lazyInitData();
        // Categories are fetched here; the first video query starts from the success callback.
        mvpPresenter.getFindVideoTopClassification();
    }

    @Override
    public void getFindVideoClassificationFail() {
        // Only the category failure shows the error layout; the video list is left as it was.
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFindVideoClassificationSuccess(List<FindVideoTopClassificationBean> data) {
        errorLayout.setVisibility(View.GONE);
        // Flags are set before the adapter gets the list, so the first category binds highlighted.
        // selectFirst also sends the first video query.
        selectFirst(data);
        videoLibraryTopAdapter.setNewInstance(data);
        findItemVideoLibraryLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFindVideoVodListFail() {
        // Undoes the increment from onLoadMore so the same page is asked for again; e.g. if page 3
        // fails, page drops to 2 and the next load-more requests 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        findFragmentVideoLibrarySmartRefreshLayout.finishLoadMore();
        findFragmentVideoLibrarySmartRefreshLayout.finishRefresh();
    }

    @Override
    public void getFindVideoVodListSuccess(List<FindVideoVodListBean.ListBean> data) {
        // Both indicators are finished because either gesture may have started this request.
        findFragmentVideoLibrarySmartRefreshLayout.finishLoadMore();
        findFragmentVideoLibrarySmartRefreshLayout.finishRefresh();
        // Page 1 comes from checkData or refresh, so the old rows are replaced; later pages are
        // appended.
        if (page == 1) {
            libraryListAdapter.setNewInstance(data);
        } else {
            libraryListAdapter.addData(data);
        }
    }

    /**
     * Auto-selects the first category and the first option of each group that has options,
     * matching the tap handler in initData. A null or empty list changes nothing and sends no
     * request.
     */
    private void selectFirst(List<FindVideoTopClassificationBean> list) {
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            Map<String, Object> map = new HashMap<>();
            FindVideoTopClassificationBean videoTopClassificationBean = list.get(0);
            videoTopClassificationBean.setSelect(true);
            map.put("id", videoTopClassificationBean.getId());
            List<FindVideoTopClassificationBean.MsgBean> msg = videoTopClassificationBean.getMsg();
            for (int i = 0; i < msg.size(); i++) {
                FindVideoTopClassificationBean.MsgBean msgBean = msg.get(i);
                List<VideoLibraryHeadDetailBean> details = msgBean.getDetails();
                if (details != null && details.size() > 0) {
                    VideoLibraryHeadDetailBean detailBean = details.get(0);
                    detailBean.setSelect(true);
                    map.put(msgBean.getName(), detailBean.getTitle());
                }
            }
            videoLibraryHeadAdapter.setId(videoTopClassificationBean.getId());
            videoLibraryHeadAdapter.setNewInstance(list.get(0).getMsg());
            checkData(map);
        }
    }

    /**
     * Entry point for every new filter set: page 1 makes the success callback replace the list
     * instead of appending.
     */
    private void checkData(Map<String, Object> map) {
        page = 1;
        param = map;
        mvpPresenter.getFindVideoVodList(map, page);
    }

    @Override
    public void onClick(int id, Map<String, Object> params) {
        // The id is put before putAll, so an "id" key inside params would override the clicked
        // category id.
        Map<String, Object> map = new HashMap<>(params.size());
        map.put("id", id);
        map.putAll(params);
        checkData(map);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; getFindVideoVodListFail rolls it back if loading fails.
        page++;
        mvpPresenter.getFindVideoVodList(param, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mvpPresenter.getFindVideoVodList(param, page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the video screen, passing the clicked item's id under "videoId".
        FindVideoVodListBean.ListBean item = libraryListAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", item.getId());
        ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
    }
}
