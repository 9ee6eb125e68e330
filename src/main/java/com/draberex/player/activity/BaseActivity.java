package com.draberex.player.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draberex.player.helper.ApiClient;
import com.draberex.player.helper.ApiInterface;
import com.draberex.player.helper.ApiInterfaceYouTv;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.SessionManager;
import com.draberex.player.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens. Subclasses call super.onCreate first, which sets the session and the
 * API clients. At most one progress dialog shows at a time, and dismissing is safe when none does,
 * as request callbacks may arrive after it is gone.
 */
public class BaseActivity extends AppCompatActivity {
    protected SessionManager sessionManager;
    protected ApiInterface api;
    protected ApiInterfaceYouTv apiYouTv;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        api = ApiClient.getApi();
        apiYouTv = ApiClient.getApiYouTv();
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        showProgressDialog(Constants.DEFAULT_LOADING_MESSAGE);
    }

    public void showProgressDialog(String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void startActivityIntent(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * Sends the Firebase token for the session's user. The answer is not shown.
     */
    public void updateToken(String token) {
        api.updateFirebaseToken(sessionManager.retrieve("user_id"), token, Constants.APP_NAME).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * A dialog left showing would leak this window, and a later dismiss would throw.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
