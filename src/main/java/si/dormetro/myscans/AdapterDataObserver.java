package si.dormetro.myscans;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final HorizontalListView owner;

	AdapterDataObserver(HorizontalListView owner) {
		this.owner = owner;
	}

	/**
	 * Marks the list for a full rebuild. forceLayout only flags it, without scheduling a layout
	 * pass.
	 */
	@Override
	public void onChanged() {
		super.onChanged();
		owner.needsLayout  = true;
		owner.forceLayout();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
	}
}
