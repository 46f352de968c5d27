/*
 * Adds fast-scroll section lookup to a wrapped SectionListAdapter by matching each item's first
 * character to a section name. At construction it takes the adapter's items and, if the adapter
 * supplies them, its own section names, then records the first item position of each section.
 * getPositionForSection reads that table directly, and getSectionForPosition binary-searches it,
 * so the items are expected to be sorted by section.
 */
package unnamed;

import android.content.Context;
import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.List;

public class SectionIndexedAdapter extends SectionAdapterWrapper implements SectionIndexer {
	/**
	 * Items that match no section fall into section 0, which is "#" in the default list.
	 */
	private static int NOT_FOUND_INDEX = 0;
	private String otherSection = "#";
	private String[] sections = { otherSection, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private int itemCount;
	private int[] sectionPositions;

	public SectionIndexedAdapter(Context context, SectionListAdapter adapter) {
		super(context, adapter);

		List<?> itemList = adapter.getItems();
		itemCount = itemList.size();

		if (adapter.getSections() != null) {
			sections = adapter.getSections();
		}

		buildIndex(itemList);
	}

	/**
	 * Looks for a section starting with the same letter as item and returns its index. If not found, or if item is
	 * null or blank, returns NOT_FOUND_INDEX.
	 */
	public int findSectionIndex(String item) {
		String trimmed;
		if (item == null) {
			return NOT_FOUND_INDEX;
		}
		trimmed = item.trim();
		if (trimmed.length() == 0) {
			return NOT_FOUND_INDEX;
		}
		String letter = String.valueOf(trimmed.charAt(0)).toUpperCase();
		for (int i = 0, strLength = sections.length; i < strLength; i++) {
			if (sections[i].equals(letter)) {
				return i;
			}
			// A section matches when it equals, or starts with, the upper-cased first character of
			// the trimmed text.
			if (sections[i].startsWith(letter)) {
				return i;
			}
		}

		return NOT_FOUND_INDEX;
	}


	/**
	 * Builds index of given list. One section corresponds to one letter.
	 */
	public void buildIndex(List<?> list) {
		int size = sections.length;
		sectionPositions = new int[size];
		Arrays.fill(sectionPositions, -1);

		int position = 0;
		for (Object item : list) {
			String str = item instanceof Labeled ? ((Labeled) item).getLabel() :
					item.toString();
			int sectionIndex = findSectionIndex(str);

			if (sectionPositions[sectionIndex] == -1) {
				sectionPositions[sectionIndex] = position;
			}

			position++;
		}

		// Each empty section inherits the previous section's start, so [0,-1,3] becomes [0,0,3];
		// empty sections at the front stay -1.
		int prev = -1;
		for (int i = 0; i < size; i++) {
			if (sectionPositions[i] == -1) {
				sectionPositions[i] = prev;
			}

			prev = sectionPositions[i];
		}
	}

	@Override
	public int getPositionForSection(int section) {
		return section < 0 || section >= sections.length ? -1 : sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= itemCount) {
			return -1;
		}

		int index = Arrays.binarySearch(sectionPositions, position);
		// A miss returns -(insertion point)-1, so -index-2 is the section before the insertion
		// point; for example, position 2 in [0,0,3] gives -3, then section 1.
		return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}
}
