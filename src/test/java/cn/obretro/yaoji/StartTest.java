/*
 * Checks where the start screen leads. A fresh install or a refused login goes to welcome, and a
 * saved account goes to main. Other tests drive the permission library's screens by hand, bring up
 * an update dialog, and set a known emulator fingerprint. setUp pins the backend's version and
 * hashCode to "1". tearDown clears the location system properties the position test sets, because
 * system properties outlive a single test.
 */
package cn.obretro.yaoji;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.StartAppActivity;
import cn.obretro.yaoji.activity.WelComeActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.SPUtils;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, permissions, emulator check, config, version, auto-login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        boot();
        backend.settings.version = "1";
        backend.settings.hashCode = "1";
    }

    @After
    public void tearDown() throws Exception {
        settle();
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @Test
    public void freshInstallLandsOnWelcome() {
        launch(StartAppActivity.class);
        assertTrue(follow() instanceof WelComeActivity);
    }

    @Test
    public void savedAccountLogsInUploadsPositionAndOpensMain() throws Exception {
        String uid = signIn("13120000001");
        // The test expects the latitude given in these properties to end up in the user's backend
        // record.
        System.setProperty("location.lat", "31.2304");
        System.setProperty("location.lng", "121.4737");
        launch(StartAppActivity.class);
        assertTrue(follow() instanceof NewMainActivity);
        assertEquals("31.2304", backend.user(uid).get("lat").getAsString());
    }

    @Test
    public void refusedLoginGoesToWelcome() throws Exception {
        signIn("13120000002");
        // Overwriting the saved password makes the start's auto-login fail.
        new SPUtils(org.robolectric.RuntimeEnvironment.getApplication(), Content.SPNAME).putString("password", "wrong99");
        launch(StartAppActivity.class);
        assertTrue(follow() instanceof WelComeActivity);
    }

    @Test
    public void refusedPermissionsAreAskedAgainAndTheSettingsLeadBackToTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is denied before launch, so the start has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        StartAppActivity start = launch(StartAppActivity.class);
        // Refused once (the system then has the app give its reason): the app gives it and asks again.
        PermissionActivity asked = prompt();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        refuse(asked);
        // The reason is shown from a new PermissionActivity, and button1, the positive button,
        // asks again.
        follow(PermissionActivity.class);
        until(() -> dialog() != null);
        click(dialog().findViewById(android.R.id.button1));
        // Refused for good: the app offers its settings page, and on the way back goes on with the start.
        asked = prompt();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        refuse(asked);
        until(() -> dialog() != null);
        click(dialog().findViewById(android.R.id.button1));
        // Skips other activities started for a result until the app-details settings intent; if
        // none is found, the call returns null and the loop throws NullPointerException.
        ShadowActivity.IntentForResult settings;
        do settings = shadowOf(start).getNextStartedActivityForResult();
        while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        // The permission is granted before the result is delivered, so the check on return passes
        // and the start goes on to welcome.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(start).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        follow(WelComeActivity.class);
    }

    /** The library's screen that puts the system's permission prompt up (after the one that checks for a reason to give). */
    private static PermissionActivity prompt() {
        PermissionActivity p;
        // Screens with no recorded request are passed over until one that has made a request
        // appears.
        do p = follow(PermissionActivity.class); while (shadowOf(p).getLastRequestedPermission() == null);
        return p;
    }

    private static void refuse(PermissionActivity p) {
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        // Gives one PERMISSION_DENIED for each requested permission, matching the request's length
        // and order.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        p.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        until(() -> true);
    }

    @Test
    public void newerVersionAsksToUpdateAndAForcedOneCannotBeSkipped() {
        // Version "2" with hashCode "0" makes the update forced: closing leaves the dialog up with
        // a toast. With hashCode "1" it can be closed.
        backend.settings.version = "2";
        backend.settings.hashCode = "0";
        launch(StartAppActivity.class);
        until(() -> dialog() != null);
        Dialog d = dialog();
        d.findViewById(R.id.Img_Close).performClick();
        assertTrue(d.isShowing());
        assertEquals("该版本有重大修改,不可跳过", ShadowToast.getTextOfLatestToast());

        backend.settings.hashCode = "1";
        launch(StartAppActivity.class);
        // Waits for a dialog other than d, since d is still showing from the first launch.
        until(() -> dialog() != null && dialog() != d);
        dialog().findViewById(R.id.Img_Close).performClick();
        assertTrue(follow() instanceof WelComeActivity);
    }

    @Test
    public void knownEmulatorStopsTheStart() {
        // With this generic/sdk fingerprint the app shows an AlertDialog, and its negative button
        // finishes the start screen.
        ShadowBuild.setFingerprint("generic/sdk/generic:9/PSR1/1:userdebug/test-keys");
        StartAppActivity start = launch(StartAppActivity.class);
        until(() -> dialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) dialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("    该设备暂不支持！"));
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        until(start::isFinishing);
    }
}
