/*
 * Finds every generated view binding class beside ActivityMainBinding on the classpath and
 * inflates each one through its static inflate method with an AppCompat-themed activity's
 * inflater. The first binding that throws fails the test with its own cause, and the total number
 * of binding classes is pinned.
 */
package com.draberex.player.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.AppTest;
import com.draberex.player.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BindingsTest extends AppTest {
    /**
     * Each binding class in the package inflates its layout and finds every view it names, of its
     * type (the AppCompat* types come from the AppCompat activity's inflater).
     */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create so AppCompat views can be inflated.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Finds the package directory from a known class's resource URL. This only works when the
        // compiled classes are plain files on disk.
        File dir = new File(BindingsTest.class.getResource("ActivityMainBinding.class").toURI()).getParentFile();
        int checked = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            // A file name such as "ActivityMainBinding.class" becomes the class name
            // com.draberex.player.databinding.ActivityMainBinding.
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            ViewBinding binding;
            try {
                try {
                    binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(activity));
                }
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the failure names the binding and shows the
                // exception thrown while inflating its layout.
                throw new AssertionError(type.getSimpleName(), e.getCause());
            }
            assertNotNull(type.getSimpleName(), binding.getRoot());
            checked++;
        }
        // The count must be exactly 38, so adding or removing a binding class fails here until the
        // number is updated.
        assertEquals("the first commit's binding classes", 38, checked);
    }
}
