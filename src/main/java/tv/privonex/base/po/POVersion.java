/*
 * Carries a version check result between Android components as a Parcelable: writeToParcel and the
 * Parcel constructor move the same three fields in the same order, and CREATOR lets the platform
 * rebuild it.
 */
package tv.privonex.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest app version: update message, download URL and version_state
 * (0 no update, 1 optional, 2 forced).
 */
public class POVersion implements Parcelable {

    private int version_state;
    private String update_msg;
    private String client_download_url;

    public POVersion() {
    }

    /**
     * Reads in the order writeToParcel writes: the int, then the two strings; adding a field means
     * adding it at the same place in both.
     */
    protected POVersion(Parcel in) {
        version_state = in.readInt();
        update_msg = in.readString();
        client_download_url = in.readString();
    }

    public static final Creator<POVersion> CREATOR = new Creator<POVersion>() {
        @Override
        public POVersion createFromParcel(Parcel in) {
            return new POVersion(in);
        }

        @Override
        public POVersion[] newArray(int size) {
            return new POVersion[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version_state);
        dest.writeString(update_msg);
        dest.writeString(client_download_url);
    }

    public int getVersion_state() {
        return version_state;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public String getClient_download_url() {
        return client_download_url;
    }
}
