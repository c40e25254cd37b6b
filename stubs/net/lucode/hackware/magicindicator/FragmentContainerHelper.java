// Stand-in for MagicIndicator's FragmentContainerHelper (not served here): moves attached indicators to a selected
// page when no pager drives them.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int lastSelected = -1;
    private ValueAnimator animator;

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        indicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (lastSelected == selectedIndex) return;
        if (animator != null) animator.cancel();
        int from = lastSelected;
        lastSelected = selectedIndex;
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(selectedIndex);
        }
        if (!smooth || from < 0) {
            scrolled(selectedIndex, 0f);
            return;
        }
        // Never passes scroll-state changes to the indicators, unlike the library, which reports
        // settling when the animation starts and idle when it ends.
        animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            int position = (int) Math.floor(value);
            scrolled(position, value - position);
        });
        animator.start();
    }

    private void scrolled(int position, float offset) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(position, offset, 0);
        }
    }
}
