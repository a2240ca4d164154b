/*
 * Base file-manager screen of the scanner app. It opens the editor activity for new or existing
 * documents, applies the editor's result to the file list, and runs PDF viewing, sharing and
 * exporting through helper runnables. Editor launches use request code 11 for an existing file and
 * 33 for a new one, and onActivityResult branches on these codes. Slow work goes through runTask
 * or runWithProgress on a background thread. The helpers post back through the inherited handler
 * to show, update and dismiss one progress dialog kept under the fragment tag "dialog". Subclasses
 * supply the store type, edition flags, stamping and the store page.
 */
package si.dormetro.myscanscommon;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.Date;
import java.util.List;

import si.dormetro.filemanager.FileManagerActivity;
import si.dormetro.filemanager.StringCallback;
import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.views.FMElementView;
import si.dormetro.filemanager.views.FMFileView;
import si.dormetro.filemanager.views.PagedFileFragment;
import si.dormetro.myscans.dialogs.ProgressDialogFragment;
import si.dormetro.myscans.render.PageRenderer;
import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscanscommon.tracking.AnalyticsTracker;
import si.dormetro.myscanscommon.tracking.AppUtils;
import si.dormetro.myscanscommon.tracking.RatingPrompt;
import si.dormetro.myscanscommon.tracking.ThumbnailManager;
import si.dormetro.myscanscommon.tracking.UserPrefs;

/**
 * used in fileManager
 */
public abstract class BaseScanActivity extends FileManagerActivity {

    /**
     * Log tag shared with MergeCallback.
     */
    static final String TAG = BaseScanActivity.class.getSimpleName();

    /**
     * Activity started for every document, new or existing; since the field is static and not
     * final, assigning it changes the target for all instances.
     */
    protected static Class activityClass = AnalyticsMainActivity.class;
    /**
     * Intent action that makes initViews start a photo scan at once, and makes a successful scan
     * result finish this screen.
     */
    public static String scanDirectAction = "scnDrct";

