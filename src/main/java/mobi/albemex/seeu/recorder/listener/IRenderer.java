/*
 * A GLSurfaceView renderer contract that also takes an encoder configuration and preview size, can
 * switch recording on, cancel it, be told of pausing and be torn down.
 */
package mobi.albemex.seeu.recorder.listener;

import android.opengl.GLSurfaceView;

import unnamed.EncoderConfig;

public interface IRenderer extends GLSurfaceView.Renderer {
	void setEncoderConfig(EncoderConfig config);

	void setCameraPreviewSize(int width, int height);

	void setRecordingEnabled(boolean b);
    
    void setRecordingCancel(boolean b);
    
    void onDestroy();
    
    void notifyPausing();
}
