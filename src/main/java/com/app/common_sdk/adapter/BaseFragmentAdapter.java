/*
 * Feeds a ViewPager from a list of models, each pairing a prebuilt fragment with its tab title and
 * an optional numeric id. getCount, getItem and getPageTitle all read the same list by position.
 * The constructor keeps the caller's list reference, so callers change pages by editing getData()
 * and then calling notifyDataSetChanged. The refresh flag switches getItemId and getItemPosition
 * together, choosing between pages kept by position and pages that are all rebuilt by id.
 */
package com.app.common_sdk.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with titles. Only the current page is resumed, so a fragment's onResume
 * means it is shown. With refresh, notifyDataSetChanged replaces every page: pages are told apart
 * by the model's id, so a list refilled in place shows its new fragments.
 */
public class BaseFragmentAdapter<T extends BaseFragmentAdapter.ViewPagerFragmentModel> extends FragmentPagerAdapter {
    /**
     * May be null, which getCount reports as zero pages.
     */
    private final List<T> data;
    private final boolean refresh;

    public BaseFragmentAdapter(FragmentManager fm, List<T> data) {
        this(fm, data, false);
    }

    public BaseFragmentAdapter(FragmentManager fm, List<T> data, boolean refresh) {
        // This behaviour limits the other pages to STARTED. BaseMvpFragment relies on that to run
        // lazyInitData only for the page that is selected.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.data = data;
        this.refresh = refresh;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the model's stored fragment. FragmentPagerAdapter asks for it only when no
        // fragment tagged with the current item id is attached, so the same instance is reused
        // afterwards.
        return data.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTitleName();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment with this id and reuses a fragment whose tag
        // already exists, so under refresh the ids must differ. Two models built with the
        // two-argument constructor both have id 0 and would resolve to one page.
        return refresh ? data.get(position).getId() : position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager drop and re-add every page on notifyDataSetChanged.
        // Without refresh, the base class returns POSITION_UNCHANGED, so existing pages stay.
        return refresh ? POSITION_NONE : super.getItemPosition(object);
    }

    public List<T> getData() {
        return data;
    }

    public static class ViewPagerFragmentModel {
        private final Fragment fragment;
        private final String titleName;
        private final int id;

        public ViewPagerFragmentModel(Fragment fragment, String titleName) {
            // Id 0 only matters under refresh; otherwise getItemId uses the position and ignores
            // it.
            this(fragment, titleName, 0);
        }

        public ViewPagerFragmentModel(Fragment fragment, String titleName, int id) {
            this.fragment = fragment;
            this.titleName = titleName;
            this.id = id;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitleName() {
            return titleName;
        }

        public int getId() {
            return id;
        }
    }
}
