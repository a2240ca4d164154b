/*
 * Stores the PDF merge binder in the owning ThumbnailManager when the service connects and clears
 * it on disconnect, so ThumbnailManager.mergePdfs works only while connected.
 */
package si.dormetro.myscanscommon.tracking;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import si.dormetro.myscans.services.PdfMergeBinder;

class PdfMergeServiceConnection implements ServiceConnection {

	final ThumbnailManager owner;
	
	PdfMergeServiceConnection(ThumbnailManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		owner.pdfMergeService = (PdfMergeBinder) service;
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.pdfMergeService = null;
	}
}
