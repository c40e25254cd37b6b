// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the user's answer to a dislike dialog
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onShow();
    void onSelected(int position, String value);
    void onCancel();
    void onRefuse();
}
