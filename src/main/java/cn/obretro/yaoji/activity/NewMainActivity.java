/*
 * Hosts the five root tabs of the signed-in app in one container and keeps the bottom bar in step
 * with the tab on screen. init registers on EventBus, builds or recovers the tab fragments, wires
 * the bar, highlights tab 0 and starts the chat connection. onClick swaps the visible fragment and
 * restyles the bar, and onDestroy drops the EventBus registration. fragments, tabs and current are
 * shared by these methods and must stay index-aligned: position i of each array is the same tab.
 */
package cn.obretro.yaoji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.fragment.FindFragment;
import cn.obretro.yaoji.fragment.HomeFragment;
import cn.obretro.yaoji.fragment.LookChildOneFragment;
import cn.obretro.yaoji.fragment.MessageFragment;
import cn.obretro.yaoji.fragment.MyFragment;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.im.UserInfoUtils;
import cn.obretro.yaoji.util.SPUtils;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen after login: five tabs in a bottom bar. It connects the chat for the saved user and
 * closes on EventBus 5101 (logout).
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NewMainActivity";

    /**
     * Indexed like tabs: 0 home, 1 look, 2 find, 3 message, 4 my.
     */
    private SupportFragment[] fragments;
    private TextView[] tabs;
    /**
     * Index of the fragment now shown. It starts at 0 because loadMultipleRootFragment is told to
     * show index 0.
     */
    private int current = 0;

    /**
     * Clears the task, so Back does not return to the splash, login or register screens. NEW_TASK
     * also lets a receiver Context start it.
     */
    public static void startMainActivity(Context context, String phone) {
        Intent intent = new Intent(context, NewMainActivity.class);
        intent.putExtra("phone", phone);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_new_main;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // EventBus register throws if this subscriber is already registered, so the guard keeps a
        // second init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // After a restore the fragment manager already holds the tabs, so they are looked up.
        HomeFragment homeFragment = findFragment(HomeFragment.class);
        if (homeFragment == null) {
            fragments = new SupportFragment[]{new HomeFragment(), new LookChildOneFragment(), new FindFragment(),
                    new MessageFragment(), new MyFragment()};
            // Adds all five fragments to fl_container at once and shows only the one at index 0.
            loadMultipleRootFragment(R.id.fl_container, 0, fragments);
        } else {
            // Looked up in the same order as the fresh array, so the indexes still line up with
            // tabs.
            fragments = new SupportFragment[]{homeFragment, findFragment(LookChildOneFragment.class),
                    findFragment(FindFragment.class), findFragment(MessageFragment.class), findFragment(MyFragment.class)};
        }
        tabs = new TextView[]{findViewById(R.id.tv_home), findViewById(R.id.tv_look), findViewById(R.id.tv_find),
                findViewById(R.id.tv_message), findViewById(R.id.tv_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Styles the bar for index 0 to match the starting value of current.
        changeTab(0);
        connectIM();
    }

    /**
     * The chat knows the user by the saved uid. Once connected, conversations that lack a name or
     * portrait are filled from the server.
     */
    private void connectIM() {
        // The uid comes from the same preferences file that RequestManager reads the token from.
        String uid = new SPUtils(this, Content.SPNAME).getString("uid");
        RongIM.connect(uid, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // Failures are only logged, and nothing here retries the connection.
                Log.e(TAG, "onTokenIncorrect: " + uid);
            }

            @Override
            public void onSuccess(String userId) {
                // The RequestManager is bound to this activity, but it keeps only the application
                // context.
                UserInfoUtils.updateConvertionListInfo(new RequestManager(NewMainActivity.this), new Gson());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "onError: " + errorCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checks every tab against the clicked view. Clicking the tab already shown does nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v && i != current) {
                // Shows the new fragment and hides the old one without removing it, so each tab
                // keeps its state across switches.
                showHideFragment(fragments[i], fragments[current]);
                current = i;
                changeTab(i);
            }
        }
    }

    private void changeTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets dark 0xff333333 and bold text, and the others get grey
            // 0xff999999 and normal text.
            tabs[i].setTextColor(i == position ? 0xff333333 : 0xff999999);
            tabs[i].setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage eventBusMessage) {
        // Any other message value is ignored by this activity.
        if (eventBusMessage.getMsg() == Content.FISH_NEW_MAIN_ACTIVITY) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from init, so the bus stops holding this activity once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
