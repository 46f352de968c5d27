package unnamed;

/**
 * Another name for BaseAdapter2; its row click listener is the one of ItemClickSupport.
 */
public class BaseRecyclerAdapter extends BaseAdapter2 {

    /**
     * Adds no methods: any ItemClickSupport listener fits here unchanged.
     */
    public interface OnItemClickListener extends ItemClickSupport.OnItemClickListener {
    }
}
