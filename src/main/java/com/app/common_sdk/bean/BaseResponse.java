/*
 * Gson envelope whose data type T comes from the declared response type. A missing code leaves 0,
 * which differs from the success value.
 */
package com.app.common_sdk.bean;

/**
 * Envelope of most answers: {"code": 1 on success, "msg": text, "data": payload}.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
