/*
 * Shows a network-error prompt using the dialog_network_tip_layout layout. Its exit button
 * finishes the activities tracked by AppManager and then ends the process. Its reload button does
 * nothing until setOnClickListener is called.
 */
package com.app.nanguatv.splash.dialog;

import android.content.Context;
import android.os.Process;
import android.view.View;

import com.app.common_sdk.application.AppManager;
import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.nanguatv.R;
import com.blankj.utilcode.util.ToastUtils;

/**
 * @description: 网路提示弹窗
 */
public class NetworkTipDialog extends BaseDialog {
    public NetworkTipDialog(Context context) {
        super(context, R.layout.dialog_network_tip_layout);
    }

    @Override
    protected void initView() {
        findViewById(R.id.dialog_network_tip_exit).setOnClickListener(view -> {
            AppManager.getInstance().finishAllActivity();
            Process.killProcess(Process.myPid());
            System.exit(0);
        });
    }

    /**
     * The wrapper dismisses the dialog and shows a loading toast before calling the given
     * listener. The listener therefore runs with this dialog already closed and receives the
     * reload button as its view.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_network_tip_reload).setOnClickListener(view -> {
            dismiss();
            ToastUtils.showShort("加载中...");
            listener.onClick(view);
        });
    }
}
