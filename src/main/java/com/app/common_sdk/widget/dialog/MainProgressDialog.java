/*
 * Loading dialog that shows dialog_loading_process on a gray background through BaseDialog, using
 * either BaseDialog's default size or a given width and height, plus a theme. It needs no view
 * setup.
 */
package com.app.common_sdk.widget.dialog;

import android.content.Context;

import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.nanguatv.common_sdk.R;

public class MainProgressDialog extends BaseDialog {


    public MainProgressDialog(Context context, int themeResId) {
        super(context, R.layout.dialog_loading_process, themeResId);
    }

    public MainProgressDialog(Context context, int width, int height, int themeResId) {
        super(context, R.layout.dialog_loading_process, width, height, themeResId);
    }

    @Override
    protected int getBgResources() {
        return R.drawable.shape_dialog_gray_bg;
    }

    @Override
    protected void initView() {

    }
}
