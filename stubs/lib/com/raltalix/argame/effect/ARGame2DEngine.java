/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.argame.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.raltalix.argame.ARGameCommon;
import com.raltalix.effect.face.ZZFaceResult;
import com.raltalix.effect.model.AndroidSize;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseFilter;

/**
 * Stand-in for the effect SDK's 2D game renderer (not the real SDK). It draws the layers of an
 * effect package into its own texture: the package's plain layers every frame, and for every game
 * object of the native logic the layers of its category with that object's 10 values (position,
 * born and dead time, status, size, direction, life). GL thread only.
 */
public class ARGame2DEngine {

    /** 106 landmark points, all at the origin, sent while no face is tracked. */
    public static final PointF[] defaultPoints = new PointF[106];

    static {
        for (int i = 0; i < defaultPoints.length; i++) {
            defaultPoints[i] = new PointF(0f, 0f);
        }
    }

    /** Logic properties per object category ("1" -> {"speed":"2", ...}). */
    public final Map<String, Map<String, String>> objectsLogic = new HashMap<>();

    private final AndroidSize bufferSize;
    private final int vipType;
    private final List<ARGame2DElement> plainElements = new ArrayList<>();
    private final Map<Integer, List<ARGame2DElement>> categoryElements = new HashMap<>();
    private final List<ARGame2DElement> scoreElements = new ArrayList<>();
    private final List<ARGame2DElement> comboElements = new ArrayList<>();
    private final FloatBuffer vertexBuffer = BaseFilter.toBuffer(BaseFilter.CUBE);
    private final FloatBuffer textureBuffer = BaseFilter.toBuffer(BaseFilter.TEXTURE_NO_ROTATION);

    private int frameBuffer;
    private int frameTexture;
    private final int[] previousViewport = new int[4];

    public ARGame2DEngine(AndroidSize bufferSize, int vipType) {
        this.bufferSize = bufferSize;
        this.vipType = vipType;
    }

    public void initWithItems(List<ARGame2DItem> items) {
        List<ARGame2DItem> sorted = new ArrayList<>(items);
        for (ARGame2DItem item : sorted) {
            if (item == null || item.getImageNames() == null) {
                continue;
            }
            ARGame2DElement element = new ARGame2DElement();
            element.initWithItem(item, vipType, vertexBuffer, textureBuffer);
            if (item.getCategory() >= 0) {
                element._isLogicElement = true;
                List<ARGame2DElement> list = categoryElements.get(item.getCategory());
                if (list == null) {
                    list = new ArrayList<>();
                    categoryElements.put(item.getCategory(), list);
                }
                list.add(element);
                String key = "" + item.getCategory();
                if (!objectsLogic.containsKey(key)) {
                    objectsLogic.put(key, ARGameCommon.getObjectProperty(item.getLogic() == null ? "" : item.getLogic()));
                }
            } else {
                plainElements.add(element);
                if ("score".equals(item.getObjectType())) {
                    scoreElements.add(element);
                } else if ("combo".equals(item.getObjectType())) {
                    comboElements.add(element);
                }
            }
        }
        Collections.sort(plainElements);
        for (List<ARGame2DElement> list : categoryElements.values()) {
            Collections.sort(list);
        }
    }

    /**
     * Binds the engine's texture as the render target and clears it.
     */
    public void renderStart() {
        if (frameBuffer == 0) {
            createFrameBuffer();
        }
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previousViewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, bufferSize.width, bufferSize.height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Draws the plain layers (trigger effects only while a trigger runs) and then every game
     * object; logicItemTime holds 10 values per entry of logicElements.
     */
    public void render(float time, List<List<ARGame2DElement>> logicElements, List<Float> logicItemTime,
                       ZZFaceResult faceResult, boolean isRunning, int effectLevel) {
        for (ARGame2DElement element : plainElements) {
            if ("triggerEffect".equals(element._item.getObjectType()) && !isRunning) {
                continue;
            }
            element.updateTime(time, 0);
            if (faceResult != null) {
                element.updateWithFaceResult(faceResult);
            }
            element.render();
        }
        if (logicElements == null || logicItemTime == null) {
            return;
        }
        int unit = ARGameCommon.NUMBER_NSNUMBER;
        for (int i = 0; i < logicElements.size(); i++) {
            List<ARGame2DElement> elements = logicElements.get(i);
            if (elements == null || (i + 1) * unit > logicItemTime.size()) {
                continue;
            }
            int base = i * unit;
            for (ARGame2DElement element : elements) {
                element.update(logicItemTime.get(base), logicItemTime.get(base + 1));
                element.updateTime(time - logicItemTime.get(base + 2), logicItemTime.get(base + 3));
                element.updateAnimationStatus(Math.round(logicItemTime.get(base + 4)));
                element.updateSize(logicItemTime.get(base + 5), logicItemTime.get(base + 6));
                element.updateDirection(logicItemTime.get(base + 7), logicItemTime.get(base + 8));
                element.updateLife(logicItemTime.get(base + 9));
                element.render();
            }
        }
    }

    /**
     * Restores the screen as render target; returns the engine's texture.
     */
    public int renderEnd() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3]);
        GLES20.glDisable(GLES20.GL_BLEND);
        return frameTexture;
    }

    public void resetTrigger() {
        for (ARGame2DElement element : plainElements) {
            element.resetTriggerTime();
        }
    }

    /**
     * Score digits: cells holds a (column,row) atlas cell per digit, most significant first; the
     * n-th score layer shows the n-th digit. Leading zeros are hidden, a score of 0 shows one 0.
     */
    public void updateColsAndRows(int[] cells, int total, float t, int itemIndex) {
        int digits = cells.length / 2;
        int shown = Math.max(1, String.valueOf(Math.max(0, total)).length());
        for (int i = 0; i < scoreElements.size() && i < digits; i++) {
            boolean visible = i >= digits - shown;
            scoreElements.get(i).updateScoreCol(cells[i * 2], cells[i * 2 + 1], visible);
        }
    }

    /**
     * The combo layers show the combo count from 2 on.
     */
    public void updateComboColsAndRows(int combo) {
        for (ARGame2DElement element : comboElements) {
            element.updateComboNumber(combo, combo > 1);
        }
    }

    public List<ARGame2DElement> getSametypeElements(int type) {
        List<ARGame2DElement> elements = categoryElements.get(type);
        return elements == null ? new ArrayList<ARGame2DElement>() : elements;
    }

    public void reset() {
        for (ARGame2DElement element : plainElements) {
            element.reset();
        }
        for (List<ARGame2DElement> list : categoryElements.values()) {
            for (ARGame2DElement element : list) {
                element.reset();
            }
        }
        plainElements.clear();
        categoryElements.clear();
        scoreElements.clear();
        comboElements.clear();
        objectsLogic.clear();
        if (frameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            GLES20.glDeleteTextures(1, new int[]{frameTexture}, 0);
            frameBuffer = 0;
            frameTexture = 0;
        }
    }

    private void createFrameBuffer() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        frameTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bufferSize.width, bufferSize.height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
