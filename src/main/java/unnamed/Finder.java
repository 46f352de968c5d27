package unnamed;

/**
 * The one concrete finder: it is a {@link ViewFinder} and a Finder, so every binder
 * form accepts it. Binders get it from {@link #get()}.
 */
public class Finder extends ViewFinder {
    private static final Finder INSTANCE = new Finder();

    public static Finder get() {
        return INSTANCE;
    }

    /** The given finder when it already is a Finder, else the shared one. */
    public static Finder of(ViewFinder finder) {
        // Null also yields the shared instance, since instanceof is false for null.
        return finder instanceof Finder ? (Finder) finder : INSTANCE;
    }
}
