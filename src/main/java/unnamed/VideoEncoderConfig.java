package unnamed;

import java.io.File;

/**
 * The AR game's name for {@link EncoderConfig}.
 */
public class VideoEncoderConfig extends EncoderConfig {

    /**
     * Passes every argument unchanged to EncoderConfig and adds nothing of its own.
     */
    public VideoEncoderConfig(File outputFile, int width, int height, int bitRate) {
        super(outputFile, width, height, bitRate);
    }
}
