/*
 * Numeric field capped at LENGTH characters by an input filter, reporting each text change to one
 * listener with a flag for a complete code.
 */
package com.melsanor.weight;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditText extends EditText {
    // the server sends 4-digit codes
    private static final int LENGTH = 4;
    /**
     * Replaced by each setOnTextChangeListener call; while null, changes are not reported.
     */
    private OnTextChangeListener listener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // full is true only at exactly LENGTH characters, so typing the 4th digit reports true and
        // deleting one reports false.
        if (listener != null) listener.onTextChange(text.toString(), text.length() == LENGTH);
    }

    public interface OnTextChangeListener {
        void onTextChange(String inputStr, boolean full);
    }
}
