package unnamed;

/**
 * The AR game's name for {@link RecordListener}.
 */
public interface RecordVideoListener extends RecordListener {
}
