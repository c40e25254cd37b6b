/*
 * Gives the whole app one shared event bus by returning the library's RxBus instance.
 */
package com.app.common_sdk.utils;

import com.hwangjr.rxbus.Bus;

/**
 * The app's one event bus; subscribers mark their methods with com.hwangjr.rxbus.annotation.Subscribe.
 */
public class RxBus {

    public static Bus get() {
        return com.hwangjr.rxbus.RxBus.get();
    }
}
