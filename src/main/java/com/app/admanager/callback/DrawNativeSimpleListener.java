/*
 * Marker type for the SDK's draw-feed load listener, adding no methods.
 */
package com.app.admanager.callback;

import com.bytedance.sdk.openadsdk.TTAdNative;

public interface DrawNativeSimpleListener extends TTAdNative.DrawFeedAdListener {
}
