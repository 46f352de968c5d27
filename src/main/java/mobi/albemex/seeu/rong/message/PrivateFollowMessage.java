/*
 * Defines a custom Rong chat message, tag SEEU:SeeuFollowMsg, holding a numeric type code and a
 * string content. The SDK calls encode to turn it into UTF-8 JSON with keys seeuMsgContent and
 * seeuMsgType, and the byte array constructor to rebuild it. writeToParcel and the Parcel
 * constructor, reached through CREATOR, copy the same two fields between Android components in
 * int-then-string order.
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
 * Flag 3 asks the SDK to store the message and count it as unread.
 */
@MessageTag(value = "SEEU:SeeuFollowMsg", flag = 3)
public class PrivateFollowMessage extends MessageContent {


    private int seeuMsgType;
    private String seeuMsgContent;
    public static final Creator<PrivateFollowMessage> CREATOR = new Creator<PrivateFollowMessage>() {

        public PrivateFollowMessage createFromParcel(Parcel source) {
            return new PrivateFollowMessage(source);
        }

        public PrivateFollowMessage[] newArray(int size) {
            return new PrivateFollowMessage[size];
        }
    };

    /**
     * Plain factory: values are stored as passed, without validation.
     */
    public static PrivateFollowMessage obtain(int seeuMsgType, String splitString) {
        return new PrivateFollowMessage(seeuMsgType, splitString);
    }

    public PrivateFollowMessage(int seeuMsgType, String splitString) {
        this.seeuMsgType = seeuMsgType;
        this.seeuMsgContent = splitString;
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

    public PrivateFollowMessage(Parcel in) {
        // Reads in the order writeToParcel writes, int then string.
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

    public PrivateFollowMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do Nothing
        }
        try {
            // If the bytes are not a JSON object, the JSONException skips both assignments and the
            // fields stay 0 and null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("seeuMsgContent")) {
                this.seeuMsgContent = jsonObject.optString("seeuMsgContent");
            }
            if (jsonObject.has("seeuMsgType")) {
                // optInt accepts a number or a numeric string; a non-numeric value gives 0.
                this.seeuMsgType = jsonObject.optInt("seeuMsgType");
            }
        } catch (JSONException e) {
            Logger.log("PrivateExtraMessage", "JSONException:" + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // A null content makes put remove the key, so the encoded output may hold only
            // seeuMsgType.
            jsonObj.put("seeuMsgContent", this.seeuMsgContent);
            jsonObj.put("seeuMsgType", this.seeuMsgType);

        } catch (JSONException e) {
            Logger.log("PrivateExtraMessage", e.getMessage());
        }
        try {
            // For type 2 and content "a" the bytes are the UTF-8 text of
            // {"seeuMsgContent":"a","seeuMsgType":2}.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
