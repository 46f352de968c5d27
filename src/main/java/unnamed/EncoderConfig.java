package unnamed;

import java.io.File;

/**
 * What the recorder needs for one segment: the output file, the frame size, the bit rate and who
 * is told when the segment is done.
 */
public class EncoderConfig {

    public final File outputFile;
    public final int width;
    public final int height;
    public final int bitRate;
    /**
     * Unlike the final fields, this can change after construction and is null until set.
     */
    private RecordListener recordListener;

    public EncoderConfig(File outputFile, int width, int height, int bitRate) {
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
    }

    public void setRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    public RecordListener getRecordListener() {
        return recordListener;
    }

    @Override
    public String toString() {
        // For example: "EncoderConfig: 720x1280 @2000000 to '/path/a.mp4'".
        return "EncoderConfig: " + width + "x" + height + " @" + bitRate + " to '" + outputFile + "'";
    }
}
