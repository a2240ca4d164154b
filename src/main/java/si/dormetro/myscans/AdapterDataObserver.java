package si.dormetro.myscans;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final HorizontalListView owner;

	AdapterDataObserver(HorizontalListView owner) {
		this.owner = owner;
	}

	/**
	 * Marks the list for a full rebuild and schedules the layout pass that does it.
	 */
	@Override
	public void onChanged() {
		super.onChanged();
		owner.needsLayout  = true;
		owner.requestLayout();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
	}
}