    /**
     * Dialog last shown, or null; showProgressDialog may replace it with a fragment found under
     * the "dialog" tag.
     */
    private ProgressDialogFragment progressDialog;
    /**
     * Set when a document is opened and cleared in onResume and on a successful request-11 result,
     * so repeated taps open only one editor.
     */
    private boolean busy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Counts this launch on every call. When the file system holds at least two files and
     * RatingPrompt allows it, the rating prompt is posted to run after 2000 ms.
     */
    protected void schedulePrompt() {
        RatingPrompt.incrementLaunchCount(this);
        // prompt only once there are at least two files
        if ((FileSystem.getInstance().getFileCount() >= 2) && RatingPrompt.shouldShowRatingDialog(this)) {
            handler.postDelayed(new PromptRunnable(this), 2000);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        super.initViews(savedInstanceState);
        // The first-run flag is consumed, so this event is sent once, with the app version as its
        // label.
        if (UserPrefs.consumeFirstRunFlag(this)) {
            AnalyticsTracker.trackEvent(this, "firstRun", AppUtils.getAppVersion(this));
        }

        if ((getIntent() != null) && (getIntent().getAction() != null)
                && (getIntent().getAction().equals(scanDirectAction))) {
            // intent with a scan action is used only to start a scan
            startPhotoDocument();
        } else {
            // App info is sent only when no newsletter screen was scheduled.
            if (!showNewsletterIfDue()) {
                AppUtils.sendAppInfo(this, getStoreType());
            }
        }

    }

    /**
     * Returns the value of UserPrefs.isOptedOut unchanged; when it is true, the newsletter screen
     * is posted to open after one second.
     */
    private boolean showNewsletterIfDue() {
        boolean shouldShow = UserPrefs.isOptedOut(this);

        if (shouldShow) {
            handler.postDelayed(new NewsletterRunnable(this), 1000);
        }
        return shouldShow;
    }

    @Override
    public void onItemSelected(BaseItem folder) {

        if (!busy) { // ignore repeated selections until the viewer returns
            busy = true;

            // The item must be a FileItem, or the cast throws. Its file name is resolved under the
            // app directory, and the display name goes in the getDocumentName extra.
            Intent intent = new Intent(getApplicationContext(), activityClass);
            intent.setData(Uri.fromFile(new File(FileUtils.getAppDirectory(), "/" + ((FileItem) folder).getFileName())));
            intent.putExtra("getDocumentName", folder.getName());
            intent.setAction(Intent.ACTION_VIEW);
            startActivityForResult(intent, 11);
        }

    }

    @Override
    public void mergeSelected() {
        // Full paths are taken in selection order. The merged PDF is written to mergedPdfFile.pdf
        // in the app directory, and MergeCallback later moves it over the first selected file.
        List selectedItems = fileAdapter.getSelectedItems();
        String[] sourcePdfs = new String[selectedItems.size()];

        for (int i = 0; i < sourcePdfs.length; i++) {
            Log.e(TAG, "merging: " + ((FileItem) selectedItems.get(i)).getFullPath());
            sourcePdfs[i] = ((FileItem) selectedItems.get(i)).getFullPath();
        }

        ThumbnailManager.getInstance().mergePdfs(FileUtils.getAppDirectory() + "/mergedPdfFile.pdf", sourcePdfs,
                new MergeCallback(this, selectedItems));
    }

    @Override
    public void startPhotoDocument() {
        AnalyticsTracker.trackEvent(this, "fileManager", "takePhoto");
        // The new document's path is built by buildDocumentPath from the active folder and the
        // current time, under the app directory. The default name comes from a string resource,
        // and the result returns with code 33.
        Intent intent = new Intent(this, activityClass);
        intent.setAction("newDocumentTakePhoto");
        intent.putExtra("getDocumentName", getString(AppStringIds.Default));
        intent.setData(Uri.fromFile(new File(FileUtils.getAppDirectory() + "/"
                + FileSystem.getInstance().buildDocumentPath(activeFolderKey, new Date()))));
        this.startActivityForResult(intent, 33);
    }

    @Override
    public void startNewDocument() {

        // Same flow as startPhotoDocument, except the action is "newDocument" and the event name
        // differs.
        AnalyticsTracker.trackEvent(this, "fileManager", "newDocument");
        Intent intent = new Intent(this, activityClass);
        intent.setAction("newDocument");
        intent.putExtra("getDocumentName", getString(AppStringIds.Default));
        intent.setData(Uri.fromFile(new File(FileUtils.getAppDirectory() + "/"
                + FileSystem.getInstance().buildDocumentPath(activeFolderKey, new Date()))));
        this.startActivityForResult(intent, 33);

    }

    @Override
    public int addEmptyFolder(boolean isEditMode) {
        // The event is recorded before the inherited method creates the folder, and that method's
        // result is returned unchanged.
        AnalyticsTracker.trackEvent(this, "fileManager", "newFolder");
        return super.addEmptyFolder(isEditMode);
    }

    @Override
    public void onActionCancelled() {
        AnalyticsTracker.trackEvent(this, "fileManager", "basketClick");
    }

    /**
     * Selects outputPdf in the active folder, then checks every item on the current page for a
     * file name equal to outputPdf. When filesRemoved is set, the first match is removed and the
     * loop stops. Otherwise every match has its preview reloaded and is renamed both in the view
     * and in FileSystem. An empty page throws NullPointerException, which onActivityResult catches
     * to queue a retry.
     */
    void applyDocumentResult(String outputPdf, String resultDocumentName, boolean filesRemoved) {
        FileSystem.getInstance().selectFile(activeFolderKey, outputPdf);
        PagedFileFragment currentFileFragment = (PagedFileFragment) this.fileAdapter.getPageFragment(this.filePager
                .getCurrentItem());
        if (!currentFileFragment.getItems().isEmpty()) {
            for (FMElementView item : currentFileFragment.getItems()) {
                Log.e(TAG, "path: " + ((FileItem) item.getFMFilesystemElement()).getFileName());

                if (((FileItem) item.getFMFilesystemElement()).getFileName().equals(outputPdf)) {
                    if (filesRemoved) {
                        currentFileFragment.getListener().removeElement(item);
                        break;
                    } else {
                        FMFileView fileItem = (FMFileView) item;
                        fileItem.loadPreview();
                        item.getFMFilesystemElement().setName(resultDocumentName);
                        item.refresh();
                        FileSystem.getInstance().renameFile((FileItem) item.getFMFilesystemElement(),
                                resultDocumentName);
                    }
                }

            }

        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 33:
            if (resultCode == RESULT_OK) {
                // For a direct scan the screen finishes, but the new document is still added
                // below.
                if ((getIntent() != null) && (getIntent().getAction() != null)
                        && (getIntent().getAction().equals(scanDirectAction))) {
                    finish();
                }
                // A deleted document adds nothing, and any exception from addDocument is
                // swallowed.
                boolean filesRemoved = data.getBooleanExtra("resultDocumentDelete", false);
                if (!filesRemoved) {
                    String outputPdf = getResultPdfPath(data);
                    String resultDocumentName = data.getStringExtra("resultDocumentName");
                    try {
                        this.addDocument(outputPdf, resultDocumentName);

                    } catch (Exception e) {
                    }
                }
            }
            break;
        case 11:
            if (resultCode == RESULT_OK) {
                // Only a successful result clears the busy flag here; onResume clears it as well.
                busy = false;
                String outputPdf = getResultPdfPath(data);
                Log.e(TAG, "path: " + outputPdf);
                String resultDocumentName = data.getStringExtra("resultDocumentName");
                boolean filesRemoved = data.getBooleanExtra("resultDocumentDelete", false);
                try {
                    applyDocumentResult(outputPdf, resultDocumentName, filesRemoved);
                } catch (NullPointerException re) {
                    OpenDocumentRunnable docRunnable = new OpenDocumentRunnable(this, outputPdf, resultDocumentName,
                            filesRemoved);
                    pendingRunnables.add(docRunnable);

                }

            }
            break;
        }
    }

    /**
     * Returns the resultPdfPath extra relative to the app directory: with directory /d and extra
     * /d/a.pdf the result is a.pdf. Paths outside that directory are returned unchanged, and a
     * null intent or a missing extra gives null.
     */
    public String getResultPdfPath(Intent data) {
        String outputPdf = null;
        if (data != null) {
            outputPdf = data.getStringExtra("resultPdfPath");
            if ((outputPdf != null) && outputPdf.contains(FileUtils.getAppDirectory())) {
                outputPdf = outputPdf.replace(FileUtils.getAppDirectory() + "/", "");
            }
        }
        return outputPdf;
    }

    protected abstract void showAddPopup();

    protected abstract String getStoreType();

    @Override
    public void onItemAction(View elementView, BaseItem item, StringCallback onPreviewLoaded) {
        // Thumbnails are built only when a callback is there to receive them.
        if (onPreviewLoaded != null) {
            ThumbnailManager.getInstance().createThumbnail(elementView, item, onPreviewLoaded);
        }
    }

    @Override
    public void openWith(String pdfPath) {
        // Viewing, sharing and exporting each hand their runnable to the subclass's runTask, which
        // decides the thread.
        runTask(new OpenPdfRunnable(this, pdfPath));
    }

    @Override
    public void shareDocuments(final List<BaseItem> selectedDocuments) {
        runTask(new MergeRunnable(this, selectedDocuments));
    }

    @Override
    public void exportToGallery(final List<BaseItem> selectedDocuments) {
        runTask(new ExportRunnable(this, selectedDocuments));
    }

    protected abstract void runTask(Runnable task);

    /**
     * Does nothing unless the edition stamps. Otherwise the stamp bitmap is loaded once and
     * applied to all pages of each path, in array order.
     */
    void stampPages(String[] paths) {
        if (isStampEnabled()) {
            Bitmap stamp = BitmapLoader.loadStampBitmap(this);
            for (int i = 0; i < paths.length; i++) {
                PageRenderer.stampAllPages(paths[i], stamp);
            }

        }
    }

    /**
     * Reuses the fragment tagged "dialog" if one exists, otherwise the kept dialog, otherwise a
     * new one, and shows it under that tag on the back stack. A message of -1 keeps the dialog's
     * own message, and the progress text is always cleared.
     */
    void showProgressDialog(int message) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (DebugFlags.enabled) {
            System.out.println("Prev dialog state " + prev);
        }
        if (prev != null) {
            progressDialog = (ProgressDialogFragment) prev;
        }
        ft.addToBackStack(null);

        // Create and show the dialog.

        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
        }
        progressDialog.show(ft, "dialog");
        if (message != -1) {
            progressDialog.setMessage(message);
        }
        progressDialog.setProgressMessage(null);
    }

    /**
     * The fragment found by tag is updated first; the kept reference is used only when no tagged
     * fragment exists.
     */
    void updateProgress(float progress, float init) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ((ProgressDialogFragment) prev).setProgress(progress, init);
        } else if (progressDialog != null) {
            progressDialog.setProgress(progress, init);
        }
    }

    void dismissProgressDialog() {
        // a show still pending (the task ended before it ran) is done first, so that it is dismissed too
        getFragmentManager().executePendingTransactions();
        // Both the kept dialog and any fragment still under the tag are dismissed, so a tagged
        // dialog other than the kept one is closed too.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ((ProgressDialogFragment) prev).dismiss();
            ft.remove(prev);
            ft.commit();
        }

    }

    /**
     * BackgroundThread posts the show before the runnable and the hide after it, so callers need
     * no dialog handling of their own.
     */
    protected void runWithProgress(Runnable runnable) {

        new BackgroundThread(this, runnable).start();

    }

    protected abstract boolean isStampEnabled();

    /**
     * Hooks of the app builds: edition, folder-lock licence, store page, settings and the banner.
     */
    protected abstract boolean isProVersion();

    protected abstract boolean canLockFolders();

    protected abstract void openMarketPage();

    public void onSettingsChanged() {
    }

    public void showBanner() {
    }

    public void fadeInBanner() {
    }

    public void hideBanner() {
    }

    protected abstract boolean importPdfIntent();

    @Override
    protected void onPause() {
        super.onPause();
        // Thumbnail services stay bound only between onResume and onPause.
        ThumbnailManager.getInstance().unbindServices(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the editor always ends in onResume, so the busy flag is cleared even when
        // the editor gave no successful result.
        busy = false;

        ThumbnailManager.getInstance().bindServices(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen(this, "fileManager");
    }

}
