package com.draberex.player.fragment;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.draberex.player.activity.BaseActivity;
import com.draberex.player.helper.ApiClient;
import com.draberex.player.helper.ApiInterface;
import com.draberex.player.helper.ApiInterfaceInsanPower;
import com.draberex.player.helper.ApiInterfaceYouTv;
import com.draberex.player.helper.SessionManager;

/**
 * Base of the app's fragments, hosted by a BaseActivity whose progress dialog they use. The
 * session and the API clients are set in onAttach, before onCreateView uses them.
 */
public class BaseFragment extends Fragment {
    protected SessionManager sessionManager;
    protected ApiInterface api;
    protected ApiInterfaceInsanPower apiInsanPower;
    protected ApiInterfaceYouTv apiYouTv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sessionManager = new SessionManager(context);
        api = ApiClient.getApi();
        apiInsanPower = ApiClient.getApiInsanPower();
        apiYouTv = ApiClient.getApiYouTv();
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
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    /**
     * Does nothing once the fragment is detached: its host has closed the dialog by then.
     */
    public void dismissProgressDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
