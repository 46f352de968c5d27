package unnamed;

/**
 * Another name for the row click listener of ItemClickSupport.
 */
public class ItemClickListeners {

    /**
     * Any implementation can be passed to ItemClickSupport.attach.
     */
    public interface OnItemClickListener extends ItemClickSupport.OnItemClickListener {
    }
}
