// Stand-in for UMeng share's ShareAction (not served here): no share client exists here, so share() records what
// would have been shared (see UMShareAPI.getShared) and reports start and result to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        UMShareAPI.get(activity).record(this);
        // Here onResult follows onStart at once on the calling thread, whereas UMeng reports the
        // result only after the share client returns.
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    public UMWeb getWeb() {
        return web;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
