package unnamed;

/**
 * Row kinds of BaseAdapter2; the view type of a row is the ordinal. TYPE_EMPTY is the single row
 * that shows the empty or error view while the adapter is not in content mode.
 */
public enum ItemType {
    /**
     * The view type is the ordinal, so reordering or inserting constants changes the view type
     * numbers.
     */
    TYPE_HEADER, TYPE_CONTENT, TYPE_FOOTER, TYPE_EMPTY
}
