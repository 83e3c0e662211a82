/*
 * Base class for the Robolectric tests, driving the real screens the way a user would. startApp
 * seeds the private records file and starts MyActivity, and click finds a view by its visible text
 * by walking the view tree. open starts whatever activity the caller last requested, and back
 * hands a finished screen's result code and intent to that caller before resuming it. open only
 * peeks at the caller's queue of started intents while back takes from it, so a screen that is
 * opened but never passed to back must be taken off by hand.
 */
package com.evlatec.WeightRecorder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

/** Moves through the app as a user does: MyActivity first, each screen opened by the button that opens it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Starts the app with these lines already in the records file. */
    static ActivityController<MyActivity> startApp(String... records) throws Exception {
        // Appends, and each test runs on a fresh application, so the file holds exactly these
        // lines plus any records the same test wrote earlier.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(MyActivity.RECORDS, Context.MODE_APPEND)) {
            for (String record : records) {
                out.write((record + "\n").getBytes("UTF-8"));
            }
        }
        // setup runs the whole start through resume and visible, so the list is already drawn when
        // the controller returns.
        return Robolectric.buildActivity(MyActivity.class).setup();
    }

    /** Clicks the view that shows this text. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // performClick returns false when the view has no click listener, so clicking a text that
        // is not a button fails here.
        assertTrue(view.performClick());
    }

    /**
     * Searches depth-first in child order and returns the first match, so a text shown twice
     * resolves to the earlier view.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Starts the screen that the caller asked for last, as Android would, and pauses the caller. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(ActivityController<? extends Activity> caller) throws Exception {
        // Peeks without taking, so the request stays queued for back to match the result to.
        Intent intent = shadowOf(caller.get()).peekNextStartedActivity();
        assertNotNull("nothing was started", intent);
        // The caller is paused before the new screen starts, as when a screen comes on top.
        caller.pause();
        // The class comes from the intent's component, so only explicit intents can be opened this
        // way.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Hands what the finished screen returns to the caller that started it, and resumes the caller. */
    static void back(ActivityController<? extends Activity> caller, Activity finished) {
        // A screen that is still open has no result to hand back.
        assertTrue(finished.isFinishing());
        Intent request = shadowOf(caller.get()).getNextStartedActivity();
        // receiveResult needs the request intent to find its request code; the result code and
        // data are whatever the finished screen set.
        shadowOf(caller.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        caller.resume();
    }
}
