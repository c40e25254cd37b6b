/*
 * Dialog that shows dialog_permissions_layout on a transparent background and closes when its text
 * view is tapped. A caller may also register a listener that runs after the close.
 */
package com.app.common_sdk.widget.dialog;

import android.content.Context;
import android.view.View;

import com.app.common_sdk.utils.nofastclick.SingleOnClickListener;
import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.nanguatv.common_sdk.R;

public class PermissionsDialog extends BaseDialog {
    /**
     * This may be null; in that case a tap only closes the dialog.
     */
    private SingleOnClickListener disMissOnClickListener;

    public PermissionsDialog(Context context) {
        super(context, R.layout.dialog_permissions_layout);
    }

    public PermissionsDialog(Context context, int width, int height) {
        super(context, R.layout.dialog_permissions_layout, width, height);
    }

    public void setDismissOnClickListener(SingleOnClickListener disMissOnClickListener) {
        this.disMissOnClickListener = disMissOnClickListener;
    }

    @Override
    protected void initView() {
        findViewById(R.id.dialog_permissions_clear_text).setOnClickListener(new SingleOnClickListener() {
            @Override
            public void singleClick(View view) {
                // The dialog is dismissed first, and the caller's listener is then given the
                // tapped view.
                dismiss();
                if (disMissOnClickListener != null) {
                    disMissOnClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    protected int getBgResources() {
        // A transparent background leaves the whole look to the inflated layout.
        return android.R.color.transparent;
    }
}
