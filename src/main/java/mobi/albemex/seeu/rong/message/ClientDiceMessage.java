/*
 * Defines a custom Rong chat message with an integer num and a string extra, registered under the
 * tag DiceIdentifier. encode turns it into UTF-8 JSON with keys extra and num, and the byte array
 * constructor reads that JSON back. writeToParcel and the Parcel constructor move the same two
 * fields between Android components through CREATOR. Each pair must agree on keys or field order,
 * or values come back empty or in the wrong field.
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
 * In the SDK's flag scheme 3 means the message is stored and counted as unread.
 */
@MessageTag(value = "DiceIdentifier", flag = 3)
public class ClientDiceMessage extends MessageContent {

    private int num;
    private String extra;
    public static final Creator<ClientDiceMessage> CREATOR = new Creator<ClientDiceMessage>() {

        public ClientDiceMessage createFromParcel(Parcel source) {
            return new ClientDiceMessage(source);
        }

        public ClientDiceMessage[] newArray(int size) {
            return new ClientDiceMessage[size];
        }
    };


    public static ClientDiceMessage obtain(int num, String extra) {
        return new ClientDiceMessage(num, extra);
    }

    public static ClientDiceMessage obtain(int num) {
        // An empty string rather than null keeps the extra key in the encoded JSON.
        return new ClientDiceMessage(num, "");
    }

    public ClientDiceMessage(int num, String extra) {
        this.num = num;
        this.extra = extra;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ClientDiceMessage(Parcel in) {
        // Reads num then extra, the order writeToParcel writes them.
        this.num = ParcelUtils.readIntFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        ParcelUtils.writeToParcel(dest, this.num);
        ParcelUtils.writeToParcel(dest, this.extra);
    }

    public ClientDiceMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do Nothing
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing key leaves its field at the Java default, so {"num":4} gives num 4 and
            // extra null.
            if (jsonObject.has("extra")) {
                this.extra = jsonObject.optString("extra");
            }
            if (jsonObject.has("num")) {
                this.num = jsonObject.optInt("num");
            }
        } catch (JSONException e) {
            // Bad JSON is only logged, and the object is still returned with default fields.
            Logger.log("PrivateExtraMessage", "JSONException:" + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Putting a null extra removes the key, so a later decode leaves extra null again.
            jsonObj.put("extra", this.extra);
            jsonObj.put("num", this.num);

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
