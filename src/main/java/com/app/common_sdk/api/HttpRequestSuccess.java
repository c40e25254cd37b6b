/*
 * Adapts RxJava's item Consumer so that a subclass passed to subscribe only implements onSuccess;
 * accept forwards every emitted item unchanged.
 */
package com.app.common_sdk.api;

import io.reactivex.functions.Consumer;

/**
 * Success callback of a request: each item goes to onSuccess.
 */
public abstract class HttpRequestSuccess<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);
}
