/*
 * Activity base that inflates getCreateViewLayoutId and calls its hooks in a fixed order:
 * findView, initView, initListener, then initDataAfterView. Each instance owns a RequestModel, a
 * lifecycle subject and a set of disposables. onDestroy emits ON_DESTROY, so requests tied to the
 * subject stop, and then it disposes everything that was added.
 */
package com.melsanor.kan_dian.base;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.melsanor.kan_dian.api.RequestModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseActivity extends AppCompatActivity {
    public ImmersionBar mImmersionBar;
    private final RequestModel requestModel = new RequestModel();
    private final PublishSubject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's layout params are dropped; the same view is
        // passed to the hooks.
        View view = getLayoutInflater().inflate(getCreateViewLayoutId(), null);
        setContentView(view);
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initListener();

    public void findView(View view, Bundle savedInstanceState) {
    }

    public void initDataAfterView() {
    }

    public RequestModel getRequestModel() {
        return requestModel;
    }

    public PublishSubject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    public void setIsImmersionBarEnabled() {
        mImmersionBar = ImmersionBar.with(this);
    }

    public void addDisposable(Disposable d) {
        disposables.add(d);
    }

    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // This is emitted before super, so requests using takeUntil on the subject are cut before
        // destruction goes on.
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        // After dispose, any Disposable added later is disposed at once.
        disposables.dispose();
        super.onDestroy();
    }
}
