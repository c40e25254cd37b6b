/*
 * A confirmation dialog on the user_save_tip_dialog_layout layout: cancel only closes it, while
 * confirm closes it and then hands the clicked view to the listener given through
 * setOnConfirmClickListener.
 */
package com.app.module_center_user.ui.saveLocation.dialog;

import android.content.Context;
import android.view.View;

import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.module_center_user.R;

public class SaveTipDialog extends BaseDialog {

    private View.OnClickListener listener;

    public SaveTipDialog(Context context) {
        super(context, R.layout.user_save_tip_dialog_layout);
    }

    @Override
    protected void initView() {
        findViewById(R.id.user_save_dialog_cancel).setOnClickListener(view -> dismiss());
        // Dismissal comes first, so the dialog closes even when no listener was set.
        findViewById(R.id.user_save_dialog_confirm).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
    }

    public void setOnConfirmClickListener(View.OnClickListener listener){
        this.listener = listener;
    }
}
