/* Stand-in for the native video-effects engine (not in this build): see the class comment. */
package unnamed;

import java.io.File;
import java.util.concurrent.Executor;

import mobi.albemex.seeu.po.model.VideoParams;

/**
 * Writes a copy of a video with its magic effects (VideoParams.magicString) drawn in. The drawing
 * is done by the native effect engine (3d_effect, Effect3DEngineJNI), which is not part of this
 * build: this stand-in runs on the given executor and reports failure through the callback
 * (ERROR_NO_SOURCE when the source file is missing, else ERROR_NO_ENGINE); it writes nothing.
 */
public class MagicVideoProcessor {

    public static final int ERROR_NO_SOURCE = 1;
    public static final int ERROR_NO_ENGINE = 2;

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
                int code = srcPath == null || !new File(srcPath).isFile() ? ERROR_NO_SOURCE : ERROR_NO_ENGINE;
                Logger.info("MagicVideoProcessor", "no magic written to " + dstPath + " (" + code + ")");
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }
}
