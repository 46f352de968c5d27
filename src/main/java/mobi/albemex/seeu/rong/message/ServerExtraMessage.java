/*
 * Defines a custom Rong chat message, tag SeeuMessageSave, with a string content and an int
 * msgType that the predicates classify. encode writes UTF-8 JSON with keys content and msgType,
 * and the byte array constructor reads it back. writeToParcel and the Parcel constructor, used via
 * CREATOR, carry content first and msgType second. Unlike the seeu messages, the factory takes
 * content before the type.
 */
package mobi.albemex.seeu.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

/**
 * Flag 3 tells the SDK to store the message and count it as unread.
 */
@MessageTag(value = "SeeuMessageSave", flag = 3)
public class ServerExtraMessage extends MessageContent {
    //消息类型 1名片 2礼物 3文本
    private int msgType;
    private String content;
    public static final Creator<ServerExtraMessage> CREATOR = new Creator<ServerExtraMessage>() {

        public ServerExtraMessage createFromParcel(Parcel source) {
            return new ServerExtraMessage(source);
        }

        public ServerExtraMessage[] newArray(int size) {
            return new ServerExtraMessage[size];
        }
    };

    public int getMsgType() {
        return msgType;
    }

    /**
     * Each predicate compares against one code, so msgType 0 from a missing key matches none of
     * them.
     */
    public boolean isGift() {
        return msgType == 2;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isCardMsg() {
        return msgType == 1;
    }


    public boolean isMsg() {
        return msgType==3;
    }

    /**
     * Argument order is content then type, so obtain("hi", 3) gives a message for which isMsg is
     * true.
     */
    public static ServerExtraMessage obtain(String content, int msgType) {
        return new ServerExtraMessage(content, msgType);
    }

    public ServerExtraMessage(String content, int msgType) {
        this.content = content;
        this.msgType = msgType;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void getData() {
    }


    public ServerExtraMessage(Parcel in) {
        // String is read before int, mirroring writeToParcel.
        this.content = ParcelUtils.readFromParcel(in);
        this.msgType = ParcelUtils.readIntFromParcel(in);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.msgType);
    }

    public ServerExtraMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do Nothing
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                this.content = jsonObject.optString("content");
            }
            if (jsonObject.has("msgType")) {
                // optInt converts a numeric string too, so {"msgType":"2"} makes isGift true.
                this.msgType = jsonObject.optInt("msgType");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged and leaves content null and msgType 0.
            Logger.log("PrivateExtraMessage", "JSONException:" + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // A null content is dropped by put, so the output then holds only msgType.
            jsonObj.put("content", this.content);
            jsonObj.put("msgType", this.msgType);

        } catch (JSONException e) {
            Logger.log("PrivateExtraMessage", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
