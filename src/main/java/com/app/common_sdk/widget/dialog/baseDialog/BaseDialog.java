/*
 * Builds a dialog with no title from a layout id and applies the window settings. Every
 * constructor passes through to the five-argument one, which fills in WRAP_CONTENT for the size
 * and 0 for the theme by default. Subclasses supply initView and may override getBgResources to
 * change the window background.
 */
package com.app.common_sdk.widget.dialog.baseDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.app.nanguatv.common_sdk.R;

/**
 * A dialog on a layout: the constructor sets the layout, the window's background and size, and
 * then calls initView, so the views can be used right after new. Fields a subclass sets in
 * initView must therefore have no initialiser of their own.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context, int layoutId) {
        // Theme 0 makes Dialog use the context's default dialog theme.
        this(context, layoutId, 0);
    }

    public BaseDialog(Context context, int layoutId, int themeResId) {
        this(context, layoutId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, themeResId);
    }

    public BaseDialog(Context context, int layoutId, int width, int height) {
        this(context, layoutId, width, height, 0);
    }

    public BaseDialog(Context context, int layoutId, int width, int height, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The feature has to be requested before setContentView, because the window rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(getBgResources());
            // width and height are pixel sizes or ViewGroup.LayoutParams constants such as
            // WRAP_CONTENT.
            window.setLayout(width, height);
        }
        // When this runs, the subclass constructor body has not run yet, so initView can rely only
        // on the context and the inflated layout.
        initView();
    }

    protected abstract void initView();

    /**
     * The window's background.
     */
    protected int getBgResources() {
        return R.drawable.shape_dialog_white_bg;
    }
}
