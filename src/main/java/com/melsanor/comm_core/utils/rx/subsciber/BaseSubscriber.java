/*
 * Observer adapter that sends onNext to onSuccess and wraps errors in RxException for
 * onError(RxException); subscribe and complete are ignored, so the Disposable is not kept.
 */
package com.melsanor.comm_core.utils.rx.subsciber;

import com.melsanor.comm_core.utils.rx.exception.RxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(new RxException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onError(RxException e);

    public abstract void onSuccess(T t);
}
