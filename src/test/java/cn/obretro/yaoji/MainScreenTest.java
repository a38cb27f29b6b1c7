/*
 * Robolectric tests on the main screen: tab switching, random matching with its daily limit, the
 * swipe-card stack and its paging, the nearby list with its sex filter, following and blocking,
 * the my-summary tab and the follow grid. Users are made with signIn or backend.createUser, given
 * fields as key/value pairs such as sex, sex_goal, nickname, lat and lng. Each test then acts
 * through views and checks text on screen, shared preferences, or the backend's user record, whose
 * etta_count counts followers. The helpers at the end wrap what the views need: the match delay,
 * the card stack's top and drag, and a forced layout so the grid has children.
 */
package cn.obretro.yaoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Backend;
import cn.obretro.yaoji.activity.AboutAppActivity;
import cn.obretro.yaoji.activity.AuthenticActivity;
import cn.obretro.yaoji.activity.FAQActivity;
import cn.obretro.yaoji.activity.FaqAndFeedBackActivity;
import cn.obretro.yaoji.activity.UserInfoActivity;
import cn.obretro.yaoji.activity.ConversationActivity;
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.SettingActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.activity.UserListActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.entity.LoginBean;
import cn.obretro.yaoji.fragment.FindFragment;
import cn.obretro.yaoji.fragment.FollowMessageFragment;
import cn.obretro.yaoji.fragment.MessageFragment;
import cn.obretro.yaoji.fragment.HomeFragment;
import cn.obretro.yaoji.fragment.MyFragment;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.look.CardSlidePanel;
import cn.obretro.yaoji.util.FormatCurrentData;
import cn.obretro.yaoji.view.ShaiXuanDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs, random match, swipe cards, the nearby list and its filter, follow, my summary, the follow grid. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit runs this after every test, failed ones included.
     */
    @After
    public void settleRequests() throws Exception {
        AppDriver.settle();
    }

    /**
     * Each test starts from what boot sets up.
     */
    @Before
    public void setUp() throws Exception {
        boot();
    }

    @Test
    public void tabsSwitchAndRandomMatchShowsAUserWithChatAndProfile() throws Exception {
        // The first user is a woman looking for men, which the second user, looking for women, can
        // be matched with.
        signIn("13140000101", "sex", "女", "sex_goal", "男性");
        String me = signIn("13140000102", "sex_goal", "女性");
        pay("member_recharge", "36.00");
        login("13140000102");
        NewMainActivity m = main();
        // Fragments are looked up by their class name as tag; only the selected tab's fragment is
        // visible.
        assertTrue(frag(m, HomeFragment.class).isVisible());
        click(m.findViewById(R.id.tv_find));
        assertTrue(frag(m, FindFragment.class).isVisible());
        assertFalse(frag(m, HomeFragment.class).isVisible());
        click(m.findViewById(R.id.tv_home));

        View d = match(m);
        while (!"用户0101".equals(text(d, R.id.mTv_Nick))) { // a VIP matches until the user made above comes up
            click(d.findViewById(R.id.mTv_Diss));
            d = match(m);
        }
        String nick = text(d, R.id.mTv_Nick);
        // mTv_Xq shows the matched user's wanted sex, which was set to the value checked here.
        assertEquals("男性", text(d, R.id.mTv_Xq));
        click(d.findViewById(R.id.mRela1));
        String uid = follow(UserInfoLookActivity.class).getIntent().getStringExtra("uid");
        JsonObject u = backend.user(uid);
        assertNotEquals(me, uid);
        assertEquals(u.get("nickname").getAsString(), nick);
        assertEquals("女", u.get("sex").getAsString());
        click(d.findViewById(R.id.mBut_Im));
        assertEquals(uid, follow(ConversationActivity.class).getIntent().getStringExtra("toUid"));
        click(d.findViewById(R.id.mTv_Diss));
        // Dismissing the match leaves no dialog open.
        assertNull(dialog());

        // Posting this event to EventBus finishes the main screen.
        EventBus.getDefault().post(new EventBusMessage(Content.FISH_NEW_MAIN_ACTIVITY, ""));
        assertTrue(m.isFinishing());
    }

    @Test
    public void nonVipMatchesThreeTimesADayThenTheLimitLeadsToVerification() throws Exception {
        signIn("13140000201", "sex", "女", "sex_goal", "男性");
        String me = signIn("13140000202");
        // The daily counter key is the user id, an underscore and the date; yesterday is 86400000
        // ms, or 24 hours, earlier.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Yesterday's full count of 3 must not carry over, so today still allows three matches.
        sp().putInt(me + "_" + yesterday, 3);
        NewMainActivity m = main();
        for (int i = 1; i <= 3; i++) {
            click(match(m).findViewById(R.id.mTv_Diss));
            // Each match raises today's count by one: 1, 2, then 3.
            assertEquals(i, sp().getInt(me + "_" + today));
        }
        click(m.findViewById(R.id.relative_find));
        View d = dialog().getWindow().getDecorView();
        // The fourth try is refused, the start button goes back to its idle text and the count
        // stays at 3.
        assertTrue(texts(d).contains("当前契合次数已达上限，非会员用户每天只能契合3次，升级会员即可无限契合"));
        assertEquals("开始寻找", text(m.findViewById(R.id.mBut_Start)));
        assertEquals(3, sp().getInt(me + "_" + today));
        // Unverified, the prompt leads to verification; once verified and signed in again, the
        // same prompt leads to the VIP screen.
        click(d.findViewById(R.id.mTv_Sure));
        follow(AuthenticActivity.class);
        pay("user_auth", backend.settings.authFee);
        login("13140000202");
        click(d.findViewById(R.id.mTv_Sure));
        follow(UpHeightVIPActivity.class);
    }

    @Test
    public void vipMatchesWithoutLimit() throws Exception {
        signIn("13140000301", "sex", "女", "sex_goal", "男性");
        String me = signIn("13140000302");
        pay("member_recharge", "36.00");
        NewMainActivity m = main();
        // Waits until the stored vip flag is "1" before matching.
        until(() -> "1".equals(sp().getString("vip")));
        for (int i = 0; i < 4; i++) click(match(m).findViewById(R.id.mTv_Diss));
        // For a VIP the daily counter is set to -1, and four matches go through where a non-VIP
        // gets three.
        assertEquals(-1, sp().getInt(me + "_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void swipeCardsFollowRightSkipLeftByButtonAndDragAndTapOpensProfile() throws Exception {
        String a = signIn("13140000401", "nickname", "卡片甲"), b = signIn("13140000402", "nickname", "卡片乙"),
                c = signIn("13140000403", "nickname", "卡片丙"), d = signIn("13140000404", "nickname", "卡片丁");
        signIn("13140000405");
        NewMainActivity m = main();
        click(m.findViewById(R.id.tv_look));
        CardSlidePanel panel = m.findViewById(R.id.image_slide_panel);
        // Cards come newest first, so d, created last, is on top.
        until(() -> "卡片丁".equals(text(top(panel), R.id.mTv_Nick)));
        click(top(panel).findViewById(R.id.id_main_sdv));
        assertEquals(d, follow(UserInfoLookActivity.class).getIntent().getStringExtra("uid"));

        // The follow button takes d, the delete button skips c, a right drag of half the width
        // follows b and a left drag skips a.
        click(m.findViewById(R.id.mBut_Follow));
        settle("卡片丙", panel);
        click(m.findViewById(R.id.mImg_Delete));
        settle("卡片乙", panel);
        drag(panel, panel.getWidth() / 2f);
        settle("卡片甲", panel);
        drag(panel, -panel.getWidth() / 2f);
        until(() -> !"卡片甲".equals(text(top(panel), R.id.mTv_Nick)));
        // Worked result: b and d gain one follower each, while c and a stay at 0.
        until(() -> "1".equals(backend.user(b).get("etta_count").getAsString()));
        assertEquals("1", backend.user(d).get("etta_count").getAsString());
        assertEquals("0", backend.user(c).get("etta_count").getAsString());
        assertEquals("0", backend.user(a).get("etta_count").getAsString());
    }

    @Test
    public void cardsLoadTheNextPageWhenTheLastCardShows() throws Exception {
        // Makes 21 users with phones 13140500010 to 13140500030 and nicknames 翻页0 to 翻页20, the
        // last made showing first.
        for (int i = 0; i < 21; i++) backend.createUser("131405000" + (10 + i), "x", "nickname", "翻页" + i, "sex", "男", "avatar", "a");
        signIn("13140000501");
        NewMainActivity m = main();
        click(m.findViewById(R.id.tv_look));
        CardSlidePanel panel = m.findViewById(R.id.image_slide_panel);
        until(() -> "翻页20".equals(text(top(panel), R.id.mTv_Nick)));
        // Nineteen deletes step from 翻页20 down to 翻页1, the 20 cards of the first load.
        for (int i = 19; i > 0; i--) {
            click(m.findViewById(R.id.mImg_Delete));
            settle("翻页" + i, panel);
        }
        click(m.findViewById(R.id.mImg_Delete));
        // 翻页0 can only appear once the next page has been fetched.
        settle("翻页0", panel);
    }

    @Test
    public void nearbyListFilterReachesTheListAndFollowsFromIt() throws Exception {
        // Twenty users 0.001 degrees of latitude apart, starting at this user's own spot; only 附近0
        // is a woman.
        for (int i = 0; i < 20; i++)
            backend.createUser("131406000" + (10 + i), "x", "nickname", "附近" + i, "sex", i == 0 ? "女" : "男", "sex_goal", "男性", "avatar", "a",
                    "lat", String.valueOf(-33.5 - i * 0.001), "lng", "-70.6");
        // A woman farther off, about 0.2 degrees south, who sorts after every 附近 user.
        String far = backend.createUser("13140600099", "x", "nickname", "远一点", "sex", "女", "sex_goal", "男性", "avatar", "a", "lat", "-33.7", "lng", "-70.6");
        String me = signIn("13140000601", "lat", "-33.5", "lng", "-70.6");
        NewMainActivity m = main();
        click(m.findViewById(R.id.tv_find));
        RecyclerView rv = m.findViewById(R.id.mRecyclerView);
        until(() -> rv.getAdapter().getItemCount() == 20);
        // Rows are ordered by distance, so 附近0, at zero distance, comes first.
        assertEquals("附近0", text(rows(rv).get(0), R.id.mTv_Nick));
        assertEquals("附近1", text(rows(rv).get(1), R.id.mTv_Nick));
        // The first load holds 20 rows; loading more must add some.
        frag(m, FindFragment.class).onLoadmore(frag(m, FindFragment.class).getView().findViewById(R.id.refreshLayou));
        until(() -> rv.getAdapter().getItemCount() > 20);

        filter(m, R.id.tv_lable_two);
        // The choice is stored under Scr_Like, and the list then holds only the two women, nearest
        // first.
        assertEquals("女", sp().getString("Scr_Like"));
        until(() -> "远一点".equals(text(rows(rv).get(1), R.id.mTv_Nick)));
        assertEquals("附近0", text(rows(rv).get(0), R.id.mTv_Nick));

        // While the other user blocks me the follow fails, and the next tap follows again.
        String farToken = new Gson().fromJson(post(null, HTTP.Login, "mobile=13140600099&password=x"), LoginBean.class).data.token;
        // Status 1 blocks this user, status 2 lifts the block.
        post(farToken, "user/black", "a_uid=" + me + "&status=1");
        click(rows(rv).get(1).findViewById(R.id.mImg_Like));
        until(() -> "对方已屏蔽，无法关注".equals(ShadowToast.getTextOfLatestToast()));
        post(farToken, "user/black", "a_uid=" + me + "&status=2");
        click(rows(rv).get(1).findViewById(R.id.mImg_Like));
        until(() -> "1".equals(backend.user(far).get("etta_count").getAsString()));
        // A successful follow turns the row's icon red; a second tap unfollows, taking the count
        // back to 0.
        until(() -> shadowOf(((ImageView) rows(rv).get(1).findViewById(R.id.mImg_Like)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_p_like_red);
        click(rows(rv).get(1).findViewById(R.id.mImg_Like));
        until(() -> "0".equals(backend.user(far).get("etta_count").getAsString()));
        click(rows(rv).get(1));
        assertEquals(far, follow(UserInfoLookActivity.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void nearbyPlaceholderShowsOnlyWhileTheFilterFindsNobody() throws Exception {
        Backend shared = backend;
        // A second backend on any free port, so the filter can come back empty; the shared one is
        // restored in finally so later tests still reach it.
        backend = Backend.start(0); // holds only the two users made here
        try {
            HTTP.Base = backend.baseUrl();
            backend.createUser("13140000902", "x", "nickname", "唯一的她", "sex", "女", "avatar", "a");
            signIn("13140000901");
            NewMainActivity m = main();
            click(m.findViewById(R.id.tv_find));
            RecyclerView rv = m.findViewById(R.id.mRecyclerView);
            View none = frag(m, FindFragment.class).getView().findViewById(R.id.Include);
            until(() -> rv.getAdapter().getItemCount() == 1);
            // The only other user is a woman, so this choice finds nobody and the placeholder
            // shows.
            filter(m, R.id.tv_lable_one);
            until(() -> none.getVisibility() == View.VISIBLE);
            assertEquals(0, rv.getAdapter().getItemCount());
            filter(m, R.id.tv_lable_two);
            until(() -> rv.getAdapter().getItemCount() == 1);
            // Choosing women again brings her back and hides the placeholder.
            assertEquals(View.GONE, none.getVisibility());
        } finally {
            backend = shared;
            HTTP.Base = backend.baseUrl();
        }
    }

    @Test
    public void mySummaryShowsCountsAndVipDaysAndRowsOpenScreens() throws Exception {
        String me = signIn("13140000701", "nickname", "我自己");
        signIn("13140000702");
        // Two users follow this user and one of them opens its profile, giving the counts 0, 2 and
        // 1 checked below.
        post("user/follow", "a_uid=" + me + "&status=1");
        post("user/userInfo", "uid=" + me + "&round=0");
        signIn("13140000703");
        post("user/follow", "a_uid=" + me + "&status=1");
        login("13140000701");
        // Sent after logging back in, so the city belongs to this user.
        post("user/position", "lat=30.6&lng=104.1&city=成都市");
        NewMainActivity m = main();
        View my = frag(m, MyFragment.class).getView();
        click(m.findViewById(R.id.tv_my));
        until(() -> "我自己".equals(text(my.findViewById(R.id.mTv_Nick))));
        assertEquals("成都市", text(my.findViewById(R.id.tv_Location)));
        assertEquals("0", text(my.findViewById(R.id.tv_me_like_num)));
        assertEquals("2", text(my.findViewById(R.id.tv_like_me_num)));
        assertEquals("1", text(my.findViewById(R.id.tv_LookMe_num)));
        assertEquals(View.GONE, my.findViewById(R.id.relative_vip).getVisibility());
        // rows and screens are matched by index: tapping rows[i] must open screens[i].
        int[] rows = {R.id.iv_edit_message, R.id.relative_setting, R.id.relative_new_user, R.id.relative_back,
                R.id.relative_about, R.id.linearLayout_num, R.id.iv_banner_vip};
        Class<?>[] screens = {UserInfoActivity.class, SettingActivity.class, FAQActivity.class, FaqAndFeedBackActivity.class,
                AboutAppActivity.class, UserListActivity.class, AuthenticActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(my.findViewById(rows[i]));
            follow(screens[i].asSubclass(Activity.class));
        }
        // Before the profile has loaded (here it cannot), the banner still leads to verification.
        HTTP.Base = backend.baseUrl().replace("/api", "/down");
        NewMainActivity offline = main();
        click(offline.findViewById(R.id.tv_my));
        click(frag(offline, MyFragment.class).getView().findViewById(R.id.iv_banner_vip));
        follow(AuthenticActivity.class);
        // Restored before paying so the remaining calls reach the backend again.
        HTTP.Base = backend.baseUrl();

        pay("user_auth", backend.settings.authFee);
        pay("member_recharge", "36.00");
        NewMainActivity m2 = main();
        View my2 = frag(m2, MyFragment.class).getView();
        click(m2.findViewById(R.id.tv_my));
        until(() -> my2.findViewById(R.id.relative_vip).getVisibility() == View.VISIBLE);
        JsonObject u = backend.user(me);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Membership time left in milliseconds, from the server's own stored times.
        long left = f.parse(u.get("member_time").getAsString()).getTime() - f.parse(u.get("current_time").getAsString()).getTime();
        String days = text(my2.findViewById(R.id.tv_vip_num)); // the app's own reply came a little earlier
        // Accepts the day count for left or for one second more, since the app's reply came up to
        // a second earlier.
        assertTrue(days, days.equals(FormatCurrentData.getDay(left) + "天") || days.equals(FormatCurrentData.getDay(left + 1000) + "天"));
        assertEquals(View.VISIBLE, my2.findViewById(R.id.iv_head_vip).getVisibility());
        assertEquals("1", sp().getString("vip"));
    }

    @Test
    public void followGridShowsTheUsersIFollowAndOpensTheirProfile() throws Exception {
        String a = signIn("13140000801", "nickname", "关注甲"), b = signIn("13140000802", "nickname", "关注乙");
        signIn("13140000803");
        post("user/follow", "a_uid=" + a + "&status=1");
        post("user/follow", "a_uid=" + b + "&status=1");
        NewMainActivity m = main();
        click(m.findViewById(R.id.tv_message));
        click(m.findViewById(R.id.tv_follow));
        ListView grid = m.findViewById(R.id.listView);
        until(() -> grid.getAdapter() != null && cells(grid).size() == 2);
        cells(grid).get(0).performClick();
        assertEquals(b, follow(UserInfoLookActivity.class).getIntent().getStringExtra("uid"));
        cells(grid).get(1).performClick();
        assertEquals(a, follow(UserInfoLookActivity.class).getIntent().getStringExtra("uid"));

        post("user/follow", "a_uid=" + b + "&status=2");
        // The follow child fragment is refreshed by calling its listener directly after b is
        // unfollowed.
        FollowMessageFragment f = (FollowMessageFragment) frag(m, MessageFragment.class).getChildFragmentManager().findFragmentByTag("follow");
        f.onRefresh(f.getView().findViewById(R.id.refreshLayou));
        // b, followed last, was first in the grid; after the unfollow only a is left.
        until(() -> cells(grid).size() == 1);
        cells(grid).get(0).performClick();
        assertEquals(a, follow(UserInfoLookActivity.class).getIntent().getStringExtra("uid"));
    }

    // --- helpers ---

    private static NewMainActivity main() {
        // The stored phone number goes to the main screen as the phone extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class).putExtra("phone", sp().getString("phone"));
        NewMainActivity m = launch(NewMainActivity.class, i);
        until(() -> true);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(NewMainActivity m, Class<T> cls) {
        return (T) m.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /** Chooses a sex in the nearby list's filter and closes it. */
    private static void filter(NewMainActivity m, int sex) {
        click(m.findViewById(R.id.tv_shaixuan));
        ShaiXuanDialog f = (ShaiXuanDialog) dialog();
        click(f.findViewById(sex));
        click(f.findViewById(R.id.tv_cancel));
    }

    /** Starts a match and waits out its one-second delay for the dialog. */
    private static View match(NewMainActivity m) {
        click(m.findViewById(R.id.relative_find));
        // While the match runs, the start button shows its busy text.
        assertEquals("匹配中...", text(m.findViewById(R.id.mBut_Start)));
        // Moves the main looper's clock one second so the delayed match result is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        until(() -> dialog() != null && "开始寻找".equals(text(m.findViewById(R.id.mBut_Start))));
        return dialog().getWindow().getDecorView();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The card on top of the stack (the front-most child). */
    private static View top(CardSlidePanel panel) {
        // The front-most card is the last child drawn.
        return panel.getChildAt(panel.getChildCount() - 1);
    }

    /** Lets the thrown card's animation end, then waits for the named card on top. */
    private static void settle(String nick, CardSlidePanel panel) {
        // 300 ms of looper time lets the card-throw animation end before the new top is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        until(() -> nick.equals(text(top(panel), R.id.mTv_Nick)) && top(panel).getVisibility() == View.VISIBLE);
    }

    /** A finger drag across the view by dx, then lifted. */
    private static void drag(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        // Starts at the view's centre; five moves 40 ms apart reach x + dx, and the lift comes at
        // 240 ms, so dx = width/2 ends at three quarters of the width.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x + dx, y, 0));
        until(() -> true);
    }

    /** The grid's item views, row by row. */
    private static List<View> cells(ListView grid) {
        // ListView makes child views only during layout, so a fixed 480 by 4000 pass is forced to
        // give every row a child.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        List<View> out = new ArrayList<>();
        for (int r = 0; r < grid.getChildCount(); r++) collectCells(grid.getChildAt(r), out);
        return out;
    }

    private static void collectCells(View v, List<View> out) {
        // Subtrees without mImage_bg hold no cell; the highest view with a click listener that
        // still contains one is taken as the cell, otherwise the search goes deeper.
        if (v.findViewById(R.id.mImage_bg) == null) return;
        if (v.hasOnClickListeners()) { out.add(v); return; }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collectCells(((ViewGroup) v).getChildAt(i), out);
    }
}
