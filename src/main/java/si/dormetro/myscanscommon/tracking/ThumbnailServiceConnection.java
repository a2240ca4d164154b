/*
 * Keeps the owning ThumbnailManager's thumbnail binder in step with the service connection. It is
 * set on connect and null after disconnect; while it is null, createThumbnail does nothing.
 */
package si.dormetro.myscanscommon.tracking;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import si.dormetro.myscans.services.ThumbnailBinder;

class ThumbnailServiceConnection implements ServiceConnection {
	
	final ThumbnailManager owner;
	
	ThumbnailServiceConnection(ThumbnailManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		owner.thumbnailService = (ThumbnailBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.thumbnailService = null;
	}
}
