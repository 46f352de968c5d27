// Stand-in for the Rong Cloud IM SDK (io.rong.message.RecallNotificationMessage), not the real
// library. Replaces a recalled message's content: who recalled it, when, and what it was.
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String operatorId;
    private long recallTime;
    private String originalObjectName;

    public static final Creator<RecallNotificationMessage> CREATOR = new Creator<RecallNotificationMessage>() {
        public RecallNotificationMessage createFromParcel(Parcel source) {
            String operatorId = ParcelUtils.readFromParcel(source);
            long recallTime = source.readLong();
            return new RecallNotificationMessage(operatorId, recallTime, ParcelUtils.readFromParcel(source));
        }

        public RecallNotificationMessage[] newArray(int size) {
            return new RecallNotificationMessage[size];
        }
    };

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
    }

    public RecallNotificationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            operatorId = json.has("operatorId") ? json.optString("operatorId") : null;
            recallTime = json.optLong("recallTime");
            originalObjectName = json.has("originalObjectName") ? json.optString("originalObjectName") : null;
        } catch (JSONException e) {
            throw new IllegalArgumentException("RecallNotificationMessage: bad data", e);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("operatorId", operatorId);
            json.put("recallTime", recallTime);
            json.put("originalObjectName", originalObjectName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, operatorId);
        dest.writeLong(recallTime);
        ParcelUtils.writeToParcel(dest, originalObjectName);
    }

    public String getOperatorId() {
        return operatorId;
    }

    public long getRecallTime() {
        return recallTime;
    }

    public String getOriginalObjectName() {
        return originalObjectName;
    }
}
