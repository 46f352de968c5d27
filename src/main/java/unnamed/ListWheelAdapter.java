package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The items of a wheel (WheelView / OneWheelView): each item is shown as its text.
 */
public class ListWheelAdapter<T> {

    private final List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        // An out-of-range index gives null. A null item gives "", shown as a blank entry.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items.get(index);
        return item == null ? "" : String.valueOf(item);
    }
}
