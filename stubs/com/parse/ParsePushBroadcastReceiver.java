// Stand-in for the Parse SDK's push receiver (com.parse.ParsePushBroadcastReceiver), which no
// registry serves. onReceive hands the push on to onPushReceive(Context, Intent), which shows
// nothing here.
package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ParsePushBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onPushReceive(context, intent);
	}

	/** Handles a received push. */
	protected void onPushReceive(Context context, Intent intent) {
	}
}
