// Stand-in for RongCloud IM 2.x (no chat service can be had here): the body of a message, with the sender's attached user info.
package io.rong.imlib.model;

import android.os.Parcelable;

import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The words a search would match; the first is the text shown for the message. */
    public abstract List<String> getSearchableWord();
}
