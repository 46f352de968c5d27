// Stand-in for the Rong Cloud IM SDK (io.rong.message.VoiceMessage), not the real library.
// A recorded voice file (local Uri) and its duration as the sender gave it; encoded as JSON with the recording itself
// (base64 "content"), as Rong's voice message carries it. Read back, the recording is kept in a file of the temporary
// directory named after its bytes, which the Uri then points at.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.util.Base64;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Uri uri;
    private int duration;
    private String extra;

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        public VoiceMessage createFromParcel(Parcel source) {
            String uri = ParcelUtils.readFromParcel(source);
            VoiceMessage message = new VoiceMessage(uri == null ? null : Uri.parse(uri), ParcelUtils.readIntFromParcel(source));
            message.extra = ParcelUtils.readFromParcel(source);
            return message;
        }

        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    /**
     * Bad JSON, or a failure writing the recording to the temporary file, throws
     * IllegalArgumentException. Rong's message classes log a JSONException and return with the
     * fields left unset.
     */
    public VoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            uri = json.has("content")
                    ? Uri.fromFile(save(Base64.decode(json.getString("content"), Base64.NO_WRAP), "voice", ".amr")) : null;
            duration = json.optInt("duration");
            extra = json.has("extra") ? json.optString("extra") : null;
        } catch (JSONException | IOException e) {
            throw new IllegalArgumentException("VoiceMessage: bad data", e);
        }
    }

    static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * A received file's bytes (a recording here, a map snapshot for LocationMessage): the temporary directory's file named
     * after the kind and the bytes, written once.
     */
    static File save(byte[] bytes, String kind, String extension) throws IOException {
        StringBuilder name = new StringBuilder("rong-" + kind + "-");
        try {
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                name.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        File file = new File(System.getProperty("java.io.tmpdir"), name + extension);
        if (!file.exists()) {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }
        return file;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (uri != null && uri.getPath() != null && new File(uri.getPath()).isFile()) {
                json.put("content", Base64.encodeToString(read(new File(uri.getPath())), Base64.NO_WRAP));
            }
            json.put("duration", duration);
            json.put("extra", extra);
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uri == null ? null : uri.toString());
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
