package unnamed;

import android.net.Uri;
import android.view.Surface;

/**
 * Everything PlayerCore needs to open a player, taken from the VideoPlayer at the time the
 * surface is attached.
 */
public class PlayerOptions {

    public final Uri uri;
    public final boolean looping;
    public final float speed;
    public final boolean muted;
    public final boolean transformEnabled;
    public final Surface surface;
    public final boolean hardwareDecode;
    public final int rotation;

    /**
     * A snapshot: every field is final, so later changes on the VideoPlayer need a new
     * PlayerOptions.
     */
    public PlayerOptions(Uri uri, boolean looping, float speed, boolean muted, boolean transformEnabled,
                         Surface surface, boolean hardwareDecode, int rotation) {
        this.uri = uri;
        this.looping = looping;
        this.speed = speed;
        this.muted = muted;
        this.transformEnabled = transformEnabled;
        // The surface is held by reference; its lifetime stays with its owner.
        this.surface = surface;
        this.hardwareDecode = hardwareDecode;
        this.rotation = rotation;
    }
}
