// Stand-in for RongCloud's IM server (no chat service can be had here): one in-JVM store of every message, which hands
// each message to its receiver's client (RongIMClient) once that user is connected.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RongCloudServer {

    /** One stored message. "read" and "delivered" are the receiver's; "deleted" names the users who removed it. */
    static final class Entry {
        final int id;
        final Conversation.ConversationType type;
        final String from, to;
        final TextMessage content;
        final long time = System.currentTimeMillis();
        boolean read, delivered;
        final Set<String> deleted = new HashSet<>();

        Entry(int id, Conversation.ConversationType type, String from, String to, TextMessage content) {
            this.id = id;
            this.type = type;
            this.from = from;
            this.to = to;
            this.content = content;
        }

        /** The message as the given user sees it: the other side is the target. */
        Message as(String uid) {
            return new Message(type, uid.equals(from) ? to : from, id, from, content, time, read || uid.equals(from));
        }

        boolean in(String uid, Conversation.ConversationType t, String target) {
            return type == t && !deleted.contains(uid) && (uid.equals(from) && target.equals(to) || uid.equals(to) && target.equals(from));
        }
    }

    private static final List<Entry> entries = new ArrayList<>();

    private RongCloudServer() {
    }

    /** The app server publishes a system message: toUid finds it in its SYSTEM conversation with fromUid. */
    public static void send(String fromUid, String toUid, String text, String extra) {
        post(Conversation.ConversationType.SYSTEM, fromUid, toUid, new TextMessage(text, extra));
    }

    static Entry post(Conversation.ConversationType type, String from, String to, TextMessage content) {
        Entry e;
        synchronized (RongCloudServer.class) {
            e = new Entry(entries.size() + 1, type, from, to, content);
            entries.add(e);
        }
        RongIMClient.deliver(e);
        return e;
    }

    /** The messages the user has not deleted, oldest first. */
    static synchronized List<Entry> of(String uid) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : entries)
            if ((uid.equals(e.from) || uid.equals(e.to)) && !e.deleted.contains(uid)) out.add(e);
        return out;
    }

    static synchronized List<Entry> undelivered(String uid) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : entries)
            if (uid.equals(e.to) && !e.delivered) out.add(e);
        return out;
    }

    static synchronized void markDelivered(Entry e) {
        e.delivered = true;
    }

    static synchronized void markRead(String uid, Conversation.ConversationType type, String target) {
        for (Entry e : entries)
            if (uid.equals(e.to) && e.in(uid, type, target)) e.read = true;
    }

    static synchronized void delete(String uid, int[] ids) {
        for (Entry e : entries)
            for (int id : ids)
                if (e.id == id && (uid.equals(e.from) || uid.equals(e.to))) e.deleted.add(uid);
    }
}
