/*
 * Base for dialog fragments whose content is the single layout from getLayoutId. The setters only
 * store cancel-on-touch and gravity in fields. onStart then applies them to the dialog and its
 * window, so values set before showing take effect once it starts.
 */
package com.melsanor.comm_core.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogHelper extends DialogFragment {
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;

    public abstract int getLayoutId();

    public void setCanceledBack(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area, so only the inflated layout shows; theme
        // 0 leaves the theme choice to DialogFragment.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setGravity(gravity);
    }
}
