// Stand-in for RongCloud IM 2.x (no chat service can be had here): one message as the connected user sees it.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.message.TextMessage;

/**
 * Every field is fixed at construction, whereas the SDK's Message also has setters.
 */
public class Message implements Parcelable {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final int messageId;
    private final String senderUserId;
    private final MessageContent content;
    private final long sentTime;
    private final ReceivedStatus receivedStatus;

    /** targetId is the other side of the conversation; messageId is 0 until the message is stored. */
    public Message(Conversation.ConversationType conversationType, String targetId, int messageId, String senderUserId,
                   MessageContent content, long sentTime, boolean read) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageId = messageId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
        this.receivedStatus = new ReceivedStatus(read);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return content instanceof TextMessage ? "RC:TxtMsg" : null;
    }

    /**
     * Returns the time the message was stored, so there is no separate receive time; the SDK keeps
     * sent and received time apart, with getSentTime and getReceivedTime.
     */
    public long getReceivedTime() {
        return sentTime;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    @Override
    public String toString() {
        return "Message{" + conversationType + " " + targetId + " #" + messageId + " from " + senderUserId + ": " + content + "}";
    }

    public static class ReceivedStatus {
        private boolean read;

        ReceivedStatus(boolean read) {
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead() {
            read = true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType.name());
        dest.writeString(targetId);
        dest.writeInt(messageId);
        dest.writeString(senderUserId);
        dest.writeParcelable(content, flags);
        dest.writeLong(sentTime);
        dest.writeInt(receivedStatus.read ? 1 : 0);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(Conversation.ConversationType.valueOf(in.readString()), in.readString(), in.readInt(),
                    in.readString(), in.<MessageContent>readParcelable(MessageContent.class.getClassLoader()), in.readLong(),
                    in.readInt() == 1);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
