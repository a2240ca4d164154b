package si.dormetro.myscansfree;

import si.dormetro.filemanager.folders.Callback;

/**
 * FileSystem's hook after documents were moved: the file views are reloaded on the UI thread,
 * since FileSystem calls it from whichever thread did the move.
 */
final class ReloadCallback implements Callback, Runnable
{
	final MyScansFree activity;

	ReloadCallback(MyScansFree activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAction()
	{
		activity.runOnUiThread(this);
	}

	@Override
	public void run()
	{
		activity.onRefresh();
	}
}
