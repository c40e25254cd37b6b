/*
 * Runs the video search screen: typing in the input field asks the presenter for keyword
 * suggestions, and submitting, or tapping a suggestion or history tag, asks it for video results.
 * The presenter answers through the SearchView callbacks, which switch between the history,
 * suggestion, hot-search and result views and change the app-bar scroll flags. The isAutoSearch
 * flag is cleared whenever code itself writes into the field, so that text does not start a
 * suggestion request. A native express ad also goes through a chain: initData asks for the ad
 * config, getAdvertSuccess starts a load on the AdFeedManager made in initView, and the load
 * callback keeps the first ad and draws it through showAd and getExpressAdView.
 */
package com.app.module_home.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.db.bean.SearchDbBean;
import com.app.common_sdk.utils.CommonNavigatorUtil;
import com.app.common_sdk.utils.UIUtils;
import com.app.common_sdk.utils.ad.AdUtil;
import com.app.common_sdk.utils.manager.AdFeedManager;
import com.app.common_sdk.widget.ClearEditText;
import com.app.common_sdk.widget.FlowViewGroup;
import com.app.module_home.ui.search.adapter.SearchKeywordAdapter;
import com.app.module_home.ui.search.adapter.TagAdapter;
import com.app.module_home.ui.search.bean.SearchBean;
import com.app.module_home.ui.search.bean.SearchHotBean;
import com.app.module_home.ui.search.presenter.SearchPresenter;
import com.app.module_home.ui.search.view.SearchView;
import com.app.module_home.ui.searchDetail.SearchDetailFragment;
import com.app.module_home.ui.searchTab.SearchTabFragment;
import com.app.nanguatv.module_home.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Registered under this route path, so other modules can open the screen through ARouter without
 * referencing the class.
 */
