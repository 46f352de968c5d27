// Stand-in for the Rong Cloud IM SDK (io.rong.message.TextMessage), not the real library.
// A text body with an optional extra string; encoded as JSON {content, extra}.
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String content;
    private String extra;

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        public TextMessage createFromParcel(Parcel source) {
            TextMessage message = new TextMessage();
            message.content = ParcelUtils.readFromParcel(source);
            message.extra = ParcelUtils.readFromParcel(source);
            return message;
        }

        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    private TextMessage() {
    }

    public static TextMessage obtain(String content) {
        TextMessage message = new TextMessage();
        message.content = content;
        return message;
    }

    /**
     * A malformed payload throws IllegalArgumentException, where Rong's TextMessage logs the
     * JSONException and leaves content and extra unset.
     */
    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            content = json.has("content") ? json.optString("content") : null;
            extra = json.has("extra") ? json.optString("extra") : null;
        } catch (JSONException e) {
            throw new IllegalArgumentException("TextMessage: bad data", e);
        }
    }

    /**
     * A JSONException here throws IllegalStateException, where Rong's encode logs it and still
     * returns the bytes of whatever was put.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
