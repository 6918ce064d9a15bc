/*
 * Stand-in for the com.mukesh otpview library, which no registry serves. Written from its callers
 * (OTPPage, Manufacture.OTPPageManu): they only need this callback for a completed code.
 */
package com.mukesh;

public interface OtpListener {

    /** Called with the typed code once all of its characters have been entered. */
    void onOtpEntered(String otp);
}
