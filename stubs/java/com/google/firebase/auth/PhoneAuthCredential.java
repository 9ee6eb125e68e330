package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (a sign-in service that can't be had here): a verification
 * id with the code the user typed.
 */
public class PhoneAuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    String getSmsCode() {
        return smsCode;
    }
}
