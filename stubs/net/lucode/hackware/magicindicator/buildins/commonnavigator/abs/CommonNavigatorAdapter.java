// Stand-in for MagicIndicator's CommonNavigatorAdapter (not served here): gives the navigator its titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Holds no data-set observers, unlike the library's adapter, whose notifyDataSetChanged makes the
 * navigator rebuild its titles.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
