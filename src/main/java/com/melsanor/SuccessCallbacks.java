/*
 * Gives request callbacks default failure handling: thrown errors toast their message, non-success
 * responses toast the model's msg, and subclasses supply only onSuccess.
 */
package com.melsanor;

import com.blankj.utilcode.util.ToastUtils;
import com.melsanor.comm_core.net.BaseModel;
import com.melsanor.comm_core.net.MVPModelCallbacks;

public abstract class SuccessCallbacks<T> implements MVPModelCallbacks<T> {
    @Override
    public void onError(Throwable error) {
        ToastUtils.showShort(String.valueOf(error.getMessage()));
    }

    @Override
    public void onException(BaseModel baseModel) {
        ToastUtils.showShort(baseModel.getMsg());
    }
}
