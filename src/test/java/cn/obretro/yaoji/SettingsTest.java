/*
 * Drives the settings and account screens end to end, each test with its own phone number signed
 * in through AppDriver. The main helper signs in, starts from StartAppActivity and switches to the
 * 我的 tab. Then row clicks a view and returns the activity it opens, confirm clicks a button inside
 * a dialog, and login fills in and submits a login screen. Tests check toasts, dialogs, the
 * Content.SPNAME preferences and the backend's stored user record. setUp pins the backend's
 * version and hashCode to "1" before each test.
 */
package cn.obretro.yaoji;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import cn.obretro.yaoji.activity.AboutAppActivity;
import cn.obretro.yaoji.activity.FAQActivity;
import cn.obretro.yaoji.activity.FaqAndFeedBackActivity;
import cn.obretro.yaoji.activity.FeedBackActivity;
import cn.obretro.yaoji.activity.LoginActivity;
import cn.obretro.yaoji.activity.ModifyPassActivity;
import cn.obretro.yaoji.activity.ModifyPhoneActivity;
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.NotifyActivity;
import cn.obretro.yaoji.activity.SettingActivity;
import cn.obretro.yaoji.activity.StartAppActivity;
import cn.obretro.yaoji.activity.WebViewActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.im.SealNotificationReceiver;
import cn.obretro.yaoji.util.SPUtils;
import io.rong.imlib.RongIMClient;
import io.rong.push.notification.PushNotificationMessage;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings and account: notification switches, phone, password, contact, logout, help and feedback, about, expired login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Id returned by signIn inside main; it stays unset until main runs, and tests compare it with
     * backend records and push message targets.
     */
    private String uid;
    /**
     * Preference file the tests read and write directly; the switch and logout tests show the app
     * stores notice_new_msg, phone and token there.
     */
    private SPUtils sp;

    @Before
    public void setUp() throws Exception {
        boot();
        // Keeps the reported version at "1"; in StartTest a version of "2" puts up an update
        // dialog during the start.
        backend.settings.version = "1";
        backend.settings.hashCode = "1";
        sp = new SPUtils(RuntimeEnvironment.getApplication(), Content.SPNAME);
    }

    /** ButterKnife ignores clicks until the re-enable it posted after the last one has run, across tests too. */
    @After
    public void tearDown() throws Exception {
        settle();
        until(() -> true);
    }

    /** Signed in, started from the launcher screen, on the 我的 tab. */
    private NewMainActivity main(String phone) throws Exception {
        // signIn has to come before launch, because the start screen chooses its destination from
        // the saved account, as StartTest's saved-account case shows.
        uid = signIn(phone);
        launch(StartAppActivity.class);
        NewMainActivity m = follow(NewMainActivity.class);
        // The settings, help, about and guide rows used below are looked up on this activity after
        // the 我的 tab is selected.
        m.findViewById(R.id.tv_my).performClick();
        return m;
    }

    private SettingActivity settings(String phone) throws Exception {
        return row(main(phone), R.id.relative_setting, SettingActivity.class);
    }

    /**
     * Returns what follow(cls) gives for the screen the click opened, so calls can be nested, as
     * in row(row(m, ...), ...) in the expired-login test.
     */
    private static <T extends Activity> T row(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return follow(cls);
    }

    /**
     * Sets the text without the keyboard, but any TextWatcher the screen attached still fires, as
     * it does for any setText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The wait is on the button id and not merely on a non-null dialog, so a dialog that lacks
     * this button does not end the wait.
     */
    private static void confirm(int id) {
        until(() -> dialog() != null && dialog().findViewById(id) != null);
        dialog().findViewById(id).performClick();
    }

    /** What the server answers a request made with this token. */
    private static String code(String path, String token) throws Exception {
        // HTTP.Base is read at each call, so the request goes to whatever base the app is using at
        // that moment.
        HttpURLConnection c = (HttpURLConnection) new URL(HTTP.Base + "/" + path).openConnection();
        c.setRequestProperty("token", token);
        // With setDoOutput and an empty body, HttpURLConnection sends a POST with no content, and
        // only the token header identifies the session.
        c.setDoOutput(true);
        c.getOutputStream().write(new byte[0]);
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // body as one token; an empty body would make it throw NoSuchElementException.
        String json = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Returns only the code field; the logout test expects "200" while the token is live and
        // "801" after logout.
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("code").getAsString();
    }

    /** Logs in on the given login screen, or on the next one the app opens. */
    private static LoginActivity login(LoginActivity l, String phone, String password) {
        // A null l means the app has just gone to login, so the LoginActivity it opened is
        // followed; passing l reuses a screen still showing after a refused attempt.
        if (l == null) l = follow(LoginActivity.class);
        type(l, R.id.mEditText_Phone, phone);
        type(l, R.id.mEditText_Pass, password);
        l.findViewById(R.id.mBut_Login).performClick();
        return l;
    }

    @Test
    public void notificationSwitchesAreSavedSentAndMuteTheirPushes() throws Exception {
        NotifyActivity n = row(settings("13190000001"), R.id.relative_push, NotifyActivity.class);
        SealNotificationReceiver receiver = new SealNotificationReceiver();
        PushNotificationMessage chat = new PushNotificationMessage("10001", "某人", uid, "你好");
        PushNotificationMessage notice = new PushNotificationMessage(Content.RC_NUM, "官方", uid, "通知");
        // Both switches start on, so the receiver returns false for a chat; the test reads a
        // return of true as a muted push.
        assertFalse(receiver.onNotificationMessageArrived(n, null, chat));

        // Turning new-message notices off writes "0" locally at once, but the server copy changes
        // later, hence the wait on the backend user. Afterwards only the chat from 10001 is muted,
        // and the notice from Content.RC_NUM still gets through.
        n.findViewById(R.id.switch_new_msg).performClick();
        assertEquals("0", sp.getString("notice_new_msg"));
        until(() -> "0".equals(backend.user(uid).get("notice_new_msg").getAsString()));
        assertTrue(receiver.onNotificationMessageArrived(n, null, chat));
        assertFalse(receiver.onNotificationMessageArrived(n, null, notice));

        // The value is checked only once the field exists, because the server update arrives
        // asynchronously.
        n.findViewById(R.id.switch_system_msg).performClick();
        until(() -> backend.user(uid).has("notice_system_msg"));
        assertEquals("0", backend.user(uid).get("notice_system_msg").getAsString());
        assertTrue(receiver.onNotificationMessageArrived(n, null, notice));
    }

    @Test
    public void changedPhoneNumberLogsInAfterwards() throws Exception {
        ModifyPhoneActivity m = row(settings("13190000002"), R.id.relative_phone_num, ModifyPhoneActivity.class);
        // The current number is shown masked, so 13190000002 appears as 131****0002.
        assertEquals(m.getString(R.string.update_phone, "131****0002"), ((TextView) m.findViewById(R.id.mTv_Phone)).getText().toString());
        type(m, R.id.edit_Phone, "13190000003");
        m.findViewById(R.id.tv_send).performClick();
        // lastSmsCode stays null until the app's send request reaches the backend, so this wait
        // has to come before the code is typed.
        until(() -> backend.lastSmsCode("13190000003", "mobile_update") != null);
        type(m, R.id.edit_code, backend.lastSmsCode("13190000003", "mobile_update"));
        m.findViewById(R.id.bt_out_app).performClick();
        confirm(R.id.mTv_Sure);
        // After the change the app opens a login screen; the password abc123 used at sign-in must
        // work with the new number.
        login(null, "13190000003", "abc123");
        follow(NewMainActivity.class);
        assertEquals("13190000003", backend.user(uid).get("mobile").getAsString());
    }

    @Test
    public void changePhoneChecksItsInputAndTheCode() throws Exception {
        ModifyPhoneActivity m = row(settings("13190000004"), R.id.relative_phone_num, ModifyPhoneActivity.class);
        toast(m, R.id.tv_send, "账号不能为空");
        toast(m, R.id.bt_out_app, "账号不能为空");
        type(m, R.id.edit_Phone, "1319000000");
        toast(m, R.id.tv_send, "手机格式不正确");
        type(m, R.id.edit_Phone, "23190000005");
        toast(m, R.id.bt_out_app, "手机格式不正确");
        type(m, R.id.edit_Phone, "13190000005");
        toast(m, R.id.bt_out_app, "验证码不能为空");
        toast(m, R.id.tv_send, "验证码已发送");
        // Picks a code sure to differ from the one sent: 000000, or 111111 if the real code
        // happens to be 000000.
        type(m, R.id.edit_code, "000000".equals(backend.lastSmsCode("13190000005", "mobile_update")) ? "111111" : "000000");
        toast(m, R.id.bt_out_app, "验证码错误");
        // The rejected code leaves the stored mobile at the signed-in number.
        assertEquals("13190000004", backend.user(uid).get("mobile").getAsString());

        // With the saved phone cleared, the screen finishes as soon as it is launched.
        sp.putString("phone", "");
        assertTrue(launch(ModifyPhoneActivity.class).isFinishing());
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        ModifyPassActivity m = row(settings("13190000006"), R.id.relative_pwd, ModifyPassActivity.class);
        type(m, R.id.edit_Phone, "13190000006");
        m.findViewById(R.id.tv_send).performClick();
        // A password change uses the forget_passwd code type, not mobile_update.
        until(() -> backend.lastSmsCode("13190000006", "forget_passwd") != null);
        type(m, R.id.edit_code, backend.lastSmsCode("13190000006", "forget_passwd"));
        type(m, R.id.edit_pwd, "xyz789");
        m.findViewById(R.id.bt_out_app).performClick();
        confirm(R.id.mTv_Sure);
        LoginActivity l = login(null, "13190000006", "abc123");
        // The refusal arrives asynchronously, so the test waits on the latest toast text, and the
        // same login screen l is then reused with the new password.
        until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login(l, "13190000006", "xyz789");
        follow(NewMainActivity.class);
    }

    @Test
    public void changePasswordChecksItsInputAndTheCode() throws Exception {
        ModifyPassActivity m = row(settings("13190000007"), R.id.relative_pwd, ModifyPassActivity.class);
        toast(m, R.id.tv_send, "手机号不能为空");
        toast(m, R.id.bt_out_app, "账号不能为空");
        type(m, R.id.edit_Phone, "1319000000");
        toast(m, R.id.tv_send, "手机格式不正确");
        toast(m, R.id.bt_out_app, "手机格式不正确");
        type(m, R.id.edit_Phone, "13190000007");
        toast(m, R.id.bt_out_app, "验证码不能为空");
        // A dummy code gets past the empty-code check so that the password checks can be reached.
        type(m, R.id.edit_code, "123456");
        toast(m, R.id.bt_out_app, "密码不能为空");
        type(m, R.id.edit_pwd, "abc");
        toast(m, R.id.bt_out_app, "密码格式不正确，请重新输入");
        // A rejected password also clears the password field.
        assertEquals("", ((EditText) m.findViewById(R.id.edit_pwd)).getText().toString());
        toast(m, R.id.tv_send, "验证码已发送");
        type(m, R.id.edit_code, "000000".equals(backend.lastSmsCode("13190000007", "forget_passwd")) ? "111111" : "000000");
        type(m, R.id.edit_pwd, "xyz789");
        toast(m, R.id.bt_out_app, "验证码错误");
    }

    @Test
    public void contactShowsTheAdministratorNote() throws Exception {
        // The contact row opens a dialog rather than an activity, so it is clicked directly
        // instead of going through row.
        settings("13190000008").findViewById(R.id.relative_connect).performClick();
        until(() -> dialog() != null);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("联系管理员"));
    }

    @Test
    public void logoutEndsTheSessionEverywhereAndOpensLogin() throws Exception {
        NewMainActivity m = main("13190000009");
        SettingActivity s = row(m, R.id.relative_setting, SettingActivity.class);
        // The token is captured before logout so the server can be asked about it afterwards.
        String token = sp.getString("token");
        // Waiting until the IM client reports this user means the later null check shows that
        // logout disconnected it.
        until(() -> uid.equals(RongIMClient.getInstance().getCurrentUserId()));
        s.findViewById(R.id.bt_out_app).performClick();
        // Cancel must leave the session alive, and the server still answers 200 for the token.
        confirm(R.id.mTv_Cancel);
        assertEquals("200", code(HTTP.MyInfo, token));
        s.findViewById(R.id.bt_out_app).performClick();
        confirm(R.id.mTv_Sure);
        follow(LoginActivity.class);
        assertTrue(m.isFinishing());
        assertEquals("", sp.getString("phone"));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertEquals("801", code(HTTP.MyInfo, token));

        // Unreachable server: this device still signs out.
        NewMainActivity m2 = main("13190000019");
        SettingActivity s2 = row(m2, R.id.relative_setting, SettingActivity.class);
        // Points the app's requests at a path the backend does not serve, so the logout call
        // fails, yet the token must still be cleared and login opened.
        HTTP.Base = backend.baseUrl().replace("/api", "/down");
        s2.findViewById(R.id.bt_out_app).performClick();
        confirm(R.id.mTv_Sure);
        follow(LoginActivity.class);
        assertTrue(m2.isFinishing());
        assertEquals("", sp.getString("token"));
    }

    @Test
    public void helpShowsFaqAndGuideAndStoresFeedback() throws Exception {
        NewMainActivity m = main("13190000010");
        FaqAndFeedBackActivity h = row(m, R.id.relative_back, FaqAndFeedBackActivity.class);
        FAQActivity faq = row(h, R.id.relative_faq, FAQActivity.class);
        // FAQ and the new-user guide both open FAQActivity and differ only in the background,
        // checked by the resource id the drawable was created from: icon_p_faq here, icon_p_come
        // below.
        assertEquals(R.mipmap.icon_p_faq, shadowOf(faq.findViewById(R.id.linearLayout).getBackground()).getCreatedFromResId());
        FeedBackActivity f = row(h, R.id.relative_feedback, FeedBackActivity.class);
        // Content is validated before title, and a successful submit clears the content field.
        toast(f, R.id.tv_feedback, "内容不能为空");
        type(f, R.id.mEdit_Text, "打不开相册");
        toast(f, R.id.tv_feedback, "标题不能为空");
        type(f, R.id.mEdit_Title, "相册");
        toast(f, R.id.tv_feedback, "提交成功");
        assertEquals("", ((EditText) f.findViewById(R.id.mEdit_Text)).getText().toString());
        // The newest feedback entry is the last in the list; uid, question and describe are joined
        // with | so one assert compares all three.
        Map<String, String> sent = backend.feedback().get(backend.feedback().size() - 1);
        assertEquals(uid + "|相册|打不开相册", sent.get("uid") + "|" + sent.get("question") + "|" + sent.get("describe"));

        // The guide row sits on the main screen m, not on the help screen.
        FAQActivity guide = row(m, R.id.relative_new_user, FAQActivity.class);
        assertEquals(R.mipmap.icon_p_come, shadowOf(guide.findViewById(R.id.linearLayout).getBackground()).getCreatedFromResId());
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensAgreementAndPrivacy() throws Exception {
        AboutAppActivity a = row(main("13190000011"), R.id.relative_about, AboutAppActivity.class);
        // The version label must read exactly 1.0.
        assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_version_name)).getText().toString());
        // relative_setting and relative_new_user open WebViewActivity with the user-agreement and
        // privacy URLs from string resources.
        WebViewActivity w = row(a, R.id.relative_setting, WebViewActivity.class);
        assertEquals(a.getString(R.string.user_url), w.getIntent().getStringExtra("url"));
        w = row(a, R.id.relative_new_user, WebViewActivity.class);
        assertEquals(a.getString(R.string.private_url), w.getIntent().getStringExtra("url"));
    }

    @Test
    public void expiredLoginAsksToLogInAgain() throws Exception {
        NewMainActivity m = main("13190000012");
        // Logging the token out directly on the server ends the session without the app knowing.
        assertEquals("200", code(HTTP.LoginOut, sp.getString("token")));
        FeedBackActivity f = row(row(m, R.id.relative_back, FaqAndFeedBackActivity.class), R.id.relative_feedback, FeedBackActivity.class);
        type(f, R.id.mEdit_Title, "相册");
        type(f, R.id.mEdit_Text, "打不开相册");
        f.findViewById(R.id.tv_feedback).performClick();
        // The feedback request made with the dead token brings up a dialog, and its mTv_true
        // button leads to login, after which signing in again reaches main.
        confirm(R.id.mTv_true);
        login(null, "13190000012", "abc123");
        follow(NewMainActivity.class);
    }
}
