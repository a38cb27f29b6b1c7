/*
 * Robolectric tests that drive the account screens as a user would through AppDriver. setUp boots
 * the backend and points the app's HTTP base at it; each test launches a screen, types into
 * fields, clicks, follows the screens the app starts, and checks toasts, saved preferences and the
 * user record the backend holds. The backend lives for the whole run, so each test uses its own
 * phone number to avoid clashing accounts, and settle after each test drains replies that would
 * otherwise reach a later test.
 */
package cn.obretro.yaoji;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import cn.obretro.yaoji.activity.LoginActivity;
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.RegisterAppActivity;
import cn.obretro.yaoji.activity.RegisterLikeActivity;
import cn.obretro.yaoji.activity.RegisterSetNameActivity;
import cn.obretro.yaoji.activity.RegisterSexActivity;
import cn.obretro.yaoji.activity.RegisterUserHeadActivity;
import cn.obretro.yaoji.activity.StartAppActivity;
import cn.obretro.yaoji.activity.WebViewActivity;
import cn.obretro.yaoji.activity.WelComeActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.Utils;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in, register with an SMS code, reset a forgotten password, the four registration steps, the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Runs after every test so replies to requests it started are handled while its screens still
     * exist.
     */
    @After
    public void settleRequests() throws Exception {
        settle();
    }

    @Before
    public void setUp() throws Exception {
        // The backend is created only on the first call, so users made by earlier tests are still
        // present.
        boot();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and expects the toast at once (a check made before anything is sent). */
    private static void refused(Activity a, int id, String text) {
        // The toast is read at once, with no waiting, so only a check made before any request can
        // pass; resetting first stops an earlier toast from matching.
        ShadowToast.reset();
        click(a, id);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The welcome screen's login button must start LoginActivity.
     */
    private static LoginActivity loginFromWelcome() {
        WelComeActivity welcome = launch(WelComeActivity.class);
        click(welcome, R.id.tv_login);
        return follow(LoginActivity.class);
    }

    /**
     * Types the phone, taps send, waits for the request to finish, then asks the backend which
     * code it recorded for that phone and purpose (mobile_register or forget_passwd).
     */
    private static String code(RegisterAppActivity a, String phone, String kind) throws Exception {
        type(a, R.id.mEditText_Phone, phone);
        click(a, R.id.tv_send);
        settle();
        return backend.lastSmsCode(phone, kind);
    }

    /**
     * Fills the code and both password fields and taps the button without waiting; callers read
     * the toast or follow the next screen.
     */
    private static void submit(RegisterAppActivity a, String code, String pwd1, String pwd2) {
        type(a, R.id.mEditText_code, code);
        type(a, R.id.mEditText_Pass_one, pwd1);
        type(a, R.id.mEditText_Pass_two, pwd2);
        click(a, R.id.mBut_Login);
    }

    @Test
    public void logInWithACompleteProfileOpensTheMainScreen() throws Exception {
        // The stored password is the MD5 of the plain text, as the app sends it; nickname, sex and
        // avatar make the profile complete, so login should go straight to the main screen.
        String uid = backend.createUser("13130000001", Utils.toMD5("abc123"), "nickname", "登录者1", "sex", "男", "avatar", "x.jpg");
        LoginActivity login = loginFromWelcome();
        type(login, R.id.mEditText_Phone, "13130000001");
        type(login, R.id.mEditText_Pass, "abc123");
        click(login, R.id.mBut_Login);
        assertTrue(follow() instanceof NewMainActivity);
        SPUtils sp = new SPUtils(login, Content.SPNAME);
        assertEquals(uid, sp.getString("uid"));
        // The saved password is the MD5 hex string, never the plain text.
        assertEquals(Utils.toMD5("abc123"), sp.getString("password"));
        assertFalse(sp.getString("token").isEmpty());
    }

    @Test
    public void loginChecksItsInputBeforeSending() {
        LoginActivity login = launch(LoginActivity.class);
        // Checks come in this order: empty phone, bad format (a leading 2, or ten digits), empty
        // password, then a password with a character outside letters and digits.
        refused(login, R.id.mBut_Login, "账号不能为空");
        type(login, R.id.mEditText_Phone, "23130000002");
        refused(login, R.id.mBut_Login, "手机格式不正确");
        type(login, R.id.mEditText_Phone, "1313000000");
        refused(login, R.id.mBut_Login, "手机格式不正确");
        type(login, R.id.mEditText_Phone, "13130000002");
        refused(login, R.id.mBut_Login, "密码不能为空");
        type(login, R.id.mEditText_Pass, "abc!23");
        refused(login, R.id.mBut_Login, "密码格式不正确，请重新输入");
        assertEquals("请输入6-16位的英文或数字", ((EditText) login.findViewById(R.id.mEditText_Pass)).getHint().toString());
        // None of these refusals leaves a dialog showing.
        assertNull(dialog());
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        WelComeActivity welcome = launch(WelComeActivity.class);
        click(welcome, R.id.tv_register);
        RegisterAppActivity reg = follow(RegisterAppActivity.class);
        // The register route from the welcome screen sets the registration title and button text.
        assertEquals("欢迎来到～卿悦", ((TextView) reg.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("注册", ((TextView) reg.findViewById(R.id.mBut_Login)).getText().toString());
        String code = code(reg, "13130000003", "mobile_register");
        TextView send = reg.findViewById(R.id.tv_send);
        // Sending starts a countdown: the label reads (59s) a second later and the button is no
        // longer clickable.
        until(() -> send.getText().toString().equals("(59s)"));
        assertFalse(send.isClickable());
        submit(reg, code, "pass1234", "pass1234");
        assertTrue(follow() instanceof RegisterSexActivity);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        SPUtils sp = new SPUtils(reg, Content.SPNAME);
        assertEquals("13130000003", sp.getString("phone"));
        assertEquals(Utils.toMD5("pass1234"), sp.getString("password"));
        assertFalse(sp.getString("token").isEmpty());
    }

    @Test
    public void registrationChecksItsInputAndTheServerRefusesAWrongCode() throws Exception {
        // Opened directly with type=register instead of through the welcome screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAppActivity.class).putExtra("type", "register");
        RegisterAppActivity reg = launch(RegisterAppActivity.class, intent);
        // The send button and the submit button each check the phone, with different messages for
        // an empty field.
        refused(reg, R.id.tv_send, "手机号不能为空");
        refused(reg, R.id.mBut_Login, "账号不能为空");
        type(reg, R.id.mEditText_Phone, "1313000004");
        refused(reg, R.id.tv_send, "手机格式不正确");
        refused(reg, R.id.mBut_Login, "手机格式不正确");
        String code = code(reg, "13130000004", "mobile_register");
        // These four refusals are read without waiting, so they come before any request: code,
        // then empty password, mismatch, format.
        submit(reg, "", "pass1234", "pass1234");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        submit(reg, code, "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(reg, code, "pass1234", "pass4321");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        submit(reg, code, "abc", "abc");
        assertEquals("密码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // A format failure clears the second password field and shows the rule as its hint.
        EditText two = reg.findViewById(R.id.mEditText_Pass_two);
        assertEquals("", two.getText().toString());
        assertEquals("请输入6-16位的英文或数字", two.getHint().toString());
        // Picks a code certain to differ from the real one: 000001 if the real code happens to be
        // 000000, else 000000.
        submit(reg, code.equals("000000") ? "000001" : "000000", "pass1234", "pass1234");
        // This refusal comes from the server, so the test waits for it.
        toast("验证码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resetAForgottenPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        backend.createUser("13130000005", Utils.toMD5("old123"), "nickname", "忘记者5", "sex", "女", "avatar", "x.jpg");
        LoginActivity login = loginFromWelcome();
        click(login, R.id.mBut_forget);
        RegisterAppActivity reg = follow(RegisterAppActivity.class);
        assertEquals("忘记密码？", ((TextView) reg.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("确定", ((TextView) reg.findViewById(R.id.mBut_Login)).getText().toString());
        // The forget route asks for a forget_passwd code; abc letters and digits 'new456' pass the
        // format rule.
        submit(reg, code(reg, "13130000005", "forget_passwd"), "new456", "new456");
        toast("密码修改成功，请重新登录");
        // The reset screen closes, leaving the same LoginActivity instance usable below.
        assertTrue(reg.isFinishing());

        type(login, R.id.mEditText_Phone, "13130000005");
        type(login, R.id.mEditText_Pass, "old123");
        click(login, R.id.mBut_Login);
        // The server now rejects the old password.
        toast("手机号或密码错误");
        type(login, R.id.mEditText_Pass, "new456");
        click(login, R.id.mBut_Login);
        assertTrue(follow() instanceof NewMainActivity);
    }

    @Test
    public void incompleteProfileLogsInToTheFourStepsWhichEndOnTheMainScreen() throws Exception {
        // A user with no profile fields counts as incomplete, so login leads into the sign-up
        // steps instead of the main screen.
        String uid = backend.createUser("13130000006", Utils.toMD5("abc123"));
        LoginActivity login = loginFromWelcome();
        type(login, R.id.mEditText_Phone, "13130000006");
        type(login, R.id.mEditText_Pass, "abc123");
        click(login, R.id.mBut_Login);
        RegisterSexActivity sex = follow(RegisterSexActivity.class);
        assertTrue(login.isFinishing());

        click(sex, R.id.linearLayout_girl);
        click(sex, R.id.tv_ok);
        RegisterLikeActivity like = follow(RegisterLikeActivity.class);
        // The like screen starts with tv_like_boy chosen and highlighted; its text is compared
        // with the stored sex_goal below.
        TextView chosen = like.findViewById(R.id.tv_like_boy);
        assertEquals(R.mipmap.icon_p_round_yellow_bg, shadowOf(chosen.getBackground()).getCreatedFromResId());
        click(like, R.id.tv_ok);

        RegisterSetNameActivity name = follow(RegisterSetNameActivity.class);
        click(name, R.id.tv_date_hint);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so month 2 is March and the stored birth date reads
        // 1995-03-08.
        picker.updateDate(1995, 2, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper once so the picker's callback updates the year label.
        until(() -> true);
        assertEquals("1995年", ((TextView) name.findViewById(R.id.tv_date_year)).getText().toString());
        type(name, R.id.edit_name, "小雨6");
        click(name, R.id.tv_ok);

        RegisterUserHeadActivity head = follow(RegisterUserHeadActivity.class);
        // The avatar step refuses to go on until a picture is chosen.
        refused(head, R.id.tv_ok, "请上传头像");
        click(head, R.id.mImg_Head);
        // Tapping the head opens a popup whose album item must start a content picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 60x90 PNG written to the cache directory is handed back as the picked file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        ImageIO.write(new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        click(head, R.id.tv_ok);
        assertTrue(follow() instanceof NewMainActivity);

        JsonObject u = backend.user(uid);
        assertEquals("小雨6", u.get("nickname").getAsString());
        assertEquals("女", u.get("sex").getAsString());
        assertEquals("成功人士", u.get("sex_show").getAsString());
        assertEquals(chosen.getText().toString(), u.get("sex_goal").getAsString());
        assertEquals("1995-03-08", u.get("birth").getAsString());
        // The stored avatar URL must be fetchable, showing the upload reached the backend.
        HttpURLConnection avatar = (HttpURLConnection) new URL(u.get("avatar").getAsString()).openConnection();
        assertEquals(200, avatar.getResponseCode());
    }

    @Test
    public void nicknameNeedsADateIsCheckedForSensitiveWordsAndMustBeFree() throws Exception {
        launch(StartAppActivity.class);
        backend.createUser("13130000007", Utils.toMD5("abc123"), "nickname", "占用者7");
        RegisterSetNameActivity name = launch(RegisterSetNameActivity.class);
        type(name, R.id.edit_name, "占用者7");
        // The date is checked before the nickname, so a filled name without a date is refused for
        // the date.
        refused(name, R.id.tv_ok, "请选择出生日期");
        click(name, R.id.tv_date_hint);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> true);
        type(name, R.id.edit_name, "");
        refused(name, R.id.tv_ok, "请输入昵称");
        // A word on the app's sensitive list is refused locally, before any request.
        type(name, R.id.edit_name, "卖淫女");
        refused(name, R.id.tv_ok, "昵称中包含敏感词汇，请重新填写");
        type(name, R.id.edit_name, "占用者7");
        // A taken nickname is refused by the server: the field is cleared and the message becomes
        // its hint, so the test waits on the hint.
        click(name, R.id.tv_ok);
        EditText edit = name.findViewById(R.id.edit_name);
        until(() -> "昵称已存在，请重新输入".equals(String.valueOf(edit.getHint())));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void agreementAndPrivacyOpenTheirPagesInTheWebView() throws Exception {
        LoginActivity login = loginFromWelcome();
        click(login, R.id.mTv_UserZC);
        WebView agreement = follow(WebViewActivity.class).findViewById(R.id.mWebView);
        String url = shadowOf(agreement).getLastLoadedUrl();
        assertEquals(login.getString(R.string.user_url), url);
        assertTrue(url.startsWith("file:///android_asset/"));
        try (java.util.Scanner page = new java.util.Scanner(login.getAssets().open(url.substring(22)), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>用户协议</h1>"));
        }
        click(login, R.id.mTv_Privacy);
        WebView privacy = follow(WebViewActivity.class).findViewById(R.id.mWebView);
        // The privacy link loads the URL from the private_url string resource.
        assertEquals(login.getString(R.string.private_url), shadowOf(privacy).getLastLoadedUrl());
    }
}
