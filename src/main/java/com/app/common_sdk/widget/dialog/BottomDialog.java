/*
 * Base dialog that pins its window to the bottom of the screen with a custom background and slide
 * animation. It inflates the given layout in the constructor and keeps the inflated view for
 * getRootView. Subclasses change the content width by overriding getViewWidth.
 */
package com.app.common_sdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ScreenUtils;

public class BottomDialog extends Dialog {
    private View rootView;
    private Activity mContext;

    public BottomDialog(Activity context, int resId) {
        super(context);
        mContext = context;
        // Window features must be requested before setContentView, which runs at the end of this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_bottom_dialog_bg);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.AnimBottom);
        }
        // getViewWidth runs inside this constructor, so an override cannot rely on subclass
        // fields, which are not set yet.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getViewWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is inflated without a parent, so the params passed to setContentView decide its
        // size.
        rootView = getLayoutInflater().inflate(resId, null);
        super.setContentView(rootView, params);
    }

    public View getRootView() {
        return rootView;
    }

    protected int getViewWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
