// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded draw-feed ad; the stand-in never hands one out
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {
}
