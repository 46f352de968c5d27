package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.List;

/**
 * Same as {@link android.widget.ListAdapter} with addition of {@link #getItemSection(int)}
 * method.
 *
 */
public interface SectionListAdapter extends ListAdapter {
	/**
	 * SectionIndexedAdapter reads getItems once at construction. It uses getSections when
	 * non-null, else its own "#" and A to Z list.
	 */
	View getItemView(int position, View convertView, ViewGroup parent);

	/**
	 * @return underlying list of items
	 */
	List<?> getItems();

	/**
	 * Returns section id for given position
	 */
	long getItemSection(int position);

	/**
	 * @return all section identifiers
	 */
	String[] getSections();
}
