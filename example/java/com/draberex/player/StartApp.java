/*
 * Runs the app as a single Robolectric test method. A local BackendServer is started with port 0
 * and the app is pointed at it. The splash activity is then built, and the main looper is advanced
 * past the splash delay so its posted task fires. The intent that task started is turned back into
 * an activity class, and that activity is built and set up in turn. The backend URLs, that
 * screen's class and title, and the visible texts of its view tree are printed, and the backend is
 * stopped in finally whatever happens.
 */
package com.draberex.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberex.player.activity.SplashScreenActivity;
import com.draberex.player.helper.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.backend.BackendServer;

/**
 * The app's start here, where Robolectric is its host: starts the backend stand-in on this
 * machine, points the app at it, launches the launcher activity, follows it to the screen it hands
 * on to and prints what that screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        BackendServer backend = BackendServer.start(0);
        // Done before any activity is built, so the first onCreate already runs against this
        // backend.
        backend.pointAppHere();
        try {
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Robolectric's main looper runs posted tasks only when it is idled; advancing it by
            // SPLASH_TIME_OUT fires the splash's delayed post, which starts the next screen and
            // finishes the splash.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_TIME_OUT));
            // Under Robolectric, startActivity only records the intent; this reads that intent
            // back so the next screen can be built by hand.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            System.out.println("Backend: " + backend.chatApiUrl() + " " + backend.youTvApiUrl() + " " + backend.powerApiUrl());
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            printTexts(screen.getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    /**
     * Resolves the intent's explicit component by class name; a ClassNotFoundException is rethrown
     * unchecked so the test fails with its cause.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first walk that skips any subtree not shown; a TextView, including buttons and edit
     * texts as subclasses, prints its text, or its hint in brackets when the text is empty.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            // An empty field with no hint concatenates to "[null]", which is left out.
            if (!shown.equals("[null]")) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
