// Stand-in for the Rong Cloud IM SDK (io.rong.message.VoiceMessage), not the real library.
// A recorded voice file (local Uri) and its duration as the sender gave it; encoded as JSON.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Uri uri;
    private int duration;
    private String extra;

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        public VoiceMessage createFromParcel(Parcel source) {
            String uri = ParcelUtils.readFromParcel(source);
            VoiceMessage message = new VoiceMessage(uri == null ? null : Uri.parse(uri), ParcelUtils.readIntFromParcel(source));
            message.extra = ParcelUtils.readFromParcel(source);
            return message;
        }

        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public VoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            uri = json.has("uri") ? Uri.parse(json.optString("uri")) : null;
            duration = json.optInt("duration");
            extra = json.has("extra") ? json.optString("extra") : null;
        } catch (JSONException e) {
            throw new IllegalArgumentException("VoiceMessage: bad data", e);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("uri", uri == null ? null : uri.toString());
            json.put("duration", duration);
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uri == null ? null : uri.toString());
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
