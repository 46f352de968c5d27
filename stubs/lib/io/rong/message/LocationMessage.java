// Stand-in for the Rong Cloud IM SDK (io.rong.message.LocationMessage), not the real library.
// A point (latitude, longitude), its place name, a map snapshot Uri and an extra string; encoded as JSON with the
// snapshot itself (base64 "content"), as Rong's location message carries it. Read back, the snapshot is kept in a file
// of the temporary directory, as VoiceMessage keeps its recording, which the Uri then points at.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.util.Base64;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;
    private String extra;

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        public LocationMessage createFromParcel(Parcel source) {
            double lat = source.readDouble();
            double lng = source.readDouble();
            String poi = ParcelUtils.readFromParcel(source);
            String uri = ParcelUtils.readFromParcel(source);
            LocationMessage message = new LocationMessage(lat, lng, poi, uri == null ? null : Uri.parse(uri));
            message.extra = ParcelUtils.readFromParcel(source);
            return message;
        }

        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };

    private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.imgUri = imgUri;
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        return new LocationMessage(lat, lng, poi, imgUri);
    }

    public LocationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            lat = json.optDouble("latitude");
            lng = json.optDouble("longitude");
            poi = json.has("poi") ? json.optString("poi") : null;
            imgUri = json.has("content") ? Uri.fromFile(VoiceMessage.save(
                    Base64.decode(json.getString("content"), Base64.NO_WRAP), "location", ".jpg")) : null;
            extra = json.has("extra") ? json.optString("extra") : null;
        } catch (JSONException | IOException e) {
            throw new IllegalArgumentException("LocationMessage: bad data", e);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", lat);
            json.put("longitude", lng);
            json.put("poi", poi);
            if (imgUri != null && imgUri.getPath() != null && new File(imgUri.getPath()).isFile()) {
                json.put("content", Base64.encodeToString(VoiceMessage.read(new File(imgUri.getPath())), Base64.NO_WRAP));
            }
            json.put("extra", extra);
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        ParcelUtils.writeToParcel(dest, poi);
        ParcelUtils.writeToParcel(dest, imgUri == null ? null : imgUri.toString());
        ParcelUtils.writeToParcel(dest, extra);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
