// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an ad's dislike dialog callbacks
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();
        void onSelected(int position, String value);
        void onCancel();
    }
}
