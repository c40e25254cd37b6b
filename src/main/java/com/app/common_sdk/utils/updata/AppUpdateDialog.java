/*
 * Update prompt that shows the release notes from an AndroidBean. setData uses the text view found
 * in initView. It sets the no button to dismiss, and the yes button to dismiss and then run the
 * caller's listener.
 */
package com.app.common_sdk.utils.updata;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.nanguatv.common_sdk.R;

public class AppUpdateDialog extends BaseDialog {

    private TextView dialogUpdateContentText;

    public AppUpdateDialog(Context context) {
        super(context, R.layout.dailog_update_app);
    }

    @Override
    public void initView() {
        dialogUpdateContentText = findViewById(R.id.dialog_update_content_text);
    }

    public AppUpdateDialog setData(SysConfigModel.AndroidBean data, View.OnClickListener onClickListener) {
        dialogUpdateContentText.setText(data.getContent());
        // A forced update (isForce 1) hides the no button and turns off cancelling by back key or
        // outside touch.
        if(data.getIsForce()==1){
            findViewById(R.id.dailog_update_app_no).setVisibility(View.GONE);
            setCancelable(false);
        }
        findViewById(R.id.dailog_update_app_no).setOnClickListener(view -> dismiss());
        findViewById(R.id.dailog_update_app_yes).setOnClickListener(view -> {
            dismiss();
            onClickListener.onClick(view);
        });
        return this;
    }
}
