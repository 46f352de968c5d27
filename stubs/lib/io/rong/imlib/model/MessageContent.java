// Stand-in for the Rong Cloud IM SDK (io.rong.imlib.model.MessageContent), not the real library.
// Base of every message body. A subclass carries @MessageTag (its object name and store flag),
// encodes itself to bytes with encode() and has a constructor taking those bytes back; the
// local store in RongIMClient uses both for the types registered with registerMessageType.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
