/*
 * Adapts RxJava's error Consumer so that a subclass handed to subscribe only implements onError;
 * accept forwards each throwable unchanged.
 */
package com.app.common_sdk.api;

import io.reactivex.functions.Consumer;

/**
 * Error callback of a request: the failure goes to onError.
 */
public abstract class HttpRequestError implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    protected abstract void onError(Throwable e);
}
