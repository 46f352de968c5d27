/*
 * Records video from an already opened legacy Camera into a file with MediaRecorder.
 * prepareRecorder must run before startRecording: it unlocks the camera for the recorder, sets the
 * sources, profile, bitrate and output file, and prepares. releaseRecorder resets and frees the
 * recorder and locks the camera again for the app.
 */
package unnamed;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import java.io.IOException;

public class VideoRecorder2 {
    private MediaRecorder recorder;
    private Camera camera;
    private String outputPath;

    public VideoRecorder2(Camera camera, String outputPath) {
        this.camera = camera;
        this.outputPath = outputPath;
        this.recorder = new MediaRecorder();
    }

    public boolean startRecording() {
        // After releaseRecorder the recorder is null, so this returns false; an exception from
        // start is swallowed and also gives false.
        if(recorder == null) {
            return false;
        }

        try {
            recorder.start();
            return true;
        } catch (Exception ex) {
        }

        return false;
    }

    public boolean prepareRecorder(int width, int height, int displayOrientation) {
        boolean result = false;

        // Unlocking hands the camera over to MediaRecorder, and releaseRecorder locks it again.
        camera.unlock();
        recorder.setCamera(camera);
        int orientationHint = displayOrientation;
        // The orientation hint accepts 0, 90, 180 or 270, so 360 is mapped to 0.
        if (orientationHint == 360) {
            orientationHint = 0;
        }
        recorder.setOrientationHint(orientationHint);
        // MediaRecorder needs the sources set before setProfile, which then sets the output format
        // and encoders.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        // The high-quality profile keeps its format and encoders, but its frame size is replaced
        // with the caller's width and height.
        profile.videoFrameWidth = width;
        profile.videoFrameHeight = height;
        recorder.setProfile(profile);

        recorder.setVideoEncodingBitRate(2400000);

        recorder.setOutputFile(outputPath);

        try {
            recorder.prepare();
            result = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseRecorder();
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
        }

        return result;
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
            camera = null;
        }
    }
}
