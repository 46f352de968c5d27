/*
 * Records camera video with audio through one MediaRecorder that it owns. prepareRecording must
 * run first: it unlocks the shared camera, hands it to the recorder, and configures the sources,
 * profile, bit rate and output file. startRecording and stopRecording then bracket the capture,
 * and releaseRecorder frees the recorder and locks the camera again. After a release or a failed
 * prepare the recorder is null, so this object cannot record again.
 */
package unnamed;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;

public class VideoRecorder {

    private MediaRecorder recorder;

    public VideoRecorder() {
        recorder = new MediaRecorder();
    }

    public boolean startRecording() {
        boolean b = false;
        if (recorder != null) {
            try {
                recorder.start();
                b = true;
            } catch (Exception e) {
            }
        }
        return b;
    }

    public boolean prepareRecording(String videoPath, int previewOrientation) {
        boolean result = true;
        try {

            Log.e("videoPath", "prepareVideoRecorder: videoPath == " + videoPath);
            Camera camera = CameraHolder.getInstance().getCamera();
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can use it; releaseRecorder
                // locks it back.
                camera.unlock();
                recorder.setCamera(camera);
            }

            recorder.setOrientationHint(previewOrientation);

            //麦克风音源
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            //设置编码参数来自于Profile api
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            profile.videoFrameWidth = size.width;
            profile.videoFrameHeight = size.height;
            recorder.setProfile(profile);
            // Set after setProfile so that 2,400,000 bits per second overrides the profile's rate.
            recorder.setVideoEncodingBitRate(2400 * 1000);

            // 设置输出文件路径
            recorder.setOutputFile(videoPath);
            recorder.prepare();

        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            result = false;
        }
        return result;
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
            }
        }
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            // Nulling makes later release calls no-ops and makes startRecording return false.
            recorder = null;

            Camera camera = CameraHolder.getInstance().getCamera();
            if (camera != null) {
                camera.lock();
            }
        }
    }
}
