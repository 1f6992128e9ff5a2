/*
 * Wraps RxBinding's text-change stream, which emits a TextView's current text on subscribe and
 * then on every change.
 */
package com.melsanor.comm_core.utils.rx;

import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class RxBindingUtils {
    public static Observable<CharSequence> textChanges(TextView view) {
        return RxTextView.textChanges(view);
    }
}
