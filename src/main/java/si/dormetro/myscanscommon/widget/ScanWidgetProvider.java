package si.dormetro.myscanscommon.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import si.dormetro.myscanscommon.BaseScanActivity;
import si.dormetro.myscanscommon.LayoutIds;
import si.dormetro.myscanscommon.ViewIds;

/**
 * Gives every widget instance a tap target that opens the app's launch activity with the
 * direct-scan action.
 */
public class ScanWidgetProvider extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		for (int appWidgetId : appWidgetIds)
		{
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			intent.setAction(BaseScanActivity.scanDirectAction);
			// Every widget uses request code 0 and the same intent, so all instances share one
			// PendingIntent. From Android 12 on a PendingIntent must say whether it is mutable.
			PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.scan_widget_layout);
			views.setOnClickPendingIntent(ViewIds.imageViewStartScanner, pending);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
