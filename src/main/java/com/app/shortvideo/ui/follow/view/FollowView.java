/*
 * View contract for the follow tab, declaring nothing beyond IView.
 */
package com.app.shortvideo.ui.follow.view;

import com.app.common_sdk.mvp.view.IView;

public interface FollowView extends IView {
}
