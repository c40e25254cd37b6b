/*
 * Checks BaseMvpFragment's lazy loading inside a ViewPager: initData runs for every page the pager
 * creates, while lazyInitData runs only the first time a page is shown. PagerActivity hosts two
 * PageFragments through BaseFragmentAdapter. Each fragment appends its hook names to a string, so
 * both the order and the number of calls are compared as text.
 */
package com.app.common_sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.mvp.presenter.IPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpFragmentTest {

    @Test
    public void pagesLoadLazilyOnceWhenFirstShownAfterInitData() {
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // Idling the main looper lets the adapter's fragment transactions and the visibility
        // callbacks run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("initData lazy", activity.first.calls.trim());
        // The second page is created off screen, since a ViewPager keeps one neighbour page by
        // default, so it gets initData but not yet lazyInitData.
        assertEquals("initData", activity.second.calls.trim());

        activity.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Returning to page 0 must not repeat its lazy load. Both pages end with exactly one
        // "lazy".
        activity.pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("initData lazy", activity.first.calls.trim());
        assertEquals("initData lazy", activity.second.calls.trim());
    }

    public static class PagerActivity extends FragmentActivity {
        final PageFragment first = new PageFragment();
        final PageFragment second = new PageFragment();
        ViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            pager = new ViewPager(this);
            // The pager needs a view id so its fragment adapter can add pages into it.
            pager.setId(android.R.id.list);
            setContentView(pager);
            List<BaseFragmentAdapter.ViewPagerFragmentModel> pages = new ArrayList<>();
            pages.add(new BaseFragmentAdapter.ViewPagerFragmentModel(first, "一"));
            pages.add(new BaseFragmentAdapter.ViewPagerFragmentModel(second, "二"));
            pager.setAdapter(new BaseFragmentAdapter<>(getSupportFragmentManager(), pages));
        }
    }

    public static class PageFragment extends BaseMvpFragment<IPresenter> {
        /**
         * Each hook appends with a leading space, which the assertions trim away.
         */
        String calls = "";

        @Override
        protected IPresenter createPresenter() {
            // No presenter is needed for these hooks, so none is created.
            return null;
        }

        @Override
        protected int getContentView() {
            // Any existing layout serves here, because the page content is never inspected.
            return com.app.nanguatv.common_sdk.R.layout.dialog_loading_process;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
            calls += " initData";
        }

        @Override
        protected void lazyInitData() {
            calls += " lazy";
        }
    }
}
