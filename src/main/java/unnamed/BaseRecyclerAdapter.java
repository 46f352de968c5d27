package unnamed;

/**
 * Another name for BaseAdapter2; its row click listener is the one of ItemClickSupport.
 */
public class BaseRecyclerAdapter<VH extends ItemViewHolder> extends BaseAdapter2<VH> {

    public interface OnItemClickListener extends ItemClickSupport.OnItemClickListener {
    }
}
