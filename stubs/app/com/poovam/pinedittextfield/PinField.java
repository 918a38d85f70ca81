/*
 * Stand-in for the pin field library (com.poovam.pinedittextfield), which no registry here serves:
 * an EditText that hands its text to the listener once as many characters are typed as it takes
 * (its android:maxLength).
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinField extends EditText {

    public interface OnTextCompleteListener {
        boolean onTextComplete(String enteredText);
    }

    private OnTextCompleteListener listener;

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        for (InputFilter filter : getFilters()) {
            if (listener != null && filter instanceof InputFilter.LengthFilter
                    && text.length() == ((InputFilter.LengthFilter) filter).getMax()) {
                listener.onTextComplete(text.toString());
            }
        }
    }
}
