/*
 * Confirmation dialog built from video_tip_dialog_layout. Cancel only closes it, while confirm
 * closes it and then runs the listener given to setOnClickListener.
 */
package com.app.module_video.ui.video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.module_video.R;

public class VideoPlayTipDialog extends BaseDialog {
    private TextView videoTipDialogConfirm;

    public VideoPlayTipDialog(Context context) {
        super(context, R.layout.video_tip_dialog_layout);
    }

    @Override
    protected void initView() {
        findViewById(R.id.video_tip_dialog_cancel).setOnClickListener(v -> dismiss());
        videoTipDialogConfirm = findViewById(R.id.video_tip_dialog_confirm);
    }

    /**
     * Needs initView to have found the confirm view first. The dialog is dismissed before the
     * caller's listener runs.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        videoTipDialogConfirm.setOnClickListener(v -> {
            dismiss();
            onClickListener.onClick(v);
        });
    }
}
