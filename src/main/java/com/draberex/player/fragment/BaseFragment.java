package com.draberex.player.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.draberex.player.helper.ApiClient;
import com.draberex.player.helper.ApiInterface;
import com.draberex.player.helper.ApiInterfaceInsanPower;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.SessionManager;

/**
 * Base of the app's fragments. The session and the API clients are set in onAttach, before
 * onCreateView uses them. At most one progress dialog shows at a time, and dismissing is safe when
 * none does.
 */
public class BaseFragment extends Fragment {
    protected SessionManager sessionManager;
    protected ApiInterface api;
    protected ApiInterfaceInsanPower apiInsanPower;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sessionManager = new SessionManager(context);
        api = ApiClient.getApi();
        apiInsanPower = ApiClient.getApiInsanPower();
    }

    /**
     * Does nothing once the fragment is detached, as a late request callback may call it.
     */
    public void toast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(Constants.DEFAULT_LOADING_MESSAGE);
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

    /**
     * A dialog left showing would leak the host's window, and a later dismiss would throw.
     */
    @Override
    public void onDetach() {
        dismissProgressDialog();
        super.onDetach();
    }
}
