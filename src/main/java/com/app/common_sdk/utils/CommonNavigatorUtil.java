/*
 * Builds MagicIndicator CommonNavigator tab strips that drive a ViewPager from a list of fragment
 * models, one factory per screen style. Every factory follows the same path: create a navigator,
 * return it bare if the list is null, and otherwise set an anonymous adapter that reads the list
 * for count and titles. Each adapter makes title views whose click handlers select the matching
 * page, plus an indicator line. The factories differ only in title view class, colours, text
 * sizes, padding, indicator geometry and whether adjust mode is on. The adapters hold the caller's
 * list and ViewPager by reference, so both must outlive the navigator.
 */
package com.app.common_sdk.utils;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.widget.ScaleTransitionPagerTitleView;
import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Holds no state; each call builds a fresh navigator and adapter, so two tab strips never share
 * title views or indicators.
 */
public class CommonNavigatorUtil {

    /**
     * 搜索页面tab
     */
    public static CommonNavigator getSearchTabData(Context context, ViewPager viewPager, List<BaseFragmentAdapter.ViewPagerFragmentModel> models) {
        // The navigator is created before the null check, so callers always get a non-null object;
        // with a null list no adapter is attached.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (models == null) {
            return commonNavigator;
        }
        // With adjust mode off, titles keep their natural width and the strip scrolls horizontally
        // instead of splitting the available width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                // The size is read on every call, not cached, so the count follows whatever the
                // captured list holds when the navigator asks.
                return models.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // MyPagerTitleView takes separate normal and selected text sizes, which
                // SimplePagerTitleView does not offer.
                MyPagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                simplePagerTitleView.setText(models.get(index).getTitleName());
                // Normal and selected colours are the same resource, so the active tab is marked
                // only by its size change from 16 to 24.
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_323232));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_323232));
                simplePagerTitleView.setNormalTextSize(16); // 设置大小
                simplePagerTitleView.setSelectedTextSize(24); // 设置大小
                // The padding is 15 dp on each side, converted to pixels, which spaces the titles
                // in the scrolling strip.
                simplePagerTitleView.setPadding(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                simplePagerTitleView.setOnClickListener(v -> {
                    // The index is captured per title view, so tapping the third title selects
                    // page 2.
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Height, width and radius are all 0 dp, so this indicator draws nothing; the
                // selected tab is shown by text size alone.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);        // 设置宽度
                indicator.setLineHeight(UIUtil.dip2px(context, 0));         //设置高度
                indicator.setLineWidth(UIUtil.dip2px(context, 0));         //设置线宽
                indicator.setRoundRadius(UIUtil.dip2px(context, 0));       //设置圆角
                indicator.setStartInterpolator(new AccelerateInterpolator());
                // A DecelerateInterpolator factor of 0 has no visible effect here because the line
                // has no size.
                indicator.setEndInterpolator(new DecelerateInterpolator(0));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Title weights are used only in adjust mode, which is off here, so this value
                // does not change the layout.
                return 1.0f;
            }
        });
        return commonNavigator;
    }

    /**
     * This is a plain tab strip: SimplePagerTitleView with a fixed 14 text size, where selection
     * changes only the colour.
     */
    public static CommonNavigator getTabData(Context context, ViewPager viewPager, List<BaseFragmentAdapter.ViewPagerFragmentModel> models) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (models == null) {
            return commonNavigator;
        }
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                return models.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(models.get(index).getTitleName());
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                // The selected colour differs from the normal colour and matches the indicator
                // colour set below, so title and line highlight together.
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_568DE8));
                simplePagerTitleView.setTextSize(14); // 设置大小
                simplePagerTitleView.setPadding(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line exactly the width given below, not the width of the
                // title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);        // 设置宽度
                // The line is 3 dp high and 15 dp wide with a 3 dp corner radius.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));         //设置高度
                indicator.setLineWidth(UIUtil.dip2px(context, 15));         //设置线宽
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));       //设置圆角
                // The start and end edges follow different curves, so the line stretches during a
                // swipe and contracts when the page settles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2));
                indicator.setColors(context.getResources().getColor(R.color.color_568DE8));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        return commonNavigator;
    }

    /**
     * 首页
     */
    public static CommonNavigator getHomeTabData(Context context, ViewPager viewPager, List<BaseFragmentAdapter.ViewPagerFragmentModel> models) {
        // This is the home strip, which switches layout by tab count.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (models == null) {
            return commonNavigator;
        }
        // With 5 or fewer tabs the titles share the full width equally; 6 or more keep natural
        // widths and scroll. For example, 4 tabs fill the screen, while 7 tabs scroll.
        commonNavigator.setAdjustMode(models.size() <= 5);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                return models.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(models.get(index).getTitleName());
                // The normal and selected colours are two different resources, so unselected
                // titles are drawn differently from the active one.
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_FFFFFF_80));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FFFFFF));
                simplePagerTitleView.setTextSize(18); // 设置大小
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                // A null ellipsize shows the full title text without truncating it with an
                // ellipsis.
                simplePagerTitleView.setEllipsize(null);
                // This uses the same 5-tab threshold as adjust mode, so the two must change
                // together. In adjust mode the width is already split, so padding is 0; otherwise
                // 15 dp on each side keeps scrolling titles apart.
                if (getCount() <= 5) {
                    simplePagerTitleView.setPadding(0, 0, 0, 0);
                } else {
                    simplePagerTitleView.setPadding(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);        // 设置宽度
                indicator.setLineHeight(UIUtil.dip2px(context, 3));         //设置高度
                indicator.setLineWidth(UIUtil.dip2px(context, 16));         //设置线宽
                // A 14 dp radius on a 3 dp line is more than half the height, so Canvas clamps it
                // and the line gets fully round ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, 14));       //设置圆角
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2));
                indicator.setColors(context.getResources().getColor(R.color.color_8C6AC1));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        return commonNavigator;
    }

    /**
     * 短视频tab
     */
    public static CommonNavigator getShortVideoTabData(Context context, ViewPager viewPager, List<BaseFragmentAdapter.ViewPagerFragmentModel> models) {
        // This is the short-video strip: scrolling titles with the indicator and selected text
        // sharing one colour resource.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (models == null) {
            return commonNavigator;
        }
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                return models.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setEllipsize(null);
                // This zero padding is overwritten by the 15 dp padding set just before the view
                // is returned, so that later call decides the spacing.
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setText(models.get(index).getTitleName());
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_999999));
                // The selected colour is the same resource as the indicator colour below, so the
                // active title and its line match.
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FFFFFF));
                simplePagerTitleView.setTextSize(18); // 设置大小
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                simplePagerTitleView.setPadding(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);        // 设置宽度
                // The line is 3 dp high and 15 dp wide with a 3 dp corner radius, and uses the
                // same interpolators as the plain strip.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));         //设置高度
                indicator.setLineWidth(UIUtil.dip2px(context, 15));         //设置线宽
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));       //设置圆角
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2));
                indicator.setColors(context.getResources().getColor(R.color.color_FFFFFF));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        return commonNavigator;
    }

    /**
     * 发现
     */
    public static CommonNavigator getFindTabData(Context context, ViewPager viewPager, List<BaseFragmentAdapter.ViewPagerFragmentModel> models) {
        // This is the find strip: titles grow from 20 to 24 when selected, and no visible
        // indicator is drawn.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (models == null) {
            return commonNavigator;
        }
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                return models.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                MyPagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                simplePagerTitleView.setEllipsize(null);
                // This is replaced by the 15 dp padding set a few lines below.
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setText(models.get(index).getTitleName());
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_FFFFFF_99));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FFFFFF));
                // The normal and selected sizes, 20 and 24, are passed separately, so the selected
                // title is four units larger than the rest.
                simplePagerTitleView.setNormalTextSize(20); // 设置大小
                simplePagerTitleView.setSelectedTextSize(24); // 设置大小
                simplePagerTitleView.setPadding(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);        // 设置宽度
                // The line has zero height and width and no radius or interpolators are set, so
                // the indicator stays invisible and selection relies on colour and size.
                indicator.setLineHeight(UIUtil.dip2px(context, 0));         //设置高度
                indicator.setLineWidth(UIUtil.dip2px(context, 0));         //设置线宽
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Adjust mode is off, so this weight does not change the layout.
                return 1.0f;
            }
        });
        return commonNavigator;
    }

    /**
     * This is the video strip: titles grow from 16 to 18 and change colour, with a thicker rounded
     * line underneath.
     */
    public static CommonNavigator getVideoTabData(Context context, ViewPager viewPager, List<BaseFragmentAdapter.ViewPagerFragmentModel> models) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (models == null) {
            return commonNavigator;
        }
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                return models.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                MyPagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                simplePagerTitleView.setEllipsize(null);
                // This zero padding is superseded by the 15 dp padding applied after the colours
                // and sizes.
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setText(models.get(index).getTitleName());
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_8B8B8B));
                // The selected colour is the same resource used for the indicator, so title and
                // line highlight together.
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_8C6AC1));
                simplePagerTitleView.setNormalTextSize(16); // 设置大小
                simplePagerTitleView.setSelectedTextSize(18); // 设置大小
                simplePagerTitleView.setPadding(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);        // 设置宽度
                // The line is 4 dp high and 19 dp wide; the 17 dp radius is above half the height,
                // so the ends render fully round.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));         //设置高度
                indicator.setLineWidth(UIUtil.dip2px(context, 19));         //设置线宽
                indicator.setRoundRadius(UIUtil.dip2px(context, 17));       //设置圆角
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2));
                indicator.setColors(context.getResources().getColor(R.color.color_8C6AC1));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        return commonNavigator;
    }

    /**
     * This strip has the same structure as the find strip but uses its own normal and selected
     * colour resources.
     */
    public static CommonNavigator getMyTabData(Context context, ViewPager viewPager, List<BaseFragmentAdapter.ViewPagerFragmentModel> models) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (models == null) {
            return commonNavigator;
        }
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {

                return models.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                MyPagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                simplePagerTitleView.setEllipsize(null);
                // This is overwritten by the 15 dp padding set later in this method.
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setText(models.get(index).getTitleName());
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_ABABAC));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_000000));
                // The selected title is drawn at 24 against 20 for the others, alongside the
                // colour change.
                simplePagerTitleView.setNormalTextSize(20); // 设置大小
                simplePagerTitleView.setSelectedTextSize(24); // 设置大小
                simplePagerTitleView.setPadding(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);        // 设置宽度
                // An indicator with zero height and width draws nothing, so only the title styling
                // shows the current page.
                indicator.setLineHeight(UIUtil.dip2px(context, 0));         //设置高度
                indicator.setLineWidth(UIUtil.dip2px(context, 0));         //设置线宽
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Adjust mode is off, so this weight is never used to size the titles.
                return 1.0f;
            }
        });
        return commonNavigator;
    }

}
