/*
 * Drives the search screen against StandInServer: hot words, the history chips DbUtil stores,
 * suggestions while typing, result tabs per category with paging, and the toasts for empty and
 * blank searches. Each test begins with openSearch, which resets the history to the one word 机甲
 * and opens SearchActivity by its route; the helpers then read state back from its views.
 * searchFor acts like a user, waiting until the suggestion list has been replaced before pressing
 * the IME search action, so the suggestion answer has arrived before the search runs.
 * StandInServer.requests() lets tests count which API calls were made.
 */
package com.app.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.SearchDbBean;
import com.app.module_home.ui.search.SearchActivity;
import com.app.module_home.ui.search.adapter.SearchKeywordAdapter;
import com.app.module_home.ui.searchDetail.SearchDetailFragment;
import com.app.module_home.ui.searchDetail.adapter.SearchDetailAdapter;
import com.app.module_home.ui.searchTab.SearchTabFragment;
import com.app.module_home.ui.searchTab.adapter.SearchTabAdapter;
import com.app.nanguatv.module_home.R;
import com.app.standin.StandInServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends HomeTestBase {
    /**
     * Set by openSearch; every helper reads views from it, so openSearch must run first in each
     * test.
     */
    private SearchActivity search;

    private void openSearch() throws Exception {
        // Clearing first makes the history exactly [机甲], whatever the database already holds.
        DbUtil.clearSearchHistoryData();
        DbUtil.saveSearchHistoryData("机甲");
        search = open("/home/SearchActivity", null);
    }

    private List<String> resultTabs() {
        ViewPager pager = search.findViewById(R.id.home_search_result_view_pager);
        List<String> titles = new ArrayList<>();
        // Reads every page title from the result pager's adapter, so the list reflects the tabs
        // the latest search built.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    /** Names shown on the result page of the given tab, once it has loaded. */
    private List<String> results(int tab) {
        ViewPager pager = search.findViewById(R.id.home_search_result_view_pager);
        // Makes the tab current before its page is read; the fragment is taken from the adapter's
        // list by the same index.
        pager.setCurrentItem(tab);
        SearchDetailFragment page = (SearchDetailFragment) ((BaseFragmentAdapter<?>) pager.getAdapter()).getData().get(tab).getFragment();
        RecyclerView list = page.getView().findViewById(R.id.home_fragment_search_detail_recycler_view);
        SearchDetailAdapter adapter = (SearchDetailAdapter) list.getAdapter();
        // An empty result never satisfies this wait and fails the test, so results suits only tabs
        // expected to have entries.
        waitFor(() -> !adapter.getData().isEmpty());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) names.add(adapter.getData().get(i).getVideo_name());
        return names;
    }

    /** Types the keyword, waits for its suggestions like a user would, then presses search. */
    private void searchFor(String keyword) {
        EditText edit = search.findViewById(R.id.home_search_edit_text);
        SearchKeywordAdapter suggestions = (SearchKeywordAdapter) ((RecyclerView) search.findViewById(R.id.home_search_keyword_recycler_view)).getAdapter();
        // Keeps the list object itself: the wait ends when getData() returns a different list,
        // meaning a new answer was set, even if its words are the same.
        List<String> before = suggestions.getData();
        edit.setText(keyword);
        waitFor(() -> suggestions.getData() != before);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private long suggestionRequests() {
        // Counts every logged request containing search_word, the suggestion call, since this
        // test's server started.
        return StandInServer.requests().stream().filter(r -> r.contains("search_word")).count();
    }

    private List<String> historyChips() {
        ViewGroup chips = search.findViewById(R.id.home_search_history_layout);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++)
            words.add(((TextView) chips.getChildAt(i).findViewById(R.id.home_search_tag_flow_text)).getText().toString());
        return words;
    }

    @Test
    public void searchShowsHotWordsHistorySuggestionsAndResultsPerKeyword() throws Exception {
        openSearch();
        ViewPager hot = search.findViewById(R.id.home_search_view_pager);
        // The hot-word pager gets its adapter only once its data has loaded, so page 0 is read
        // only after that.
        waitFor(() -> hot.getAdapter() != null);
        assertEquals("热搜", hot.getAdapter().getPageTitle(0).toString());
        SearchTabFragment hotTab = (SearchTabFragment) ((BaseFragmentAdapter<?>) hot.getAdapter()).getData().get(0).getFragment();
        RecyclerView hotList = hotTab.getView().findViewById(R.id.home_search_tab_item_recycler_view);
        assertEquals("星河长歌", ((SearchTabAdapter) hotList.getAdapter()).getData().get(0).getName());
        assertEquals("[机甲]", historyChips().toString());

        // Typing asks for suggestions.
        ((EditText) search.findViewById(R.id.home_search_edit_text)).setText("星");
        RecyclerView suggestions = search.findViewById(R.id.home_search_keyword_recycler_view);
        SearchKeywordAdapter suggestionAdapter = (SearchKeywordAdapter) suggestions.getAdapter();
        // The suggestion list turns visible only after the answer for 星 has been bound.
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("[星河长歌, 星辰之海, 星夜列车]", suggestionAdapter.getData().toString());

        searchFor("星");
        waitFor(() -> search.findViewById(R.id.home_search_result_tab_layout).getVisibility() == View.VISIBLE);
        assertEquals("[全部, 电视剧, 动漫]", resultTabs().toString());
        assertEquals("[星河长歌, 星辰之海, 星夜列车]", results(0).toString());
        // Tab 1, 电视剧, shows two of the three titles, so each tab filters the results by category.
        assertEquals("[星河长歌, 星夜列车]", results(1).toString());

        searchFor("少年");
        // Waits on the tab count rather than visibility, as the tab layout is still visible from
        // the previous search.
        waitFor(() -> resultTabs().size() == 2);
        assertEquals("[全部, 动漫]", resultTabs().toString());
        assertEquals("[少年剑客]", results(0).toString());
        // Each searched word is added once, after 机甲, in the order searched.
        assertEquals("[机甲, 星, 少年]", historyChips().toString());

        searchFor("不存在的片");
        // A keyword with no match shows a toast, and the history view stays visible instead of
        // results.
        waitFor(() -> "没有找到相关影片".equals(toast()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.home_search_history_scroll_view).getVisibility());

        searchFor("   ");
        // A keyword of spaces only counts as empty; its toast is checked as soon as searchFor
        // returns.
        assertEquals("请输入搜索关键字", toast());
    }

    @Test
    public void historyChipsSearchOnceEachAndClear() throws Exception {
        openSearch();
        searchFor("星");
        searchFor("星");
        // Searching 星 twice leaves a single 星 chip, so a repeated keyword is not stored again.
        assertEquals("[机甲, 星]", historyChips().toString());

        // A chip searches its keyword without asking for suggestions; the keyword is stored once.
        long asked = suggestionRequests();
        // findViewById returns the first chip, 机甲; its results have only the 全部 and 动漫 tabs, which
        // is how the wait knows they have arrived.
        search.findViewById(R.id.home_search_history_layout).findViewById(R.id.home_search_tag_flow_text).performClick();
        waitFor(() -> resultTabs().equals(java.util.Arrays.asList("全部", "动漫")));
        // Still [机甲, 星]: a chip search does not add its keyword again.
        assertEquals("[机甲, 星]", toWords(DbUtil.getSearchHistoryData()));
        assertEquals(asked, suggestionRequests());

        search.findViewById(R.id.home_delete_search_history_text).performClick();
        // The delete control empties the stored history at once and hides the chip layout.
        assertTrue(DbUtil.getSearchHistoryData().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.home_search_history_layout).getVisibility());
    }

    private static String toWords(List<SearchDbBean> beans) {
        List<String> words = new ArrayList<>();
        for (SearchDbBean bean : beans) words.add(bean.getSearchKeyword());
        return words.toString();
    }

    @Test
    public void aHotWordSearchesWithoutSuggestionsOverTheResultsAndAResultOpensTheVideo() throws Exception {
        openSearch();
        ViewPager hot = search.findViewById(R.id.home_search_view_pager);
        waitFor(() -> hot.getAdapter() != null);
        SearchTabFragment hotTab = (SearchTabFragment) ((BaseFragmentAdapter<?>) hot.getAdapter()).getData().get(0).getFragment();
        RecyclerView hotList = hotTab.getView().findViewById(R.id.home_search_tab_item_recycler_view);
        // Row 1 is tapped only after it has been laid out; it holds 少年剑客, as the box text below
        // shows.
        waitFor(() -> hotList.findViewHolderForAdapterPosition(1) != null);
        hotList.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> search.findViewById(R.id.home_search_result_tab_layout).getVisibility() == View.VISIBLE);
        assertEquals("少年剑客", ((EditText) search.findViewById(R.id.home_search_edit_text)).getText().toString());
        assertEquals("[少年剑客]", results(0).toString());
        assertEquals(View.GONE, search.findViewById(R.id.home_search_keyword_recycler_view).getVisibility());
        // A hot-word tap fills the box and searches directly: suggestions stay GONE, and
        // search_word was never requested since this test's server started.
        assertEquals(0, suggestionRequests());

        ViewPager pager = search.findViewById(R.id.home_search_result_view_pager);
        SearchDetailFragment page = (SearchDetailFragment) ((BaseFragmentAdapter<?>) pager.getAdapter()).getData().get(0).getFragment();
        RecyclerView list = page.getView().findViewById(R.id.home_fragment_search_detail_recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first result starts VideoActivity with the videoId of 少年剑客, which the
        // server's data gives as 5.
        Intent video = nextStarted();
        assertEquals("com.app.module_video.ui.video.VideoActivity", video.getComponent().getClassName());
        assertEquals(5, video.getIntExtra("videoId", 0));
    }

    @Test
    public void aResultTabPagesTwentyAtATimeUntilAShortPage() throws Exception {
        // Must run before openSearch so the screen uses the server that holds the 30 extra videos.
        serveLongClass();
        openSearch();
        searchFor("长片");
        waitFor(() -> resultTabs().size() == 2);
        // Both tabs stop at 20 on the first page; tab 1 is class 1, where the copies belong.
        assertEquals(20, results(0).size());
        assertEquals(20, results(1).size());
        ViewPager pager = search.findViewById(R.id.home_search_result_view_pager);
        SearchDetailFragment page = (SearchDetailFragment) ((BaseFragmentAdapter<?>) pager.getAdapter()).getData().get(1).getFragment();
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.home_fragment_search_detail_smart_refresh_layout);
        // Calls the load-more handler directly instead of dragging; page 2 adds the remaining 10
        // (20 + 10 = 30), and a page shorter than 20 sets the no-more-data flag.
        page.onLoadMore(refresh);
        waitFor(() -> results(1).size() == 30);
        assertTrue(noMoreData(refresh));
        // The last of the 30 is 长片129, the copy with the fewest hits.
        assertEquals("长片129", results(1).get(29));
        // The page-2 request carried page=2 and tid=1, tying tab 1 to class 1.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("search_result_more") && r.contains("page=2") && r.contains("tid=1")));
    }
}
