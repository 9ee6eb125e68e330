/*
 * Hosts the signed-in screen: bottom navigation that switches between five fragments kept in one
 * container. onCreate first checks for a stored "tahun_lahir" value, then fetches the Firebase
 * instance-id token for updateToken, installs the navigation listener and selects the home item,
 * which adds the first fragment. Fragments are hidden and shown instead of replaced, so each keeps
 * its state between tabs. onResume closes the screen when the session is no longer authorized.
 */
package com.draberex.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.draberex.player.R;
import com.draberex.player.fragment.ArsipFragment;
import com.draberex.player.fragment.ChatFragment;
import com.draberex.player.fragment.HomeFragment;
import com.draberex.player.fragment.MediaFragment;
import com.draberex.player.fragment.NotificationFragment;
import com.draberex.player.response.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    @BindView(R.id.navigation)
    BottomNavigationView bottomNavigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        validateTahunLahir();
        // The token arrives asynchronously and the listener is bound to this activity, so
        // updateToken only runs while the activity is started.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                updateToken(newToken);
            }
        });
        // newInstance is called on every tap, but pushFragments only adds it when no fragment with
        // that tag exists; otherwise the new instance is dropped.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_home:
                        pushFragments("fragmentHome", HomeFragment.newInstance());
                        break;
                    case R.id.action_message:
                        pushFragments("fragmentNotification", NotificationFragment.newInstance());
                        break;
                    case R.id.action_chat:
                        pushFragments("fragmentChat", ChatFragment.newInstance());
                        break;
                    case R.id.action_media:
                        pushFragments("fragmentMedia", MediaFragment.newInstance());
                        break;
                    case R.id.action_arsip:
                        pushFragments("fragmentArsip", ArsipFragment.newInstance());
                        break;
                }
                // Returning true marks the tapped item as selected.
                return true;
            }
        });
        // Selecting an item calls the listener above, which is how the home fragment gets added on
        // first launch.
        bottomNavigationView.setSelectedItemId(R.id.action_home);
    }

    /**
     * Calls the backend only when no "tahun_lahir" is stored, looking the user up by the stored
     * "no_np". UpdateProfileActivity opens only if the backend also has no value; this method
     * never writes to the session.
     */
    void validateTahunLahir() {
        if (sessionManager.retrieve("tahun_lahir") == null) {
            Call<LoginResponse> userCall = api.getDataUser(sessionManager.retrieve("no_np"), "INSAN_PLAYER");
            userCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse != null) {
                        if (loginResponse.isSuccess()) {
                            if (loginResponse.getUser().getTahunLahir() == null) {
                                startActivity(new Intent(getApplicationContext(), UpdateProfileActivity.class));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    dismissProgressDialog();
                    call.cancel();
                }
            });
        }

    }

    /**
     * Adds the fragment under its tag if absent, then hides all five known tags and shows the
     * requested one. A fragment added in this same transaction is not yet found by
     * findFragmentByTag, so it stays visible because it was just added. Example: first tap on chat
     * adds "fragmentChat", f3 is null and home is hidden; on a later tap f3 is found, all are
     * hidden and chat is shown again.
     */
    public void pushFragments(String tag, Fragment fragment) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment existingFragment = fm.findFragmentByTag(tag);
        if (existingFragment == null) {
            transaction.add(R.id.frame_layout, fragment, tag);
        }
        Fragment f1 = fm.findFragmentByTag("fragmentHome");
        Fragment f2 = fm.findFragmentByTag("fragmentNotification");
        Fragment f3 = fm.findFragmentByTag("fragmentChat");
        Fragment f4 = fm.findFragmentByTag("fragmentMedia");
        Fragment f5 = fm.findFragmentByTag("fragmentArsip");

        if (f1 != null) {
            transaction.hide(f1);
        }
        if (f2 != null) {
            transaction.hide(f2);
        }
        if (f3 != null) {
            transaction.hide(f3);
        }
        if (f4 != null) {
            transaction.hide(f4);
        }
        if (f5 != null) {
            transaction.hide(f5);
        }

        // Only the fragment matching the requested tag is shown again; a tag outside the five
        // known ones leaves every known fragment hidden.
        if (tag.equalsIgnoreCase("fragmentHome") && f1 != null) {
            transaction.show(f1);
        }

        if (tag.equalsIgnoreCase("fragmentNotification") && f2 != null) {
            transaction.show(f2);
        }
        if (tag.equalsIgnoreCase("fragmentChat") && f3 != null) {
            transaction.show(f3);
        }
        if (tag.equalsIgnoreCase("fragmentMedia") && f4 != null) {
            transaction.show(f4);
        }
        if (tag.equalsIgnoreCase("fragmentArsip") && f5 != null) {
            transaction.show(f5);
        }

        // Does not throw if the activity's state is already saved, at the cost that this change
        // may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Checked on every return to the screen, so it closes as soon as the session is no longer
     * authorized.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!sessionManager.isAuthorized()) {
            finish();
        }
    }

    /**
     * Sends the task to the background instead of closing the signed-in screen.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
