// Stand-in for RongCloud push 2.x (no push service can be had here): what a push notification says.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the sender id and name, the target id and the push text; the SDK's class also carries
 * conversation type, object name, push data and more.
 */
public class PushNotificationMessage implements Parcelable {
    private final String senderId;
    private final String senderName;
    private final String targetId;
    private final String pushContent;

    public PushNotificationMessage(String senderId, String senderName, String targetId, String pushContent) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.targetId = targetId;
        this.pushContent = pushContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeString(targetId);
        dest.writeString(pushContent);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
