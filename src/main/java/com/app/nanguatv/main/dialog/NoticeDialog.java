/*
 * Shows a notice dialog whose body text is rendered from HTML and which closes when its confirm
 * view is tapped.
 */
package com.app.nanguatv.main.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.nanguatv.R;

public class NoticeDialog extends BaseDialog {
    private TextView dialogNoticeContentText;

    public NoticeDialog(Context context) {
        super(context, R.layout.dialog_notice_layout);
    }


    @Override
    protected void initView() {
        dialogNoticeContentText = findViewById(R.id.dialog_notice_content_text);
        findViewById(R.id.dialog_notice_now_text).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setContentText(String contentString) {
        // Does nothing until initView has assigned the text view, and ignores null or empty
        // content, which leaves any earlier text in place.
        if (dialogNoticeContentText != null && !TextUtils.isEmpty(contentString)) {
            dialogNoticeContentText.setText(Html.fromHtml(contentString));
        }
    }

}
