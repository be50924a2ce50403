package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Stand-in for the sectioned adapter of the pinned-header list library (no registry serves it):
 * a list of sections, each a header row followed by its item rows. Subclasses give the sections
 * and their views; the list positions are worked out here.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int s = 0; s < getSectionCount(); s++) {
			count += getCountForSection(s) + 1;
		}
		return count;
	}

	/** The section of a list position. */
	public final int getSectionForPosition(int position) {
		return locate(position)[0];
	}

	public final boolean isSectionHeader(int position) {
		return locate(position)[1] == -1;
	}

	private int[] locate(int position) {
		int start = 0;
		for (int s = 0; s < getSectionCount(); s++) {
			int end = start + getCountForSection(s) + 1;
			if (position < end) {
				return new int[] { s, position - start - 1 };
			}
			start = end;
		}
		throw new IndexOutOfBoundsException("position " + position);
	}

	@Override
	public final Object getItem(int position) {
		int[] at = locate(position);
		return at[1] == -1 ? null : getItem(at[0], at[1]);
	}

	@Override
	public final long getItemId(int position) {
		int[] at = locate(position);
		return at[1] == -1 ? -1 : getItemId(at[0], at[1]);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		return at[1] == -1 ? getSectionHeaderView(at[0], convertView, parent)
				: getItemView(at[0], at[1], convertView, parent);
	}

	@Override
	public final int getItemViewType(int position) {
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public final int getViewTypeCount() {
		// Always two types in this stub (header, item), unlike the library, where subclasses can
		// add their own item and header view types.
		return 2;
	}
}
