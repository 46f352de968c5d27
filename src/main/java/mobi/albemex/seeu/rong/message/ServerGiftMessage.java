/*
 * Defines a custom Rong chat message, tag SEEU:SeeuSGiftMsg, with a numeric type code and a string
 * content. encode writes UTF-8 JSON with keys seeuMsgContent and seeuMsgType, and the byte array
 * constructor parses it back. writeToParcel and the Parcel constructor, used via CREATOR, copy int
 * then string between Android components. Keys and order must match across each pair for values to
 * survive.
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
@MessageTag(value = "SEEU:SeeuSGiftMsg", flag = 3)
public class ServerGiftMessage extends MessageContent {
    private int seeuMsgType;
    private String seeuMsgContent;

    public static final Creator<ServerGiftMessage> CREATOR = new Creator<ServerGiftMessage>() {

        public ServerGiftMessage createFromParcel(Parcel source) {
            return new ServerGiftMessage(source);
        }

        public ServerGiftMessage[] newArray(int size) {
            return new ServerGiftMessage[size];
        }
    };

    /**
     * Values are stored as passed; nothing checks the type code.
     */
    public static ServerGiftMessage obtain(int seeuMsgType,String splitString) {
        return new ServerGiftMessage(seeuMsgType, splitString);
    }

    public ServerGiftMessage(int seeuMsgType,String splitString) {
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

    public ServerGiftMessage(Parcel in) {
        // Int is read before string, the order writeToParcel uses.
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

    public ServerGiftMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do Nothing
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("seeuMsgContent")) {
                // Each key is optional, so {"seeuMsgType":5} gives type 5 and content null.
                this.seeuMsgContent = jsonObject.optString("seeuMsgContent");
            }
            if (jsonObject.has("seeuMsgType")) {
                // optInt also parses numeric strings and turns other text into 0.
                this.seeuMsgType = jsonObject.optInt("seeuMsgType");
            }
        } catch (JSONException e) {
            // Only logged: on bad JSON the caller still gets an object with type 0 and content
            // null.
            Logger.log("PrivateExtraMessage", "JSONException:" + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // put removes the key for a null content instead of writing a JSON null.
            jsonObj.put("seeuMsgContent", this.seeuMsgContent);
            jsonObj.put("seeuMsgType", this.seeuMsgType);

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
