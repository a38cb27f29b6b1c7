/*
 * Starts the app the way a launcher would and reports where it ends up. It finds the activity that
 * answers the launcher intent for this package and opens it. It then follows the screens the app
 * moves to by itself and prints the name and visible texts of the screen it reaches, plus the
 * texts of any dialog. Finally it writes a screenshot of that screen to target/screen.png.
 */
package cn.obretro.yaoji;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static cn.obretro.yaoji.AppDriver.*;

/** The README's start command: starts the app from its launcher as a new user would and shows the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void start() throws Exception {
        boot();
        System.out.println("backend stand-in: " + backend.baseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity and throws IndexOutOfBoundsException if the
        // package declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // Naming the class makes the intent explicit for that one component, the same one the
        // launcher query returned.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = open(main);
        System.out.println("launched: " + screen.getClass().getSimpleName());
        screen = follow();
        until(() -> true);
        // d is null when no dialog is showing, which is why the dialog print below is guarded.
        Dialog d = dialog();
        System.out.println("screen reached: " + screen.getClass().getSimpleName());
        System.out.println("visible texts: " + texts(screen.getWindow().getDecorView()));
        if (d != null) System.out.println("dialog texts: " + texts(d.getWindow().getDecorView()));
        // The path is relative to the working directory the test runs in, and the absolute path
        // printed below shows where it landed.
        File png = new File("target/screen.png");
        shot(screen.getWindow().getDecorView(), png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
