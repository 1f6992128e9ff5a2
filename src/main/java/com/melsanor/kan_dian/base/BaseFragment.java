/*
 * Fragment base that inflates getCreateViewLayoutId and, once the view exists, runs initView,
 * initListener and initDataAfterView in that order. It registers on the event bus only between
 * onStart and onStop, and only when the concrete class declares a Subscribe method. It emits
 * ON_DESTROY on its lifecycle subject when the view is destroyed.
 */
package com.melsanor.kan_dian.base;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsanor.comm_core.helper.EventBusHelper;
import com.melsanor.kan_dian.api.RequestModel;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import io.reactivex.subjects.PublishSubject;

public abstract class BaseFragment extends Fragment {
    private final RequestModel requestModel = new RequestModel();
    private final PublishSubject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    public abstract int getCreateViewLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initListener();

    public void initDataAfterView() {
    }

    public RequestModel getRequestModel() {
        return requestModel;
    }

    public PublishSubject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getCreateViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    private boolean hasSubscriber() {
        // getDeclaredMethods sees only the runtime class itself, so a Subscribe method declared
        // only in a superclass is not found.
        for (Method m : getClass().getDeclaredMethods()) if (m.isAnnotationPresent(Subscribe.class)) return true;
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering and unregistering use the same check, so they pair up over each start and
        // stop.
        if (hasSubscriber()) EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        if (hasSubscriber()) EventBusHelper.unregister(this);
        super.onStop();
    }

    // requests end with the view, since their callbacks use it
    @Override
    public void onDestroyView() {
        // The subject stays open afterwards, so a recreated view can start new requests that the
        // next onDestroyView ends.
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        super.onDestroyView();
    }
}
