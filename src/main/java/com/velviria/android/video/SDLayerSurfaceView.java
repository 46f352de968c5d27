/*
 * Composites a z-ordered list of rectangular layers onto a GLSurfaceView, each fed either with CPU
 * pixel buffers (RGB, RGBA, YV12, NV21) or with an external OES texture from a shared EGL context.
 * Public calls from other threads edit the _layers list under _layersLock. Buffer frames are only
 * copied there for the renderer to pick up, while texture frames and removals are queued onto the
 * GL thread and the caller blocks on _rendererFence until they finish. Each frame, the renderer
 * first draws every layer's input into that layer's own RGB or RGBA texture through one shared
 * framebuffer, then draws each layer texture onto the screen at its region in list order. Surface
 * creation resets all GL handles, so they are rebuilt lazily in the new context.
 */
package com.velviria.android.video;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.SurfaceHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import unnamed.GlUtils;
import unnamed.FrameKind;
import unnamed.Frame;
import unnamed.Frame.FrameInfo;
import unnamed.FormatValidator;

public class SDLayerSurfaceView extends GLSurfaceView implements SurfaceHolder.Callback {
	private LayerRenderer _renderer;
	private ContextFactory _contextFactory;
	private EGLContext _sharedContext;
	/**
	 * Monitor the caller waits on in CallRendererSyncly; queued runnables hold it while working
	 * and notify it when done.
	 */
	private Object _rendererFence = new Object();
	/**
	 * Held for the whole of CallRendererSyncly so only one caller at a time queues a runnable and
	 * waits on the fence.
	 */
	private Object _rendererSyncLock = new Object();
	/**
	 * Guards _layers and the plane fields of every Layer; taken by public methods on caller
	 * threads and by the renderer on the GL thread.
	 */
	private Object _layersLock = new Object();
	/**
	 * Kept sorted by ascending zOrder by InsertLayerByZorder; the renderer draws in this order, so
	 * later entries cover earlier ones.
	 */
	private ArrayList<Layer> _layers = new ArrayList<Layer>(20);
	/**
	 * Built in onSurfaceCreated; null if its program fails to build, in which case the draws that
	 * need it are skipped.
	 */
	private Shader2 _foreignTextureShader;
	private Shader2 _inputTextureShader;
	private Shader2 _layerTextureShader;
	/**
	 * Set in onSurfaceChanged; zero until then, which makes onDrawFrame return at once.
	 */
	private int _surfaceWidth;
	private int _surfaceHeight;
	/**
	 * One offscreen framebuffer shared by all layers; each offscreen draw attaches a layer texture
	 * and detaches it afterwards. CheckEGLReady treats zero as not ready.
	 */
	private int _frameBuffer;
	
	/**
	 * The context factory, config chooser and client version must be set before setRenderer, which
	 * starts the GL thread; the chooser asks for 8 bits per RGBA channel and no depth or stencil
	 * buffer.
	 */
	public SDLayerSurfaceView(Context context, EGLContext sharedContext) {
		super(context);
		_sharedContext = sharedContext;
		_renderer = new LayerRenderer();
		_contextFactory = new ContextFactory();
		setEGLContextClientVersion(2);
		setEGLContextFactory(_contextFactory);
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		setRenderer(_renderer);
	}

	/**
	 * Read only when ContextFactory creates a context and when texture frames are checked, so a
	 * new value shares objects only with contexts created after this call, and texture frames must
	 * then carry this context.
	 */
	public void SetSharedContext(EGLContext sharedContext) {
		_sharedContext = sharedContext;
	}

	/**
	 * Config layer, if layer already exists, it won't be modified
	 * @return true if new layer created, false if layer already exists or the info is invalid
	 */
	public boolean ConfigLayer(final LayerInfo layerInfo) {
		// A duplicate layerId keeps the existing layer untouched even if the new settings differ.
		if (layerInfo == null || !VerifyLayerInfo(layerInfo))
			return false;
		boolean ret = false;
		synchronized (_layersLock) {
			int found = FindLayerById(layerInfo.layerId, _layers);
			if (found < 0) {
				// A copy of the info is stored, so later edits by the caller do not reach the
				// layer; no GL objects are made here, the renderer creates them on first use.
				InsertLayerByZorder(CreateNewLayer(layerInfo), _layers);
				ret = true;
			}
		}
		return ret;
	}
	/**
	 * Check if layer exists
	 */
	public boolean HasLayer(long layerId) {
		boolean exists = false;
		synchronized (_layersLock) {
			int found = FindLayerById(layerId, _layers);
			if (found >= 0) {
				exists = true;
			}
		}
		return exists;
	}
	/**
	 * Remove layer and release its textures on the renderer thread
	 */
	public void RemoveLayer(final long layerId) {
		// Runs on the GL thread because the layer's textures must be deleted in the context that
		// owns them; this call returns only after the runnable notifies the fence.
		CallRendererSyncly(new Runnable() {
			@Override
			public void run() {
				synchronized (_rendererFence){
					try {
						Layer found = null;
						synchronized (_layersLock) {
							int i = FindLayerById(layerId, _layers);
							if (i >= 0) {
								found = _layers.get(i);
								_layers.remove(i);
							}
						}
						// The list entry is dropped first, under the lock, so the renderer cannot
						// draw it again; GL deletion then needs a current context and the
						// framebuffer.
						if (found != null && CheckEGLReady()) {
							boolean wasShaderReleased = false;
							if (found.textureId > 0) {
								GlUtils.deleteTexture(found.textureId);
								wasShaderReleased = true;
							}
							if (found.layerTextures != null) {
								found.layerTextures.release();
								wasShaderReleased = true;
							}
							// glFinish makes the deletions complete before the waiting caller is
							// released.
							if (wasShaderReleased) 
								GLES20.glFinish();
						}
					} catch (Exception ex) {
						Log.e("sdlayerview", "remove layer ex: " + ex.getMessage());
					}
					// The notify sits after the try block so the caller wakes even when the work
					// throws.
					_rendererFence.notifyAll();
				}
			}
		});
	}
	/**
	 * Update layer content from a buffer or, synchronously on the renderer thread, from a foreign texture
	 */
	public void UpdateLayer(final long layerId, final Frame frame) {
		// Buffer frames are copied under the lock on the caller's thread and uploaded later by
		// onDrawFrame; a newer frame replaces an unconsumed one, so only the latest is drawn.
		// Texture frames must be drawn at once on the GL thread, so that path blocks until done.
		// Frames of other kinds are ignored.
		if (frame.kind == FrameKind.Source.Buffer) {
			synchronized (_layersLock) {
				int i = FindLayerById(layerId, _layers);
				if (i >= 0) {
					Layer layer = _layers.get(i);
					if (VerifyLayerInputData(layer.info, frame)) {
						CopyInputDataToLayer(layer, frame);
					}
				}
			}
		} else if (frame.kind == FrameKind.Source.Texture) {
			CallRendererSyncly(new Runnable() {
				@Override
				public void run() {
					Layer layer = null;
					synchronized (_rendererFence){
						try {
							synchronized (_layersLock) {
								int i = FindLayerById(layerId, _layers);
								if (i >= 0) {
									Layer ll = _layers.get(i);
									if (VerifyLayerInputData(ll.info, frame))
										layer = ll;
								}
							}
							if (layer != null && CheckEGLReady()) {
								// The layer's RGB or RGBA target texture is made on the first
								// texture frame in the current context; if creation fails it stays
								// unusable and the draw is skipped.
								if (layer.textureId == 0) {
									TryCreateLayerTexture(layer);
								}
								if (layer.textureId > 0 && _foreignTextureShader != null) {
									// The foreign texture's id travels in frame.stride and its GL
									// target in frame.rotation, as VerifyLayerInputData requires;
									// the texture-coordinate matrix comes from the FrameInfo
									// payload.
									FrameInfo fi = (FrameInfo) frame.payload;
									DrawForeignTextureOntoLayerTexture(
										layer, 
										frame.stride, 
										frame.rotation, 
										fi.matrix
									);
								}
							}
						} catch (Exception ex) {
							Log.e("sdlayerview", "updatelayer ex: " + ex.getMessage());
						}
						_rendererFence.notifyAll();
					}
				}
			});
		}
	}
	
