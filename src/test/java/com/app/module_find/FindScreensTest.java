/*
 * Exercises the find module's screens against server data: the find tab, the video library, the
 * ranking, the topic list and the topic detail. It uses show, await, idle, requests, texts and
 * withText from FindTestSupport. Each test reads both what the adapters hold and the query
 * parameters of the last matching server request, so list content is checked together with the
 * request that produced it. Video taps are checked through the next started intent, by class name
 * and videoId.
 */
package com.app.module_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.bean.rxbus.MainPageChangeBean;
import com.app.common_sdk.utils.RxBus;
import com.app.module_find.ui.find.FindFragment;
import com.app.module_find.ui.special.SpecialFragment;
import com.app.module_find.ui.special.adapter.SpecialListAdapter;
import com.app.module_find.ui.specialdetail.SpecialDetailActivity;
import com.app.module_find.ui.specialdetail.adapter.SpecialDetailAdapter;
import com.app.module_find.ui.specialdetail.bean.SpecialDetailBean;
import com.app.module_find.ui.special.bean.SpecialListBean;
import com.app.module_find.ui.videoLibrary.VideoLibraryFragment;
import com.app.module_find.ui.videoLibrary.adapter.VideoLibraryListAdapter;
import com.app.module_find.ui.videoLibrary.bean.FindVideoVodListBean;
import com.app.module_find.ui.videoTop.VideoTopFragment;
import com.app.module_find.ui.videoTopDetail.VideoTopDetailFragment;
import com.app.module_find.ui.videoTopDetail.adapter.VideoTopDetailAdapter;
import com.app.module_find.ui.videoTopDetail.bean.FindVideoTopListBean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FindScreensTest extends FindTestSupport {

    @Test
    public void findTabOpensOnTheRankingAndMainPageEventsSwitchPages() {
        // The find tab holds two pages, library then ranking, and opens on the ranking at index 1.
        FindFragment find = show("/find/FindFragment", null);
        ViewPager pager = find.getView().findViewById(R.id.find_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the white titles stand on a dark bar
        int bar = ((ColorDrawable) find.getView().findViewById(R.id.find_title_bar).getBackground()).getColor();
        assertTrue(Color.red(bar) + Color.green(bar) + Color.blue(bar) < 3 * 128);
        VideoLibraryFragment library = (VideoLibraryFragment) ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(0);
        VideoLibraryListAdapter videos = (VideoLibraryListAdapter) ((RecyclerView) library.getView()
                .findViewById(R.id.find_fragment_video_library_recycler_view)).getAdapter();

        // MainPageChangeBean(0, 1) moves the pager to the library, and waiting for its data also
        // gives the page switch time to happen.
        RxBus.get().post(new MainPageChangeBean(0, 1));
        await(() -> !videos.getData().isEmpty());
        assertEquals(0, pager.getCurrentItem());
        RxBus.get().post(new MainPageChangeBean(1, 1));
        idle();
        assertEquals(1, pager.getCurrentItem());

        // type 9 opens the library on class 2 with every filter row at "all"
        RxBus.get().post(new MainPageChangeBean(0, 9));
        await(() -> names(videos.getData()).contains("少年剑客"));
        assertEquals(0, pager.getCurrentItem());
        // With every filter row at its first entry, the request sends the row labels themselves as
        // area, year and type, along with the order 新上线 and page 1.
        Map<String, String> sent = last(requests("vod_list"));
        assertEquals(Arrays.asList("2", "地区", "年份", "类型", "新上线", "1"),
                Arrays.asList(sent.get("id"), sent.get("area"), sent.get("year"), sent.get("type"), sent.get("order"), sent.get("page")));
    }

    @Test
    public void libraryListFollowsTheChosenClassAndFiltersAndPages() {
        VideoLibraryFragment library = show("/find/VideoLibraryFragment", null);
        RecyclerView list = library.getView().findViewById(R.id.find_fragment_video_library_recycler_view);
        VideoLibraryListAdapter videos = (VideoLibraryListAdapter) list.getAdapter();
        await(() -> !videos.getData().isEmpty());
        // The default class lists these four videos in this order.
        assertEquals(Arrays.asList("星夜列车", "星河长歌", "城市之光", "迷雾追踪"), names(videos.getData()));

        // Choosing the 动漫 chip reloads with class 2 and a first page of 12.
        tap(list, "动漫");
        await(() -> videos.getData().size() == 12);
        assertEquals("2", last(requests("vod_list")).get("id"));
        SmartRefreshLayout pull = library.getView().findViewById(R.id.find_fragment_video_library_smart_refresh_layout);
        // Loading more appends page 2 for the same class and area: 12 + 2 = 14.
        pull.autoLoadMore();
        await(() -> videos.getData().size() == 14);
        Map<String, String> page2 = last(requests("vod_list"));
        assertEquals(Arrays.asList("2", "2", "地区"), Arrays.asList(page2.get("page"), page2.get("id"), page2.get("area")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer's closing animation
        // A refresh replaces the list with page 1 again, back to 12.
        pull.autoRefresh();
        await(() -> videos.getData().size() == 12);
        assertEquals("1", last(requests("vod_list")).get("page"));

        // Choosing an area narrows the list to two videos.
        tap(list, "日本");
        await(() -> videos.getData().size() == 2);
        assertEquals(Arrays.asList("星辰之海", "少年剑客"), names(videos.getData()));
        // The row at adapter position 1 opens video 6.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpensVideo(6);
        Map<String, String> sent = last(requests("vod_list"));
        assertEquals(Arrays.asList("2", "日本", "年份", "类型", "新上线", "1"),
                Arrays.asList(sent.get("id"), sent.get("area"), sent.get("year"), sent.get("type"), sent.get("order"), sent.get("page")));

        // A new area replaces the old one instead of adding to it, so the earlier result is gone.
        tap(list, "大陆");
        await(() -> names(videos.getData()).contains("机甲黎明"));
        assertTrue(videos.getData().stream().noneMatch(v -> v.getName().equals("少年剑客")));
        assertEquals("大陆", last(requests("vod_list")).get("area"));
    }

    @Test
    public void rankingOpensOnClassTwoAndShowsItsRankedListPerPeriodAndPage() {
        VideoTopFragment top = show("/find/VideoTopFragment", null);
        ViewPager pager = top.getView().findViewById(R.id.find_fragment_video_top_video_pager);
        // The ranking pager gets its adapter only after its classes load, so the test waits for
        // it.
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Page 1 of the pager is class 2, the page the ranking opens on.
        VideoTopDetailFragment detail = (VideoTopDetailFragment) ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(1);
        View page = detail.getView();
        RecyclerView list = page.findViewById(R.id.find_fragment_video_top_detail_recycler_view);
        VideoTopDetailAdapter ranked = (VideoTopDetailAdapter) list.getAdapter();
        await(() -> !ranked.getData().isEmpty());
        assertEquals(Arrays.asList("星辰之海", "少年剑客", "机甲黎明"), names(ranked.getData()).subList(0, 3));
        // Every ranking page sends its own vod_rank request, so only the requests for id 2 are
        // kept. The default period is month.
        Map<String, String> month = last(requests("vod_rank", "id", "2"));
        assertEquals(Arrays.asList("month", "1"), Arrays.asList(month.get("sort_type"), month.get("page")));

        MagicIndicator periods = page.findViewById(R.id.find_fragment_video_top_detail_magic_indicator);
        ((View) ((CommonNavigator) periods.getNavigator()).getPagerTitleView(0)).performClick();
        await(() -> ranked.getData().get(0).getName().equals("少年剑客"));
        assertEquals(Arrays.asList("少年剑客", "机甲黎明", "星辰之海"), names(ranked.getData()).subList(0, 3));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpensVideo(5);
        // A ranking page holds 10 entries. Loading more gives 14, with page 2 and the chosen
        // period kept.
        assertEquals(10, ranked.getData().size());
        detail.onLoadMore(page.findViewById(R.id.find_fragment_video_top_detail_refresh_layout));
        await(() -> ranked.getData().size() == 14);
        Map<String, String> page2 = last(requests("vod_rank", "id", "2"));
        assertEquals(Arrays.asList("total", "2"), Arrays.asList(page2.get("sort_type"), page2.get("page")));
    }

    @Test
    public void onlyTheFirstThreeRanksShowMarksAndNoRowKeepsOldTagsAfterRowsAreRecycled() {
        VideoTopFragment top = show("/find/VideoTopFragment", null);
        ViewPager pager = top.getView().findViewById(R.id.find_fragment_video_top_video_pager);
        await(() -> pager.getAdapter() != null);
        VideoTopDetailFragment detail = (VideoTopDetailFragment) ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(1);
        RecyclerView list = detail.getView().findViewById(R.id.find_fragment_video_top_detail_recycler_view);
        // Waits for the ten ranked entries and for more than two laid-out children before reading
        // the top marks.
        await(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 2);
        // Ranks 1 to 3 show the two-digit numbers 01 to 03 on their mark.
        assertEquals(Arrays.asList("01", "02", "03"), texts(list, R.id.find_fragment_video_top_detail_item_rank_text_num).subList(0, 3));

        // Scrolling to the last entry makes the top rows' views get reused for lower ranks.
        list.scrollToPosition(9);
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The rank is the adapter position plus one, so position 5 is rank 6. Such a row must
            // show a plain number, an empty mark text and an invisible mark image.
            int rank = list.getChildAdapterPosition(row) + 1;
            assertTrue(rank > 3);
            assertEquals("", ((TextView) row.findViewById(R.id.find_fragment_video_top_detail_item_rank_text_num)).getText().toString());
            assertEquals(View.INVISIBLE, row.findViewById(R.id.find_fragment_video_top_detail_item_rank_image).getVisibility());
            assertEquals(String.valueOf(rank), ((TextView) row.findViewById(R.id.find_fragment_video_top_detail_item_rank_text)).getText().toString());
        }

        // a new first page whose videos have no class: the rows, bound before with tags, show none
        assertTrue(((ViewGroup) list.getChildAt(0).findViewById(R.id.find_fragment_video_top_detail_item_classification)).getChildCount() > 0);
        // One item has no class field and the other has an empty class; both count as no class.
        // Every row, including those bound earlier with tags, must end with an empty
        // classification container.
        detail.getFindVideoTopListSuccess(new Gson().fromJson("[{\"id\":1,\"img\":\"\",\"name\":\"甲\"},{\"id\":2,\"img\":\"\",\"name\":\"乙\",\"class\":\"\"}]",
                new TypeToken<List<FindVideoTopListBean>>() { }.getType()));
        idle();
        // The list is replaced, not appended, so only the two new titles remain.
        assertEquals(Arrays.asList("甲", "乙"), texts(list, R.id.find_fragment_video_top_detail_item_title));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(0, ((ViewGroup) list.getChildAt(i).findViewById(R.id.find_fragment_video_top_detail_item_classification)).getChildCount());
        }
    }

    @Test
    public void topicListPagesByTwentyAndATapOpensTheTopic() {
        SpecialFragment special = show("/find/SpecialFragment", null);
        RecyclerView list = special.getView().findViewById(R.id.find_special_recycler_view);
        SpecialListAdapter topics = (SpecialListAdapter) list.getAdapter();
        // The first topic page holds 20 entries, requested as page 1 with limit 20.
        await(() -> topics.getData().size() == 20);
        assertEquals(Arrays.asList("1", "20"), Arrays.asList(last(requests("topic_list")).get("page"), last(requests("topic_list")).get("limit")));

        // Loading more appends page 2, giving 22.
        special.onLoadMore(special.getView().findViewById(R.id.find_special_smart_refresh_layout));
        await(() -> topics.getData().size() == 22);
        assertEquals("2", last(requests("topic_list")).get("page"));
        assertEquals(Arrays.asList("专题19", "专题20"), topics.getData().subList(20, 22).stream().map(SpecialListBean.ListBean::getName).collect(Collectors.toList()));

        // Scrolling back to the top makes child 0 the first topic, which has id 1.
        list.scrollToPosition(0);
        idle();
        list.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpecialDetailActivity.class.getName(), started.getComponent().getClassName());
        // The tapped topic's id and title travel to the detail screen as extras.
        assertEquals(1, started.getIntExtra("id", -1));
        assertEquals("星光熠熠", started.getStringExtra("title"));
    }

    @Test
    public void topicDetailShowsTheTopicsTextAndVideos() {
        SpecialDetailActivity first = openTopic(1, "星光熠熠");
        assertEquals("星光熠熠", ((TextView) first.findViewById(R.id.title_layout_midden_text)).getText().toString());
        assertEquals("仰望星空的几部作品。", ((TextView) first.findViewById(R.id.find_special_detail_head_content_text)).getText().toString().trim());
        assertEquals(Arrays.asList("星河长歌", "星夜列车", "星辰之海"), vodNames(first));
        // The detail request carries the topic id.
        assertEquals("1", last(requests("topic_detail")).get("id"));
        ((RecyclerView) first.findViewById(R.id.special_detail_recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpensVideo(1);

        // A second topic shows a different list, so the id decides the content.
        SpecialDetailActivity second = openTopic(2, "周末轻松看");
        assertEquals(Arrays.asList("熊猫小队", "美食旅行家", "欢乐周末"), vodNames(second));
        assertEquals("2", last(requests("topic_detail")).get("id"));
    }

    /**
     * Compares the class by its name string, and -1 is the default when videoId is missing.
     */
    private static void assertOpensVideo(int id) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.app.module_video.ui.video.VideoActivity", started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("videoId", -1));
    }

    /**
     * Passes the id and title as a Bundle through the detail route, then builds the activity from
     * the intent ARouter started, so it gets the extras the route produced. It returns only once
     * the adapter holds data.
     */
    private static SpecialDetailActivity openTopic(int id, String title) {
        Bundle extras = new Bundle();
        extras.putInt("id", id);
        extras.putString("title", title);
        ARouter.getInstance().build("/find/SpecialDetailActivity").with(extras).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SpecialDetailActivity activity = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.special_detail_recycler_view);
        await(() -> !((SpecialDetailAdapter) list.getAdapter()).getData().isEmpty());
        return activity;
    }

    /**
     * The vod names the detail adapter holds, in adapter order.
     */
    private static List<String> vodNames(SpecialDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.special_detail_recycler_view);
        return ((SpecialDetailAdapter) list.getAdapter()).getData().stream().map(SpecialDetailBean.VodListBean::getVodName).collect(Collectors.toList());
    }

    /** Taps the chip showing text in the library's header rows. */
    private static void tap(RecyclerView list, String text) {
        // The chip's grandparent is the horizontal RecyclerView of one filter row, and the tap
        // goes to the item view of that row that contains the chip.
        View chip = withText(list, text);
        RecyclerView row = (RecyclerView) chip.getParent().getParent();
        row.findContainingItemView(chip).performClick();
    }

    /**
     * Accepts ranking beans and library beans; any other type fails with a ClassCastException.
     */
    private static List<String> names(List<?> items) {
        return items.stream().map(item -> item instanceof FindVideoTopListBean ? ((FindVideoTopListBean) item).getName()
                : ((FindVideoVodListBean.ListBean) item).getName()).collect(Collectors.toList());
    }

    /**
     * Returns the newest request. An empty list throws IndexOutOfBoundsException, so a request
     * that was never made fails the test at once.
     */
    private static Map<String, String> last(List<Map<String, String>> requests) {
        return requests.get(requests.size() - 1);
    }

    /**
     * Keeps the requests whose key equals value. Because equals is called on value, a request that
     * lacks the key is dropped instead of throwing.
     */
    private static List<Map<String, String>> requests(String call, String key, String value) {
        return requests(call).stream().filter(q -> value.equals(q.get(key))).collect(Collectors.toList());
    }
}
