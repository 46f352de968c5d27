/* Stand-in for the native video-effects engine (not in this build): see the class comment. */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.po.model.VideoMagic;
import mobi.albemex.seeu.po.model.VideoParams;

/**
 * Writes a copy of a video with its magic effects (VideoParams.magicString) drawn in. The drawing is done by the
 * native effect engine (3d_effect, Effect3DEngineJNI), which is not part of this build: this plain stand-in draws
 * nothing. On the given executor it writes the source's bytes followed by one line for each effect it would draw, in
 * time order ("magic t=1250 pen ParticleConfig19 0": time in ms, kind, resource, pen id), then reports success; a
 * source that cannot be read or an output that cannot be written is reported as ERROR_NO_SOURCE or ERROR_WRITE.
 */
public class MagicVideoProcessor {

    public static final int ERROR_NO_SOURCE = 1;
    public static final int ERROR_WRITE = 2;

    private final VideoParams params;
    private final String srcPath;
    private final String dstPath;
    private final Executor executor;
    private MagicCallback callback;

    public MagicVideoProcessor(VideoParams params, String srcPath, String dstPath, Executor executor) {
        this.params = params;
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.executor = executor;
    }

    public void setCallback(MagicCallback callback) {
        this.callback = callback;
    }

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] source;
                try {
                    source = Files.readAllBytes(Paths.get(srcPath));
                } catch (IOException | RuntimeException e) {
                    fail(ERROR_NO_SOURCE);
                    return;
                }
                StringBuilder effects = new StringBuilder();
                if (params.magicString != null) {
                    for (Map.Entry<Long, VideoMagic> frame : new TreeMap<>(params.magicString).entrySet()) {
                        VideoMagic magic = frame.getValue();
                        describe(effects, frame.getKey(), "pen", magic.pen);
                        describe(effects, frame.getKey(), "text", magic.text);
                        describe(effects, frame.getKey(), "filter", magic.filter);
                    }
                }
                try (OutputStream out = new FileOutputStream(dstPath)) {
                    out.write(source);
                    out.write(effects.toString().getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    fail(ERROR_WRITE);
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(dstPath, srcPath);
                }
            }
        });
    }

    private static void describe(StringBuilder out, long time, String kind, List<MagicInfo> infos) {
        if (infos == null) {
            return;
        }
        for (MagicInfo info : infos) {
            out.append("magic t=").append(time).append(' ').append(kind).append(' ').append(info.m);
            if (info.o != null) {
                out.append(' ').append(info.o);
            }
            out.append('\n');
        }
    }

    private void fail(int code) {
        Logger.info("MagicVideoProcessor", "no magic written to " + dstPath + " (" + code + ")");
        if (callback != null) {
            callback.onError(code);
        }
    }
}
