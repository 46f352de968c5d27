package unnamed;

/**
 * The camera preview filters. Normal and MeiYan (beauty) are the plain preview, YX is the AR game
 * layer; the others are the colour filters of the filter list, in list order after Normal.
 */
public class CameraFilter {

    /**
     * The colour filters follow the filter list's order after Normal, so reordering them changes
     * which filter an entry picks.
     */
    public enum Type {
        Normal,
        MeiYan,
        MeiYanV2,
        DecolorContrast,
        FhlOne,
        FhlTwo,
        FhlThree,
        Universal,
        Zhigyx,
        YX
    }

    private CameraFilter() {
    }
}
