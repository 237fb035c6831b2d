package com.android.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field of the feedback mail screen.
 */
public class TodoEditText extends EditText {
    public TodoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
