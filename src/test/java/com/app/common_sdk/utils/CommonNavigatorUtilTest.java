/*
 * Checks the CommonNavigator that CommonNavigatorUtil builds for a two-page ViewPager. The titles
 * must show the model names, give the selected tab the larger size and the color_FFFFFF color, and
 * switch the pager when a title is tapped. A second case checks that null models give a navigator
 * with no adapter. The indicator is bound to the pager through ViewPagerHelper, so pager changes
 * reach the title views.
 */
package com.app.common_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.nanguatv.common_sdk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonNavigatorUtilTest {

    @Test
    public void findTabBarTitlesFollowThePagerAndATapTurnsIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        List<BaseFragmentAdapter.ViewPagerFragmentModel> models = new ArrayList<>();
        models.add(new BaseFragmentAdapter.ViewPagerFragmentModel(new Fragment(), "分类"));
        models.add(new BaseFragmentAdapter.ViewPagerFragmentModel(new Fragment(), "专题"));
        ViewPager pager = new ViewPager(activity);
        // A generated id lets the fragment adapter add its pages into this pager.
        pager.setId(View.generateViewId());
        root.addView(pager);
        pager.setAdapter(new BaseFragmentAdapter<>(activity.getSupportFragmentManager(), models));
        MagicIndicator indicator = new MagicIndicator(activity);
        root.addView(indicator);

        // The navigator must be set on the indicator before binding, because ViewPagerHelper
        // drives the indicator, which passes page changes on to the navigator.
        CommonNavigator navigator = CommonNavigatorUtil.getFindTabData(activity, pager, models);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
        // Idling runs the layout and fragment transactions, so the titles exist and page 0 is
        // marked selected.
        shadowOf(Looper.getMainLooper()).idle();

        TextView first = (TextView) navigator.getPagerTitleView(0);
        TextView second = (TextView) navigator.getPagerTitleView(1);
        assertEquals("分类", first.getText().toString());
        // getTextSize is in pixels, so 24 and 20 are compared as pixel sizes under the test's
        // display density, with a 0.01 tolerance.
        assertEquals(24f, first.getTextSize(), 0.01f);
        assertEquals(20f, second.getTextSize(), 0.01f);

        // A tap on the second title must move the pager to page 1 and restyle both titles.
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(24f, second.getTextSize(), 0.01f);
        assertEquals(activity.getResources().getColor(R.color.color_FFFFFF), second.getCurrentTextColor());
        // The title that lost selection drops back to color_FFFFFF_99.
        assertEquals(activity.getResources().getColor(R.color.color_FFFFFF_99), first.getCurrentTextColor());
    }

    @Test
    public void noModelsGiveANavigatorWithoutTabs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonNavigator navigator = CommonNavigatorUtil.getHomeTabData(activity, new ViewPager(activity), null);
        // With null models no adapter is set, so the navigator has no tabs.
        assertNull(navigator.getAdapter());
    }
}
