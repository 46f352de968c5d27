/*
 * Defines a custom Rong chat message, tag SEEU:SeeuMsg, that carries a numeric type code and a
 * string content, with predicates that test the code. encode writes the two fields as UTF-8 JSON
 * under keys seeuMsgContent and seeuMsgType, and the byte array constructor reads them back.
 * writeToParcel and the Parcel constructor carry them between Android components through CREATOR.
 * Keys and parcel order must match on both sides of each pair.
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
@MessageTag(value = "SEEU:SeeuMsg", flag = 3)
public class PrivateExtraMessage extends MessageContent {
    //消息类型 若为101则为名片，1作品，2表示关注，3礼物
    private int seeuMsgType;
    private String seeuMsgContent;
    public static final Creator<PrivateExtraMessage> CREATOR = new Creator<PrivateExtraMessage>() {

        public PrivateExtraMessage createFromParcel(Parcel source) {
            return new PrivateExtraMessage(source);
        }

        public PrivateExtraMessage[] newArray(int size) {
            return new PrivateExtraMessage[size];
        }
    };

    /**
     * The content string is kept as given, null included.
     */
    public static PrivateExtraMessage obtain(int seeuMsgType,String splitString) {
        return new PrivateExtraMessage(seeuMsgType, splitString);
    }

    public PrivateExtraMessage(int seeuMsgType,String splitString) {
        this.seeuMsgType=seeuMsgType;
        this.seeuMsgContent=splitString;
    }

    /**
     * Each predicate tests one exact code, so a type like 0 or 4 makes all four return false.
     */
    public boolean isGift(){
        return seeuMsgType==3;
    }

    public boolean isWorks(){
        return seeuMsgType==1;
    }

    public boolean isFirends(){
        return seeuMsgType==2;
    }

    public boolean isCard(){
        return seeuMsgType==101;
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

    public PrivateExtraMessage(Parcel in) {
        // Int first, then string, matching writeToParcel.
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

    public PrivateExtraMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do Nothing
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("seeuMsgContent")) {
                this.seeuMsgContent = jsonObject.optString("seeuMsgContent");
            }
            if (jsonObject.has("seeuMsgType")) {
                // optInt also converts numeric strings, so "3" decodes to 3 and isGift returns
                // true; other non-numeric text becomes 0.
                this.seeuMsgType = jsonObject.optInt("seeuMsgType");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, leaving type 0 and content null, so no predicate
            // matches.
            Logger.log("PrivateExtraMessage", "JSONException:" + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // A null content is dropped by put, so the key is absent from the output.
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
