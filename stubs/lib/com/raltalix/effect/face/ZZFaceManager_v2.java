/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.effect.face;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide hand-over of the latest face tracking results, from the face detector thread to the
 * renderer. canTrack says whether preview frames are fed to the detector at all.
 */
public class ZZFaceManager_v2 {

    private static final ZZFaceManager_v2 INSTANCE = new ZZFaceManager_v2();

    public volatile boolean canTrack;
    private List<ZZFaceResult> faceResults = Collections.emptyList();

    private ZZFaceManager_v2() {
    }

    public static ZZFaceManager_v2 getZZFaceManager() {
        return INSTANCE;
    }

    /**
     * Drops the results of the previous camera session; tracking runs only when frames will come.
     */
    public synchronized void reset(boolean canTrack) {
        this.canTrack = canTrack;
        faceResults = Collections.emptyList();
    }

    public synchronized void updateZZFaceResults(List<ZZFaceResult> results) {
        faceResults = results == null ? Collections.<ZZFaceResult>emptyList() : new ArrayList<>(results);
    }

    public synchronized List<ZZFaceResult> getZZFaceResults() {
        return faceResults;
    }
}
