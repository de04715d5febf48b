package com.dorreto.craftfreeminer333;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's start, not a test: it does Android's part and no more. It launches the manifest's
 * launcher activity as Android launches it (create, start, resume), lets ten minutes of game time
 * pass on the main looper, then pauses and destroys it. The README's start command runs it with
 * Android's log on stdout, where the stand-ins write each ad they show.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void play() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> app =
                Robolectric.buildActivity(launcher, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        app.pause().destroy();
    }
}
