/*
 * Binds each MyAdapterBean to a row inflated from user_center_top_layout. The row's icon comes
 * from the bean's drawable resource id and its title from the bean's text.
 */
package com.app.module_center_user.ui.my.adapter;

import com.app.module_center_user.R;
import com.app.module_center_user.ui.my.bean.MyAdapterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserCenterTopAdapter extends BaseQuickAdapter<MyAdapterBean, BaseViewHolder> {
    public UserCenterTopAdapter() {
        // This one layout serves every item, because the adapter defines no other view types.
        super(R.layout.user_center_top_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyAdapterBean itemBean) {
        baseViewHolder.setImageResource(R.id.user_center_top_icon,itemBean.getIcon());
        baseViewHolder.setText(R.id.user_center_top_title,itemBean.getTitle());
    }
}
