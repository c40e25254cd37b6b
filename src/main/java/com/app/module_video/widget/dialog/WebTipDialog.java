/*
 * Tip dialog with two actions: the confirm text just closes it, while the other text runs the
 * listener set by setOnGoWebListener and then closes it.
 */
package com.app.module_video.widget.dialog;

import android.content.Context;
import android.view.View;

import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.module_video.R;

public class WebTipDialog extends BaseDialog {
    private View.OnClickListener onClickListener;

    public WebTipDialog(Context context) {
        super(context, R.layout.video_web_tip_dialog_layout);
    }

    @Override
    protected void initView() {
        findViewById(R.id.dialog_video_web_tip_confirm_text).setOnClickListener(v -> dismiss());
        // With no listener set, this click does nothing and the dialog stays open.
        findViewById(R.id.dialog_video_web_tip_clear_text).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public WebTipDialog setOnGoWebListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
