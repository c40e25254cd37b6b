/*
 * Dialog that only inflates video_show_type_dialog_layout; initView is empty, so it wires no views
 * or listeners.
 */
package com.app.module_video.ui.video.dialog;

import android.content.Context;

import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.module_video.R;

public class ViewShowTypeDialog extends BaseDialog {
    public ViewShowTypeDialog(Context context) {
        super(context, R.layout.video_show_type_dialog_layout);
    }

    @Override
    protected void initView() {

    }
}
