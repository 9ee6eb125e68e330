/*
 * Inflates the profile layout and binds its views with ButterKnife. It then fills them from the
 * session store and from the package manager. The logout button's click is wired by the @OnClick
 * annotation during that same bind.
 */
package com.draberex.player.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draberex.player.R;

/**
 * The session's user (name, email, phone, role), the app version and logout.
 */
public class ProfileFragment extends BaseFragment {

    @BindView(R.id.fullNameTextView)
    TextView fullNameTextView;
    @BindView(R.id.emailTextView)
    TextView emailTextView;
    @BindView(R.id.noHpTextView)
    TextView noHpTextView;
    @BindView(R.id.roleTextView)
    TextView roleTextView;
    @BindView(R.id.appVersionTextView)
    TextView appVersionTextView;

    /**
     * Connected to the button only by ButterKnife.bind in onCreateView; what logout does is left
     * to SessionManager.
     */
    @OnClick(R.id.logoutButton)
    public void logoutButton(Button button) {
        sessionManager.logout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_profile, container, false);

        // Must come before the setText calls below, because the annotated fields stay null until
        // they are bound.
        ButterKnife.bind(this, view);

        fullNameTextView.setText(sessionManager.retrieve("nama_lengkap"));
        emailTextView.setText(sessionManager.retrieve("email"));
        // Read under the key "no_np" exactly as spelled, so the session must store the value under
        // that same key.
        noHpTextView.setText(sessionManager.retrieve("no_np"));
        roleTextView.setText(sessionManager.retrieve("role"));
        try {
            // Shows the versionName of the app's own package; if the exception is thrown, the
            // field keeps its layout text.
            appVersionTextView.setText(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }

        return view;
    }
}
