package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (a sign-in service that can't be had here): the code does
 * not match the verification, or the verification is unknown.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String detailMessage) {
        super(detailMessage);
    }
}
