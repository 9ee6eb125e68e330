/*
 * Runs phone-number sign-in in two stages on one screen. The login button checks the phone field
 * and the agreement box, then asks the backend through api.login whether the number may sign in,
 * and only on success starts Firebase phone verification. The callbacks built in onStart handle
 * the answer: onCodeSent stores the verification id and resend token and swaps the login layout
 * for the verify layout, while an automatic credential or a typed code both end in
 * signInWithPhoneAuthCredential. After Firebase sign-in, getDataUser fetches the user record and
 * initializeSession saves it in sessionManager before opening LoadingActivity.
 */
package com.draberex.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.draberex.player.R;
import com.draberex.player.helper.Utility;
import com.draberex.player.response.BaseResponse;
import com.draberex.player.response.LoginResponse;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the api, sessionManager, toast and progress-dialog members it inherits rather than
 * declaring its own.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The two stages of the screen; onCodeSent hides the first and shows the second, and nothing
     * in this class switches back.
     */
    @BindView(R.id.loginConstraintLayout)
    ConstraintLayout loginConstraintLayout;
    @BindView(R.id.verifyConstraintLayout)
    ConstraintLayout verifyConstraintLayout;

    /**
     * Read again at every step (backend login, resend, user lookup) rather than captured once, so
     * all of them use whatever the field holds at that moment.
     */
    @BindView(R.id.noHpEditText)
    EditText noHpEditText;

    @BindView(R.id.agreementCheckBox)
    CheckBox agreementCheckBox;

    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.verifyCodeEditText)
    EditText verifyCodeEditText;

    String loginType;
    /**
     * Built in onStart and handed to verifyPhoneNumber at call time, so verification must not be
     * started before onStart has run.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Null until onCodeSent; the verify layout only becomes visible after that, which is what
     * gives verifyButton a usable id.
     */
    private String verificationid;
    /**
     * Stays null until the first onCodeSent, so a resend before then behaves like a first request.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private FirebaseAuth mAuth;

    private String TAG = LoginActivity.class.getSimpleName();

    /**
     * Only hides the keyboard; the checked state itself is toggled by the CheckBox, and
     * loginButton reads it later.
     */
    @OnClick(R.id.agreementCheckBox)
    public void agreementCheckBoxClick(CheckBox checkBox) {
        Utility.hideKeyboardFrom(LoginActivity.this);
    }

    @OnClick(R.id.privacyPolicyTextView)
    public void privacyPolicyTextView(TextView textView) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/pp/privacy-policy-adult_id.html")));
    }

    /**
     * The phone check runs first, so with an empty number and an unchecked box only the phone
     * message appears; the backend is called only when both checks pass.
     */
    @OnClick(R.id.loginButton)
    public void loginButton(Button button) {
        if (Utility.isEmpty(noHpEditText)) {
            toast("Phone Number is required");
            noHpEditText.requestFocus();
        } else if (!agreementCheckBox.isChecked()) {
            toast("Make sure you read & accept Privacy Policy");
        } else {
            loginProcess();
        }
    }

    @OnClick(R.id.resendCodeTextView)
    public void resendCodeTextView(TextView textView) {
        // Skips the backend check in loginProcess and passes the resend token from onCodeSent, so
        // Firebase sends a new code before the first one has timed out.
        startPhoneNumberVerification(Utility.getText(noHpEditText), resendToken);
    }

    /**
     * Only rejects an empty code; a wrong code is reported later by the failure branch of
     * signInWithPhoneAuthCredential.
     */
    @OnClick(R.id.verifyButton)
    public void verifyButton(Button button) {
        if (TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
            toast("Verification Code is required");
            verifyCodeEditText.requestFocus();
        } else {
            verifyPhoneNumberWithCode(verificationid, Utility.getText(verifyCodeEditText));
        }
    }

    /**
     * An already authorized session skips this screen entirely; finish() removes it so back does
     * not return here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mAuth = FirebaseAuth.getInstance();
        if (sessionManager.isAuthorized()) {
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        }
    }

    /**
     * The callbacks are rebuilt on every onStart, so each verification request uses the instance
     * current at the time it was made.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                dismissProgressDialog();
                System.out.println("e.getMessage() = " + e.getMessage());
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verificationId, token);
                dismissProgressDialog();
                verificationid = verificationId;
                resendToken = token;
                loginConstraintLayout.setVisibility(View.INVISIBLE);
                verifyConstraintLayout.setVisibility(View.VISIBLE);
            }
        };

    }

    /**
     * The listener is bound to this activity, so its result is delivered only while the activity
     * is started. Success moves on to the backend user lookup; failure never creates a session.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        showProgressDialog("Verification...");
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                dismissProgressDialog();
                if (task.isSuccessful()) {
                    Log.d(TAG, "signInWithCredential:success");
                    FirebaseUser user = task.getResult().getUser();
                    System.out.println("user = " + user.toString());
                    getDataUser();
                } else {
                    // An invalid code is reported on the form; any other failure in a toast.
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        messageTextView.setText("Verification Code Invalid");
                    } else {
                        toast("Login fail");
                    }
                }
            }
        });
    }

    /**
     * A second backend call after Firebase sign-in; a null body, as Retrofit gives for an
     * unsuccessful HTTP response, ends in the generic "Login fail" toast.
     */
    private void getDataUser() {
        showProgressDialog("Please wait ...");
        Call<LoginResponse> userCall = api.getDataUser(Utility.getText(noHpEditText), "INSAN_PLAYER");
        userCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dismissProgressDialog();
                LoginResponse userResponse = response.body();
                if (userResponse != null) {
                    if (userResponse.isSuccess()) {
                        initializeSession(userResponse);
                    } else {
                        toast(userResponse.getMessage());
                    }
                } else {
                    toast("Login fail");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dismissProgressDialog();
                call.cancel();
                toast("Login fail");
            }
        });
    }

    /**
     * Marks the session authorized first, then stores only the non-null user fields, so absent
     * fields leave no key behind. MainActivity later reads "tahun_lahir" and "no_np" from these
     * keys.
     */
    void initializeSession(LoginResponse loginResponse) {

        sessionManager.authorize();

        HashMap<String, String> map = new HashMap<>();
        if (loginResponse.getUser().getUserId() != null) {
            map.put("user_id", loginResponse.getUser().getUserId());
        }
        if (loginResponse.getUser().getEmail() != null) {
            map.put("email", loginResponse.getUser().getEmail());
        }
        if (loginResponse.getUser().getNamaLengkap() != null) {
            map.put("nama_lengkap", loginResponse.getUser().getNamaLengkap());
        }
        if (loginResponse.getUser().getNoHp() != null) {
            map.put("no_np", loginResponse.getUser().getNoHp());
        }
        if (loginResponse.getUser().getKeycode() != null) {
            map.put("keycode", loginResponse.getUser().getKeycode());
        }
        if (loginResponse.getUser().getTahunLahir() != null) {
            map.put("tahun_lahir", loginResponse.getUser().getTahunLahir());
        }
        sessionManager.putString(map);
        startActivity(new Intent(getApplicationContext(), LoadingActivity.class));
        finish();
    }

    /**
     * A null token sends a first code and a non-null one forces a resend; in both cases the code
     * is valid for 60 seconds and the results arrive through mCallbacks.
     */
    private void startPhoneNumberVerification(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        String no_phone = Utility.convertToInternationalNumber(phoneNumber);
        showProgressDialog("Sending Verification Code");
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                no_phone,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // null on the first request
    }

    /**
     * The backend acts as a gate: only a successful response starts Firebase verification, always
     * with a null token; a failure message from the server is shown as is.
     */
    private void loginProcess() {
        showProgressDialog();
        Call<BaseResponse> loginResponseCall = api.login(Utility.getText(noHpEditText), "INSAN_PLAYER");
        loginResponseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                dismissProgressDialog();
                BaseResponse loginResponse = response.body();
                if (loginResponse != null) {
                    if (loginResponse.isSuccess()) {
                        startPhoneNumberVerification(Utility.getText(noHpEditText), null);
                    } else {
                        toast(loginResponse.getMessage());
                    }
                } else {
                    toast("Login fail");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissProgressDialog();
                call.cancel();
                toast("Login fail");
            }
        });
    }

    /**
     * Pairs the stored verification id with the typed code, so a code from an earlier request does
     * not match a newer id.
     */
    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * Sends the whole task to the background instead of closing the activity or going back from
     * the verify layout to the login layout.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
