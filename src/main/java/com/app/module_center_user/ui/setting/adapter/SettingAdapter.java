/*
 * Binds each SettingBean to user_setting_item_layout with a title, an optional right-hand text, an
 * optional switch and an optional more image. Switch changes go, together with the row position,
 * to a single OnItemCheckedChangeListener, and SettingActivity uses that position to tell rows
 * apart.
 */
package com.app.module_center_user.ui.setting.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.app.module_center_user.R;
import com.app.module_center_user.ui.setting.bean.SettingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SettingAdapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

    public SettingAdapter() {
        super(R.layout.user_setting_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingBean item) {
        // The position is read at bind time and captured by the switch listener below, so
        // callbacks report the position the row had when it was last bound.
        int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.user_setting_title, item.getTitle());
        // The right text is gone when null or empty, as on the switch rows, which are built with
        // "".
        helper.setGone(R.id.user_setting_right_text, TextUtils.isEmpty(item.getRightText()));
        helper.setText(R.id.user_setting_right_text, item.getRightText());
        helper.setGone(R.id.user_setting_switch, !item.isShowSwitch());
        // On switch rows a hidden more image is removed from the layout through setGone. On other
        // rows setVisible hides it but keeps its space.
        if (item.isShowSwitch()) {
            helper.setGone(R.id.user_setting_more_image, !item.isMore());
        } else {
            helper.setVisible(R.id.user_setting_more_image, item.isMore());
        }
        SwitchCompat switchCompat = helper.getView(R.id.user_setting_switch);
        // The listener of this view's previous bind must not hear the state set for this row.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(item.isSelect());
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked, adapterPosition);
            }
        });
    }

    public void setOnCheckedChangeListener(OnItemCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    private OnItemCheckedChangeListener mOnCheckedChangeListener;

    public interface OnItemCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);
    }
}
