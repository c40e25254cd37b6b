/*
 * Shares a web page through the Umeng share SDK and relays activity results back to it. shareWeb
 * builds a UMWeb from the URL, title and description with a bundled thumbnail, then sends it to
 * one chosen platform. onActivityResult hands the host activity's result to UMShareAPI for the
 * given context.
 */
package com.app.common_sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {
    /**
     * 分享
     */
    public static void shareWeb(Activity activity, SHARE_MEDIA shareMedia, String shareURL, String title, String info) {
        UMWeb web = new UMWeb(shareURL);
        web.setTitle(title);
        web.setDescription(info);
        web.setThumb(new UMImage(activity, R.mipmap.icon_share_bg));
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showShort("分享错误:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
