package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (a sign-in service that can't be had here): the user signed
 * in with a phone number.
 */
public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "FirebaseUser{phoneNumber=" + phoneNumber + "}";
    }
}
