/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.effect.imp;

import unnamed.BaseFilter;
import unnamed.BlendFilter;

/**
 * Stand-in for the effect SDK's blend filter factory (not the real SDK).
 */
public class ZZEffectBlendEngine_v2 {

    private ZZEffectBlendEngine_v2() {
    }

    /**
     * A filter that lays the effect texture over the camera frame. Only normal (premultiplied
     * alpha) blending is supported, whatever the item and mode ask for.
     */
    public static BaseFilter genBlendFilterWithItem(Object item, int blendMode) {
        return new BlendFilter();
    }
}
