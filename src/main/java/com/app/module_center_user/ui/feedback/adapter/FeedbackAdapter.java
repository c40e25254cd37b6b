/*
 * Binds each feedback type to a grid cell showing its name. A selected type gets the blue text
 * colour and the selected background; any other type gets grey text and the plain background.
 */
package com.app.module_center_user.ui.feedback.adapter;

import com.app.module_center_user.R;
import com.app.module_center_user.ui.feedback.bean.FeedbackTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackTypeBean, BaseViewHolder> {

    public FeedbackAdapter() {
        super(R.layout.user_feedback_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedbackTypeBean typeBean) {
        // Both colour and background follow isSelect, so the activity's notifyDataSetChanged
        // redraws the old and new choice together.
        holder.setTextColorRes(R.id.user_feedback_item_text, typeBean.isSelect() ? R.color.color_568DE8 : R.color.color_666666);
        holder.setText(R.id.user_feedback_item_text, typeBean.getTypeName());
        holder.setBackgroundResource(R.id.user_feedback_item_text, typeBean.isSelect() ?
                R.drawable.shape_feedback_item_select_bg : R.drawable.shape_feedback_item_un_select_bg);
    }
}
