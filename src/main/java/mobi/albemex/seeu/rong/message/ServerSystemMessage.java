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
 * A system operation sent by the server (not stored, not counted), with the same two fields as
 * the other server messages: seeuMsgType says what to do, seeuMsgContent carries the text.
 * isExit() (type 1) means the account was banned and must leave; RongYunManager handles it.
 * The object name and the type value are not in the tree: both follow the sibling messages'
 * patterns ("SEEU:SeeuS...Msg", small type codes) and must match the server.
 */
@MessageTag(value = "SEEU:SeeuSSystemMsg", flag = MessageTag.NONE)
public class ServerSystemMessage extends MessageContent {
    private static final int TYPE_EXIT = 1;

    private int seeuMsgType;
    private String seeuMsgContent;

    public ServerSystemMessage(Parcel in) {
        // Read order must match writeToParcel: type first, then content.
        this.seeuMsgType = ParcelUtils.readIntFromParcel(in);
        this.seeuMsgContent = ParcelUtils.readFromParcel(in);
    }

    public ServerSystemMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Missing fields keep their defaults: type 0 (not an exit) and content null.
            if (jsonObj.has("seeuMsgType")) {
                this.seeuMsgType = jsonObj.optInt("seeuMsgType");
            }
            if (jsonObj.has("seeuMsgContent")) {
                this.seeuMsgContent = jsonObj.optString("seeuMsgContent");
            }
        } catch (JSONException e) {
            Logger.log("ServerSystemMessage", "JSONException:" + e.getMessage());
        }
    }

    /**
     * True when the server orders this account out (it was banned).
     */
    public boolean isExit() {
        return seeuMsgType == TYPE_EXIT;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("seeuMsgType", this.seeuMsgType);
            // With a null content the key is left out, since JSONObject.put with null removes the
            // mapping.
            jsonObj.put("seeuMsgContent", this.seeuMsgContent);
        } catch (JSONException e) {
            Logger.log("ServerSystemMessage", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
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

    public static final Parcelable.Creator<ServerSystemMessage> CREATOR = new Parcelable.Creator<ServerSystemMessage>() {
        @Override
        public ServerSystemMessage createFromParcel(Parcel source) {
            return new ServerSystemMessage(source);
        }

        @Override
        public ServerSystemMessage[] newArray(int size) {
            return new ServerSystemMessage[size];
        }
    };
}
