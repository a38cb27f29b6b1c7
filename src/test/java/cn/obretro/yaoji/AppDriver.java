package cn.obretro.yaoji;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.LoginBean;
import cn.obretro.yaoji.util.DataUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import cn.obretro.yaoji.http.HTTP;
import com.alipay.sdk.app.PayTask;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric as a user would: the backend stand-in, permissions, screens started one from another. */
public class AppDriver {
    public static Backend backend;

    /** Starts the backend stand-in once per run, points the app at it and grants what a user grants at the prompt. */
    public static Backend boot() throws java.io.IOException {
        // Robolectric's stand-in view animation advances the clock itself, so the home screen's endless pulse would never let
        // the looper go idle; the framework's own animation runs only when views are drawn.
        ShadowView.setUseRealViewAnimations(true);
        // ButterKnife turns every bound click off after a click until a posted message turns them on again; a test that
        // ends right after a click would leave them off for the next one.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        if (backend == null) backend = Backend.start(0);
        HTTP.Base = backend.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return backend;
    }

    /**
     * A user of the backend stand-in with a complete profile (plus the given fields), signed in on this device the way
     * LoginActivity leaves it: phone and password saved, the login answer stored by DataUtils. Returns the uid.
     */
    public static String signIn(String phone, String... fields) throws Exception {
        boot();
        String[] all = new String[fields.length + 6];
        System.arraycopy(new String[]{"nickname", "用户" + phone.substring(7), "sex", "男", "avatar", backend.baseUrl() + "/uploads/none.jpg"}, 0, all, 0, 6);
        System.arraycopy(fields, 0, all, 6, fields.length);
        String uid = backend.createUser(phone, Utils.toMD5("abc123"), all);
        login(phone);
        return uid;
    }

    /** Signs this device in as an existing user (password abc123) the way LoginActivity leaves it. */
    public static void login(String phone) throws Exception {
        String json = post(null, HTTP.Login, "mobile=" + phone + "&password=" + Utils.toMD5("abc123"));
        sp().putString("phone", phone);
        sp().putString("password", Utils.toMD5("abc123"));
        DataUtils.putUserInfo(sp(), new Gson().fromJson(json, LoginBean.class).data);
    }

    /** Creates an order (pay_source user_auth or member_recharge) and pays it through the Alipay stand-in, set to pay for this call. */
    public static void pay(String source, String cash) throws Exception {
        JsonObject o = new Gson().fromJson(post("pay/createOrder", "pay_type=alipay&level=1&pay_source=" + source
                + "&pay_cash=" + cash), JsonObject.class).getAsJsonObject("data");
        PayTask.setPayingForTest(true);
        try {
            new PayTask(null).payV2(o.get("vendor").getAsString(), true);
        } finally {
            PayTask.setPayingForTest(false);
        }
        post("pay/query", "order_id=" + o.get("order_id").getAsString());
    }

    /** A form request to the backend with the token this device holds. */
    public static String post(String path, String form) throws Exception {
        return post(sp().getString("token"), path, form);
    }

    public static String post(String token, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HTTP.Base + "/" + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    public static SPUtils sp() {
        return new SPUtils(RuntimeEnvironment.getApplication(), Content.SPNAME);
    }

    /**
     * Lets the requests that a test leaves running answer within it: an answer that came in while the next test sets up
     * the app again would touch views of a screen that is gone.
     */
    public static void settle() throws Exception {
        answered();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the server has answered every request, leaving the answers queued on the main looper. */
    public static void answered() throws Exception {
        java.lang.reflect.Field f = cn.obretro.yaoji.http.RequestManager.class.getDeclaredField("client");
        f.setAccessible(true);
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) f.get(null)).dispatcher();
        long end = System.currentTimeMillis() + 30000;
        while (d.runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (requests run on OkHttp's threads), or fails after 30 s. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the next screen that the app starts, then opens it. */
    public static Activity follow() {
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    /** Waits for a screen of the given class among those the app starts, and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> cls) {
        final Intent[] next = new Intent[1];
        until(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) { next[0] = i; return true; }
            return false;
        });
        return (T) open(next[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** A tap, then the main looper runs: ButterKnife takes the next bound click only once it has. */
    public static void click(View v) {
        v.performClick();
        until(() -> true);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks and waits for the toast. */
    public static void toast(Activity a, int id, String expected) {
        ShadowToast.reset();
        click(a, id);
        toast(expected);
    }

    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The rows of a list, laid out on a tall screen. */
    public static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The profile of uid as the cards and lists open it, once loaded. */
    public static UserInfoLookActivity profile(String uid) {
        UserInfoLookActivity p = launch(UserInfoLookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoLookActivity.class).putExtra("uid", uid));
        until(() -> ((TextView) p.findViewById(R.id.mTextView_Name)).getText().length() > 0);
        return p;
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The visible texts of a view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    public static void shot(View v, File file) throws Exception {
        int w = 480, h = 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        v.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
