/*
 * Abstract source of tag views. A FlowViewGroup calls getCount and then getView for every position
 * on each refresh. attach, which setAdapter calls, is what lets notifyDataSetChanged reach that
 * group.
 */
package com.app.common_sdk.widget;

import android.view.View;

/**
 * Supplies the tags of a FlowViewGroup; notifyDataSetChanged rebuilds the group's views.
 */
public abstract class TagFlowAdapter {
    private FlowViewGroup flowViewGroup;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position);

    void attach(FlowViewGroup flowViewGroup) {
        this.flowViewGroup = flowViewGroup;
    }

    public void notifyDataSetChanged() {
        // Before any group is attached, this call does nothing.
        if (flowViewGroup != null) {
            flowViewGroup.refresh();
        }
    }
}
