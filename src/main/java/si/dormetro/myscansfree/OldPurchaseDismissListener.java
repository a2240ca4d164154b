package si.dormetro.myscansfree;

/**
 * With an active licence there is nothing to remind of: the start-up overlay, if it still shows,
 * is hidden at once instead of waiting for its fade.
 */
final class OldPurchaseDismissListener
{
	static void dismiss()
	{
		MyScansFree activity = OldPurchaseDialogListener.current.get();
		if (activity != null && activity.contentView != null)
			activity.contentView.hide(0L);
	}
}
