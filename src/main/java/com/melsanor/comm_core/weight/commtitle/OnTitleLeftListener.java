/*
 * Both click methods default to no-ops, so subclasses override only what they need.
 */
package com.melsanor.comm_core.weight.commtitle;

import android.view.View;

public abstract class OnTitleLeftListener {
    public void onLeftClick(View v) {
    }

    public void onRightClick(View v) {
    }
}
