package com.app.shortvideo.ui.video.view;

import com.app.common_sdk.mvp.view.IView;

/**
 * Declares no callbacks beyond IView for the short video screen.
 */
public interface ShortVideoView extends IView {
}
