/*
 * Marker type for the SDK's native express ad listener, adding no methods.
 */
package com.app.admanager.callback;

import com.qq.e.ads.nativ.NativeExpressAD;

public interface NativeStatusAdListener extends NativeExpressAD.NativeExpressADListener {
}
