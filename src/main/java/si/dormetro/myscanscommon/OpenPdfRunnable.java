package si.dormetro.myscanscommon;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.myscanscommon.tracking.AppUtils;

/**
 * Opens a PDF in another app through a chooser that leaves this app out.
 */
class OpenPdfRunnable implements Runnable {

    final BaseScanActivity activity;
    final String path;

    OpenPdfRunnable(BaseScanActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {

        String[] sourceFiles = new String[] { path };

        // Works on a copy, so stamping in stampPages never touches the stored file. The single
        // copy is at index 0.
        String[] documentsToView = FileUtils.copyFiles(sourceFiles);

        activity.stampPages(documentsToView);

        // Generate Document URI
        Uri pdfUri = Uri.fromFile(new File(documentsToView[0]));

        Intent appIntent = new Intent(Intent.ACTION_VIEW);
        appIntent.setDataAndType(pdfUri, "application/pdf");
        appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Find available applications to open pdf
        List<Intent> targetIntents = new ArrayList<Intent>();
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(appIntent, 0);
        for (int i = 0; i < resolveInfos.size(); i++) {

            String packageName = resolveInfos.get(i).activityInfo.packageName;
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(pdfUri, "application/pdf");
            target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This app's own package is skipped so the chooser never offers it.
            if ((packageName != null) && !packageName.equals(AppUtils.getPackageName(activity))) {
                target.setPackage(packageName);
                targetIntents.add(target);
            }

        }
        try {
            // The last target becomes the main chooser intent and the rest are extra choices. With
            // no other PDF viewer the list is empty, remove(-1) throws, and the catch shows the
            // toast on the UI thread.
            Intent chooserIntent = Intent.createChooser(targetIntents.remove(targetIntents.size() - 1),
                    "Select app to open PDF");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[] {}));
            activity.startActivity(chooserIntent);
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "No Application Available to View PDF", Toast.LENGTH_SHORT)
                    .show();
                }
            });
        }
    }
}