@Route(path = "/home/SearchActivity")
public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchView, View.OnClickListener, TextView.OnEditorActionListener, ClearEditText.EditClearListener, TagAdapter.OnItemClickListener
{
    private View homeSearchBottom;
    private RecyclerView homeSearchKeywordRecyclerView;
    private View homeSearchHistoryScrollView;
    private RelativeLayout homeSearchConstraintLayout;
    private View homeSearchHeadImage;
    private View errorLayout;
    private ClearEditText homeSearchEditText;
    private FrameLayout homeSearchAdLayout;
    private MagicIndicator homeSearchResultTabLayout;
    private ViewPager homeSearchResultViewPager;
    /**
     * Pages the search results from fragmentModels; searchVideoSuccess changes that list in place
     * and then notifies this adapter.
     */
    private BaseFragmentAdapter<BaseFragmentAdapter.ViewPagerFragmentModel> baseFragmentAdapter;
    private MagicIndicator searchTabLayout;
    private ViewPager homeSearchViewPage;
    /**
     * Created in initData and released in onDestroy; the failure banner goes through the static
     * AdUtil.loadErrorBanner instead.
     */
    private AdUtil adUtil;
    /**
     * The same list instance is handed to the results adapter and to the results tab navigator in
     * initData, so it is cleared and refilled, never replaced, to keep both in step.
     */
    private List<BaseFragmentAdapter.ViewPagerFragmentModel> fragmentModels;
    private FlowViewGroup flowViewGroup;
    private View homeSearchHistory;

    @Override
    protected SearchPresenter createPresenter()
    {
        return new SearchPresenter(this);
    }

    @Override
    protected int getContentView()
    {
        return R.layout.home_activity_search;
    }

    @Override
    protected void initView()
    {
        homeSearchBottom = findViewById(R.id.home_search_bottom);
        homeSearchKeywordRecyclerView = findViewById(R.id.home_search_keyword_recycler_view);
        homeSearchHistoryScrollView = findViewById(R.id.home_search_history_scroll_view);
        // Must be looked up before setNoScroll runs just below, because setNoScroll reads this
        // view's layout params.
        homeSearchConstraintLayout = findViewById(R.id.home_search_constraint_layout);
        //搜索历史界面禁止滚动
        setNoScroll();
        homeSearchHeadImage = findViewById(R.id.home_search_head_image);
        errorLayout = findViewById(R.id.error_layout);
        homeSearchEditText = findViewById(R.id.home_search_edit_text);
        //广告
        homeSearchAdLayout = findViewById(R.id.home_search_ad_layout);
        findViewById(R.id.home_search_back_image).setOnClickListener(this);
        //历史搜索记录
        homeSearchHistory = findViewById(R.id.home_search_history);
        findViewById(R.id.home_delete_search_history_text).setOnClickListener(this);
        flowViewGroup = findViewById(R.id.home_search_history_layout);
        //预搜索内容
        searchTabLayout = findViewById(R.id.home_search_tab_layout);
        homeSearchViewPage = findViewById(R.id.home_search_view_pager);
        //搜索结果的tab
        homeSearchResultTabLayout = findViewById(R.id.home_search_result_tab_layout);
        //搜索结果
        homeSearchResultViewPager = findViewById(R.id.home_search_result_view_pager);
        // Keeps up to five result pages on each side of the current one alive, so moving between
        // result tabs does not rebuild their SearchDetailFragment pages.
        homeSearchResultViewPager.setOffscreenPageLimit(5);

        //软键盘的搜索键触发搜索
        homeSearchEditText.setOnEditorActionListener(this);
        // onClear below runs when the clear control empties the field.
        homeSearchEditText.setEditClearListener(this);
        //搜索内容改变，预搜索
        homeSearchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Emptied text returns to the history view and sends no suggestion request.
                if (TextUtils.isEmpty(s))
                {//如果输入框的内容为空，则显示搜索历史
                    setNoScroll();
                    homeSearchResultTabLayout.setVisibility(View.GONE);
                    //隐藏预搜索界面
                    homeSearchKeywordRecyclerView.setVisibility(View.GONE);
                    //显示搜索不到时显示的热门搜索内容
                    homeSearchBottom.setVisibility(View.VISIBLE);
                    //显示搜索历史内容
                    homeSearchHistoryScrollView.setVisibility(View.VISIBLE);
                } else
                {
                    // False only while code calls setText; without that guard a filled-in keyword
                    // would request suggestions, and searchKeywordSuccess would then hide the
                    // result tabs the search is about to show.
                    if (isAutoSearch)
                    {
                        //搜索关键字有变化，请求数据
                        String keyword = s.toString();
                        mvpPresenter.searchKeyword(keyword);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        //预搜索RecyclerView
        homeSearchKeywordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Field is declared further down; the adapter has to exist before the click listener and
        // the empty view are attached.
        searchKeywordAdapter = new SearchKeywordAdapter();
        homeSearchKeywordRecyclerView.setAdapter(searchKeywordAdapter);
        //没有预搜索结果时显示的空布局
        searchKeywordAdapter.setEmptyView(R.layout.empty_layout);
        //点击预搜索的关键字，立刻搜索
        searchKeywordAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            // The flag is turned off around setText so the filled-in suggestion does not start
            // another suggestion request; the video search then runs directly.
            isAutoSearch = false;
            //将预搜素的内容放到输入框
            homeSearchEditText.setText(searchKeywordAdapter.getItem(position));
            isAutoSearch = true;
            //搜索视频
            mvpPresenter.searchVideo(searchKeywordAdapter.getItem(position));
            //隐藏键盘
            KeyboardUtils.hideSoftInput(homeSearchEditText);
            //刷新搜索历史
            initHistory();
        });

        // getAdvertSuccess calls mAdFeedManager without a null check, so the loader has to be
        // created here, before any ad config arrives.
        initAdLoader();
    }

    @Override
    protected void initData()
    {
        adUtil = new AdUtil(this);
        //获取广告
        mvpPresenter.getSearchAdvert();
        //热门搜索数据
        mvpPresenter.getHotSearch();
        //获取历史搜索记录
        initHistory();

        // Starts empty, so the results pager shows no pages until the first successful search.
        fragmentModels = new ArrayList<>();
        //指定adapter--搜索结果
        homeSearchResultViewPager.setAdapter(
                baseFragmentAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager(),
                        fragmentModels,
                        true));
        // The navigator is built over the same fragmentModels list, which is why
        // searchVideoSuccess notifies the navigator as well as the adapter.
        homeSearchResultTabLayout.setNavigator(
                CommonNavigatorUtil.getTabData(this, homeSearchResultViewPager, fragmentModels));
        ViewPagerHelper.bind(homeSearchResultTabLayout, homeSearchResultViewPager);
    }

    /**
     * 刷新搜索历史
     */
    private void initHistory()
    {
        // Rebuilds the history tags from whatever the presenter returns at call time; search() and
        // the suggestion click call it right after searchVideo.
        List<SearchDbBean> list = mvpPresenter.getSearchHistory();
        if (list == null || list.size() == 0)
        {//没有搜索历史，隐藏布局
            flowViewGroup.setVisibility(View.GONE);
            homeSearchHistory.setVisibility(View.GONE);
        } else
        {//有搜索历史，显示布局
            flowViewGroup.setVisibility(View.VISIBLE);
            homeSearchHistory.setVisibility(View.VISIBLE);
            // A new adapter is built on every refresh, and this activity is registered so that tag
            // taps reach onClick(View, SearchDbBean).
            tagAdapter = new TagAdapter(this);
            //点击历史记录回调到SearchActivity
            tagAdapter.setOnClickListener(this);
            tagAdapter.setData(list);
            flowViewGroup.setAdapter(tagAdapter);
        }
    }

    @Override
    protected boolean registerARouter()
    {
        // Only defers to the base class.
        return super.registerARouter();
    }

    /**
     * True by default, so ordinary typing requests suggestions.
     */
    private boolean isAutoSearch = true;
    private TagAdapter tagAdapter;
    private SearchKeywordAdapter searchKeywordAdapter;
    /**
     * Set only from a successful load in initAdLoader; stays null until then, which makes showAd
     * return early, and onDestroy destroys it.
     */
    private GMNativeAd mGMNativeAd;
    private AdFeedManager mAdFeedManager;

    @Override
    public void onClick(View v)
    {
        // Handles the two views that registered this listener in initView: the back arrow and the
        // delete-history text.
        if (v.getId() == R.id.home_search_back_image)
        {
            onBackPressed();
        } else if (v.getId() == R.id.home_delete_search_history_text)
        {
            //点击删除搜索记录
            flowViewGroup.setVisibility(View.GONE);
            homeSearchHistory.setVisibility(View.GONE);
            //清除内存中的数据
            if (tagAdapter != null)
            {
                // tagAdapter is still null when initHistory has never found any history on this
                // screen.
                tagAdapter.clearData();
            }
            //清除数据库
            mvpPresenter.clearAllSearchHistory();
        }
    }

    @Override
    public void getAdvertFail()
    {
        // With no ad config, the head image is shown and a default banner is put in the ad
        // container.
        homeSearchHeadImage.setVisibility(View.VISIBLE);
        AdUtil.loadErrorBanner(homeSearchAdLayout, R.mipmap.icon_default_bg);
    }

    @Override
    public void getAdvertSuccess(AdvertBean advertBean)
    {
        //广告布局没有内容时显示头图
        homeSearchAdLayout.getViewTreeObserver().addOnGlobalLayoutListener
                (() -> homeSearchHeadImage.setVisibility(homeSearchAdLayout.getChildCount() == 0 ? View.VISIBLE : View.INVISIBLE));
        // A missing config or type 9001 hides the ad container altogether.
        if (advertBean == null || advertBean.getType() == 9001)
        {
            //没有广告，隐藏占位布局
            Log.e("ddd", "homeSearchAdLayout  null  ");
            homeSearchAdLayout.setVisibility(View.GONE);
        } else
        {
            //加载广告信息
            mAdFeedManager.loadAdWithCallback(advertBean.getCode(), 1, 1);
            //有广告，显示占位布局
            homeSearchAdLayout.setVisibility(View.VISIBLE);
            Log.e("ddd", "homeSearchAdLayout  not null  ");
            // Draws right away only if an ad from an earlier load is stored; otherwise showAd
            // stops at its null check and onAdLoaded draws the ad later.
            showAd();
        }
    }

    public void initAdLoader()
    {
        // The callback shows the ad after a load finishes, since loading runs apart from
        // getAdvertSuccess.
        mAdFeedManager = new AdFeedManager(this, new GMNativeAdLoadCallback()
        {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads)
            {
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();

                // Only the first ad of a non-empty list is used; an empty or null list only writes
                // a log line.
                if (ads != null && !ads.isEmpty())
                {
                    //展示广告
                    mGMNativeAd = ads.get(0);
                    homeSearchAdLayout.setVisibility(View.VISIBLE);
                    showAd();
                    Log.e("ddd", "广告加载成功!");
                } else
                {
                    Log.e("ddd", "on FeedAdLoaded: ad is null!");
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError)
            {
                // The container stays visible even when loading fails.
                homeSearchAdLayout.setVisibility(View.VISIBLE);
                Log.e("ddd", "load feed ad error : " + adError.code + ", " + adError.message);
                Log.e("ddd", "ad load infos: " + mAdFeedManager.getGMUnifiedNativeAd().getAdLoadInfoList());
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });
    }

    /**
     * Draws only if an ad is stored and still ready, and only express (template) ads produce a
     * view; in any other case the container is left as it was.
     */
    private void showAd()
    {
        //广告尚未加载完成
        if (mGMNativeAd == null)
        {
            return;
        }
        //如果广告无效了（比如过期或者当前没有可用的广告）
        if (!mGMNativeAd.isReady())
        {
            Log.e("ddd", "广告已经无效，请重新请求");
            return;
        }

        View expressAdView = null;
        if (mGMNativeAd.isExpressAd())
        { // 模板渲染
            expressAdView = getExpressAdView(homeSearchAdLayout, mGMNativeAd);
        }

        if (expressAdView != null)
        {
            //view宽高设置成match_parent和match_parent
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            expressAdView.setLayoutParams(layoutParams);
            // Old children are cleared first, so repeated showAd calls do not stack ad views.
            homeSearchAdLayout.removeAllViews();
            homeSearchAdLayout.addView(expressAdView);
        }

    }

    /**
     * Keeps the inner container so the render callback can put the rendered view into it; it is
     * stored as the view's tag.
     */
    private static class ExpressAdViewHolder
    {
        //模板广告的容器
        FrameLayout mAdContainerView;
    }

    /**
     * 加载并获取模板渲染后的view
     */
    private View getExpressAdView(ViewGroup parent, GMNativeAd mNativeAd)
    {
        // Stays null if inflation throws, and showAd then skips adding anything.
        View convertView = null;
        try
        {
            LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
            // 加载模板渲染广告布局
            convertView = mLayoutInflater.inflate(R.layout.listitem_ad_native_express, parent, false);
            ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = convertView.findViewById(R.id.iv_listitem_express);
            convertView.setTag(adViewHolder);

            //dislike 设置
            if (mNativeAd.hasDislike())
            {
                // Choosing a dislike reason empties the ad container, and the layout listener from
                // getAdvertSuccess then shows the head image again.
                mNativeAd.setDislikeCallback(this, new GMDislikeCallback()
                {
                    @Override
                    public void onSelected(int position, String value)
                    {
                        parent.removeAllViews();
                    }

                    @Override
                    public void onCancel()
                    {
                        Log.e("ddd", "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse()
                    {

                    }

                    @Override
                    public void onShow()
                    {

                    }
                });
            }

            //模板广告渲染监听
            mNativeAd.setNativeAdListener(new GMNativeExpressAdListener()
            {

                @Override
                public void onAdClick()
                {
                    Log.e("ddd", "onAdClick");
                }

                @Override
                public void onAdShow()
                {
                    Log.e("ddd", "onAdShow");
                }

                @Override
                public void onRenderFail(View view, String s, int i)
                {
                    Log.e("ddd", "onRenderFail" + "   code=" + i + ",msg=" + s);
                }

                @Override
                public void onRenderSuccess(float width, float height)
                {
                    Log.e("ddd", "onRenderSuccess");
                    //返回view的宽高
                    if (adViewHolder.mAdContainerView != null)
                    {
                        View expressView = mNativeAd.getExpressView();
                        int adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // A width of -1 or a height of -2 matches the MATCH_PARENT /
                        // WRAP_CONTENT constants and keeps those sizes. Any other size is scaled
                        // to the screen width at the same aspect ratio, e.g. 640x360 on a 1080 px
                        // screen gives 1080x607.
                        if (width != -1 && height != -2)
                        {
                            adWidth = UIUtils.getScreenWidth(getApplicationContext());
                            adHeight = (int) (adWidth * height / width);
                        }
                        if (expressView != null)
                        {
                            // A view that still has a parent cannot be added to another ViewGroup,
                            // so it is detached first.
                            UIUtils.removeFromParent(expressView);
                            FrameLayout.LayoutParams params =
                                    new FrameLayout.LayoutParams(adWidth, adHeight);
                            // Removes any earlier rendered view so each render leaves a single
                            // child.
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(expressView, params);
                        }
                    }
                }
            });

            // The video callbacks only write log lines.
            mNativeAd.setVideoListener(new GMVideoListener()
            {
                @Override
                public void onVideoStart()
                {
                    Log.e("ddd", "模板广告视频开始播放");
                }

                @Override
                public void onVideoPause()
                {
                    Log.e("ddd", "模板广告视频暂停");
                }

                @Override
                public void onVideoResume()
                {
                    Log.e("ddd", "模板广告视频继续播放");
                }

                @Override
                public void onVideoCompleted()
                {
                    Log.e("ddd", "模板播放完成");
                }

                @Override
                public void onVideoError(AdError adError)
                {
                    Log.e("ddd", "模板广告视频播放出错");
                }
            });

            //开始渲染模板广告
            mNativeAd.render();
        } catch (Exception e)
        {
            // Any exception during setup is only printed, so the method may return a view whose
            // listeners or render call never ran.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 搜索视频成功，显示搜索结果
     */
    @Override
    public void searchVideoSuccess(List<SearchBean> list, String keyWord)
    {
        //主布局可以滑动
        setScroll();
        //显示搜索不到时显示的热门搜索内容
        homeSearchBottom.setVisibility(View.VISIBLE);
        //隐藏预搜索界面
        homeSearchKeywordRecyclerView.setVisibility(View.GONE);
        //隐藏搜索历史
        homeSearchHistoryScrollView.setVisibility(View.GONE);
        //显示搜索结果的Tab
        homeSearchResultTabLayout.setVisibility(View.VISIBLE);
        // Old result pages are dropped before the new ones are added, so a second search replaces
        // the tabs instead of adding to them.
        fragmentModels.clear();
        //将数据显示到fragment
        for (SearchBean bean : list)
        {
            // Each SearchBean becomes one result tab holding its data list, its id and the keyword
            // searched.
            ArrayList<SearchBean.DataBean> data = bean.getData();
            //获取fragment
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", data);
            bundle.putInt("id", bean.getId());
            bundle.putString("keyword", keyWord);
            // ARouter returns a new fragment instance for a fragment route, with the bundle as its
            // arguments, so the cast matches the route.
            SearchDetailFragment fragment = (SearchDetailFragment) ARouter.getInstance().build("/home/SearchDetailFragment").with(bundle).navigation();
            // bean.hashCode() is passed as the page's third value in place of a fixed position.
            fragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(fragment, bean.getName(), bean.hashCode()));
        }
        //通知数据改变了--搜索结果
        homeSearchResultTabLayout.getNavigator().notifyDataSetChanged();
        // Both the tab navigator and the pager are notified, or the tabs and pages would fall out
        // of step.
        baseFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchVideoFail(String message)
    {
        //搜索界面禁止滚动
        setNoScroll();
        //搜索历史显示
        homeSearchHistoryScrollView.setVisibility(View.VISIBLE);
        //搜索结果隐藏
        homeSearchResultTabLayout.setVisibility(View.GONE);
        // The entered text is kept, and the history view comes back with the error shown as a
        // toast.
        showShortToast(message);
    }

    @Override
    public void getHotSearchFail()
    {
        // Only the hot-search area reports an error; the search field stays usable.
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getHotSearchSuccess(List<SearchHotBean> list)
    {
        //让输入框获取焦点
        homeSearchEditText.setFocusable(true);
        homeSearchEditText.setFocusableInTouchMode(true);
        // Focus is moved to the field once the hot-search tabs arrive, so the user can type
        // straight away.
        homeSearchEditText.requestFocus();

        errorLayout.setVisibility(View.GONE);
        // This local list shadows the field, so the hot-search tabs get their own pages and never
        // mix with the result pages.
        List<BaseFragmentAdapter.ViewPagerFragmentModel> fragmentModels = new ArrayList<>();
        for (SearchHotBean bean : list)
        {
            ArrayList<SearchHotBean.DataBean> dataBeans = bean.getData();
            //获取fragment
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", dataBeans);
            // The hot-search fragment only gets the data list, with no id or keyword.
            SearchTabFragment fragment = (SearchTabFragment) ARouter.getInstance().build("/home/SearchTabFragment").with(bundle).navigation();
            fragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(fragment, bean.getName()));
        }
        // A new adapter is set on every call, without the extra flag the results adapter is given.
        homeSearchViewPage.setAdapter(new BaseFragmentAdapter<>(getSupportFragmentManager(), fragmentModels));
        searchTabLayout.setNavigator(CommonNavigatorUtil.getSearchTabData(this, homeSearchViewPage, fragmentModels));
        ViewPagerHelper.bind(searchTabLayout, homeSearchViewPage);
    }


    /**
     * 搜索时，预选好的关键字
     */
    @Override
    public void searchKeywordSuccess(List<String> list)
    {
        // A null list leaves the current view unchanged; an empty list is still shown, and the
        // adapter then displays the empty layout set in initView.
        if (list == null)
        {
            return;
        }
        searchKeywordAdapter.setNewInstance(list);

        //禁止上下滚动
        setNoScroll();
        //隐藏搜索结果的tabLayout
        homeSearchResultTabLayout.setVisibility(View.GONE);
        //显示homeSearchHistoryScrollView
        homeSearchHistoryScrollView.setVisibility(View.VISIBLE);
        //显示RecyclerView
        homeSearchKeywordRecyclerView.setVisibility(View.VISIBLE);
        // The hot-search area is hidden while suggestions are on screen.
        homeSearchBottom.setVisibility(View.GONE);
    }

    @Override
    public void searchKeywordFail()
    {
        //禁止上下滚动
        setNoScroll();
        //隐藏搜索结果的tabLayout
        homeSearchResultTabLayout.setVisibility(View.GONE);
        //显示homeSearchHistoryScrollView
        homeSearchHistoryScrollView.setVisibility(View.VISIBLE);
        //隐藏RecyclerView
        homeSearchKeywordRecyclerView.setVisibility(View.GONE);
        //搜索不到时显示的热门搜索内容
        homeSearchBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // IME_NULL has the same value 0 as IME_ACTION_UNSPECIFIED, so an Enter key event also
        // reaches search(); returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
        {
            return search();
        }
        return false;
    }

    @Override
    public void onClear()
    {
        // Clearing the field brings back the history view without sending any request.
        homeSearchResultTabLayout.setVisibility(View.GONE);
        homeSearchHistoryScrollView.setVisibility(View.VISIBLE);
        //禁止上下滚动
        setNoScroll();
    }

    /**
     * 点击搜索历史记录
     */
    @Override
    public void onClick(View v, SearchDbBean bean)
    {
        // The flag is turned off around setText so the history keyword does not start a suggestion
        // request.
        isAutoSearch = false;
        //放置keyword到editText
        homeSearchEditText.setText(bean.getSearchKeyword());
        isAutoSearch = true;
        //将焦点移动到editText的最后一个字后
        homeSearchEditText.setSelection(bean.getSearchKeyword().length());
        //请求数据
        mvpPresenter.searchVideo(bean.getSearchKeyword());
    }


    /**
     * 在搜索结果界面返回时先回到搜索历史界面
     */
    @Override
    public void onBackPressed()
    {
        // Only searchVideoSuccess sets the history view to GONE, so GONE here means the results
        // are on screen; the first Back returns to history and only the next one closes the
        // activity.
        if (homeSearchHistoryScrollView.getVisibility() == View.GONE)
        {
            //搜索历史隐藏，说明当前处于搜索结果的界面
            //显示搜索历史
            homeSearchHistoryScrollView.setVisibility(View.VISIBLE);
            //隐藏搜索结果
            homeSearchResultTabLayout.setVisibility(View.GONE);
            //显示热门搜索
            homeSearchBottom.setVisibility(View.VISIBLE);
            //隐藏预搜索内容
            homeSearchKeywordRecyclerView.setVisibility(View.GONE);
            //禁止上下滚动
            setNoScroll();
            return;
        }
        //彻底结束该activity
        super.onBackPressed();
    }

    /**
     * Fills the field without a suggestion request and searches by name; id and position are not
     * used.
     */
    public void onItemClick(String name, int id, int position)
    {
        isAutoSearch = false;
        homeSearchEditText.setText(name);
        isAutoSearch = true;
        mvpPresenter.searchVideo(name);
    }


    /**
     * 搜索出来的结果页可以滑动
     */
    private void setScroll()
    {
        // The cast requires homeSearchConstraintLayout to be a direct child of an AppBarLayout,
        // otherwise it throws ClassCastException.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) homeSearchConstraintLayout.getLayoutParams();
        // With SCROLL set, the header scrolls away with the result list, and
        // ENTER_ALWAYS_COLLAPSED brings it back as soon as the list scrolls back.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        homeSearchConstraintLayout.setLayoutParams(layoutParams);
        //主布局获取焦点
        homeSearchConstraintLayout.setFocusable(true);
        homeSearchConstraintLayout.setFocusableInTouchMode(true);
        // Moves focus off the input field onto the header layout while results are shown.
        homeSearchConstraintLayout.requestFocus();
    }

    /**
     * 在搜索历史界面，热门搜索页禁止滚动
     */
    private void setNoScroll()
    {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) homeSearchConstraintLayout.getLayoutParams();
        //不含SCROLL标志，布局不随之滚动
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        homeSearchConstraintLayout.setLayoutParams(layoutParams);
    }


    /**
     * 按输入框的内容搜索
     */
    private boolean search()
    {
        //关闭键盘
        if (getCurrentFocus() != null)
        {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //文本合法性校验
        if (homeSearchEditText.getText() == null)
        {
            // Returning false leaves the editor action unconsumed.
            return false;
        }
        String searchStr = homeSearchEditText.getText().toString().trim();
        // The text is trimmed first, so a field of only spaces gives an empty string and the
        // prompt toast instead of a request.
        if (TextUtils.isEmpty(searchStr))
        {
            showShortToast("请输入搜索关键字");
            return false;
        }
        //请求数据
        mvpPresenter.searchVideo(searchStr);
        //刷新搜索历史记录
        initHistory();
        // True tells the editor that the search action was handled.
        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Each ad object is released only if it was created, because a failed or missing ad load
        // leaves these fields null.
        super.onDestroy();
        if (adUtil != null)
        {
            adUtil.onDestroy();
        }
        if (mGMNativeAd != null)
        {
            mGMNativeAd.destroy();
        }
        if (mAdFeedManager != null)
        {
            mAdFeedManager.destroy();
        }
    }


    @Override
    protected boolean getFitsSystemWindows()
    {
        // The base activity applies fitsSystemWindows to this screen's layout.
        return true;
    }
}
