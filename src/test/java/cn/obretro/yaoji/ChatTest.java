/*
 * Robolectric tests that drive the chat and notice screens of the app through the shared AppDriver
 * helpers. Each test signs users up by phone number and acts through real activities, with the
 * user signed in last doing the acting and login switching to another. Results are checked on
 * screen, in shared preferences, on the backend's user records or in Robolectric's notification
 * and started-activity queues. Notices are injected with RongCloudServer.send from Content.RC_NUM.
 * The helpers at the end find views depth-first, send a chat line, and read the server's message
 * count.
 */
package cn.obretro.yaoji;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import cn.obretro.yaoji.activity.AuthenticActivity;
import cn.obretro.yaoji.activity.ConversationActivity;
import cn.obretro.yaoji.activity.MessageDetailActivity;
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.NotifyActivity;
import cn.obretro.yaoji.activity.StartAppActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.fragment.MessageFragment;
import cn.obretro.yaoji.http.HTTP;
import io.rong.imlib.RongCloudServer;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Chat and notices: one-to-one chat and its gates, the conversation list, system notices, push notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * JUnit runs this even when a test fails, so settle is reached after every test.
     */
    @After
    public void settleRequests() throws Exception {
        settle();
    }

    /**
     * Every test begins from what boot prepares, not from the state the previous test left.
     */
    @Before
    public void setUp() throws Exception {
        boot();
    }

    @Test
    public void aVipChatsFromAProfileAndTheOtherReadsItInTheConversationList() throws Exception {
        // B is signed up first so that A, signed up last, is the user the two pay calls act for: a
        // verification fee, then membership.
        String b = signIn("13170000102");
        String a = signIn("13170000101");
        pay("user_auth", "19.90");
        pay("member_recharge", "36.00");
        login("13170000101");
        launch(NewMainActivity.class);
        UserInfoLookActivity profile = profile(b);
        profile.findViewById(R.id.mImg_Im).performClick();
        ConversationActivity chat = follow(ConversationActivity.class);
        assertEquals("用户0102", title(chat));
        // Eleven is one more than the ten a non-VIP may send, as the third test shows, so all
        // eleven appearing means the VIP has no cap.
        for (int i = 1; i <= 11; i++) send(chat, "你好" + i);
        assertEquals(11, messages(chat).getCount());
        // No dialog at all means no limit prompt was raised by the sends.
        assertNull(dialog());
        chat.findViewById(R.id.Img_Menu2).performClick();
        dialog().findViewById(R.id.linearLayout_check_one).performClick();
        dialog().findViewById(R.id.tv_cancel).performClick();
        // The block is confirmed by the toast text and not by any server state.
        until(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));

        // The messages went out before the block, and B still gets all eleven.
        login("13170000102");
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.tv_message).performClick();
        ListView list = find(main.findViewById(R.id.conversationlist), ListView.class);
        // The row shows A's nickname with the unread count in brackets: 11, one per message sent.
        until(() -> list.getChildCount() == 1 && texts(list).contains("用户0101 (11)"));
        assertTrue(texts(list).contains("你好11"));
        shadowOf(list).performItemClick(0);
        chat = follow(ConversationActivity.class);
        assertEquals("用户0101", title(chat));
        // Opened from the list, the chat receives A's stored avatar, whereas conversationIntent
        // passes a fixed value.
        assertEquals(backend.user(a).get("avatar").getAsString(), chat.getIntent().getStringExtra("toHeadUrl"));
        // chat is reassigned above and so cannot be captured by the lambda; this copy is
        // effectively final.
        ConversationActivity open = chat;
        until(() -> messages(open).getCount() == 11);
    }

    @Test
    public void anUnverifiedUsersMessageIsDroppedAndVerificationOffered() throws Exception {
        String b = signIn("13170000202");
        signIn("13170000201");
        // A is signed up last but pays nothing, so A stays unverified.
        ConversationActivity chat = chatWith(b);
        send(chat, "在吗");
        // The message is refused before it shows, and its text stays in the input box so nothing
        // typed is lost.
        assertEquals(0, messages(chat).getCount());
        assertEquals("在吗", find(chat.getWindow().getDecorView(), EditText.class).getText().toString());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("认证后即可开聊"));
        // Confirming the prompt leads to the verification screen.
        dialog().findViewById(R.id.mTv_Sure).performClick();
        follow(AuthenticActivity.class);
    }

    @Test
    public void aVerifiedNonVipSendsTenMessagesAndTheServerKeepsTheCount() throws Exception {
        String b = signIn("13170000302");
        String a = signIn("13170000301");
        pay("user_auth", "19.90");
        login("13170000301");
        launch(NewMainActivity.class);
        // Built with a controller instead of launch so the chat can be paused before the session
        // is reset below.
        ActivityController<ConversationActivity> c = Robolectric.buildActivity(ConversationActivity.class,
                conversationIntent(b)).setup();
        for (int i = 1; i <= 11; i++) send(c.get(), "消息" + i);
        // Eleven sends give ten messages: the eleventh is refused and raises the upgrade prompt.
        assertEquals(10, messages(c.get()).getCount());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("当前发送消息数量已达上限，升级会员即可无限发送"));
        dialog().findViewById(R.id.mTv_Sure).performClick();
        follow(UpHeightVIPActivity.class);
        c.pause();

        // Clearing the app's preferences drops the locally held count, so the next checks can only
        // pass if the count comes back from the server.
        RuntimeEnvironment.getApplication().getSharedPreferences(Content.SPNAME, Context.MODE_PRIVATE).edit().clear().commit();
        login("13170000301");
        // The server's count for this pair must still be 10 after the local copy is gone.
        until(() -> chatCount(b) == 10);
        ConversationActivity again = chatWith(b);
        // The local key is the two user ids joined, A first; it is restored to 10 once the chat
        // opens again.
        until(() -> sp().getInt(a + b) == 10);
        // With the restored count the very next message is refused, as the eleventh was before.
        send(again, "消息11");
        assertEquals(10, messages(again).getCount());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("当前发送消息数量已达上限，升级会员即可无限发送"));
    }

    @Test
    public void systemNoticesListLoadMoreDetailAndDelete() throws Exception {
        String b = signIn("13170000402");
        for (int i = 1; i <= 10; i++) RongCloudServer.send(Content.RC_NUM, b, "系统通知" + i, null);
        String a = signIn("13170000401");
        // A has no notices: pulling up on the empty list loads from the newest, there being none to page from.
        ActivityController<NewMainActivity> empty = Robolectric.buildActivity(NewMainActivity.class).setup();
        // Waits until the messaging client is connected as A before the notices tab is opened.
        until(() -> a.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));
        empty.get().findViewById(R.id.tv_message).performClick();
        click(empty.get().findFragment(MessageFragment.class).getView().findViewById(R.id.tv_notices));
        Fragment notices = empty.get().findFragment(MessageFragment.class).getChildFragmentManager().findFragmentByTag("notices");
        View refresh = notices.getView().findViewById(R.id.refreshLayou);
        ((OnRefreshListener) notices).onRefresh((RefreshLayout) refresh);
        // The Include view is the empty placeholder, shown because A has no notices.
        until(() -> notices.getView().findViewById(R.id.Include).getVisibility() == View.VISIBLE);
        ((OnLoadmoreListener) notices).onLoadmore((RefreshLayout) refresh);
        until(() -> true);
        // Loading more on an empty list leaves the placeholder showing.
        assertEquals(View.VISIBLE, notices.getView().findViewById(R.id.Include).getVisibility());
        empty.pause().stop().destroy();
        UserInfoLookActivity profile = profile(b);
        // Following B from the profile creates the follow notice that B sees on top later.
        profile.findViewById(R.id.mImg_Like).performClick();
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        login("13170000402");
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.tv_message).performClick();
        View tabs = main.findFragment(MessageFragment.class).getView();
        // The dot marks unread notices before the tab is opened; opening the tab hides it at once.
        until(() -> tabs.findViewById(R.id.view_point).getVisibility() == View.VISIBLE);
        tabs.findViewById(R.id.tv_notices).performClick();
        assertEquals(View.GONE, tabs.findViewById(R.id.view_point).getVisibility());
        RecyclerView list = tabs.findViewById(R.id.recyclerView);
        // B holds 11 notices, the 10 sent above plus the follow; the first load shows 10, with the
        // follow on top.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        until(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("用户0401关注了你"));
        OnLoadmoreListener more = (OnLoadmoreListener) main.findFragment(MessageFragment.class)
                        .getChildFragmentManager().findFragmentByTag("notices");
        // Loading more brings the one notice left out of the first load, giving 11.
        more.onLoadmore(tabs.findViewById(R.id.refreshLayou));
        until(() -> list.getAdapter().getItemCount() == 11);

        list.getChildAt(0).performClick();
        MessageDetailActivity detail = follow(MessageDetailActivity.class);
        assertEquals("用户0401关注了你", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        // The arrow shows because this notice points to a user; tapping its text opens A's
        // profile.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.Img_arrow).getVisibility());
        detail.findViewById(R.id.tv_message).performClick();
        assertEquals(a, follow(UserInfoLookActivity.class).getIntent().getStringExtra("uid"));

        // true means the long press was consumed and brought up the delete prompt.
        assertTrue(list.getChildAt(0).performLongClick());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否删除"));
        // A notice that comes in before the answer moves the list; the one pressed is still the one deleted.
        RongCloudServer.send(Content.RC_NUM, b, "新的通知", null);
        until(() -> texts(list).contains("新的通知"));
        dialog().findViewById(R.id.mTv_Sure).performClick();
        until(() -> !texts(list).contains("用户0401关注了你"));
        assertTrue(texts(list).contains("新的通知"));
    }

    @Test
    public void aNoticeInTheBackgroundIsPushedAndItsTapOpensTheMainScreen() throws Exception {
        String b = signIn("13170000502");
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        until(() -> true);
        // Pausing and stopping the only screen puts the app in the background before the notice
        // arrives.
        main.pause().stop();
        RongCloudServer.send(Content.RC_NUM, b, "有人关注了你", null);
        until(() -> notifications().size() == 1);
        // Tapping the notification must start the main screen while the app's process is still
        // known.
        notifications().get(0).contentIntent.send();
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aMutedKindIsNotShownAndATapWithTheAppGoneOpensTheLauncher() throws Exception {
        String b = signIn("13170000602");
        ActivityController<NotifyActivity> settings = Robolectric.buildActivity(NotifyActivity.class).setup();
        ((SwitchCompat) settings.get().findViewById(R.id.switch_system_msg)).setChecked(false);
        settings.pause().stop();
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        until(() -> true);
        main.pause().stop();
        RongCloudServer.send(Content.RC_NUM, b, "系统通知", null);
        until(() -> true);
        // Even after a notice is sent, a muted kind posts no notification.
        assertTrue(notifications().isEmpty());

        settings = Robolectric.buildActivity(NotifyActivity.class).setup();
        ((SwitchCompat) settings.get().findViewById(R.id.switch_system_msg)).setChecked(true);
        settings.pause().stop();
        RongCloudServer.send(Content.RC_NUM, b, "系统通知", null);
        until(() -> notifications().size() == 1);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // An empty list of running processes makes the app look gone, so the tap must start
        // StartAppActivity as a launcher intent instead of the main screen.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        notifications().get(0).contentIntent.send();
        Intent start = nextStarted();
        assertEquals(StartAppActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    // ---- helpers ----

    private static Intent nextStarted() {
        // A one-element array lets the lambda store the intent it took, since a captured local
        // cannot be assigned.
        final Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // a later start.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted so far, read from Robolectric's shadow of the notification
        // manager.
        return shadowOf(nm).getAllNotifications();
    }

    private static Intent conversationIntent(String uid) {
        return new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("toUid", uid).putExtra("toTitle", "对方").putExtra("toHeadUrl", "");
    }

    /** The chat with uid after the main screen has connected the signed-in user. */
    private static ConversationActivity chatWith(String uid) {
        // The main screen is launched first so the signed-in user is connected before the chat
        // opens.
        launch(NewMainActivity.class);
        return launch(ConversationActivity.class, conversationIntent(uid));
    }

    private static String title(ConversationActivity chat) {
        return ((TextView) chat.findViewById(R.id.mTextView_Title)).getText().toString();
    }

    private static ListView messages(ConversationActivity chat) {
        return find(chat.findViewById(R.id.conversation), ListView.class);
    }

    private static void send(ConversationActivity chat, String text) {
        // The first EditText and first Button found under the conversation view are taken as the
        // input and send button.
        View root = chat.findViewById(R.id.conversation);
        find(root, EditText.class).setText(text);
        find(root, Button.class).performClick();
        until(() -> true);
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first, pre-order: the view itself is checked before its children, the first match
        // wins, and null comes back when nothing matches.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        return null;
    }

    private static int chatCount(String to) throws Exception {
        // Asked as the current user for the count sent to the given user, with isset=0 and an
        // empty count, and read from data.count; a reply without data fails here.
        JsonObject r = new Gson().fromJson(post(HTTP.chatCount, "object_id=" + to + "&isset=0&count="), JsonObject.class);
        return r.getAsJsonObject("data").get("count").getAsInt();
    }
}
