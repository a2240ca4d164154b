package si.dormetro.myscans.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the queued listeners from ServiceManager to the binder once it arrives, clearing each so
 * it is applied only once.
 */
class ManagerConnection implements ServiceConnection {

    final ServiceManager manager;

    ManagerConnection(ServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        System.out.println("Service connected");
        // The cast requires the worker's onBind to return a WorkerBinder. Anything else throws
        // ClassCastException.
        manager.service = (WorkerBinder) iBinder;
        if (manager.pendingFirstListener != null) {
            manager.service.setDocumentListener(manager.pendingFirstListener);
            manager.pendingFirstListener = null;
        }
        if (manager.pendingSecondListener != null) {
            manager.service.setResultListener(manager.pendingSecondListener);
            manager.pendingSecondListener = null;
        }
        if (manager.pendingThirdListener != null) {
            manager.service.setProgressListener(manager.pendingThirdListener);
            manager.pendingThirdListener = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        System.out.println("Service disconnected");
    }
}
