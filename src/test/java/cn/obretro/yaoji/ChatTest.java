package cn.obretro.yaoji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obretro.yaoji.activity.ConversationActivity;
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.SPUtils;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Before
    public void setUp() throws Exception {
        boot();
    }

    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void explore() throws Exception {
        String b = signIn("13170000002");
        String a = signIn("13170000001");
        NewMainActivity main = launch(NewMainActivity.class);
        until(() -> true);
        UserInfoLookActivity look = launch(UserInfoLookActivity.class, new android.content.Intent(main, UserInfoLookActivity.class).putExtra("uid", b));
        until(() -> true);
        Thread.sleep(500);
        until(() -> true);
        look.findViewById(R.id.mImg_Im).performClick();
        ConversationActivity chat = follow(ConversationActivity.class);
        View root = chat.getWindow().getDecorView();
        System.out.println("chat texts: " + texts(root));
        find(root, EditText.class).setText("你好");
        find(root, Button.class).performClick();
        until(() -> true);
        System.out.println("chat texts: " + texts(root));
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("dialog: " + (dialog() == null ? null : texts(dialog().getWindow().getDecorView())));
    }
}
