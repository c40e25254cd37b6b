/*
 * Shows a bottom sheet with a four-column grid of five share targets. When one is tapped, it
 * shares a fixed web page to that platform through ShareUtils if the matching client app is
 * installed, and otherwise shows a toast asking the user to install it. The constructor builds the
 * grid straight away, so the list and the click handler exist before the dialog is shown. The
 * optional video name is read only when an item is tapped, so setShareVideoName can be called any
 * time before the user picks a target.
 */
package com.app.common_sdk.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.utils.IntentUtil;
import com.app.common_sdk.utils.ShareUtils;
import com.app.common_sdk.widget.dialog.BottomDialog;
import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BottomDialog implements OnItemClickListener {
    /**
     * Kept as an Activity because the install checks and ShareUtils.shareWeb both receive it.
     */
    private Activity mContext;
    private String videoName;

    public ShareDialog(Activity context) {
        super(context, R.layout.dialog_share_layout);
        mContext = context;
        initView();
    }

    /**
     * Runs from the constructor after BottomDialog has inflated dialog_share_layout, so the
     * findViewById lookups resolve. Calling it again would replace the adapter and its click
     * listener.
     */
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.dialog_share_recycler_view);
        findViewById(R.id.dialog_share_cancel_text).setOnClickListener(view -> dismiss());
        // With four columns and five items, the last target sits alone on a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        DialogShareAdapter adapter = new DialogShareAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(getData());
        adapter.setOnItemClickListener(this);
    }

    /**
     * The order here is what onItemClick relies on: positions 0 to 4 map to WeChat, WeChat
     * Moments, QQ, Qzone and Weibo. Reordering this list without changing those branches would
     * send shares to the wrong platform.
     */
    private List<DialogShareBean> getData() {
        List<DialogShareBean> list = new ArrayList<>();
        list.add(new DialogShareBean(R.mipmap.icon_wechart_share, "微信"));
        list.add(new DialogShareBean(R.mipmap.icon_wechat_moments_share, "朋友圈"));
        list.add(new DialogShareBean(R.mipmap.icon_qq_share, "QQ"));
        list.add(new DialogShareBean(R.mipmap.icon_qq_space_share, "QQ空间"));
        list.add(new DialogShareBean(R.mipmap.icon_micro_blog_share, "新浪微博"));
        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String title;
        // TextUtils.isEmpty treats null and "" alike, so both give the generic title without a
        // video name.
        if (!TextUtils.isEmpty(videoName)) {
            title = "我在“南瓜影视大全”观看《" + videoName + "》,快来免费使用吧！";
        } else {
            title = "我在“南瓜影视大全”免费追剧,快来使用吧！";
        }
        // Any position outside 0 to 4 matches no branch and only reaches dismiss.
        if (position == 0) {
            if (IntentUtil.isWeixinAvilible(mContext)) {
                ShareUtils.shareWeb(mContext, SHARE_MEDIA.WEIXIN, "http://www.share-site.example/", title, "还在为追剧没有vip到处找资源嘛？使用“南瓜影视大全”海量影视短视频、蓝光、流畅、资源全、免费哦！");
            } else {
                ToastUtils.showShort("请先安装微信");
            }
        } else if (position == 1) {
            // Moments shares through the WeChat client, so it uses the same install check as
            // position 0.
            if (IntentUtil.isWeixinAvilible(mContext)) {
                ShareUtils.shareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, "http://www.share-site.example/", title, "还在为追剧没有vip到处找资源嘛？使用“南瓜影视大全”海量影视短视频、蓝光、流畅、资源全、免费哦！");
            } else {
                ToastUtils.showShort("请先安装微信");
            }
        } else if (position == 2) {
            if (IntentUtil.isQQClientAvailable(mContext)) {
                ShareUtils.shareWeb(mContext, SHARE_MEDIA.QQ, "http://www.share-site.example/", title, "还在为追剧没有vip到处找资源嘛？使用“南瓜影视大全”海量影视短视频、蓝光、流畅、资源全、免费哦！");
            } else {
                ToastUtils.showShort("请先安装QQ");
            }
        } else if (position == 3) {
            // Qzone is reached through the QQ client check, as for position 2.
            if (IntentUtil.isQQClientAvailable(mContext)) {
                ShareUtils.shareWeb(mContext, SHARE_MEDIA.QZONE, "http://www.share-site.example/", title, "还在为追剧没有vip到处找资源嘛？使用“南瓜影视大全”海量影视短视频、蓝光、流畅、资源全、免费哦！");
            } else {
                ToastUtils.showShort("请先安装QQ");
            }
        } else if (position == 4) {
            if (IntentUtil.isSinaInstalled(mContext)) {
                ShareUtils.shareWeb(mContext, SHARE_MEDIA.SINA, "http://www.share-site.example/", title, "还在为追剧没有vip到处找资源嘛？使用“南瓜影视大全”海量影视短视频、蓝光、流畅、资源全、免费哦！");
            } else {
                ToastUtils.showShort("请先安装新浪微博");
            }
        }
        // Runs after every branch, so the dialog closes whether the share started or a toast was
        // shown.
        dismiss();
    }

    /**
     * Only stores the name; the title is built from it on the next tap.
     */
    public void setShareVideoName(String name) {
        videoName = name;
    }

    public static class DialogShareBean {
        private String title;
        private int icon;

        public DialogShareBean(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * convert binds each bean's icon resource and title into one cell of dialog_share_item_layout.
     */
    public static class DialogShareAdapter extends BaseQuickAdapter<DialogShareBean, BaseViewHolder> {
        public DialogShareAdapter() {
            super(R.layout.dialog_share_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, DialogShareBean dialogShareBean) {
            holder.setImageResource(R.id.dialog_share_item_image, dialogShareBean.getIcon());
            holder.setText(R.id.dialog_share_item_title, dialogShareBean.getTitle());
        }
    }
}
