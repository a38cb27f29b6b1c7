// Stand-in for RongCloud IMKit 2.x (no chat service can be had here): a plain kit over RongIMClient and RongCloudServer
// with only the members the app calls. A message that comes while no screen of the app is started is also pushed.
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushMessageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static RongIM instance = new RongIM();
    private Context context;
    private int startedActivities;
    private RongIMClient.OnReceiveMessageListener receiveListener;
    private OnSendMessageListener sendMessageListener;
    private ConversationClickListener conversationClickListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;
    private boolean messageAttachedUserInfo;
    private UserInfo currentUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> unreadCounts = new HashMap<>();
    private final List<Runnable> views = new ArrayList<>();

    public static RongIM getInstance() {
        return instance;
    }

    /** A new process: the kit starts empty and learns which screens of the app are started. */
    public static void init(Context ctx) {
        final RongIM im = instance = new RongIM();
        im.context = ctx.getApplicationContext();
        RongIMClient.init(im.context);
        if (im.context instanceof Application)
            ((Application) im.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) {}
                public void onActivityStarted(Activity a) { im.startedActivities++; }
                public void onActivityResumed(Activity a) {}
                public void onActivityPaused(Activity a) {}
                public void onActivityStopped(Activity a) { im.startedActivities--; }
                public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                public void onActivityDestroyed(Activity a) {}
            });
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                UserInfo sender = message.getContent().getUserInfo();
                if (sender != null) im.userInfoCache.put(sender.getUserId(), sender);
                boolean handled = im.receiveListener != null && im.receiveListener.onReceived(message, left);
                im.changed();
                if (!handled && im.startedActivities <= 0) PushMessageReceiver.sendArrived(im.context, message);
                return handled;
            }
        });
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient client = RongIMClient.connect(token, callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                instance.changed();
            }
        });
        return client;
    }

    /** Disconnects; pushes for the user still arrive. */
    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    /** Disconnects and stops the user's pushes. */
    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        instance.conversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.conversationListBehaviorListener = listener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** With true, each sent message carries the current user's info, so the receiver learns the sender's name and portrait. */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    /**
     * Private in this stub; IMKit makes refreshUserInfoCache public so the app can update a user's
     * cached name and portrait.
     */
    private void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null) return;
        userInfoCache.put(userInfo.getUserId(), userInfo);
        refreshViews();
    }

    /** The cached info of a user, or null. */
    public UserInfo getUserInfo(String userId) {
        // Only users given to setCurrentUserInfo or attached to received messages are found; this
        // stub has no UserInfoProvider, which IMKit calls through setUserInfoProvider to fetch
        // unknown users.
        return userInfoCache.get(userId);
    }

    /** Sends as the conversation screen does: the send listener may replace or drop (null) the message, then hears the outcome. */
    public boolean send(Message message) {
        OnSendMessageListener listener = sendMessageListener;
        if (listener != null && (message = listener.onSend(message)) == null) return false;
        if (messageAttachedUserInfo && currentUserInfo != null) message.getContent().setUserInfo(currentUserInfo);
        Message sent = RongIMClient.getInstance().sendMessage(message);
        if (listener != null) listener.onSent(sent != null ? sent : message, sent != null ? null : SentMessageErrorCode.NOT_CONNECTED);
        changed();
        return sent != null;
    }

    /** The conversation with targetId, or null when there is none. */
    public void getConversation(Conversation.ConversationType type, final String targetId,
                                final RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                Conversation found = null;
                for (Conversation c : conversations)
                    if (c.getTargetId().equals(targetId)) found = c;
                callback.onSuccess(found);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        }, type);
    }

    public void deleteMessages(int[] messageIds, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                callback.onSuccess(ok);
                changed();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refreshUnread();
            }
        });
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
        unreadCounts.remove(observer);
    }

    /** A screen of the kit that reloads when messages or user infos change. */
    public void watch(Runnable view, boolean on) {
        if (on) views.add(view);
        else views.remove(view);
    }

    private void changed() {
        refreshViews();
        refreshUnread();
    }

    private void refreshViews() {
        for (Runnable view : new ArrayList<>(views)) view.run();
    }

    /** Tells each unread observer its count when that has changed. */
    public void refreshUnread() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : new ArrayList<>(unreadObservers.entrySet())) {
            int count = RongIMClient.getInstance().getUnreadCount(e.getValue());
            Integer last = unreadCounts.put(e.getKey(), count);
            if (last == null || last != count) e.getKey().onCountChanged(count);
        }
    }

    /**
     * Only NOT_CONNECTED exists here, and send reports every failure with it; IMKit's enum has
     * further codes such as NOT_IN_GROUP and REJECTED_BY_BLACKLIST.
     */
    public enum SentMessageErrorCode {
        NOT_CONNECTED
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to drop it. */
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
