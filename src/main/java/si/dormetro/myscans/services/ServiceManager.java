/*
 * Holds one process-wide ServiceManager that starts, stops and binds the worker service and routes
 * listeners to its binder. Each listener setter forwards straight to the binder once
 * ManagerConnection has stored it in service. Before that, the setter parks the listener in a
 * pending field, which the connection drains on connect. Static helpers read, edit and wipe a
 * private preferences file.
 */
package si.dormetro.myscans.services;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;

public class ServiceManager {

    private static ServiceManager instance;

    private static final String TAG = ServiceManager.class.getSimpleName();

    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * bindWorker and unbindWorker share this object, because unbindService must receive the same
     * connection that bindService was given.
     */
    ServiceConnection connection = new ManagerConnection(this);

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("srvcs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editor = getEditor(context);

        editor.clear();
        // commit writes synchronously and returns only after the cleared state has been stored.
        editor.commit();
    }

    private ServiceManager() {
    }

    public void startWorker(Context context) {
        context.startService(new Intent(context, MyScansWorkerService.class));
    }

    public void stopWorker(Context context) {
        context.stopService(new Intent(context, MyScansWorkerService.class));
    }

    public void bindWorker(Context context) {
        System.out.println("Trying to bind service");
        context.bindService(new Intent(context, MyScansWorkerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindWorker(Context context) {
        System.out.println("Trying to unbind service");
        // Listeners are cleared on the binder before unbinding, and service is nulled afterwards.
        // Later setter calls therefore fall back to the pending fields until the next connect.
        releaseService();
        context.unbindService(connection);
        service = null;
    }

    DocumentListener pendingDocumentListener;

    /**
     * While unbound, only the latest listener is kept; a second call before connect replaces the
     * first.
     */
    public void setDocumentListener(DocumentListener listener) {
        if (service != null) {
            service.setDocumentListener(listener);
        } else {
            pendingDocumentListener = listener;
        }
    }

    ResultListener pendingResultListener;

    public void setResultListener(ResultListener listener) {
        if (service != null) {
            service.setResultListener(listener);
        } else {
            pendingResultListener = listener;
        }
    }

    ProgressListener pendingProgressListener;

    public void setProgressListener(ProgressListener listener) {
        if (service != null) {
            service.setProgressListener(listener);
        } else {
            pendingProgressListener = listener;
        }
    }

    WorkerBinder service;

    public WorkerBinder getService() {
        return service;
    }

    public void releaseService() {
        if(service != null) {
            service.clearListeners();
        }
    }

}
