/*
 * Timer helpers that deliver on the Android main thread: a one-shot delay that returns its
 * Disposable, and a countdown fed to a BaseSubscriber.
 */
package com.melsanor.comm_core.utils.rx.rxjava;

import com.melsanor.comm_core.utils.rx.subsciber.BaseSubscriber;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxJavaUtils {
    public static Disposable delay(long seconds, Consumer<Long> consumer) {
        return Observable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    // emits seconds, seconds-1 ... 0, one per second, then completes
    public static void countDown(long seconds, BaseSubscriber<Long> subscriber) {
        // interval counts 0, 1, 2, and so on; take keeps seconds+1 ticks and map reverses them, so
        // seconds 3 gives 3, 2, 1, 0 over three seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(seconds + 1).map(i -> seconds - i)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
