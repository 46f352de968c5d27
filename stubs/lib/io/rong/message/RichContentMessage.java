// Stand-in for the Rong Cloud IM SDK (io.rong.message.RichContentMessage), not the real library.
// Title, text and image URL plus an extra string; encoded as JSON.
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String title;
    private String content;
    private String imgUrl;
    private String extra;

    public static final Creator<RichContentMessage> CREATOR = new Creator<RichContentMessage>() {
        public RichContentMessage createFromParcel(Parcel source) {
            RichContentMessage message = new RichContentMessage(ParcelUtils.readFromParcel(source),
                    ParcelUtils.readFromParcel(source), ParcelUtils.readFromParcel(source));
            message.extra = ParcelUtils.readFromParcel(source);
            return message;
        }

        public RichContentMessage[] newArray(int size) {
            return new RichContentMessage[size];
        }
    };

    private RichContentMessage(String title, String content, String imgUrl) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl) {
        return new RichContentMessage(title, content, imgUrl);
    }

    /**
     * Malformed JSON throws IllegalArgumentException here. Rong's message classes instead log the
     * JSONException and return with the fields left unset.
     */
    public RichContentMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            title = json.has("title") ? json.optString("title") : null;
            content = json.has("content") ? json.optString("content") : null;
            imgUrl = json.has("imageUri") ? json.optString("imageUri") : null;
            extra = json.has("extra") ? json.optString("extra") : null;
        } catch (JSONException e) {
            throw new IllegalArgumentException("RichContentMessage: bad data", e);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("content", content);
            json.put("imageUri", imgUrl);
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, imgUrl);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
