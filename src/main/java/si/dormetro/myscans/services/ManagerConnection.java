/*
 * Receives the bind callbacks for the worker service and hands over listeners that were registered
 * before binding finished. On connect it stores the binder in the shared ServiceManager. It then
 * pushes each pending document, result and progress listener to that binder and clears the
 * matching pending field. On disconnect it only logs, so the manager keeps its binder reference.
 */
package si.dormetro.myscans.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ManagerConnection implements ServiceConnection {

    final ServiceManager manager;

    ManagerConnection(ServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        System.out.println("Service connected");
        // The cast assumes the bound service returns a WorkerBinder; any other binder type throws
        // ClassCastException here.
        manager.service = (WorkerBinder) iBinder;
        if (manager.pendingDocumentListener != null) {
            manager.service.setDocumentListener(manager.pendingDocumentListener);
            manager.pendingDocumentListener = null;
        }
        if (manager.pendingResultListener != null) {
            manager.service.setResultListener(manager.pendingResultListener);
            manager.pendingResultListener = null;
        }
        if (manager.pendingProgressListener != null) {
            manager.service.setProgressListener(manager.pendingProgressListener);
            manager.pendingProgressListener = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        System.out.println("Service disconnected");
    }
}
