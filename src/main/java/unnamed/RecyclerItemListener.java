package unnamed;

/**
 * Another name for the row click listener of ItemClickSupport.
 */
public class RecyclerItemListener {

    /**
     * Any implementation can be passed where ItemClickSupport's listener is expected.
     */
    public interface OnItemClickListener extends ItemClickSupport.OnItemClickListener {
    }
}
