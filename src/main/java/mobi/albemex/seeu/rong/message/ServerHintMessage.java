/*
 * Carries a server hint as a numeric type plus a text content, and converts it between three
 * forms. It encodes to and decodes from UTF-8 JSON bytes through encode and the byte-array
 * constructor. It writes to and reads from an Android Parcel through writeToParcel, the Parcel
 * constructor and CREATOR. Both pairs must agree on field names and order, or a round trip yields
 * swapped or default values.
 */
package mobi.albemex.seeu.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

/**
 * The tag's type string is what the messaging SDK stores with the content, so renaming it changes
 * how existing messages of this kind are recognised.
 */
@MessageTag(value = "SEEU:SeeuSHintMsg", flag = MessageTag.ISCOUNTED)
public class ServerHintMessage extends MessageContent {
    private String seeuMsgContent;
    private int seeuMsgType;

    public int getSeeuMsgType() {
        return this.seeuMsgType;
    }

    public void setSeeuMsgType(int seeuMsgType) {
        this.seeuMsgType = seeuMsgType;
    }

    public String getSeeuMsgContent() {
        return this.seeuMsgContent;
    }

    public void setSeeuMsgContent(String seeuMsgContent) {
        this.seeuMsgContent = seeuMsgContent;
    }

    public static ServerHintMessage obtain(int seeuMsgType, String seeuHintContent) {
        return new ServerHintMessage(seeuMsgType, seeuHintContent);
    }

    public ServerHintMessage(int seeuMsgType, String seeuMsgContent) {
        this.seeuMsgType = seeuMsgType;
        this.seeuMsgContent = seeuMsgContent;
    }

    /**
     * Reads the int first and then the string, mirroring writeToParcel; changing either order
     * alone makes the two fields read each other's data.
     */
    public ServerHintMessage(Parcel in) {
        this.seeuMsgType = ParcelUtils.readIntFromParcel(in);
        this.seeuMsgContent = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, Integer.valueOf(this.seeuMsgType));
        ParcelUtils.writeToParcel(dest, this.seeuMsgContent);
    }

    @Override
    public byte[] encode() {
        // If seeuMsgContent is null, org.json's put removes the key instead of storing null, so
        // the output is only {"seeuMsgType":n}. A JSONException is logged and whatever was already
        // put is still encoded; an unsupported UTF-8 charset returns null.
        JSONObject jsonObj = new JSONObject();
        byte[] data = null;
        try {
            jsonObj.put("seeuMsgContent", this.seeuMsgContent);
            jsonObj.put("seeuMsgType", this.seeuMsgType);
        } catch (JSONException e) {
            Logger.log("PrivateExtraMessage", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return data;
        }
    }

    /**
     * Keys absent from the JSON leave their fields at Java defaults; for example {"seeuMsgType":3}
     * yields type 3 with null content. Malformed JSON is logged and likewise leaves defaults.
     */
    public ServerHintMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("seeuMsgContent")) {
                this.seeuMsgContent = jsonObj.optString("seeuMsgContent");
            }
            if (jsonObj.has("seeuMsgType")) {
                this.seeuMsgType = jsonObj.optInt("seeuMsgType");
            }
        } catch (JSONException e2) {
            Logger.log("PrivateExtraMessage", "JSONException:" + e2.getMessage());
        }
    }

    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<ServerHintMessage> CREATOR = new Parcelable.Creator<ServerHintMessage>() {
        @Override
        public ServerHintMessage createFromParcel(Parcel source) {
            return new ServerHintMessage(source);
        }

        @Override
        public ServerHintMessage[] newArray(int size) {
            return new ServerHintMessage[size];
        }
    };
}
