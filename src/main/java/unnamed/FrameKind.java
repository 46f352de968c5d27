/*
 * Declares only the nested Source enum that Frame.kind holds.
 */
package unnamed;

public abstract class FrameKind {
    public enum Source {
        Opaque,
        Buffer,
        Texture
    }
}
