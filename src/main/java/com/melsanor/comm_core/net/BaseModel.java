/*
 * Generic wrapper for a server reply: a status code, a message and a typed payload.
 */
package com.melsanor.comm_core.net;

public class BaseModel<T> {
    public static final int STATE_SUCCESS = 0;//成功
    public static final int STATE_FAILURE = 1;//失败
    public static final int STATE_EXCEPTION = -1;//异常
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        // Never returns null; a missing message becomes an empty string.
        return msg == null ? "" : msg;
    }

    public T getData() {
        return data;
    }
}