	/**
	 * Linear search returning the index of the first match or -1; ConfigLayer refuses duplicate
	 * ids, so there is at most one match.
	 */
	private int FindLayerById(long layerId, ArrayList<Layer> list) {
		int pos = -1;
		int sz = list.size();
		for (int i = 0; i < sz; ++i) {
			Layer tmp = list.get(i);
			if (tmp.info.layerId == layerId) {
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	/**
	 * Inserts before the first layer with a strictly larger zOrder, so equal zOrders keep arrival
	 * order. Example: zOrders [1, 3, 3, 5] and a new zOrder 3 goes in at index 3, giving [1, 3, 3,
	 * 3, 5]; with an empty list or no larger zOrder it is appended. Returns the new index.
	 */
	private int InsertLayerByZorder(Layer l, ArrayList<Layer> list) {
		int r = -1;
		int i;
		int sz = list.size();
		for (i = 0; i < sz; ++i) {
			Layer tmp = list.get(i);
			if (l.info.zOrder < tmp.info.zOrder) {
				list.add(i, l);
				r = i;
				break;
			}
		}
		// i equals sz only when the loop ran to the end without breaking.
		if (i == sz) {
			list.add(l);
			r = list.size() - 1;
		}
		return r;
	}
	
	/**
	 * Replaces the pending planes with fresh arrays, so the renderer never sees an array being
	 * refilled; the source bytes start at offset frame.width in frame.bytes.
	 */
	private void CopyInputDataToLayer(Layer layer, Frame frame) {
		// Clearing first means an unknown format leaves no stale pending planes.
		layer.planeU = layer.planeV = layer.planeY = null;
		if (layer.info.format == FrameInfo.PixelFormat.RGBA ||
				layer.info.format == FrameInfo.PixelFormat.RGB) {
			// Packed formats need one plane of width*height*3 or *4 bytes; for 640x480 RGBA that
			// is 1228800 bytes.
			int size = BufferSizeFromLayerInfo(layer.info);
			layer.planeY = new byte[size];
			System.arraycopy(frame.bytes, frame.width, layer.planeY, 0, layer.planeY.length);
		} else if (layer.info.format == FrameInfo.PixelFormat.YV12) {
			// YV12 is split into a full-size luma plane and two quarter-size chroma planes stored
			// one after another: at 640x480, 307200 bytes, then 76800 into planeU, then 76800 into
			// planeV.
			layer.planeY = new byte[layer.info.frameWidth * layer.info.frameHeight];
			System.arraycopy(
				frame.bytes, frame.width, 
				layer.planeY, 0, layer.planeY.length
			);
			layer.planeU = new byte[(layer.info.frameWidth * layer.info.frameHeight) / 4];
			System.arraycopy(
				frame.bytes, frame.width + layer.info.frameWidth * layer.info.frameHeight,
				layer.planeU, 0, layer.planeU.length
			);
			layer.planeV = new byte[(layer.info.frameWidth * layer.info.frameHeight) / 4];
			System.arraycopy(
				frame.bytes, frame.width + layer.info.frameWidth * layer.info.frameHeight + layer.planeU.length,
				layer.planeV, 0, layer.planeV.length
			);
		} else if (layer.info.format == FrameInfo.PixelFormat.NV21) {
			// NV21 keeps chroma interleaved, so planeU receives one half-size block (153600 bytes
			// at 640x480) and planeV stays null.
			layer.planeY = new byte[layer.info.frameWidth * layer.info.frameHeight];
			System.arraycopy(
				frame.bytes, frame.width, 
				layer.planeY, 0, layer.planeY.length
			);
			layer.planeU = new byte[(layer.info.frameWidth * layer.info.frameHeight) / 2];
			System.arraycopy(
				frame.bytes, frame.width + layer.info.frameWidth * layer.info.frameHeight,
				layer.planeU, 0, layer.planeU.length
			);
		}
	}
	
	/**
	 * The frame must match the layer's size and format. Foreign layers take only texture frames
	 * with a positive id in stride, the external OES target in rotation and the shared context;
	 * other layers take only buffer frames whose byte count in frame.height is at least
	 * BufferSizeFromLayerInfo. Each failed check breaks out with valid still false.
	 */
	private boolean VerifyLayerInputData(LayerInfo layerInfo, Frame frame) {
		boolean valid = false;
		// The payload is cast unchecked, so every frame passed here must carry a FrameInfo.
		FrameInfo fi = (FrameInfo) frame.payload;
		
		if (fi.width == layerInfo.frameWidth && fi.height == layerInfo.frameHeight
				&& fi.format == layerInfo.format) {
			do {
				if (layerInfo.foreign) {
					if (frame.kind != FrameKind.Source.Texture ||
						frame.stride <= 0 ||
						frame.rotation != GLES11Ext.GL_TEXTURE_EXTERNAL_OES ||
						_sharedContext == null || frame.context != _sharedContext) {
						break;
					}
				} else {
					if (frame.kind != FrameKind.Source.Buffer || frame.bytes == null ||
							BufferSizeFromLayerInfo(layerInfo) > frame.height) {
						break;
					}
				}
				valid = true;
			} while (false);
		}
		return valid;
	}
	
	/**
	 * Bytes per frame: 3 or 4 per pixel for RGB or RGBA, otherwise 1.5 per pixel for the 4:2:0
	 * formats. At 640x480 that is 921600, 1228800 or 307200 + 153600 = 460800.
	 */
	private int BufferSizeFromLayerInfo(LayerInfo l) {
		int sz = 0;
		if (l.format == FrameInfo.PixelFormat.RGB) {
			sz = l.frameWidth * l.frameHeight * 3;
		} else if (l.format == FrameInfo.PixelFormat.RGBA) {
			sz = l.frameWidth * l.frameHeight * 4;
		} else {
			sz = (l.frameWidth * l.frameHeight) + (l.frameWidth * l.frameHeight) / 2;
		}
		return sz;
	}
	
	/**
	 * Region sides must be positive and even. Foreign layers only need an RGB or RGBA format;
	 * buffer layers must also pass FormatValidator.isValidSize for their frame size and format.
	 */
	private boolean VerifyLayerInfo(LayerInfo layerInfo) {
		boolean valid = false;
		do {
			// region size should be valid
			if (layerInfo.regionWidth <= 0 || (layerInfo.regionWidth % 2) != 0
					|| layerInfo.regionHeight <= 0 || (layerInfo.regionHeight % 2) != 0) {
				break;
			}
			if (layerInfo.foreign) {
				if (layerInfo.format != FrameInfo.PixelFormat.RGB &&
						layerInfo.format != FrameInfo.PixelFormat.RGBA) {
					break;
				}
			} else {
			// frame size should be valid
				if (!FormatValidator.isValidSize(layerInfo.frameWidth, layerInfo.frameHeight, 
						layerInfo.format)) {
					break;
				}
			}

			valid = true;
		} while (false);
		return valid;
	}
	
	private Layer CreateNewLayer(LayerInfo info) {
		Layer layer = new Layer();
		layer.info = info.copy();
		return layer;
	}
		
	/**
	 * The offscreen target is RGBA only for RGBA layers and RGB for every other format, including
	 * YV12 and NV21, whose planes become RGB when drawn into it. Null is passed as pixel data;
	 * callers treat only ids above zero as usable.
	 */
	private void TryCreateLayerTexture(Layer layer) {
		layer.textureId = 0;
		int format = (layer.info.format == FrameInfo.PixelFormat.RGBA) ? 
				GLES20.GL_RGBA : GLES20.GL_RGB; 
		layer.textureId = GlUtils.createTexture(
			layer.info.frameWidth, 
			layer.info.frameHeight, 
			format,
			null
		);
	}
	
	/**
	 * Used inside queued runnables to require a current context and draw surface on this thread,
	 * and the shared framebuffer, before any GL call.
	 */
	private boolean CheckEGLReady() {
		EGL10 egl = (EGL10) EGLContext.getEGL();
		if (egl.eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT &&
				egl.eglGetCurrentSurface(EGL10.EGL_DRAW) != EGL10.EGL_NO_SURFACE &&
				_frameBuffer > 0) 
			return true;
		return false;
	}
	
	/**
	 * Holding _rendererFence while queueing means the runnable, which locks the same monitor,
	 * cannot notify before this thread is inside wait(), since wait() is what releases it. Any
	 * exception from wait() is swallowed and the call returns.
	 */
	private void CallRendererSyncly(Runnable r) {
		if (r != null) {
			synchronized (_rendererSyncLock) {
				synchronized (_rendererFence) {
					queueEvent(r);
					try {
						_rendererFence.wait();
					} catch (Exception ex) {
					}
				}
			}
		}
	}
	
	/**
	 * Called from onSurfaceCreated, so the framebuffer belongs to the current context and is
	 * remade with each new one.
	 */
	private void SetupFrameBuffer() {
		_frameBuffer = GlUtils.createFramebuffer();
	}
	
	/**
	 * Draws at the layer's region with its Quad and the identity texture matrix; onDrawFrame
	 * builds the Quad for the current surface size first.
	 */
	private void DrawLayerTextureOntoSurface(Layer layer) {
		if (_layerTextureShader != null && layer.textureId != 0) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.textureId);
			_layerTextureShader.useProgram();
			_layerTextureShader.prepareLayer(layer);
			_layerTextureShader.setMatrix(null);
			layer.quad.draw(_layerTextureShader);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		}
	}
	
	/**
	 * The conditions run in order: the framebuffer is bound with the layer texture as target and
	 * the viewport set to the frame size before the planes are uploaded, so the full-screen quad
	 * then fills the whole layer texture with converted RGB.
	 */
	private void DrawInputBufferOntoLayerTexture(Layer layer) {
		if (_inputTextureShader != null && layer.textureId != 0 &&
				_frameBuffer != 0 && PrepareFrameBufferForDrawOntoLayerTexture(layer)
				&& layer.layerTextures.upload(layer)) {
			_inputTextureShader.useProgram();
			_inputTextureShader.prepareLayer(layer);
			_inputTextureShader.setMatrix(null);
			Quad.drawFullScreen(_inputTextureShader);
			layer.layerTextures.unbind(layer);
			ReleaseFrameBufferFromLayerTexture(layer);
		}
	}
	
	/**
	 * textureId and surfaceType are the foreign texture's name and GL target. It is bound on unit
	 * 0 before PrepareFrameBufferForDrawOntoLayerTexture binds the layer texture there to
	 * GL_TEXTURE_2D; different targets keep separate bindings, so the shader still samples the
	 * external one.
	 */
	private void DrawForeignTextureOntoLayerTexture(Layer layer, int textureId, int surfaceType, float[] matrix) {
		if (_foreignTextureShader != null && _frameBuffer != 0 && layer.textureId != 0) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(surfaceType, textureId);
			if (!PrepareFrameBufferForDrawOntoLayerTexture(layer)) {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(surfaceType, 0);
			} else {
				_foreignTextureShader.useProgram();
				_foreignTextureShader.prepareLayer(layer);
				_foreignTextureShader.setMatrix(matrix);
				Quad.drawFullScreen(_foreignTextureShader);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(surfaceType, 0);
				ReleaseFrameBufferFromLayerTexture(layer);
				// glFinish waits until the GPU has finished the copy, so when the blocked caller
				// resumes the foreign texture has already been read.
				GLES20.glFinish();
			}
		}
	}
	
