package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter grouped into sections (StickyListHeadersListView): each row has a section id and
 * the first row of a section shows the section's header view. This is SectionListAdapter under the
 * names its implementors use; the SectionListAdapter names pass on to them.
 */
public interface SectionIndexer extends SectionListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);

    List<?> getDataList();

    /**
     * The section names, or null for the default "#" and A to Z.
     */
    String[] getSectionNames();

    @Override
    default View getItemView(int position, View convertView, ViewGroup parent) {
        return getHeaderView(position, convertView, parent);
    }

    @Override
    default List<?> getItems() {
        return getDataList();
    }

    @Override
    default long getItemSection(int position) {
        return getHeaderId(position);
    }

    @Override
    default String[] getSections() {
        return getSectionNames();
    }
}
