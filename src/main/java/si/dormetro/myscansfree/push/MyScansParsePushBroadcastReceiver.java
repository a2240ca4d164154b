/*
 * Runs the Parse library's default push handling, then reads the push's JSON payload and passes
 * any non-negative discountAction to DiscountNotifier.
 */
package si.dormetro.myscansfree.push;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import si.dormetro.myscansfree.DiscountNotifier;

public class MyScansParsePushBroadcastReceiver extends ParsePushBroadcastReceiver{
	@Override
	protected void onPushReceive(Context context, Intent intent) {
		super.onPushReceive(context, intent);		
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		// Runs first, so the library's default handling happens even when no discount applies.
		super.onReceive(context, intent);
        String data = intent.getExtras().getString("com.parse.Data");
        // Stays -1 when parsing or the key lookup throws JSONException, so the check below skips
        // the notification.
        int discountAction = -1;
        try {
			JSONObject jData = new JSONObject(data);
			discountAction = jData.getInt("discountAction");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // A negative value means the push carried no discount action
        if(discountAction >= 0){
        	DiscountNotifier.notifyDiscount(context, discountAction);
        }
	}
}
