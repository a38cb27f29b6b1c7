/*
 * Drives the app through the screens that deal with other users and checks what those screens show
 * and what the backend records. The screens are another user's profile, blocking and reporting
 * from a chat, the blacklist, and the three-tab list of visitors, followers and following. Each
 * test creates its accounts with signIn, which returns the new uid, and switches between accounts
 * with login. Helpers open the main screen's my tab, open the lists screen, wait for a tab's first
 * page, and read the pages of the profile's photo banner. boot runs before each test and settle
 * after it.
 */
package cn.obretro.yaoji;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.obretro.yaoji.activity.AuthenticActivity;
import cn.obretro.yaoji.activity.ConversationActivity;
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.RePortActivity;
import cn.obretro.yaoji.activity.SettingActivity;
import cn.obretro.yaoji.activity.ShieldVipActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.activity.UserListActivity;
import cn.obretro.yaoji.http.HTTP;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Other users: a profile, block, report, the blacklist, and the visitors / followers / following lists. */
@RunWith(RobolectricTestRunner.class)
public class OtherUsersTest {
    @After
    public void settleRequests() throws Exception {
        settle();
    }

    @Before
    public void setUp() throws Exception {
        boot();
    }

    @Test
    public void profileShowsTheUserRecordsTheVisitFollowsAndOpensChat() throws Exception {
        // The viewed user gets a birth date, comma-separated tags, and one open and one secret
        // photo, each given as a JSON array of upload URLs. The position posted next shows on this
        // user's profile as province and city.
        String other = signIn("13150000101", "nickname", "小红", "sex", "女", "birth", "1995-05-05", "sign", "你好",
                "per_tag", "旅行,美食", "height", "165cm", "open_photo", "[\"" + img("o1") + "\"]",
                "secret_photo", "[\"" + img("s1") + "\"]");
        post("user/position", "lat=30.27&lng=120.15&prov=浙江省&city=杭州市");
        signIn("13150000102");
        UserInfoLookActivity a = profile(other);
        List<String> t = texts(a.getWindow().getDecorView());
        // The expected texts include the age the backend derives from the birth date, and 未填写 for
        // a field that was never filled in.
        for (String s : new String[]{"小红", backend.user(other).get("age").getAsString(), "浙江省 杭州市", "你好", "未填写",
                "旅行", "美食", "165cm"})
            assertTrue(s + " in " + t, t.contains(s));
        // No level was given to the viewed user, so the VIP badge is gone.
        assertEquals(View.GONE, a.findViewById(R.id.mImg_Vip).getVisibility());
        // Opening the profile once counts exactly one visit on the viewed user's record.
        assertEquals("1", backend.user(other).get("scan_count").getAsString());

        // The like button toggles: the first tap follows and raises etta_count from 0 to 1, and
        // the second unfollows and brings it back to 0.
        toast(a, R.id.mImg_Like, "关注成功");
        assertEquals("1", backend.user(other).get("etta_count").getAsString());
        toast(a, R.id.mImg_Like, "取消关注");
        assertEquals("0", backend.user(other).get("etta_count").getAsString());

        // The banner pager holds three pages. For this viewer, the secret photo is a placeholder
        // icon whose tap opens verification.
        assertEquals(3, pages(a).size());
        secretPage(a).performClick();
        follow(AuthenticActivity.class);

        click(a.findViewById(R.id.mImg_Im));
        // The chat screen receives the viewed user's uid as toUid.
        assertEquals(other, follow(ConversationActivity.class).getIntent().getStringExtra("toUid"));
    }

    @Test
    public void secretPhotosShowOnlyForVipElseTheirPageLeadsToVip() throws Exception {
        String other = signIn("13150000201", "open_photo", "[\"" + img("o2") + "\"]", "secret_photo", "[\"" + img("s2") + "\"]");
        signIn("13150000202");
        // Paying the verification fee makes the viewer verified but not VIP, so the placeholder
        // now leads to the VIP screen instead. login with the same phone reloads the stored state.
        pay("user_auth", "19.90");
        login(sp().getString("phone"));
        UserInfoLookActivity a = profile(other);
        secretPage(a).performClick();
        follow(UpHeightVIPActivity.class);

        // After the membership payment the secret photo renders as a real image, so secretPage
        // finds no placeholder.
        pay("member_recharge", "36.00");
        login(sp().getString("phone"));
        a = profile(other);
        assertEquals(3, pages(a).size());
        assertNull(secretPage(a));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The started-activity queue was drained just before, so any entry left after tapping
        // every page would mean some page still opens a screen.
        for (View p : pages(a)) p.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void blockFromChatHidesBothWaysAndUnblockRestores() throws Exception {
        String b = signIn("13150000301", "nickname", "被屏蔽者");
        signIn("13150000302");
        UserInfoLookActivity p = profile(b);
        toast(p, R.id.mImg_Like, "关注成功");
        click(p.findViewById(R.id.mImg_Im));
        ConversationActivity chat = follow(ConversationActivity.class);
        // The chat menu's dialog asks for a choice. Confirming with nothing checked gives a
        // prompt; checking the first option and confirming blocks the user. The success toast
        // arrives asynchronously, hence the wait.
        click(chat.findViewById(R.id.Img_Menu2));
        View d = dialog().getWindow().getDecorView();
        click(d.findViewById(R.id.tv_cancel));
        assertEquals("请选择想要操作的内容", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.linearLayout_check_one));
        click(d.findViewById(R.id.tv_cancel));
        until(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));

