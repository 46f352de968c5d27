/*
 * Defines a custom Rong chat message, tag SeeuMessage, with a string content and an int msgType
 * tested by three predicates. encode and the byte array constructor convert it to and from UTF-8
 * JSON with keys content and msgType. writeToParcel and the Parcel constructor, reached through
 * CREATOR, carry content then msgType between Android components. The only factory sets content
 * alone, so msgType must be set separately or arrive in decoded data.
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
 * Flag 0 means the SDK neither stores the message nor counts it as unread.
 */
@MessageTag(value = "SeeuMessage", flag = 0)
public class ServerExtraSaveMessage extends MessageContent {
    //消息类型 1名片 2礼物
    private int msgType;
    private String content;
    public static final Creator<ServerExtraSaveMessage> CREATOR = new Creator<ServerExtraSaveMessage>() {

        public ServerExtraSaveMessage createFromParcel(Parcel source) {
            return new ServerExtraSaveMessage(source);
        }

        public ServerExtraSaveMessage[] newArray(int size) {
            return new ServerExtraSaveMessage[size];
        }
    };

    public int getMsgType() {
        return msgType;
    }

    public boolean isGift() {
        return msgType == 2;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isCardMsg() {
        return msgType == 1;
    }

    public static ServerExtraSaveMessage obtain(String content) {
        return new ServerExtraSaveMessage(content);
    }

    /**
     * isMsg tests code 3, which none of the other predicates cover.
     */
    public boolean isMsg() {
        return msgType==3;
    }

    /**
     * msgType keeps its default of 0 here, so obtain("hi") matches no predicate and encodes as
     * {"content":"hi","msgType":0}.
     */
    public ServerExtraSaveMessage(String content) {
        this.content = content;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void getData() {
    }


    public ServerExtraSaveMessage(Parcel in) {
        // Read order must mirror writeToParcel: content, then msgType.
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

    public ServerExtraSaveMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do Nothing
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Missing keys keep the defaults, so {"msgType":1} gives content null and isCardMsg
            // true.
            if (jsonObject.has("content")) {
                this.content = jsonObject.optString("content");
            }
            if (jsonObject.has("msgType")) {
                this.msgType = jsonObject.optInt("msgType");
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and the object is returned with defaults.
            Logger.log("PrivateExtraMessage", "JSONException:" + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", this.content);
            jsonObj.put("msgType", this.msgType);

        } catch (JSONException e) {
            Logger.log("PrivateExtraMessage", e.getMessage());
        }
        try {
            // UTF-8 matches the charset used when decoding.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
