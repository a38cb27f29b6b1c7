/*
 * Drives profile editing from the main screen's my tab through UserInfoActivity and its
 * sub-screens, then checks the backend record and what another account sees. start signs in,
 * enters through StartAppActivity, and leaves main and uid in fields that the helpers read.
 * Sub-screens opened for a result finish themselves, and back() hands their result to the opener.
 * Pictures are written to app files and returned through a simulated gallery result; uploads are
 * checked by fetching their URLs. The last test builds beans by hand to check how the stored vip
 * flag follows member_time, current_time and level.
 */
package cn.obretro.yaoji;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.obretro.yaoji.activity.InputUserInfoActivity;
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.StartAppActivity;
import cn.obretro.yaoji.activity.TagActivity;
import cn.obretro.yaoji.activity.UserInfoActivity;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.UserInfoBean;
import cn.obretro.yaoji.fragment.MyFragment;
import cn.obretro.yaoji.util.SPUtils;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Edit my profile: texts and attributes, avatar, public and private photos, personality tags. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @After
    public void settleRequests() throws Exception {
        settle();
    }

    /**
     * Set by start. JUnit creates a new instance for each test, so these never carry over between
     * tests.
     */
    private NewMainActivity main;
    private String uid;

    /** From the app's start with a saved login to the main screen. */
    private void start(String phone, String... fields) throws Exception {
        uid = signIn(phone, fields);
        launch(StartAppActivity.class);
        main = follow(NewMainActivity.class);
    }

    /** The 我的 tab, once loaded. */
    private View my() {
        main.findViewById(R.id.tv_my).performClick();
        // MyFragment is looked up by its class name as the tag. Its nickname text stays empty
        // until the profile has loaded.
        View my = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
        until(() -> ((TextView) my.findViewById(R.id.mTv_Nick)).getText().length() > 0);
        return my;
    }

    /** The editor, opened from the 我的 tab's edit button. */
    private UserInfoActivity edit() {
        click(my().findViewById(R.id.iv_edit_message));
        UserInfoActivity edit = follow(UserInfoActivity.class);
        until(() -> ((TextView) edit.findViewById(R.id.mTv_m_Nick)).getText().length() > 0);
        return edit;
    }

    /** Back from the editor to the 我的 tab, which reloads the profile (its nickname shows again once loaded). */
    private View backToMy(UserInfoActivity edit) {
        ((TextView) main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView()
                .findViewById(R.id.mTv_Nick)).setText("");
        // The nickname was blanked above, so my() waits for the reload instead of reading the old
        // text.
        back(edit, main);
        return my();
    }

    /** Hands what a screen opened for a result returns back to the screen that opened it. */
    private static void back(Activity from, Activity to) {
        // The sub-screen must already have finished. Its own start intent is passed as the
        // request, which Robolectric matches against the intents the opener started for a result.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Taps the shown text (in a screen, dialog or popup): the nearest view around it that takes taps. */
    private static void tap(View root, String text) {
        // Asserts the text exists, then climbs parents until it reaches one with a click listener.
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first search in child order; the first exact text match wins, and null means no
        // match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static View popup() {
        // Content of the last popup window shown anywhere in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A picture file on the device, as the system gallery would hand it over. */
    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // The file's content is "picture " plus the name, so a later fetch of the uploaded URL
            // can be compared against it.
            o.write(("picture " + name).getBytes("UTF-8"));
        }
        return f;
    }

    /** Opens the gallery from the shown photo popup, picks the file there, and waits for its upload. */
    private static void pickFromGallery(Activity a, File f) {
        tap(popup(), "从相册选择");
        // The gallery choice must start a GET_CONTENT request for a result. Answering it with
        // RESULT_OK and the file's Uri plays the gallery's part.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Waits until no dialog is showing before returning.
        until(() -> dialog() == null);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token. An empty body
            // would throw NoSuchElementException.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void save(UserInfoActivity edit) {
        click(edit, R.id.mBut_Post);
        // Saving succeeds only when the editor finishes; the tests that expect refusal check this
        // themselves.
        until(edit::isFinishing);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int[] slots(Activity a, int grid) {
        // Reads the view type of each adapter position. The asserts treat 0 as an empty slot and 1
        // as a filled one.
        RecyclerView.Adapter ad = ((RecyclerView) a.findViewById(grid)).getAdapter();
        int[] types = new int[ad.getItemCount()];
        for (int i = 0; i < types.length; i++) types[i] = ad.getItemViewType(i);
        return types;
    }

    private static void tapSlot(Activity a, int grid, int position) {
        RecyclerView rv = a.findViewById(grid);
        // The holder exists only once that position has been laid out.
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String input(Activity edit, int row, String text) {
        // Opens the row's text editor, types, confirms, and hands the result back. The text is
        // returned for later asserts.
        click(edit, row);
        InputUserInfoActivity in = follow(InputUserInfoActivity.class);
        ((EditText) in.findViewById(R.id.mEdit_Title)).setText(text);
        click(in, R.id.tv_ok);
        back(in, edit);
        return text;
    }

    @Test
    public void editTextsAndAttributes() throws Exception {
        start("13160006001");
        UserInfoActivity edit = edit();
        String nick = input(edit, R.id.mRela_Nick, "小夏0001");
        input(edit, R.id.mRela_Qian, "慢慢来比较快");
        String intro = input(edit, R.id.mEdit_MyIntr, "喜欢爬山和摄影，周末常去郊外看日出，也爱做饭。");
        click(edit, R.id.mImg_UpAge);
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so month 2 is March and the date shows as 1995-03-08.
        date.updateDate(1995, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Rows and picks pair by index. Each row's picker dialog is awaited, then the wanted
        // option is tapped by its text.
        int[] rows = {R.id.mImg_UpHeight, R.id.mImg_UpTarget, R.id.mImg_UpShape, R.id.mImg_UpEdu, R.id.mImg_UpOcc,
                R.id.mImg_UpMarriage, R.id.mImg_UpState, R.id.mImg_UpMoney, R.id.mImg_UpYMoney};
        String[] picks = {"158", "两者皆可", "健美", "本科", "上班族", "单身", "浪漫", "100万", "30万"};
        for (int i = 0; i < rows.length; i++) {
            click(edit, rows[i]);
            until(() -> dialog() != null);
            tap(dialog().getWindow().getDecorView(), picks[i]);
        }
        assertEquals("1995-03-08", text(edit, R.id.mTextView_InfoAge));
        assertEquals("158", text(edit, R.id.mTextView_InfoHeight));
        assertEquals("100万", text(edit, R.id.mTextView_InfoMoney));
        save(edit);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        View my = backToMy(edit);
        assertEquals(nick, ((TextView) my.findViewById(R.id.mTv_Nick)).getText().toString());
        JsonObject me = backend.user(uid);
        assertEquals("1995-03-08", me.get("birth").getAsString());
        // The my tab shows the age the backend derived from the saved birth date.
        assertEquals(me.get("age").getAsString(), ((TextView) my.findViewById(R.id.tv_age_sex)).getText().toString());

        // A second account then opens the edited profile by uid.
        signIn("13160006002");
        UserInfoLookActivity look = launch(UserInfoLookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoLookActivity.class).putExtra("uid", uid));
        until(() -> texts(look.getWindow().getDecorView()).contains(nick));
        assertTrue(texts(look.getWindow().getDecorView()).containsAll(Arrays.asList("慢慢来比较快", intro, "158", "两者皆可", "健美",
                "本科", "上班族", "单身", "浪漫", "100万", "30万")));
    }

    @Test
    public void changeAvatar() throws Exception {
        start("13160006003");
        UserInfoActivity edit = edit();
        click(edit, R.id.mRela_Head);
        pickFromGallery(edit, picture("head"));
        save(edit);
        String avatar = backend.user(uid).get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "/uploads/"));
        assertEquals("picture head", fetch(avatar));
    }

    @Test
    public void publicAndPrivatePhotosAddRemoveAndSave() throws Exception {
        start("13160006004");
        UserInfoActivity edit = edit();
        // mTv_xu opens a notice dialog, which 我知道了 closes.
        click(edit, R.id.mTv_xu);
        tap(dialog().getWindow().getDecorView(), "我知道了");
        assertNull(dialog());
        assertArrayEquals(new int[]{0, 0, 0}, slots(edit, R.id.mRv_OpenImg));
        tapSlot(edit, R.id.mRv_OpenImg, 0);
        pickFromGallery(edit, picture("open1"));
        tapSlot(edit, R.id.mRv_OpenImg, 1);
        pickFromGallery(edit, picture("open2"));
        // The private photo lands in the tapped slot 2, giving {0, 0, 1}. The open photos went to
        // slots 0 and 1.
        tapSlot(edit, R.id.mRv_PrivateImg, 2);
        pickFromGallery(edit, picture("secret1"));
        assertArrayEquals(new int[]{1, 1, 0}, slots(edit, R.id.mRv_OpenImg));
        assertArrayEquals(new int[]{0, 0, 1}, slots(edit, R.id.mRv_PrivateImg));
        // A filled slot offers 修改 / 删除: the removed photo leaves the list that is saved.
        tapSlot(edit, R.id.mRv_OpenImg, 0);
        tap(popup(), "删除");
        // Deleting slot 0 leaves it empty instead of shifting slot 1 down.
        assertArrayEquals(new int[]{0, 1, 0}, slots(edit, R.id.mRv_OpenImg));
        save(edit);

        JsonObject me = backend.user(uid);
        assertEquals(1, me.getAsJsonArray("open_photo").size());
        assertEquals("picture open2", fetch(me.getAsJsonArray("open_photo").get(0).getAsString()));
        assertEquals(1, me.getAsJsonArray("secret_photo").size());
        assertEquals("picture secret1", fetch(me.getAsJsonArray("secret_photo").get(0).getAsString()));

        backToMy(edit);
        UserInfoActivity again = edit();
        // After saving and reopening, the single saved photo in each grid sits in slot 0.
        assertArrayEquals(new int[]{1, 0, 0}, slots(again, R.id.mRv_OpenImg));
        assertArrayEquals(new int[]{1, 0, 0}, slots(again, R.id.mRv_PrivateImg));
    }

    @Test
    public void chooseTags() throws Exception {
        start("13160006005", "per_tag", "安静");
        UserInfoActivity edit = edit();
        ViewGroup flow = edit.findViewById(R.id.mTagFlow_Tag);
        // The flow's first child, whose text is blank, opens the tag chooser.
        flow.getChildAt(0).performClick();
        TagActivity tags = follow(TagActivity.class);
        tap(tags.getWindow().getDecorView(), "自来熟");
        tap(tags.getWindow().getDecorView(), "逗比");
        tap(tags.getWindow().getDecorView(), "开放");
        // A second tap on 开放 deselects it, so it is not among the result.
        tap(tags.getWindow().getDecorView(), "开放");
        click(tags, R.id.tv_ok);
        back(tags, edit);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) shown.add(((TextView) flow.getChildAt(i)).getText().toString());
        // The flow keeps its blank first child, then the existing tag, then the new tags in the
        // order they were tapped.
        assertEquals(Arrays.asList("", "安静", "自来熟", "逗比"), shown);
        // Tapping 安静 in the flow removes it, so the saved per_tag is the remaining tags joined by
        // commas.
        tap(flow, "安静");
        save(edit);
        assertEquals("自来熟,逗比", backend.user(uid).get("per_tag").getAsString());
    }

    @Test
    public void textRulesWhenOpenedBeforeTheProfileLoaded() throws Exception {
        // The introduction is seeded with a sensitive word, so saving must be refused.
        start("13160006006", "introduce", "周末去赌场玩");
        // What MyFragment hands over before its first load: no bean, so the editor fetches the profile itself.
        UserInfoActivity edit = launch(UserInfoActivity.class, new Intent(main, UserInfoActivity.class).putExtra("userInfoBean", (UserInfoBean) null));
        // With no bean passed, the editor loads the profile itself. The default nickname is 用户
        // plus the phone's last four digits.
        until(() -> text(edit, R.id.mTv_m_Nick).equals("用户6006"));
        // A sensitive introduction blocks the save and the editor stays open.
        click(edit, R.id.mBut_Post);
        assertEquals("自我介绍中包含敏感词汇，请重新填写", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        click(edit, R.id.mRela_Nick);
        InputUserInfoActivity in = follow(InputUserInfoActivity.class);
        // The nickname editor opens prefilled. It refuses empty text first, then sensitive text,
        // and stays open.
        assertEquals("用户6006", ((EditText) in.findViewById(R.id.mEdit_Title)).getText().toString());
        ((EditText) in.findViewById(R.id.mEdit_Title)).setText("");
        click(in, R.id.tv_ok);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) in.findViewById(R.id.mEdit_Title)).setText("毒品哥");
        click(in, R.id.tv_ok);
        assertEquals("包含敏感词汇，请重新填写", ShadowToast.getTextOfLatestToast());
        assertFalse(in.isFinishing());
    }

    @Test
    public void vipFlagFollowsMemberTimeAgainstCurrentTime() throws Exception {
        uid = signIn("13160006007");
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication(), Content.SPNAME);
        // Columns are current_time, member_time, level and the expected vip. Current before member
        // gives 1 even at level 0, and current after member gives 0 even at level 1. Equal times
        // at level 1 give 1, and a current_time without a clock part gives 0.
        String[][] cases = {{"2026-01-01 10:00:00", "2026-01-02 10:00:00", "0", "1"}, {"2026-01-02 10:00:00", "2026-01-01 10:00:00", "1", "0"},
                {"2026-01-01 10:00:00", "2026-01-01 10:00:00", "1", "1"}, {"2026-01-01", "2026-01-02 10:00:00", "0", "0"}};
        for (String[] c : cases) {
            UserInfoBean bean = new UserInfoBean();
            // Each bean starts from the backend record parsed by Gson; three fields are then
            // overridden for the case.
            bean.data = new Gson().fromJson(backend.user(uid), DataBean.class);
            bean.data.current_time = c[0];
            bean.data.member_time = c[1];
            bean.data.level = c[2];
            // vip is read from prefs right after launch, so the editor stores it while starting up
            // with the bean.
            launch(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userInfoBean", bean));
            assertEquals(Arrays.toString(c), c[3], sp.getString("vip"));
        }
    }
}
