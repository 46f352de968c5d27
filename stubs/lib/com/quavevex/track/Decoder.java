/* Stand-in for the vendor video decoder (com.quavevex.track.Decoder, a native frame extractor that this build does not
   have; decoding is the device's media codecs): see the class comment. */
package com.quavevex.track;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the frame decoder: it reads no picture. For a clip that states its length and size (the stand-in
 * clips of the recorder: "size=WxH" and "durationMs=N" for each joined segment) it writes one plain grey JPEG frame
 * every 1/24 s of that length into the output folder, named by its time in ms ("0.jpg", "42.jpg"...), at the clip's
 * size (at most 360 px wide). Anything else yields no frame. {@link #cancel()} stops a decode that runs.
 */
public final class Decoder {

    private static final int FRAMES_PER_SECOND = 24;
    private static final int MAX_WIDTH = 360;
    private static volatile boolean cancelled;

    private Decoder() {
    }

    /** The names of the frames written into outDir, in time order; empty when none could be made. */
    public static ArrayList<String> decode(String source, String outDir) throws IOException {
        cancelled = false;
        ArrayList<String> names = new ArrayList<>();
        long[] clip = readClip(source);
        if (clip == null) {
            return names;
        }
        int width = (int) clip[0];
        int height = (int) clip[1];
        long duration = clip[2];
        if (width > MAX_WIDTH) {
            height = height * MAX_WIDTH / width;
            width = MAX_WIDTH;
        }
        Bitmap grey = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        grey.eraseColor(0xff808080);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        grey.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
        grey.recycle();
        for (int i = 0; !cancelled; i++) {
            long time = Math.round(i * 1000.0 / FRAMES_PER_SECOND);
            if (time > duration) {
                break;
            }
            String name = time + ".jpg";
            try (OutputStream out = new FileOutputStream(new File(outDir, name))) {
                jpeg.writeTo(out);
            }
            names.add(name);
        }
        return cancelled ? new ArrayList<String>() : names;
    }

    /**
     * What a stand-in clip states: {width, height, length in ms}, the lengths of its joined segments added up; null for
     * a file that is not such a clip (or no file). The host's media framework (stubs/host) reads clips with it too.
     */
    public static long[] readClip(String source) throws IOException {
        File file = new File(source);
        if (!file.isFile()) {
            return null;
        }
        String clip = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        long duration = 0;
        for (Matcher m = Pattern.compile("durationMs=(\\d+)").matcher(clip); m.find(); ) {
            duration += Long.parseLong(m.group(1));
        }
        Matcher size = Pattern.compile("size=(\\d+)x(\\d+)").matcher(clip);
        if (duration <= 0 || !size.find()) {
            return null;
        }
        return new long[] {Long.parseLong(size.group(1)), Long.parseLong(size.group(2)), duration};
    }

    /** Stops the decode that runs; it yields no frames. */
    public static void cancel() {
        cancelled = true;
    }
}
