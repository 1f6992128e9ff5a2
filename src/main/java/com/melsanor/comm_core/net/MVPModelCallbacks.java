/*
 * Receives one request outcome: a throwable, the payload, or the whole BaseModel.
 */
package com.melsanor.comm_core.net;

public interface MVPModelCallbacks<T> {
    void onError(Throwable error);

    void onSuccess(T data);

    void onException(BaseModel baseModel);
}
