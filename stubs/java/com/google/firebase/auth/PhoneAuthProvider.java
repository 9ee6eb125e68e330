package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Authentication (a sign-in service that can't be had here): each
 * verification issues a new random 6-digit code under a new verification id. The code is written
 * to the log, as the SMS would bring it, and onCodeSent follows on the main thread. As Firebase
 * does, a number whose verification has not timed out gets no second SMS and no callback unless
 * the resend token from onCodeSent is passed.
 */
public class PhoneAuthProvider {
    private static final String TAG = "PhoneAuthProvider";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Verification id to {phone number, code}.
     */
    private static final Map<String, String[]> VERIFICATIONS = new ConcurrentHashMap<>();
    /**
     * Phone number to the elapsed-realtime millisecond its pending verification times out.
     */
    private static final Map<String, Long> PENDING = new ConcurrentHashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /**
     * The phone number the credential's verification was issued for, or null when its id is
     * unknown or its code does not match.
     */
    static String phoneNumberFor(PhoneAuthCredential credential) {
        String[] verification = credential.getVerificationId() == null ? null : VERIFICATIONS.get(credential.getVerificationId());
        if (verification == null || !verification[1].equals(credential.getSmsCode())) {
            return null;
        }
        return verification[0];
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        long now = SystemClock.elapsedRealtime();
        Long pendingUntil = PENDING.get(phoneNumber);
        if (token == null && pendingUntil != null && now < pendingUntil) {
            return;
        }
        PENDING.put(phoneNumber, now + unit.toMillis(timeout));
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        VERIFICATIONS.put(verificationId, new String[]{phoneNumber, code});
        Log.i(TAG, "SMS to " + phoneNumber + ": your verification code is " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
