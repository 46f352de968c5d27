/*
 * Defines a custom Rong chat message, tag SEEU:SeeuMsgNotSave, with a numeric type code and a
 * string content. encode writes them as UTF-8 JSON under seeuMsgContent and seeuMsgType, and the
 * byte array constructor reads them back. writeToParcel and the Parcel constructor carry the same
 * fields between Android components through CREATOR, int before string. Both halves of each pair
 * must use the same keys and order.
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
@MessageTag(value = "SEEU:SeeuMsgNotSave", flag = 0)
public class PrivateExtraNoSaveMessage extends MessageContent {
    private int seeuMsgType;
    private String seeuMsgContent;
    public static final Creator<PrivateExtraNoSaveMessage> CREATOR = new Creator<PrivateExtraNoSaveMessage>() {

        public PrivateExtraNoSaveMessage createFromParcel(Parcel source) {
            return new PrivateExtraNoSaveMessage(source);
        }

        public PrivateExtraNoSaveMessage[] newArray(int size) {
            return new PrivateExtraNoSaveMessage[size];
        }
    };

    public static PrivateExtraNoSaveMessage obtain(int seeuMsgType,String splitString) {
        return new PrivateExtraNoSaveMessage(seeuMsgType, splitString);
    }

    /**
     * No check is made on the type code; any int, and a null content, are accepted.
     */
    public PrivateExtraNoSaveMessage(int seeuMsgType,String splitString) {
        this.seeuMsgType=seeuMsgType;
        this.seeuMsgContent=splitString;
    }

    public int getSeeuMsgType() {
        return seeuMsgType;
    }

    public void setSeeuMsgType(int seeuMsgType) {
        this.seeuMsgType = seeuMsgType;
    }

    public String getSeeuMsgContent() {
        return seeuMsgContent;
    }

    public void setSeeuMsgContent(String seeuMsgContent) {
        this.seeuMsgContent = seeuMsgContent;
    }

    public PrivateExtraNoSaveMessage(Parcel in) {
        // Must mirror writeToParcel: the int is read before the string.
        this.seeuMsgType = ParcelUtils.readIntFromParcel(in);
        this.seeuMsgContent = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        ParcelUtils.writeToParcel(dest, this.seeuMsgType);
        ParcelUtils.writeToParcel(dest, this.seeuMsgContent);
    }

    public PrivateExtraNoSaveMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do Nothing
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Keys are optional: missing ones leave the field at 0 or null, and optInt turns a
            // numeric string such as "7" into 7.
            if (jsonObject.has("seeuMsgContent")) {
                this.seeuMsgContent = jsonObject.optString("seeuMsgContent");
            }
            if (jsonObject.has("seeuMsgType")) {
                this.seeuMsgType = jsonObject.optInt("seeuMsgType");
            }
        } catch (JSONException e) {
            // A parse failure is only logged, so the caller still gets an object with default
            // fields.
            Logger.log("PrivateExtraMessage", "JSONException:" + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // put drops the key when content is null, and decoding that output leaves content
            // null.
            jsonObj.put("seeuMsgContent", this.seeuMsgContent);
            jsonObj.put("seeuMsgType", this.seeuMsgType);

        } catch (JSONException e) {
            Logger.log("PrivateExtraMessage", e.getMessage());
        }
        try {
            // UTF-8 here matches the charset used by the byte array constructor.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