        NewMainActivity mine = main();
        UserListActivity list = lists(mine);
        tab(list, R.id.tv_right);
        assertEquals(View.VISIBLE, list.findViewById(R.id.mRela_NO).getVisibility());
        login("13150000301");
        UserListActivity theirs = lists(main());
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.mRela_NO).getVisibility());
        tab(theirs, R.id.tv_middle);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.mRela_NO).getVisibility());

        // Switches back to the blocking account before opening its blacklist from settings.
        login("13150000302");
        click(mine.findViewById(R.id.relative_setting));
        click(follow(SettingActivity.class).findViewById(R.id.relative_black_list));
        ShieldVipActivity black = follow(ShieldVipActivity.class);
        RecyclerView rv = black.findViewById(R.id.mRecyclerView);
        until(() -> rows(rv).size() == 1);
        assertTrue(texts(rv).contains("被屏蔽者"));
        // Removing a user asks for confirmation in a dialog. After the success toast the row is
        // gone from the blacklist.
        click(rows(rv).get(0).findViewById(R.id.tv_remove));
        View c = dialog().getWindow().getDecorView();
        assertTrue(texts(c).contains("是否取消屏蔽"));
        click(c.findViewById(R.id.mTv_Sure));
        until(() -> "移除黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(rv).size());

        // With the block lifted, the user shows again in my following tab.
        list = lists(mine);
        tab(list, R.id.tv_right);
        rows(list.findViewById(R.id.mRecyclerView));
        assertTrue(texts(list.findViewById(R.id.mRecyclerView)).contains("被屏蔽者"));
    }

    @Test
    public void reportFromChatChecksItsInputThenStoresIt() throws Exception {
        String b = signIn("13150000401");
        signIn("13150000402");
        // Picking the second chat-menu option and confirming opens the report screen.
        click(profile(b).findViewById(R.id.mImg_Im));
        ConversationActivity chat = follow(ConversationActivity.class);
        click(chat.findViewById(R.id.Img_Menu2));
        View d = dialog().getWindow().getDecorView();
        click(d.findViewById(R.id.linearLayout_check_two));
        click(d.findViewById(R.id.tv_cancel));
        RePortActivity r = follow(RePortActivity.class);
        // Submit checks the content first and the type second. Tapping mLin3 sets a type, after
        // which the report is sent and the screen finishes.
        click(r.findViewById(R.id.mButton_Post));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.mEdit_Text)).setText("发广告");
        click(r.findViewById(R.id.mButton_Post));
        assertEquals("类型不能为空", ShadowToast.getTextOfLatestToast());
        click(r.findViewById(R.id.mLin3));
        click(r.findViewById(R.id.mButton_Post));
        until(r::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myListsShowVisitorsFollowersAndFollowingPagedAndOpenProfiles() throws Exception {
        String me = signIn("13150000501");
        signIn("13150000502", "nickname", "来访者");
        // The second account visits and follows the first, so the first account ends up with
        // exactly one visitor and one follower.
        post("user/userInfo", "uid=" + me + "&round=0");
        post("user/follow", "a_uid=" + me + "&status=1&type=qingyue");
        login("13150000501");
        List<String> followed = new ArrayList<>();
        // The first account then follows 21 new users, one more than a page of 20. n from 0 to 20
        // gives 21 distinct phone numbers.
        for (int n = 0; n < 21; n++) {
            followed.add(backend.createUser("131505100" + (10 + n), "x", "nickname", "关注" + n, "sex", "女", "avatar", img("a")));
            post("user/follow", "a_uid=" + followed.get(n) + "&status=1&type=qingyue");
        }
        UserListActivity list = lists(main());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        assertEquals(1, rows(rv).size());
        assertTrue(texts(rv).contains("来访者"));
        tab(list, R.id.tv_middle);
        assertEquals(1, rows(rv).size());
        assertTrue(texts(rv).contains("来访者"));
        tab(list, R.id.tv_right);
        // The first page of following holds 20 of the 21 follows, and the visitor is not among
        // them.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertFalse(texts(rv).contains("来访者"));
        // A later page of 关注 that answers after 访客 was opened is not taken for 访客's first page.
        list.onLoadmore(list.findViewById(R.id.refreshLayou));
        answered();
        // After one main-looper task the list still shows the 20 following rows. Only the visitors
        // page then replaces them.
        list.findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(20, rv.getAdapter().getItemCount());
        until(() -> texts(rv).contains("来访者"));
        // Back on following, one load-more adds the 21st row. A second load-more finds nothing and
        // toasts that the end is reached.
        tab(list, R.id.tv_right);
        list.onLoadmore(list.findViewById(R.id.refreshLayou));
        until(() -> rv.getAdapter().getItemCount() == 21);
        list.onLoadmore(list.findViewById(R.id.refreshLayou));
        until(() -> "已经到底".equals(ShadowToast.getTextOfLatestToast()));
        rows(rv).get(0).performClick();
        // The first row is the last user followed, so rows run newest first.
        assertEquals(followed.get(20), follow(UserInfoLookActivity.class).getIntent().getStringExtra("uid"));

        // When the first page failed, a later page still shows.
        HTTP.Base = backend.baseUrl().replace("/api", "/down");
        UserListActivity failed = launch(UserListActivity.class);
        toast("服务器异常(404)");
        failed.findViewById(R.id.tv_right).performClick();
        settle();
        HTTP.Base = backend.baseUrl();
        failed.onLoadmore(failed.findViewById(R.id.refreshLayou));
        RecyclerView later = failed.findViewById(R.id.mRecyclerView);
        until(() -> later.getAdapter() != null);
        // Page two holds only the oldest follow, 关注0, because rows run newest first.
        assertTrue(texts(later).contains("关注0"));
    }

    @Test
    public void anEmptyBlacklistShowsTheEmptyView() throws Exception {
        signIn("13150000601");
        ShieldVipActivity black = launch(ShieldVipActivity.class);
        // With no blocked users the blacklist screen shows its empty view.
        until(() -> black.findViewById(R.id.mRela_NO).getVisibility() == View.VISIBLE);
    }

    /**
     * Builds an upload URL on the test backend from a bare file name.
     */
    private static String img(String name) {
        return backend.baseUrl() + "/uploads/" + name + ".jpg";
    }

    /** The main screen on its "my" tab. */
    private static NewMainActivity main() {
        NewMainActivity m = launch(NewMainActivity.class);
        click(m.findViewById(R.id.tv_my));
        return m;
    }

    /** My counter strip opens the lists; waits for the first page. */
    private static UserListActivity lists(NewMainActivity main) {
        click(main.findViewById(R.id.linearLayout_num));
        UserListActivity l = follow(UserListActivity.class);
        // The first page has arrived either when an adapter is set (rows exist) or when the empty
        // view shows (no rows).
        until(() -> ((RecyclerView) l.findViewById(R.id.mRecyclerView)).getAdapter() != null
                || l.findViewById(R.id.mRela_NO).getVisibility() == View.VISIBLE);
        return l;
    }

    /** Opens a tab and waits for its first page: the code then always sets the empty view to shown or gone. */
    private static void tab(UserListActivity l, int id) {
        View empty = l.findViewById(R.id.mRela_NO);
        // INVISIBLE is a marker the screen never sets itself, so any change away from it means the
        // new tab's page has been handled.
        empty.setVisibility(View.INVISIBLE);
        l.findViewById(id).performClick();
        until(() -> empty.getVisibility() != View.INVISIBLE);
    }

    private static List<View> pages(UserInfoLookActivity a) {
        // The banner's first child is taken as its ViewPager. It is moved to item 1 without
        // animation before its children are collected.
        ViewPager vp = (ViewPager) ((ViewGroup) a.findViewById(R.id.mBanner)).getChildAt(0);
        vp.setCurrentItem(1, false);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < vp.getChildCount(); i++) out.add(vp.getChildAt(i));
        return out;
    }

    private static View secretPage(UserInfoLookActivity a) {
        // Returns the page whose drawable was created from the secret-photo placeholder resource,
        // or null if no page uses it.
        for (View p : pages(a))
            if (shadowOf(((ImageView) p).getDrawable()).getCreatedFromResId() == R.mipmap.icon_p_secrect_photo) return p;
        return null;
    }
}
