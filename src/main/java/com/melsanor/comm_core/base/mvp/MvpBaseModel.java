/*
 * Base for request models that build their API object lazily and run response observables for
 * callers. deploy subscribes on the io scheduler and delivers on the main thread. It can stop at
 * the subject's ON_DESTROY, and it routes each BaseModel or error to the matching
 * MVPModelCallbacks method.
 */
package com.melsanor.comm_core.base.mvp;

import android.arch.lifecycle.Lifecycle;

import com.melsanor.comm_core.net.BaseModel;
import com.melsanor.comm_core.net.MVPModelCallbacks;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public abstract class MvpBaseModel<API> {
    private API api;

    protected abstract API initApi();

    public API getApi() {
        // initApi runs only while nothing is cached.
        if (api == null) api = initApi();
        return api;
    }

    public <T> void deploy(Observable<BaseModel<T>> observable, PublishSubject<Lifecycle.Event> subject, MVPModelCallbacks<T> callbacks) {
        deploy(observable, subject, callbacks, true);
    }

    // showError false: failures are dropped silently
    public <T> void deploy(Observable<BaseModel<T>> observable, PublishSubject<Lifecycle.Event> subject, MVPModelCallbacks<T> callbacks, boolean showError) {
        Observable<BaseModel<T>> o = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // With a subject, takeUntil cuts the stream at ON_DESTROY, so no callback reaches a
        // destroyed owner; a null subject leaves the request running to its end.
        if (subject != null) o = o.takeUntil(subject.filter(e -> e == Lifecycle.Event.ON_DESTROY));
        o.subscribe(m -> {
            // Only a code equal to STATE_SUCCESS passes data to onSuccess; any other code hands
            // the whole model to onException.
            if (m.code == BaseModel.STATE_SUCCESS) callbacks.onSuccess(m.data);
            else if (showError) callbacks.onException(m);
        }, e -> {
            if (showError) callbacks.onError(e);
        });
    }
}
