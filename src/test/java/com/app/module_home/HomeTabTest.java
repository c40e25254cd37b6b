/*
 * Tests the home screen and one category tab against the StandInServer answers. HomeFragment
 * builds its pager titles from the server's categories, and its header buttons start search, watch
 * history and the download list. Each HomeTabFragment loads its sections and banner from home
 * data, pages further sections through load-more, and starts again on refresh. Its cards toggle
 * collections in DbUtil and open the video screen, and its header shortcuts post page changes on
 * RxBus. Tests wait on adapter data or laid-out holders with waitFor before asserting.
 */
package com.app.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.common_sdk.bean.rxbus.MainPageChangeBean;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.utils.RxBus;
import com.app.module_home.ui.downloadList.DownloadListActivity;
import com.app.module_home.ui.home.HomeFragment;
import com.app.module_home.ui.homeTab.HomeTabFragment;
import com.app.module_home.ui.homeTab.adapter.HomeTabAdapter;
import com.app.module_home.ui.homeTab.bean.HomeDataBean;
import com.app.module_home.ui.search.SearchActivity;
import com.app.nanguatv.module_home.R;
import com.app.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeTabTest extends HomeTestBase {

    @Test
    public void homeTabShowsTheCategoriesAndItsEntriesOpenTheirScreens() {
        HomeFragment home = show("/home/HomeFragment", null);
        ViewPager pager = home.getView().findViewById(R.id.home_view_pager);
        // The adapter is set only once the categories answer arrives, so its presence means the
        // titles are final.
        waitFor(() -> pager.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        // Four titles: the recommended page plus the three categories.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        assertEquals("[推荐, 电视剧, 动漫, 综艺]", titles.toString());

        // showTab moves the pager synchronously, as the next assertion reads it without waiting.
        home.showTab(2);
        assertEquals(2, pager.getCurrentItem());

        click(home.getView(), R.id.home_search_layout);
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.getView(), R.id.home_history_image);
        assertEquals("com.app.module_center_user.ui.history.WatchHistoryActivity", nextStarted().getComponent().getClassName());
        click(home.getView(), R.id.home_down_image);
        assertEquals(DownloadListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void categoryPageShowsItsBannerAndSectionsAndPagesOnLoadMore() throws Exception {
        // serveLongClass is what gives class 1 enough videos to fill more than one page.
        serveLongClass();
        HomeTabFragment tab = show("/home/HomeTabFragment", bundle("id", 1));
        RecyclerView list = tab.getView().findViewById(R.id.home_recycler_view);
        HomeTabAdapter adapter = (HomeTabAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("热播", adapter.getData().get(0).getName());
        assertEquals("最新", adapter.getData().get(1).getName());
        BannerViewPager<HomeDataBean.SlideDataBean> banner = adapter.getHeaderLayout().findViewById(R.id.home_table_banner);
        // Four banner entries, the first named "长片100".
        assertEquals(4, banner.getData().size());
        assertEquals("长片100", banner.getData().get(0).getName());

        // Load-more asks vod_more_list page 1, 2, ... of this class, 21 a page, each page one more section.
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.home_smart_refresh_view);
        // Each load-more adds one section, built from one page of vod_more_list.
        tab.onLoadMore(refresh);
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals(21, adapter.getData().get(2).getData().size());
        assertFalse(noMoreData(refresh));
        tab.onLoadMore(refresh);
        waitFor(() -> adapter.getData().size() == 4);
        // Page 1 has 21 videos and page 2 only 13; a page shorter than the 21 asked for is where
        // the layout is told there is no more data.
        assertEquals(13, adapter.getData().get(3).getData().size());
        assertTrue(noMoreData(refresh));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("vod_more_list") && r.contains("page=2") && r.contains("pagesize=21")));

        // Pull to refresh starts again from home_data and the first page.
        tab.onRefresh(refresh);
        // Refresh drops the paged sections and keeps only the two from home data.
        waitFor(() -> adapter.getData().size() == 2);
        tab.onLoadMore(refresh);
        waitFor(() -> adapter.getData().size() == 3);
        // The newest request asks page=1 again, so refresh also resets the page counter.
        assertTrue(StandInServer.requests().get(StandInServer.requests().size() - 1).contains("page=1"));
    }

    @Test
    public void sectionsShowTheirVideosAgainAfterAnAnswerWithAnUnknownStyle() {
        HomeTabFragment tab = show("/home/HomeTabFragment", bundle("id", 1));
        RecyclerView list = tab.getView().findViewById(R.id.home_recycler_view);
        HomeTabAdapter adapter = (HomeTabAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // The current sections are round-tripped through Gson so only styleType differs from the
        // server's answer.
        JsonArray unknown = new Gson().toJsonTree(adapter.getData()).getAsJsonArray();
        for (JsonElement section : unknown) section.getAsJsonObject().addProperty("styleType", 7);
        // Feeding the altered list through the success callback renders it as if the server sent
        // style 7; for that style the nested video list is hidden.
        tab.getHomeDataSuccess(new Gson().fromJson(unknown, new TypeToken<List<HomeDataBean.VideoBean>>() { }.getType()));
        waitFor(() -> !list.isLayoutRequested());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_tab_recycler_view).getVisibility());

        // Pull to refresh: the server's sections, grid styles, are bound to the same holders.
        tab.onRefresh(tab.getView().findViewById(R.id.home_smart_refresh_view));
        // Style 3 in the refreshed data shows that the server's answer has been bound.
        waitFor(() -> adapter.getData().get(0).getStyleType() == 3 && !list.isLayoutRequested());
        // The same holder becomes visible again, so binding sets the nested list's visibility
        // every time instead of only hiding it.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_tab_recycler_view).getVisibility());
    }

    @Test
    public void categoryCardsCollectAndOpenAndShortcutsChangeThePage() {
        // Only video 2 starts collected, so every other heart starts empty.
        DbUtil.getCollectionDbDao().deleteAll();
        DbUtil.saveCollectionData(2, "城市之光", "", "", 1);
        HomeTabFragment tab = show("/home/HomeTabFragment", bundle("id", 0));
        RecyclerView list = tab.getView().findViewById(R.id.home_recycler_view);
        HomeTabAdapter adapter = (HomeTabAdapter) list.getAdapter();
        // Tab id 0 yields four sections; position 0 is the header, so the first section sits at
        // position 1.
        waitFor(() -> adapter.getData().size() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        View section = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("电视剧", ((TextView) section.findViewById(R.id.home_tab_title_text)).getText().toString());
        RecyclerView cards = section.findViewById(R.id.home_tab_recycler_view);
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null);

        // Newest first: 星夜列车 (4), then 星河长歌 (1); 城市之光 (2) was collected before and shows it.
        View first = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("星夜列车", ((TextView) first.findViewById(R.id.home_tab_item_title_view)).getText().toString());
        ImageView heart = first.findViewById(R.id.video_collection_image);
        // The drawable's resource id shows the heart state: like for empty, icon_like_select for
        // collected.
        assertEquals(R.mipmap.like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.mipmap.icon_like_select, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A tap both redraws the heart and writes a collection row for video 4; a second tap
        // removes the row.
        assertEquals("星夜列车", DbUtil.getCollectionData(4).get(0).getVideoName());
        heart.performClick();
        assertTrue(DbUtil.getCollectionData(4).isEmpty());
        View collected = cards.findViewHolderForAdapterPosition(2).itemView;
        ImageView collectedHeart = collected.findViewById(R.id.video_collection_image);
        assertEquals(R.mipmap.icon_like_select, shadowOf(collectedHeart.getDrawable()).getCreatedFromResId());

        first.performClick();
        Intent video = nextStarted();
        assertEquals("com.app.module_video.ui.video.VideoActivity", video.getComponent().getClassName());
        assertEquals(4, video.getIntExtra("videoId", 0));

        List<MainPageChangeBean> posted = new ArrayList<>();
        // The receiver records every MainPageChangeBean posted while it is registered, which here
        // is only during the shortcut click.
        Object receiver = new Object() {
            @Subscribe
            public void on(MainPageChangeBean bean) {
                posted.add(bean);
            }
        };
        RxBus.get().register(receiver);
        click(adapter.getHeaderLayout(), R.id.ll_two);
        RxBus.get().unregister(receiver);
        waitFor(() -> posted.size() == 1);
        // The ll_two shortcut posts num 1 with type 0.
        assertEquals(1, posted.get(0).num);
        assertEquals(0, posted.get(0).type);
    }
}
