package cn.obretro.yaoji;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.obretro.yaoji.activity.InputUserInfoActivity;
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.StartAppActivity;
import cn.obretro.yaoji.activity.UserInfoActivity;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Edit my profile: texts and attributes, avatar, public and private photos, personality tags. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /** From the app's start to the editor: saved login, main screen, the 我的 tab, its edit button. */
    private NewMainActivity main;

    private UserInfoActivity openEditor(String phone) throws Exception {
        signIn(phone);
        launch(StartAppActivity.class);
        main = (NewMainActivity) follow();
        main.findViewById(R.id.tv_my).performClick();
        until(() -> ((TextView) main.findViewById(R.id.mTv_Nick)).getText().length() > 0);
        main.findViewById(R.id.iv_edit_message).performClick();
        UserInfoActivity edit = follow(UserInfoActivity.class);
        until(() -> ((TextView) edit.findViewById(R.id.mTv_m_Nick)).getText().length() > 0);
        return edit;
    }

    /** Returns what the screen the app opened for a result hands back to the one that opened it. */
    private static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void editTexts() throws Exception {
        UserInfoActivity edit = openEditor("13160000001");
        edit.findViewById(R.id.mRela_Nick).performClick();
        InputUserInfoActivity in = follow(InputUserInfoActivity.class);
        ((EditText) in.findViewById(R.id.mEdit_Title)).setText("新名字");
        in.findViewById(R.id.tv_ok).performClick();
        back(in, edit);
        assertEquals("新名字", ((TextView) edit.findViewById(R.id.mTv_m_Nick)).getText().toString());
        edit.findViewById(R.id.mBut_Post).performClick();
        until(edit::isFinishing);
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