	/**
	 * Attaches the layer texture as colour attachment 0 of the shared framebuffer and, only if the
	 * framebuffer is complete, sets the viewport to the frame size so the draw covers the texture
	 * exactly.
	 */
	private boolean PrepareFrameBufferForDrawOntoLayerTexture(Layer layer) {
		boolean ready = false;
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.textureId);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _frameBuffer);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, 
				GLES20.GL_TEXTURE_2D, layer.textureId, 0);
		int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		if (status == GLES20.GL_FRAMEBUFFER_COMPLETE) {
			GLES20.glViewport(0, 0, layer.info.frameWidth, layer.info.frameHeight);
			ready = true;
		}
		return ready;
	}
	
	/**
	 * Detaches the layer texture and rebinds the default framebuffer so later draws go to the
	 * screen.
	 */
	private void ReleaseFrameBufferFromLayerTexture(Layer layer) {
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, 
				GLES20.GL_TEXTURE_2D, 0, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}
	
	/**
	 * plane* hold the newest pending buffer frame, written under _layersLock; onDrawFrame moves
	 * them into frame*, used only on the GL thread while uploading. textureId is the texture
	 * everything is drawn into, quad places it on screen and layerTextures holds the input planes;
	 * onSurfaceCreated resets all three.
	 */
	class Layer {
		public LayerInfo info;
		public int textureId;
		public Quad quad;
		public byte[] planeY;
		public byte[] planeU;
		public byte[] planeV;

		public byte[] frameY;
		public byte[] frameU;
		public byte[] frameV;

		public LayerTextures layerTextures;

		private Layer() {
		}
	}
	
	/**
	 * Creates OpenGL ES 2 contexts that share objects with _sharedContext when one is set, which
	 * lets foreign textures made there be sampled here.
	 */
	class ContextFactory implements GLSurfaceView.EGLContextFactory {
		private ContextFactory() {
		}

	    @Override
	    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
			int[] gl2Attribs = {
				EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
				EGL14.EGL_NONE
			};
	        EGLContext ctx = egl.eglCreateContext(
	        		display, 
	        		eglConfig, 
	        		(_sharedContext == null ? 
	        			EGL10.EGL_NO_CONTEXT : _sharedContext),
		        	gl2Attribs
	        );
	        return ctx;
	    }
	 
	    @Override        
	    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
	        if (!egl.eglDestroyContext(display, context)) {
	        	Log.e("layersurfaceview", "eglDestroyContext failed: " + egl.eglGetError());
	        }
	    }
	}
	
	/**
	 * Runs on the GLSurfaceView thread. drawList is reused across frames and touched only here, so
	 * _layersLock is held only while collecting layers, not while drawing.
	 */
	class LayerRenderer implements GLSurfaceView.Renderer {
		private ArrayList<Layer> drawList = new ArrayList<Layer>(20);

		private LayerRenderer() {
		}
		
		@Override
		public void onDrawFrame(GL10 gl) {
			// Until the surface size is known nothing is drawn, and pending planes stay in place
			// for a later frame.
			if (_surfaceWidth <= 0 || _surfaceHeight <= 0)
				return;
			drawList.clear();
			synchronized (_layersLock) {
				// 1. take pending frames and collect layers to draw
				for (Layer l : _layers) {
					// Foreign layers have no pending buffers; they are drawn only once a texture
					// frame has created their texture.
					if (l.info.foreign) {
						if (l.textureId > 0)
							drawList.add(l);
					} else {
						// Moving the planes out and clearing them hands the frame to the renderer:
						// UpdateLayer can fill new planes during upload, and each frame is
						// uploaded at most once. Buffer layers are still drawn when nothing is
						// new, showing the texture's last content.
						l.frameY = l.planeY;
						l.frameU = l.planeU;
						l.frameV = l.planeV;
						
						l.planeU = l.planeV = l.planeY = null;
						drawList.add(l);
					}
				}
			}
			// upload pending frames into layer textures
			for (Layer l : drawList) {
				// Built lazily because onSurfaceChanged and onSurfaceCreated null quads when the
				// surface size or context changes.
				if (l.quad == null) {
					l.quad = new Quad(l.info, _surfaceWidth, _surfaceHeight);
				}
				// create rgb/yuv texture according to frame info
				if (!l.info.foreign) {
					if (l.frameY != null) {
						if (l.textureId == 0) {
							TryCreateLayerTexture(l);
						}
						if (l.textureId > 0) {
							if (l.layerTextures == null) {
								l.layerTextures = LayerTextures.create(l.info);
							}
							if (l.layerTextures != null) {
								DrawInputBufferOntoLayerTexture(l);
							}
						}
					}
					// Dropped after the attempt whether or not the upload succeeded.
					l.frameU = l.frameV = l.frameY = null;
				}
			}
			// Offscreen draws are flushed before switching to the default framebuffer, which is
			// then cleared to opaque black at the full surface size.
			GLES20.glFlush();
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GLES20.glViewport(0, 0, _surfaceWidth, _surfaceHeight);
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			// 2. draw textures on surface one by one
			for (Layer l : drawList) {
				if (l.textureId > 0) {
					DrawLayerTextureOntoSurface(l);
				}
			}
			drawList.clear();
		}
		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// Quad positions depend on the surface size, so every quad is cleared and rebuilt on
			// the next draw.
			_surfaceWidth = width;
			_surfaceHeight = height;
			synchronized (_layersLock) {
				for (Layer l : _layers) {
					l.quad = null;
				}
			}
			if (gl != null)
				gl.glViewport(0, 0, width, height);
		}
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// GL names from the old context are zeroed rather than deleted, and onDrawFrame and
			// UpdateLayer recreate them lazily.
			synchronized (_layersLock) {
				for (Layer l : _layers) {
					// invalidate layer
					l.textureId = 0;
					l.layerTextures = null;
					l.quad = null;
				}
			}
			SetupFrameBuffer();
			_foreignTextureShader = ForeignShader.create();
			_inputTextureShader = YuvShader.create();
			_layerTextureShader = LayerShader.create();
		}
	}
	
	/**
	 * Region x, y, regionWidth and regionHeight are in surface pixels with y growing downward;
	 * frame size and format describe the incoming data; zOrder sets stacking; foreign selects
	 * texture input.
	 */
	public static class LayerInfo {

		public enum SizeMode {
			Fixed,
			FullView,
		}
		
		public long layerId;
		public int x, y;
		public int regionWidth, regionHeight;
		public int frameWidth, frameHeight;
		public SizeMode mode;
		public FrameInfo.PixelFormat format;
		public int zOrder;
		public boolean foreign;
		
		/**
		 * Field-by-field copy used by ConfigLayer so the stored layer is independent of the
		 * caller's object.
		 */
		public LayerInfo copy() {
			LayerInfo l = new LayerInfo();
			l.layerId = layerId;
			l.mode = mode;
			l.x = x;
			l.y = y;
			l.regionWidth = regionWidth;
			l.regionHeight = regionHeight;
			l.frameWidth = frameWidth;
			l.frameHeight = frameHeight;
			l.format = format;
			l.zOrder = zOrder;
			l.foreign = foreign;
			return l;
		}
	}
	
	/**
	 * A textured rectangle drawn as a four-vertex triangle strip; instances hold clip-space
	 * positions for one layer region, and drawFullScreen covers the whole target for offscreen
	 * passes.
	 */
	static class Quad {

		/**
		 * Vertex order bottom-left, bottom-right, top-left, top-right, matching UNIT_POSITIONS and
		 * updateVertices.
		 */
		private static final float[] UNIT_TEX_COORDS = new float[] {
			0, 0,
			1, 0,
			0, 1,
			1, 1,
		};
		private static final float[] UNIT_POSITIONS = new float[] {
			-1, -1,
			+1, -1,
			-1, +1,
			+1, +1,
		};
		private float[] vertices;
		private FloatBuffer vertexBuffer;
		// The texture coordinate buffer is the same for every drawing canvas
		private static final FloatBuffer unitTexCoordBuffer = toFloatBuffer(UNIT_TEX_COORDS);
		private static final FloatBuffer unitPositionBuffer = toFloatBuffer(UNIT_POSITIONS);

		public Quad(LayerInfo info, int surfaceWidth, int surfaceHeight) {
			vertices = new float[4 * 2]; // 4 * xy
			updateVertices(info, surfaceWidth, surfaceHeight);
		}

		/**
		 * Maps top-left-origin pixels to clip space: x to -1 + px/(width/2), y to 1 -
		 * py/(height/2). Example: surface 1280x720, x=320, y=180, region 640x360 gives x from -0.5
		 * to 0.5 and y from -0.5 (at 540) to 0.5 (at 180). The halves use integer division, so odd
		 * sizes round down.
		 */
		private void updateVertices(LayerInfo info, int surfaceWidth, int surfaceHeight) {
			assert surfaceWidth > 0 && surfaceHeight > 0;
			int halfWidth = surfaceWidth / 2;
			int halfHeight = surfaceHeight / 2;
			vertices[0] = -1 + (float) (info.x) / halfWidth;
			vertices[1] = 1 - (float) (info.y + info.regionHeight) / halfHeight;
			vertices[2] = -1 + (float) (info.x + info.regionWidth) / halfWidth;
			vertices[3] = 1 - (float) (info.y + info.regionHeight) / halfHeight;
			vertices[4] = -1 + (float) (info.x) / halfWidth;
			vertices[5] = 1 - (float) (info.y) / halfHeight;
			vertices[6] = -1 + (float) (info.x + info.regionWidth) / halfWidth;
			vertices[7] = 1 - (float) (info.y) / halfHeight;
			vertexBuffer = toFloatBuffer(vertices);
		}

		public void draw(Shader2 shader) {
			drawQuad(shader, vertexBuffer);
		}

		public static void drawFullScreen(Shader2 shader) {
			drawQuad(shader, unitPositionBuffer);
		}

		/**
		 * Each vertex is two floats, an 8-byte stride; texture coordinates are always the unit
		 * ones, so the whole texture maps onto the rectangle.
		 */
		private static void drawQuad(Shader2 shader, FloatBuffer vertexCoords) {
			GLES20.glEnableVertexAttribArray(shader.positionLocation);
			GLES20.glVertexAttribPointer(shader.positionLocation, 2, GLES20.GL_FLOAT,
					false, 4 * 2, vertexCoords);
			GLES20.glEnableVertexAttribArray(shader.texCoordLocation);
			GLES20.glVertexAttribPointer(shader.texCoordLocation, 2, GLES20.GL_FLOAT,
					false, 4 * 2, unitTexCoordBuffer);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GlUtils.checkGlError("glDrawArrays");

			GLES20.glDisableVertexAttribArray(shader.positionLocation);
			GLES20.glDisableVertexAttribArray(shader.texCoordLocation);
		}

		/**
		 * GL reads client-side arrays through direct buffers in native byte order; rewinding to 0
		 * after put makes GL start at the first float.
		 */
		private static FloatBuffer toFloatBuffer(float[] data) {
			ByteBuffer buf = ByteBuffer.allocateDirect(data.length * 4);
			buf.order(ByteOrder.nativeOrder());
			FloatBuffer fb = buf.asFloatBuffer();
			fb.put(data);
			((Buffer) fb).position(0);
			return fb;
		}
	}
	
	/**
	 * Base for the three programs: looks up the shared attribute and matrix names, keeps an
	 * identity matrix for setMatrix(null), and lets subclasses set per-format uniforms in
	 * prepareLayer.
	 */
	static class Shader2 {
		public float[] matrix = new float[16];
		protected int program;
		public int positionLocation;
		public int texCoordLocation;
		public int matrixLocation;

		protected Shader2(int program_) {
			Matrix.setIdentityM(matrix, 0);
			program = program_;
			positionLocation = GLES20.glGetAttribLocation(program_, "aPosition");
			texCoordLocation = GLES20.glGetAttribLocation(program_, "aTextureCoord");
			matrixLocation = GLES20.glGetUniformLocation(program_, "uTexMatrix");
		}

		public boolean useProgram() {
			GLES20.glUseProgram(program);
			String msg = "glUseProgram: " + program;
			return GlUtils.checkGlError(msg);
		}

		public void prepareLayer(Layer layer) {
		}

		/**
		 * A given matrix must hold 16 floats in column-major order, since glUniformMatrix4fv reads
		 * it untransposed.
		 */
		public void setMatrix(float[] matrix) {
			if (matrix == null) {
				GLES20.glUniformMatrix4fv(matrixLocation, 1, false, this.matrix, 0);
			} else {
				GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
			}
		}
	}
	
	/**
	 * Copies an external OES texture into a layer texture; panels 6 forces alpha to 1 for RGB
	 * layers and 7 keeps the source alpha for RGBA.
	 */
	static class ForeignShader extends Shader2 {
		private int foreignTexLocation;
		private int panelsLocation;
		protected ForeignShader(int programId) {
			super(programId);
		}

		@Override
		public void prepareLayer(Layer layer) {
			// VerifyLayerInfo admits only RGB and RGBA for foreign layers, so one branch applies;
			// the sampler uses unit 0, where the foreign texture is bound.
			int use = 0;
			if (layer.info.format == FrameInfo.PixelFormat.RGBA) {
				use = 7;
				GLES20.glUniform1i(foreignTexLocation, 0);
				GlUtils.checkGlError("glUniform1i foreignTextureIndex");
			} else if (layer.info.format == FrameInfo.PixelFormat.RGB) {
				use = 6;
				GLES20.glUniform1i(foreignTexLocation, 0);
				GlUtils.checkGlError("glUniform1i foreignTextureIndex");
			}
			GLES20.glUniform1i(panelsLocation, use);
			GlUtils.checkGlError("glUniform1i controlIndex");
		}

		public static ForeignShader create() {
			String vertex_shader =
			    "uniform mat4 uTexMatrix;" +
				"attribute vec4 aPosition;" +
				"attribute vec4 aTextureCoord;" +
				"varying vec2 vTextureCoord;" +
				"void main() {" +
				"    gl_Position = aPosition;" +
				"    vTextureCoord = (uTexMatrix * aTextureCoord).xy;" +
				"}";

			String fragment_shader =
			    "#version 100\n" +
			    "#extension GL_OES_EGL_image_external : require\n" +
			    "precision mediump float;" +
			    "varying vec2 vTextureCoord;" +
			    "uniform int panels;" +
			    "uniform samplerExternalOES foreign_tex;" +
			    "void main() {" +
			    "    vec3 rgb;" +
			    "    if (panels == 6) {" +
			    "        rgb = texture2D(foreign_tex, vTextureCoord.st).rgb;" +
			    "        gl_FragColor = vec4(rgb, 1);" +
			    "    } else if (panels == 7) {" +
			    "        gl_FragColor = texture2D(foreign_tex, vTextureCoord.st);" +
			    "    }" +
			    "}";

			// A null return is stored by onSurfaceCreated and disables the draws that need this
			// shader.
			int program = GlUtils.createProgram(vertex_shader, fragment_shader);
			if (program == 0) {
				return null;
			}
			ForeignShader shader = new ForeignShader(program);
			shader.foreignTexLocation = GLES20.glGetUniformLocation(program, "foreign_tex");
			shader.panelsLocation = GLES20.glGetUniformLocation(program, "panels");
			return shader;
		}
	}
	
	/**
	 * Draws a layer's uploaded planes into its layer texture. panels picks the path: 1 RGBA, 2 RGB
	 * with alpha 1, 3 YV12 from three luminance textures, 4 NV21 from one luminance-alpha chroma
	 * texture.
	 */
	static class YuvShader extends Shader2 {
		private int texYLocation;
		private int texULocation;
		private int texVLocation;
		private int panelsLocation;
		
		protected YuvShader(int programId) {
			super(programId);
		}

		@Override
		public void prepareLayer(Layer layer) {
			// Packed formats use only unit 0, so all three samplers point there.
			if (layer.info.format == FrameInfo.PixelFormat.RGBA ||
					layer.info.format == FrameInfo.PixelFormat.RGB) {

				int use = 2;
				if (layer.info.format == FrameInfo.PixelFormat.RGBA)
					use = 1;
				GLES20.glUniform1i(texYLocation, 0);
				GLES20.glUniform1i(texULocation, 0);
				GLES20.glUniform1i(texVLocation, 0);
				GLES20.glUniform1i(panelsLocation, use);
			} else {
				int use = 0;
				// Units match LayerTextures.upload: Y on 0, first chroma texture on 1, second on
				// 2.
				if (layer.info.format == FrameInfo.PixelFormat.YV12) {
					use = 3;
					GLES20.glUniform1i(texYLocation, 0);
					GLES20.glUniform1i(texULocation, 1);
					GLES20.glUniform1i(texVLocation, 2);
				} else if (layer.info.format == FrameInfo.PixelFormat.NV21) {
					use = 4;
					GLES20.glUniform1i(texYLocation, 0);
					GLES20.glUniform1i(texULocation, 1);
				}
				
				GLES20.glUniform1i(panelsLocation, use);
			}
		}
		
		public static YuvShader create() {

			String vertex_shader =
		        "uniform mat4 uTexMatrix;" +
			    "attribute vec4 aPosition;" +
			    "attribute vec4 aTextureCoord;" +
			    "varying vec2 vTextureCoord;" +
			    "void main() {" +
			    "    gl_Position = aPosition;" +
			    "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;" +
			    "}";

			// The mat3 is column-major, so R = Y + 1.4*yuv.z, G = Y - 0.343*yuv.y - 0.711*yuv.z, B
			// = Y + 1.765*yuv.y, with chroma centred by subtracting 0.5. For YV12, tex_u feeds
			// yuv.z and tex_v feeds yuv.y; for NV21 each pair's first byte lands in .r and feeds
			// yuv.z, the second in .a and feeds yuv.y.
			String fragment_shader =
		        "#version 100\n" +
			    "precision mediump float;" +
			    "varying vec2 vTextureCoord;" +
			    "uniform int panels;" +
			    "uniform sampler2D tex_y;" +
			    "uniform sampler2D tex_u;" +
			    "uniform sampler2D tex_v;" +
			    "void main() {" +
			    "    vec3 rgb;" +
			    "    if (panels == 1) {" +
			    "        gl_FragColor = texture2D(tex_y, vTextureCoord.st);" +
			    "    } else if (panels == 2) {" +
			    "        rgb = texture2D(tex_y, vTextureCoord.st).rgb;" +
			    "        gl_FragColor = vec4(rgb, 1);" +
			    "    } else {" +
			    "        vec3 yuv;" +
			    "        yuv.x = texture2D(tex_y, vTextureCoord.st).r;" +
			    "        if (panels == 3) {" +
			    "            yuv.y = texture2D(tex_v, vTextureCoord.st).r - 0.5;" +
			    "            yuv.z = texture2D(tex_u, vTextureCoord.st).r - 0.5;" +
			    "        } else if (panels == 4) {" +
			    "            yuv.yz = texture2D(tex_u, vTextureCoord.st).ar - vec2(0.5, 0.5);" +
			    "        } else if (panels == 5) {" +
			    "            yuv.yz = texture2D(tex_u, vTextureCoord.st).ra - vec2(0.5, 0.5);" +
			    "        }" +
			    "        rgb = mat3(1,   1,      1," +
			    "                   0,   -0.343, 1.765," +
			    "                   1.4, -0.711, 0) * yuv;" +
			    "        gl_FragColor = vec4(rgb, 1);" +
			    "    }" +
				"}";

			int program = GlUtils.createProgram(vertex_shader, fragment_shader);
			if (program == 0) {
				return null;
			}
			YuvShader yuvShader = new YuvShader(program);
			yuvShader.texYLocation = GLES20.glGetUniformLocation(program, "tex_y");
			yuvShader.texULocation = GLES20.glGetUniformLocation(program, "tex_u");
			yuvShader.texVLocation = GLES20.glGetUniformLocation(program, "tex_v");
			yuvShader.panelsLocation = GLES20.glGetUniformLocation(program, "panels");
			return yuvShader;
		}
	}
	
	/**
	 * Draws a finished layer texture onto the screen; panels 6 sets alpha to 1 and 7 keeps it.
	 */
	static class LayerShader extends Shader2 {
		private int layerTexLocation;
		private int panelsLocation;
		protected LayerShader(int programId) {
			super(programId);
		}

		@Override
		public void prepareLayer(Layer layer) {
			// YV12 and NV21 layers also fall to the RGB path, since TryCreateLayerTexture gave
			// them an RGB texture.
			int use = 0;
			if (layer.info.format == FrameInfo.PixelFormat.RGBA) {
				use = 7;
			} else {
				use = 6; // RGB by default
			}
			GLES20.glUniform1i(layerTexLocation, 0);
			GlUtils.checkGlError("glUniform1i foreignTextureIndex");
			GLES20.glUniform1i(panelsLocation, use);
			GlUtils.checkGlError("glUniform1i controlIndex");
		}

		public static LayerShader create() {
			String vertex_shader = 
			    "uniform mat4 uTexMatrix;" +
				"attribute vec4 aPosition;" +
				"attribute vec4 aTextureCoord;" +
				"varying vec2 vTextureCoord;" +
				"void main() {" +
				"    gl_Position = aPosition;" +
				"    vTextureCoord = (uTexMatrix * aTextureCoord).xy;" +
				"}";

			String fragment_shader =
			    "#version 100\n" +
			    "precision mediump float;" +
			    "varying vec2 vTextureCoord;" +
			    "uniform int panels;" +
			    "uniform sampler2D layer_tex;" +
			    "void main() {" +
			    "    vec3 rgb;" +
			    "    if (panels == 6) {" +
			    "        rgb = texture2D(layer_tex, vTextureCoord.st).rgb;" +
			    "        gl_FragColor = vec4(rgb, 1);" +
			    "    } else if (panels == 7) {" +
			    "        gl_FragColor = texture2D(layer_tex, vTextureCoord.st);" +
			    "    }" +
			    "}";

			int program = GlUtils.createProgram(vertex_shader, fragment_shader);
			if (program == 0) {
				return null;
			}
			LayerShader shader = new LayerShader(program);
			shader.layerTexLocation = GLES20.glGetUniformLocation(program, "layer_tex");
			shader.panelsLocation = GLES20.glGetUniformLocation(program, "panels");
			return shader;
		}
	}
	
	/**
	 * GL textures receiving a buffer layer's input planes: one for RGB or RGBA, Y plus interleaved
	 * chroma for NV21, Y, U and V for YV12. Unused slots stay 0.
	 */
	static class LayerTextures {
		private int textureY;
		private int textureU;
		private int textureV;

		/**
		 * Deleting only positive names and zeroing afterwards makes a second release do nothing.
		 */
		public void release() {
			if (textureY > 0)
				GlUtils.deleteTexture(textureY);
			if (textureU > 0)
				GlUtils.deleteTexture(textureU);
			if (textureV > 0)
				GlUtils.deleteTexture(textureV);
			textureY = textureU = textureV = 0;
		}
		
		/**
		 * Reads the frame* arrays, so it runs after onDrawFrame has moved planes into them. Packed
		 * formats update existing storage with glTexSubImage2D; YUV planes are re-specified with
		 * glTexImage2D, e.g. 640x480 Y and two 320x240 chroma textures for YV12. A GL error stops
		 * at that plane and returns false.
		 */
		public boolean upload(Layer layer) {
			boolean uploaded = false;
			do {
				if (!hasPlanes(layer.info.format) || layer.frameY == null)
					break;

				if (layer.info.format == FrameInfo.PixelFormat.RGBA) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureY);
					GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0,
							layer.info.frameWidth, layer.info.frameHeight, GLES20.GL_RGBA,
							GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(layer.frameY));
					uploaded = GlUtils.checkGlError("glTexSubImage2D RGBA");
				} else if (layer.info.format == FrameInfo.PixelFormat.RGB) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureY);
					GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0,
							layer.info.frameWidth, layer.info.frameHeight, GLES20.GL_RGB,
							GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(layer.frameY));
					uploaded = GlUtils.checkGlError("glTexSubImage2D RGB");
				} else if (layer.info.format == FrameInfo.PixelFormat.YV12) {
					// bind Y texture
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureY);
					GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
							layer.info.frameWidth, layer.info.frameHeight, 0,
							GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
							ByteBuffer.wrap(layer.frameY));

					uploaded = GlUtils.checkGlError("glTexSubImage2D YV12 Y");
					if (!uploaded)
						break;
					// bind U texture
					GLES20.glActiveTexture(GLES20.GL_TEXTURE1); // U' index is 1
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureU);
					GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
							layer.info.frameWidth / 2, layer.info.frameHeight / 2, 0,
							GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, 
							ByteBuffer.wrap(layer.frameU));
					uploaded = GlUtils.checkGlError("glTexSubImage2D YV12 U");

					if (!uploaded)
						break;
					// bind v texture
					GLES20.glActiveTexture(GLES20.GL_TEXTURE2); // V' index is 2
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureV);
					GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
							layer.info.frameWidth / 2, layer.info.frameHeight / 2, 0,
							GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
							ByteBuffer.wrap(layer.frameV));
					uploaded = GlUtils.checkGlError("glTexSubImage2D YV12 V");
				} else if (layer.info.format == FrameInfo.PixelFormat.NV21) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureY);
					GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
							layer.info.frameWidth, layer.info.frameHeight, 0,
							GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
							ByteBuffer.wrap(layer.frameY));
					uploaded = GlUtils.checkGlError("glTexSubImage2D NV21 Y");
					if (!uploaded)
						break;

					GLES20.glActiveTexture(GLES20.GL_TEXTURE1); // UV' index is 1
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureU); // texture U for uv
					// LUMINANCE_ALPHA takes two bytes per texel, so the 320x240 chroma texture of
					// a 640x480 NV21 frame reads all 153600 interleaved bytes.
					GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA,
							layer.info.frameWidth / 2, layer.info.frameHeight / 2, 0,
							GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE,
							ByteBuffer.wrap(layer.frameU));
					uploaded = GlUtils.checkGlError("glTexSubImage2D NV21 UV");
				}
			} while (false);
			return uploaded;
		}

		/**
		 * Clears the units upload bound: unit 0 always, unit 1 for both YUV formats, unit 2 only
		 * for YV12.
		 */
		private void unbind(Layer layer) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			if (layer.info.format == FrameInfo.PixelFormat.NV21 ||
					layer.info.format == FrameInfo.PixelFormat.YV12) {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
				if (layer.info.format == FrameInfo.PixelFormat.YV12) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
				}
			}
		}

		/**
		 * Each branch returns once all its textures exist; if any creation fails, those already
		 * made are deleted and null is returned, and onDrawFrame tries again next frame. Unknown
		 * formats also return null.
		 */
		public static LayerTextures create(LayerInfo info) {
			int textureY, textureU, textureV;
			textureY = 0;
			textureU = 0;
			textureV = 0;
			do {
				if (info.format == FrameInfo.PixelFormat.NV21) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					textureY = GlUtils.createTexture(
							info.frameWidth, 
							info.frameHeight, 
							GLES20.GL_LUMINANCE,
							null);
					GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
					textureU = GlUtils.createTexture(
								info.frameWidth / 2, 
								info.frameHeight / 2, 
								GLES20.GL_LUMINANCE_ALPHA,
								null); // texture for UV
					if (textureY <= 0 || textureU <= 0)
						break;
					else
						return new LayerTextures(textureY, textureU, 0);
				} else if (info.format == FrameInfo.PixelFormat.YV12) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					textureY = GlUtils.createTexture(
							info.frameWidth, 
							info.frameHeight, 
							GLES20.GL_LUMINANCE,
							null);
					GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
					textureU = GlUtils.createTexture(
							info.frameWidth / 2, 
							info.frameHeight / 2, 
							GLES20.GL_LUMINANCE,
							null);
					GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
					textureV = GlUtils.createTexture(
							info.frameWidth / 2, 
							info.frameHeight / 2, 
							GLES20.GL_LUMINANCE,
							null);
					if (textureY <= 0 || textureU <= 0 || textureV <= 0)
						break;
					else
						return new LayerTextures(textureY, textureU, textureV);
				} else if (info.format == FrameInfo.PixelFormat.RGB) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					textureY = GlUtils.createTexture(
							info.frameWidth, 
							info.frameHeight,
							GLES20.GL_RGB,
							null);
					if (textureY <= 0)
						break;
					else
						return new LayerTextures(textureY, textureU, textureV);
				} else if (info.format == FrameInfo.PixelFormat.RGBA) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					textureY = GlUtils.createTexture(
							info.frameWidth, 
							info.frameHeight,
							GLES20.GL_RGBA,
							null);
					if (textureY <= 0)
						break;
					else
						return new LayerTextures(textureY, textureU, textureV);
				}
			} while (false);
			if (textureY > 0)
				GlUtils.deleteTexture(textureY);
			if (textureU > 0)
				GlUtils.deleteTexture(textureU);
			if (textureV > 0)
				GlUtils.deleteTexture(textureV);
			return null;
		}

		protected LayerTextures(int textureY, int textureU, int textureV) {
			this.textureY = textureY;
			this.textureU = textureU;
			this.textureV = textureV;
		}

		/**
		 * True only when every texture the format needs exists; unknown formats give false, so
		 * upload does nothing.
		 */
		private boolean hasPlanes(FrameInfo.PixelFormat format) {
			boolean ret = true;
			if (format == FrameInfo.PixelFormat.RGB || format == FrameInfo.PixelFormat.RGBA) {
				ret = textureY > 0;
			} else if (format == FrameInfo.PixelFormat.NV21) {
				ret = (textureY > 0 && textureU > 0);
			} else if (format == FrameInfo.PixelFormat.YV12) {
				ret = (textureY > 0 && textureU > 0 && textureV > 0);
			} else {
				ret = false;
			}
			return ret;
		}
	}
}
