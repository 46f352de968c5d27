package unnamed;

/**
 * Another name for SpacingDecoration's factory.
 */
public final class SpaceDecoration {

    private SpaceDecoration() {
    }

    /**
     * Same as SpacingDecoration.create. edge is the outer gap, and spanCount is passed on
     * unchanged.
     */
    public static SpacingDecoration create(int spacing, int edge, int spanCount) {
        return SpacingDecoration.create(spacing, edge, spanCount);
    }

    /**
     * Gaps of spacing between cells, none on the outer sides.
     */
    public static SpacingDecoration create(int spacing, int spanCount) {
        return SpacingDecoration.create(spacing, 0, spanCount);
    }
}
