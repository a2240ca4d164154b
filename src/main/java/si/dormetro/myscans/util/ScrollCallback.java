package si.dormetro.myscans.util;

/**
 * Progress of long work (filters, PDF saving) and of the scroller. Implementers override the
 * pair they serve: onProgress/onComplete or onScroll/onScrollEnd.
 */
public interface ScrollCallback {
	public default void onProgress(float progress) {
	}

	public default void onComplete(float progress) {
	}

	public default void onScroll(float x) {
	}

	public default void onScrollEnd(float x) {
	}
}
