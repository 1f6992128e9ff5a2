package com.melsanor.weight.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// shows the question text as plain text
public class MyMathView extends TextView {
    public MyMathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
