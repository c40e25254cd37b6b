/*
 * Generic load and error events added to the shared close, complete and skip callbacks.
 */
package com.app.admanager.callback;

public interface FullScreenSimpleListener<T,M> extends SimpleListener{
    void onAdLoad(T ad);
    void onAdError(M error);
}
