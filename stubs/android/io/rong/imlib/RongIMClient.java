// Stand-in for RongCloud IM lib 2.x (no chat service can be had here): the client of RongCloudServer, with only the
// members the app and the kit stand-in call. Callbacks and received messages come on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static Context context;
    /** The connected user, and the user whose pushes still arrive after disconnect() (cleared by logout()). */
    private static String connectedUid, pushUid;
    private static OnReceiveMessageListener receiveListener;
    /** Title and portrait set with updateConversationInfo, per "user|type|target". */
    private static final Map<String, String[]> conversationInfo = new HashMap<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    /** A new process: nobody is connected yet. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        connectedUid = pushUid = null;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** The token is the user id the app server issued it for. Messages that came while offline follow the success. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                // Only an empty token gets onTokenIncorrect here, and connect never calls onError;
                // the SDK checks the token with RongCloud's servers and can reject a non-empty
                // one.
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) callback.onTokenIncorrect();
                    return;
                }
                connectedUid = pushUid = token;
                if (callback != null) callback.onSuccess(token);
                List<RongCloudServer.Entry> waiting = RongCloudServer.undelivered(token);
                for (int i = 0; i < waiting.size(); i++) receive(waiting.get(i), waiting.size() - 1 - i);
            }
        });
        return instance;
    }

    public void disconnect() {
        connectedUid = null;
    }

    public void logout() {
        connectedUid = pushUid = null;
    }

    /** The user whose messages this device shows: the connected one, or the last one after disconnect(). */
    public String getCurrentUserId() {
        return connectedUid != null ? connectedUid : pushUid;
    }

    /** Called by the server for every new message, from any thread. */
    static void deliver(final RongCloudServer.Entry e) {
        post(new Runnable() {
            @Override
            public void run() {
                if (e.to.equals(connectedUid)) receive(e, 0);
                else if (e.to.equals(pushUid) && context != null) PushMessageReceiver.sendArrived(context, e.as(pushUid));
            }
        });
    }

    private static void receive(RongCloudServer.Entry e, int left) {
        RongCloudServer.markDelivered(e);
        if (receiveListener != null) receiveListener.onReceived(e.as(connectedUid), left);
    }

    /** Sends a message of the connected user; null when nobody is connected. */
    public Message sendMessage(Message message) {
        // Sends synchronously and returns the stored message, or null where the SDK would report
        // an error. The SDK sends asynchronously and reports the result through callbacks. Only
        // TextMessage content can be sent here.
        if (connectedUid == null || !(message.getContent() instanceof TextMessage)) return null;
        return RongCloudServer.post(message.getConversationType(), connectedUid, message.getTargetId(),
                (TextMessage) message.getContent()).as(connectedUid);
    }

    private List<Message> messages(Conversation.ConversationType type, String targetId) {
        List<Message> out = new ArrayList<>();
        String uid = getCurrentUserId();
        if (uid != null)
            for (RongCloudServer.Entry e : RongCloudServer.of(uid))
                if (e.in(uid, type, targetId)) out.add(e.as(uid));
        return out;
    }

    /** The newest count messages, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, -1, count, callback);
    }

    /** Up to count messages older than oldestMessageId (-1: the newest), newest first; objectName null takes any kind. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Message> all = messages(type, targetId), out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = all.get(i);
            if ((oldestMessageId < 0 || m.getMessageId() < oldestMessageId) && (objectName == null || objectName.equals(m.getObjectName())))
                out.add(m);
        }
        succeed(callback, out);
    }

    /** The conversations of the given types, the one with the newest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        String uid = getCurrentUserId();
        if (uid == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        List<RongCloudServer.Entry> all = RongCloudServer.of(uid);
        Map<String, Conversation> found = new LinkedHashMap<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            RongCloudServer.Entry e = all.get(i);
            String target = uid.equals(e.from) ? e.to : e.from;
            String key = uid + "|" + e.type + "|" + target;
            if (found.containsKey(key) || !Arrays.asList(types).contains(e.type)) continue;
            int unread = 0;
            for (RongCloudServer.Entry o : all)
                if (o.in(uid, e.type, target) && uid.equals(o.to) && !o.read) unread++;
            String[] info = conversationInfo.get(key);
            found.put(key, new Conversation(e.type, target, info == null ? null : info[0], info == null ? null : info[1], e.as(uid), unread));
        }
        succeed(callback, new ArrayList<>(found.values()));
    }

    public void updateConversationInfo(Conversation.ConversationType type, String targetId, String title, String portraitUrl,
                                       ResultCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        conversationInfo.put(uid + "|" + type + "|" + targetId, new String[]{title, portraitUrl});
        succeed(callback, Boolean.TRUE);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        String uid = getCurrentUserId();
        int n = 0;
        if (uid != null)
            for (RongCloudServer.Entry e : RongCloudServer.of(uid))
                if (uid.equals(e.to) && !e.read && Arrays.asList(types).contains(e.type)) n++;
        return n;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (getCurrentUserId() != null) RongCloudServer.markRead(getCurrentUserId(), type, targetId);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        RongCloudServer.delete(getCurrentUserId(), messageIds);
        succeed(callback, Boolean.TRUE);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @SuppressWarnings("unchecked")
    private static void succeed(final ResultCallback callback, final Object value) {
        if (callback != null) post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void fail(final ResultCallback callback, final ErrorCode code) {
        if (callback != null) post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        /**
         * There is a single code here; the SDK's ErrorCode has many more, for network, token and
         * server failures.
         */
        NOT_CONNECTED("未连接聊天服务器");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
