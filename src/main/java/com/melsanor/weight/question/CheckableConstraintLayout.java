/*
 * Layout that implements Checkable by keeping a flag and showing it as the background colour, with
 * three more methods that paint answer-result colours.
 */
package com.melsanor.weight.question;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.Checkable;

public class CheckableConstraintLayout extends ConstraintLayout implements Checkable {
    private boolean checked;

    public CheckableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Unchecking goes back to white.
        setBackgroundColor(checked ? Color.parseColor("#FFE3CC") : Color.WHITE);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * The result states only repaint and leave checked as it was; a later setChecked or toggle
     * repaints from the flag.
     */
    public void setRightState() {
        setBackgroundColor(Color.parseColor("#8FD9A0"));
    }

    public void setRightNoSelectState() {
        setBackgroundColor(Color.parseColor("#DDF5E2"));
    }

    public void setErrorState() {
        setBackgroundColor(Color.parseColor("#F7A8A8"));
    }
}
