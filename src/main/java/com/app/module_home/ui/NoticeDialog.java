/*
 * Notice popup built on BaseDialog. initView binds the title and content views and makes the
 * confirm button dismiss the dialog. The setters fill in an HTML-rendered body and a plain-text
 * title.
 */
package com.app.module_home.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.nanguatv.module_home.R;

public class NoticeDialog extends BaseDialog {
    private TextView dialogNoticeContentText;
    private TextView dialogNoticeTitle;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.layout.dialog_notice_layout);
    }

    @Override
    protected void initView() {
        dialogNoticeContentText = findViewById(R.id.dialog_notice_content_text);
        dialogNoticeTitle = findViewById(R.id.dialog_notice_title);
        findViewById(R.id.dialog_notice_now_text).setOnClickListener(v -> dismiss());
    }

    /**
     * Does nothing while the content view is still null or when the text is empty, so in those
     * cases the layout's own text stays.
     */
    public void setContentText(String content) {
        if (dialogNoticeContentText != null && !TextUtils.isEmpty(content)) {
            // The content is parsed as HTML, so its tags style the text instead of showing
            // literally.
            dialogNoticeContentText.setText(Html.fromHtml(content));
        }
    }

    public void setTitle(String title) {
        // Same guard as setContentText: an empty title or an unbound view leaves the layout's
        // title text as it is.
        if (dialogNoticeTitle != null && !TextUtils.isEmpty(title)) {
            dialogNoticeTitle.setText(title);
        }
    }
}
