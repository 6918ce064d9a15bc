/*
 * Stand-in for the com.mukesh otpview library, which no registry serves. Written from its callers
 * (OTPPage, Manufacture.OTPPageManu, layouts with @id/otp_view): a number field of 4 characters
 * that hands the code to its OtpListener each time the 4th character is typed.
 */
package com.mukesh;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {

    private static final int LENGTH = 4;

    private OtpListener listener;

    public OtpView(Context context) {
        super(context);
        init();
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == LENGTH) {
                    listener.onOtpEntered(s.toString());
                }
            }
        });
    }

    public void setListener(OtpListener listener) {
        this.listener = listener;
    }
}
