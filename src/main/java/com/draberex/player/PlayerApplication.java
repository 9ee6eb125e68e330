package com.draberex.player;

import com.google.firebase.FirebaseApp;
import com.orm.SugarApp;

/**
 * The application: sugar's SugarApp (it opens the database the manifest's meta-data names), which
 * also starts the default FirebaseApp that the push token and messaging need.
 */
public class PlayerApplication extends SugarApp {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
