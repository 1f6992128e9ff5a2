/*
 * A checked exception that wraps another Throwable as its cause, for BaseSubscriber's onError.
 */
package com.melsanor.comm_core.utils.rx.exception;

public class RxException extends Exception {
    public RxException(Throwable cause) {
        super(cause);
    }
}
