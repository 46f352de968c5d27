/*
 * The work is split between this handler on the main looper and a DecodeHandler on its own
 * HandlerThread. The camera hands each requested frame straight to the decoding thread. That
 * thread replies with MSG_DECODE_SUCCEEDED carrying a ScanResult, or with MSG_DECODE_FAILED. While
 * the state is PREVIEW a failure requests exactly one more frame, and quitSynchronously must be
 * called to end the thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import mobi.albemex.seeu.personal.ui.ScanFragment;

/**
 * Runs the scan loop of a {@link ScanFragment}: starts the preview, sends one frame at a time to a
 * decoding thread, and on the main thread either asks for the next frame (nothing found) or hands
 * the decoded text to the fragment and stops.
 */
public class CaptureHandler extends Handler {

    static final int MSG_DECODE = 1;
    static final int MSG_DECODE_SUCCEEDED = 2;
    static final int MSG_DECODE_FAILED = 3;
    static final int MSG_QUIT = 4;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScanFragment fragment;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Starts out null, so the first restartPreviewAndDecode switches to PREVIEW and asks for a
     * frame.
     */
    private State state;

    public CaptureHandler(ScanFragment fragment, CameraManager cameraManager) {
        // Bound to the main looper, so fragment calls and state changes run on the UI thread
        // whatever thread builds this.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, cameraManager);
        // The preview must already be running when the first frame is requested, or
        // requestPreviewFrame drops the request.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                // Nothing in this class requests another frame after a success.
                state = State.SUCCESS;
                fragment.handleDecode((ScanResult) message.obj);
                break;
            case MSG_DECODE_FAILED:
                // Failures arriving after a success or after quitSynchronously are ignored, so a
                // late reply from the decoding thread cannot restart the loop.
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    /** Stops the preview and the decoding thread, and waits for the thread to end. */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // MSG_QUIT makes the decoding thread ignore queued frames and end its looper. The join
        // waits at most 500 ms, so a slow decode does not hold the UI thread longer.
        Message.obtain(decodeHandler, MSG_QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Replies posted before the thread ended are removed, so the fragment gets no result after
        // quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state != State.PREVIEW) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
            fragment.drawViewfinder();
        }
    }

    /** Decodes frames on its own thread. */
    private static final class DecodeHandler extends Handler {
        private final Handler resultHandler;
        private final CameraManager cameraManager;
        private final MultiFormatReader reader = new MultiFormatReader();
        private boolean running = true;

        DecodeHandler(Looper looper, Handler resultHandler, CameraManager cameraManager) {
            super(looper);
            this.resultHandler = resultHandler;
            this.cameraManager = cameraManager;
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // Only QR codes are looked for, and text bytes are read as UTF-8.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            reader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            if (!running) {
                return;
            }
            if (message.what == MSG_DECODE) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == MSG_QUIT) {
                running = false;
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        }

        private void decode(byte[] data, int width, int height) {
            Result rawResult = null;
            // Missing data, or fewer bytes than the width*height luminance plane, counts as a
            // failed frame rather than being read out of range.
            if (data != null && data.length >= width * height) {
                PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    rawResult = reader.decodeWithState(bitmap);
                } catch (ReaderException e) {
                    // nothing readable in this frame
                } finally {
                    // Reset after every attempt so state from one frame does not carry into the
                    // next decodeWithState.
                    reader.reset();
                }
            }
            // Each frame gets exactly one reply, which is what keeps the main-thread loop going.
            if (rawResult != null) {
                ScanResult result = new ScanResult(rawResult.getText());
                Message.obtain(resultHandler, MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                Message.obtain(resultHandler, MSG_DECODE_FAILED).sendToTarget();
            }
        }
    }
}
