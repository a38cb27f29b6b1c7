/*
 * Shows the chat conversation list by hosting RongIM's ConversationListFragment as a child and
 * deciding what taps on it do. init builds the list URI, adds the child fragment, registers this
 * class as the list behavior listener and schedules a UI restore three seconds later. Conversation
 * taps open ConversationActivity through toConvertionActivity, and so do portrait taps when RongIM
 * returns complete data. onDestroy removes the listener.
 */
package cn.obretro.yaoji.fragment;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.activity.ConversationActivity;
import cn.obretro.yaoji.http.RequestManager;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class NewsFragment extends SimpleFragment implements RongIM.ConversationListBehaviorListener {

    private static final String TAG = "NewsFragment";
    @BindView(R.id.conversationlist)
    FrameLayout frameLayout;

    private RequestManager requestManager;
    private Gson gson;

    /**
     * Set only in init; onRestoreUI checks it for null because the method can be called before
     * init has run.
     */
    private ConversationListFragment fragement;

    private void init() {
        requestManager = new RequestManager(getContext());
        gson = new Gson();

        FragmentManager childFragmentManager = getChildFragmentManager();
        fragement = new ConversationListFragment();
        //会话列表的 Uri，私聊会话非聚合显示
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build();
        // The URI is built from the app's package name and sets the PRIVATE type to "false", so
        // private chats are listed one by one rather than merged into a single entry.
        fragement.setUri(uri);

        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Added through the child fragment manager, so the list sits in the conversationlist
        // container and follows this fragment's lifecycle.
        transaction.add(R.id.conversationlist, fragement);
        transaction.commit();
        // Set through a static RongIM call, so the listener applies app-wide, not only to this
        // list, until onDestroy clears it.
        RongIM.setConversationListBehaviorListener(this);
        // Posting on frameLayout runs the restore on the main thread once, 3000 ms after init.
        frameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragement.onRestoreUI();
            }
        }, 3000);
    }

    //刷新会话列表界面
    public void onRestoreUI() {
        if (fragement != null) {
            fragement.onRestoreUI();
        }

    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        // Returning false leaves long presses to RongIM's own handling.
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // A conversation with no icon URL passes an empty portrait string instead of null.
        Uri uri = uiConversation.getIconUrl();

        String portraitURL = "";

        if (uri == null) {

            portraitURL = "";

        } else {

        portraitURL = uri.toString();

    }

    toConvertionActivity(context, uiConversation.getConversationTargetId(),  uiConversation
            .getUIConversationTitle(), portraitURL);
        // Returning true tells RongIM the tap has been handled here, so its default action is
        // skipped.
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation
            .ConversationType conversationType, String s) {
        // A long press on a portrait is consumed with no action.
        return true;
    }

    @Override
    public boolean onConversationPortraitClick(final Context context, Conversation.ConversationType
            conversationType, final String s) {
        // The lookup is asynchronous, so this method returns true before the callback runs.
        // Navigation follows only if the id, title and portrait URL are all non-empty, and errors
        // are ignored.
        RongIM.getInstance().getConversation(conversationType, s, new RongIMClient
                .ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                Log.d(TAG, "onSuccess: "+conversation);
                if (null != conversation) {
                    final String userID = conversation.getTargetId();
                    String userName = conversation.getConversationTitle();
                    String userURL = conversation.getPortraitUrl();

                    if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userURL)) {
                        toConvertionActivity(getActivity(),userID,userName,userURL);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return true;
    }

    /**
     * Both click paths reach ConversationActivity through here, passing the target id, title and
     * portrait URL.
     */
    private void toConvertionActivity(Context context, String userID, String userName, String userURL) {
        ConversationActivity.startConverActivity(context,userID,userName,userURL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_layout;
    }

    @Override
    protected void initEventAndData() {

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIM.setConversationListBehaviorListener(null);
    }
}
