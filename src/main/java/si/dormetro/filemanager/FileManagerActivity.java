/*
 * Abstract base activity for a paged file manager. It pairs a one-row folder strip pager with a
 * file grid pager, both fed from the FileSystem singleton, and activeFolderKey decides whose files
 * are shown. initViews builds both pagers, their adapters and listeners, and needs the layout that
 * onCreate installs. Delete, duplicate and folder switches on locked folders first start
 * FMLockActivity and record what they were doing in runDelete, runDuplicate or switchToFolderKey;
 * onActivityResult replays that on RESULT_UNLOCKED. Grid geometry lives in the GridLayout
 * singleton: it is measured once after layout and carried across recreation through the
 * instance-state bundle.
 */
package si.dormetro.filemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.folders.LabelColor;
import si.dormetro.filemanager.folders.LockType;
import si.dormetro.filemanager.folders.Preferences;
import si.dormetro.filemanager.acitivities.FMLockActivity;
import si.dormetro.filemanager.exceptions.FileException;
import si.dormetro.filemanager.popup.BasePopup;
import si.dormetro.filemanager.popup.SharePopup;
import si.dormetro.filemanager.utils.DeviceUtils;
import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.filemanager.views.FMElementView;
import si.dormetro.filemanager.views.FMFolderView;
import si.dormetro.filemanager.views.FMMainView;
import si.dormetro.filemanager.views.FMPager;
import si.dormetro.filemanager.views.FMPagerDots;
import si.dormetro.filemanager.views.DelayedView;
import si.dormetro.filemanager.views.FilePagerAdapter;
import si.dormetro.filemanager.views.FolderPagerAdapter;
import si.dormetro.filemanager.views.FilePageFragment;
import si.dormetro.filemanager.views.FolderPageFragment;
import si.dormetro.filemanager.views.PagedFileFragment;
import si.dormetro.filemanager.views.SearchFragment;
import si.dormetro.myscanscommon.AppStringIds;

/**
 * Subclasses supply the content view, item actions, document creation, merge and refresh. Most
 * other hooks here are empty no-ops that subclasses may override.
 */
public abstract class FileManagerActivity extends Activity implements TopBarListener {

    private static final String TAG = FileManagerActivity.class.getSimpleName();

    protected FolderPagerAdapter folderAdapter;
    /**
     * True while help mode is on. It is saved in the bundle, and onResume copies it into
     * Preferences' visible flag, which then re-enters help mode.
     */
    boolean helpEnabled;

    public Handler handler;
    /**
     * Page 0 of this pager holds the SearchFragment (exitRenameMode casts fragment 0 to it), so
     * index 1 is the first file page and is the target of every "back to start" jump.
     */
    public FMPager filePager;
    String title;
    protected ViewPager folderPager;
    /**
     * Set by enterEditMode and cleared by exitEditMode. onKeyDown reads it to make Back leave edit
     * mode instead of closing the activity.
     */
    boolean editMode;
    protected FMMainView mainView;
    protected boolean renameScreen;

    protected FMPagerDots pagerDots;
    public FilePagerAdapter fileAdapter;
    /**
     * When true, switchFolderChecked and enterHelpMode call exitRenameMode first. Only
     * exitRenameMode resets it in this class.
     */
    protected boolean actionModeActive;
    /**
     * Key of the folder whose files the file pager shows. The value -2 is handled apart: the title
     * stays blank, file pages never enter edit mode, and the photo and new-document buttons are
     * disabled.
     */
    protected int activeFolderKey;
    /**
     * Key of a folder switch waiting behind an unlock prompt, or 0 for none. onActivityResult
     * replays the switch on RESULT_UNLOCKED only when this is greater than 0. It is saved in the
     * bundle.
     */
    protected int switchToFolderKey;
    /**
     * Folder pager page read from the bundle. initViews applies it only when it is greater than 0,
     * since page 0 is the pager's default.
     */
    protected int pendingFolderPage;
    protected int editFolderKey;

    protected TopBarFragment topBar;
    public DelayedView contentView;

    /**
     * Set only when initViews runs without saved state, so onResume imports a PDF view intent once
     * after a fresh start and never again on recreation.
     */
    private boolean pendingIntentImport;
    /**
     * Set when an unlock succeeds and cleared when it is cancelled. When set, initViews replaces
     * the restored active key with the restored switchToFolderKey.
     */
    private boolean activeFolderOverride;

    public void onPageReady() {

    }

    /**
     * Guards measureLayout so the screen positions are taken from the first layout pass only.
     */
    private boolean layoutMeasured;
    protected  final long scrollDelayMs = 2000L;

    /**
     * importPdfIntent queues its follow-up runnable here instead of running it at once.
     */
    protected List<Runnable> pendingRunnables = new ArrayList<Runnable>();
    /**
     * Set by onActivityResult for lock results other than OK, unlock and unlock-cancel. onResume
     * consumes it by posting RenameAfterLockRunnable and then clears it.
     */
    protected boolean lockResultPending;


    /**
     * Fragments the framework attaches, some possibly before the adapters exist. Weak references
     * let a destroyed fragment be collected; reattachFragments hands survivors to the new adapters
     * and empties the list.
     */
    List<WeakReference<Fragment>> attachedFragments = new ArrayList<WeakReference<Fragment>>();

    /**
     * Called from onCreate with the base context. The view is added to the main view there and
     * revealed by initViews after a 2000 ms delay.
     */
    public abstract DelayedView createContentView(Context ctx);

    public FolderPagerAdapter getFolderAdapter(){
        return folderAdapter;
    }

    public int getActiveFolderKey() {
        return activeFolderKey;
    }

    public abstract void onItemAction(View view, BaseItem item, StringCallback callback);

    public void onPrepared() {

    }

    public void openWith(String path) {
    }


    public void onFolderChanged() {
    }

    public void onActionStarted() {
    }

    public void onActionCancelled() {
    }

    public void onModeReset() {
    }

    /**
     * Empty by default, so the debug lines in addEmptyFolder go nowhere unless a subclass routes
     * them.
     */
    public void log(int level, String tag, String message) {

    }

    /**
     * Sets the layout, wraps the subclass content into it and creates the handler used for the
     * delayed runnables in onResume. The pagers are built later, in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before createContentView's result is added, because
        // findViewById(ViewIds.main) looks it up in this layout.
        setContentView(LayoutIds.activity_main);
        
        contentView = createContentView(getBaseContext());
        ((FMMainView) findViewById(ViewIds.main)).addView(contentView);
        handler = new Handler();
    }

    /**
     * Records each fragment, including those the framework recreates from saved state, so
     * reattachFragments can wire them to adapters built later.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        attachedFragments.add(new WeakReference<Fragment>(fragment));
    }

    /**
     * Saves the GridLayout geometry, pager pages, mode flags and selections. Every key written
     * here, except the file pager page, is read back by onRestoreInstanceState or initViews.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("viewWidth", GridLayout.getInstance().getViewWidth());
        outState.putInt("fileContainerPositionY", GridLayout.getInstance().getFileTop());
        outState.putInt("folderBarPositionY", GridLayout.getInstance().getFolderTop());
        // Keep each key paired with its getter and setter.
        outState.putInt("folderBarHeight", GridLayout.getInstance().getFolderBarHeight());
        outState.putInt("folderBarInnerPositionY", GridLayout.getInstance().getFolderOffset());


        // The page fragment may not exist yet, so its page number is saved only when getPage finds
        // one.
        if (fileAdapter.getPage(filePager.getCurrentItem())
                != null) {
            outState.putInt("mFilePagerPageNumber",
                    fileAdapter.getPage(filePager.getCurrentItem()).getPageNumber()
                    );
        }
        if (folderAdapter.getPage(folderPager.getCurrentItem())
                != null) {
            outState.putInt("mFolderPagerPageNumber",
                    folderAdapter.getPage(folderPager.getCurrentItem()).getPageNumber()
                    );
        }
        outState.putBoolean("isRenameMode",
                mainView.isRenaming()
                );



        outState.putBoolean("isEditMode", editMode);
        outState.putBoolean("runDelete", runDelete);
        outState.putBoolean("runDuplicate", runDuplicate);


        // Selections are stored as item positions, not items. On restore, file positions are
        // looked up in the active folder and folder positions among all folders. For example,
        // selected files at positions 2 and 5 become the list [2, 5].
        ArrayList<Integer> deleteFiles = new ArrayList<Integer>();
        ArrayList<Integer> deleteFolders = new ArrayList<Integer>();
        if (!folderAdapter.getItems().isEmpty()) {
            for (BaseItem folder : folderAdapter.getItems()) {
                deleteFolders.add(Integer.valueOf(folder.getPosition()));
            }
        }

        if (!fileAdapter.getItems().isEmpty()) {
            for (BaseItem file : fileAdapter.getItems()) {
                deleteFiles.add(Integer.valueOf(file.getPosition()));
            }
        }


        outState.putIntegerArrayList("deleteFolders", deleteFolders);
        outState.putIntegerArrayList("deleteFiles", deleteFiles);

        outState.putBoolean("isRenameScreen",
                mainView.isRenaming());
        outState.putInt("mSwitchToActiveFolderKey",
                switchToFolderKey);
        // Only present while a folder view is being dragged or edited. A missing key restores as 0
        // through getInt.
        if (mainView.getDraggedView()
                != null) {
            outState.putInt("mEditFolderNum",
                    mainView.getDraggedView().getFMFilesystemElement().getPosition());
        }
        outState.putInt("mActiveFolderKey", activeFolderKey);
        outState.putBoolean("helpEnabled", helpEnabled);

    }

    /**
     * Runs after onCreate. It reapplies geometry, flags and selections onto adapters that
     * initViews has already built.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        GridLayout.getInstance().setViewWidth(savedInstanceState.getInt("viewWidth"));
        GridLayout.getInstance().setFileTop(savedInstanceState.getInt("fileContainerPositionY"));
        // setFolderTop takes the file grid's counts, while setFolderBarHeight takes the folder grid's.
        // Both adapters must already exist when this runs.
        GridLayout.getInstance().setFolderTop(savedInstanceState.getInt("folderBarPositionY"),
                fileAdapter.getColumnCount(), fileAdapter.getRowCount()
                );
        GridLayout.getInstance().setFolderBarHeight(savedInstanceState.getInt("folderBarHeight"),
                folderAdapter.getColumnCount(), folderAdapter.getRowCount());
        GridLayout.getInstance().setFolderOffset(savedInstanceState.getInt("folderBarInnerPositionY"));

        // If the key is absent, getInt yields 0, which initViews treats as "no page to restore".
        pendingFolderPage = savedInstanceState.getInt("mFolderPagerPageNumber");

        editFolderKey = savedInstanceState.getInt("mEditFolderNum");
        runDelete = savedInstanceState.getBoolean("runDelete");
        runDuplicate = savedInstanceState.getBoolean("runDuplicate");

        renameScreen = savedInstanceState.getBoolean("isRenameScreen");
        editMode = savedInstanceState.getBoolean("isEditMode");

        ArrayList<Integer> deleteFiles = savedInstanceState.getIntegerArrayList("deleteFiles");
        ArrayList<Integer> deleteFolders = savedInstanceState.getIntegerArrayList("deleteFolders");

        // Each saved position is resolved against activeFolderKey, so the active key must already
        // be restored for the right files to come back.
        if (deleteFiles != null && fileAdapter != null) {
            List<BaseItem> items = new ArrayList<BaseItem>();
            for (Integer pos : deleteFiles) {
                items.add(FileSystem.getInstance().getFile(activeFolderKey, pos.intValue()));
            }
            fileAdapter.setItems(items);

        }

        if (deleteFolders != null && folderAdapter != null) {
            List<BaseItem> items = new ArrayList<BaseItem>();
            for (Integer pos : deleteFolders) {
                items.add(FileSystem.getInstance().getFolder(pos.intValue()));
            }
            folderAdapter.setItems(items);
        }
        helpEnabled = savedInstanceState.getBoolean("helpEnabled");
        // Preferences is fetched as a singleton, then its static visibility flag is set. The same
        // pairing recurs wherever help visibility changes.
        Preferences.getInstance();
        Preferences.setVisible(helpEnabled);

    }


    /**
     * Unregisters the receiver that initViews registered and resets the FileSystem singleton so
     * the next instance starts from a fresh state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when initViews never ran, in which case there is nothing to unregister.
        if (bootstrapReceiver != null) {
            unregisterReceiver(bootstrapReceiver);
        }
        FileSystem.getInstance().reset();
    }



    // Stores the on-screen positions of the pagers once, after the first layout pass.
    void measureLayout() {
        if (!layoutMeasured) {
            layoutMeasured = true;
            // One two-element array is reused for every getLocationOnScreen call. Only index 1,
            // the y coordinate, is stored each time.
            int[] location = new int[2];
            filePager.getLocationOnScreen(location);
            GridLayout.getInstance().setViewWidth(filePager.getWidth());
            GridLayout.getInstance().setFileTop(location[1]);
            FrameLayout foldersWrapper = (FrameLayout) findViewById(ViewIds.folders_wrapper);
            foldersWrapper.getLocationOnScreen(location);
            GridLayout.getInstance().setFolderTop(location[1], fileAdapter.getColumnCount(), fileAdapter.getRowCount());
            GridLayout.getInstance().setFolderBarHeight(folderPager.getHeight(), folderAdapter.getColumnCount(), folderAdapter.getRowCount());
            folderPager.getLocationOnScreen(location);
            GridLayout.getInstance().setFolderOffset(location[1]);

        }

    }

    /**
     * Returns the position of the first folder that is not checked, i.e. not locked by the checks
     * in deleteItems. For example, folders at [3 checked, 5, 7] yield 5.
     */
    public int findFirstFolderKey() {
        int key = 0;

        for (FolderItem fileSystemElement : FileSystem.getInstance().getFolders()) {
                if (fileSystemElement.isChecked()) {
                    continue;
                }
                key = fileSystemElement.getPosition();
                break;
            }

        // No unchecked folder, or a first unchecked folder at position 0, both give -2. For
        // example, folders [0 unchecked] return -2, not 0.
        if (key == 0) {
            key = -2;
        }

        return key;

    }

    @Override
    public void finish() {
        super.finish();

    }


    public abstract void onItemSelected(BaseItem item);

    /**
     * Builds the pagers, adapters and listeners and picks the active folder. It needs the layout
     * from onCreate and FileSystem initialised with this context before any folder lookup.
     */
    protected void initViews(Bundle savedInstanceState) {
        FileSystem.getInstance(this).logInit();
        FileSystem.getInstance().logDump();

        if (savedInstanceState
                != null) {
            GridLayout.getInstance().setViewWidth(savedInstanceState.getInt("viewWidth"));
            GridLayout.getInstance().setFileTop(savedInstanceState.getInt("fileContainerPositionY"));
            GridLayout.getInstance().setFolderOffset(savedInstanceState.getInt("folderBarInnerPositionY"));

            activeFolderKey = savedInstanceState.getInt("mActiveFolderKey");

            switchToFolderKey = savedInstanceState.getInt("mSwitchToActiveFolderKey");
            // After a successful unlock, the folder the user was switching to wins over the one
            // saved as active.
            if (activeFolderOverride) {
                activeFolderKey = switchToFolderKey;
            }
            helpEnabled = savedInstanceState.getBoolean("helpEnabled");
            Preferences.getInstance();
            Preferences.setVisible(helpEnabled);

        } else {
            // A fresh start opens the first unlocked folder, or the -2 key when there is none.
            activeFolderKey = findFirstFolderKey();
        }
        // Stale temporary directories are cleared on each view build.
        FileUtils.deleteOldTempDirs();

        mainView = (FMMainView) findViewById(ViewIds.main);
        mainView.installTouchListener();
        mainView.setActivity(this);
        pagerDots = (FMPagerDots) findViewById(ViewIds.pager_dots);
        FileSystem.getInstance();
        // FileSystem's counter is kept equal to the active key. switchFolderChecked repeats this
        // on every change.
        FileSystem.setCounter(activeFolderKey);

        folderPager = (ViewPager) findViewById(ViewIds.folders);
        filePager = (FMPager) findViewById(ViewIds.pager);

        int orientation = getResources().getConfiguration().orientation;

        // Both adapters are keyed to the active folder from the start. Their grid sizes are set
        // right after, from the orientation.
        folderAdapter = new FolderPagerAdapter(getFragmentManager(), activeFolderKey);
        fileAdapter = new FilePagerAdapter(getFragmentManager(), activeFolderKey);

        // The folder strip always has one row. Any other orientation gets a 2x2 file grid and 4
        // folders.
        switch (orientation) {

            case Configuration.ORIENTATION_PORTRAIT:
                fileAdapter.setColumnCount(mainView.fileCountHorizontalPortrait);
                fileAdapter.setRowCount(mainView.fileCountVerticalPortrait);
                folderAdapter.setColumnCount(mainView.folderCountHorizontalPortrait);
                folderAdapter.setRowCount(1);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                fileAdapter.setColumnCount(mainView.fileCountHorizontalLandscape);
                fileAdapter.setRowCount(mainView.fileCountVerticalLandscape);
                folderAdapter.setColumnCount(mainView.folderCountHorizontalLandscape);
                folderAdapter.setRowCount(1);
                break;
            default:
                fileAdapter.setColumnCount(2);
                fileAdapter.setRowCount(2);
                folderAdapter.setColumnCount(4);
                folderAdapter.setRowCount(1);
                break;
        }

        // These two restored values are applied only after the switch above, because setFolderTop
        // and setFolderBarHeight take the adapters' column and row counts.
        if (savedInstanceState
                != null) {
            GridLayout.getInstance().setFolderTop(savedInstanceState.getInt("folderBarPositionY"),
                    fileAdapter.getColumnCount(), fileAdapter.getRowCount());
            GridLayout.getInstance().setFolderBarHeight(savedInstanceState.getInt("folderBarHeight"),
                    folderAdapter.getColumnCount(), folderAdapter.getRowCount());
        }

        // Each adapter is given its pager after setAdapter, so the adapter can reach the pager it
        // feeds.
        folderPager.setAdapter(folderAdapter);
        folderAdapter.setPager(folderPager);
        FrameLayout foldersWrapper = (FrameLayout) findViewById(ViewIds.folders_wrapper);
        foldersWrapper.setClickable(false);

        // Long clicks on the folder wrapper are consumed by a listener, while plain clicks are
        // off.
        foldersWrapper.setOnLongClickListener(new NoOpLongClickListener(this));
        filePager.setOnPagerScrollListener(new TopBarFadeListener(this));
        filePager.setAdapter(fileAdapter);
        fileAdapter.setPager(filePager);

        // A global layout listener is registered here. measureLayout needs real pager sizes, which
        // exist only after layout.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));

        // Dots are sized from the adapter's page count, including the search page at 0.
        pagerDots.createDots(fileAdapter.getCount(), filePager.getCurrentItem());
        folderAdapter.setListener(new TopBarActionCallbacks(this));

        // Runs after both adapters exist, since it attaches the recorded fragments to them.
        reattachFragments();

        filePager.setHorizontalScrollBarEnabled(true);

        filePager.setOnPageChangeListener(new PagerChangeListener(this));
        folderPager.setOnPageChangeListener(new PageSelectedNoOpListener(this));

        fileAdapter.setListener(new SelectionListener(this));

        mainView.setCallback(new PanelListener(this));

        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        // Pops one back-stack entry left over in the fragment manager before the views are wired
        // to mainView.
        getFragmentManager().popBackStack();

        mainView.setFilePageAdapter(fileAdapter);
        mainView.setFolderPageAdapter(folderAdapter);
        mainView.setFolderPager(folderPager);
        mainView.setFilePager(filePager);

        topBar = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);


        // String concatenation turns a null title into the text "null". The -2 key is then blanked
        // explicitly.
        title = ""+ FileSystem.getInstance().getFolderTitle(activeFolderKey);
        if (activeFolderKey == -2) {
            title = "";
        }
        setTopTitle(title);

        // The subclass content view appears only after 2000 ms.
        contentView.showDelayed(2000L);


        // Opens the first file page, skipping the search page at index 0.
        filePager.setCurrentItem(1);
        if (pendingFolderPage > 0) {
            folderPager.setCurrentItem(pendingFolderPage);
        }


        // With no saved state this is a fresh launch, so the launching intent is still unhandled.
        if (savedInstanceState == null) {
            pendingIntentImport = true;
        }

        // A ViewsBootstrapped broadcast from the page views is delivered to
        // PendingActionsResultListener. onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter("si.dormetro.filemanager.ViewsBootstrappedBroadcast");
        bootstrapReceiver = new IntentReceiver(new PendingActionsResultListener(this));
        registerReceiver(bootstrapReceiver, filter);

        // Rename controls start hidden. onResume can reopen renaming through ReopenRenameRunnable.
        RelativeLayout renameViews = (RelativeLayout) findViewById(ViewIds.rename_views);
        renameViews.setVisibility(View.GONE);
    }

    IntentReceiver bootstrapReceiver;

    /**
     * Hides help while paused and remembers whether renaming was in progress. While renaming, it
     * also locks the activity in mainView so onResume can reopen the rename screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Preferences.getInstance();
        Preferences.setVisible(false);
        if (mainView
                != null) {
            renameScreen = mainView.isRenaming();
            if (mainView.isRenaming()) {
                mainView.setLockActivity(true);
            }

        }
    }


    /**
     * Runs after onActivityResult when returning from FMLockActivity. It imports a pending PDF
     * intent, restores help mode, then reopens renaming. A lock result takes priority over a plain
     * saved rename. Both flags are cleared afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Preferences.getInstance();
        Preferences.setVisible(helpEnabled);
        if (pendingIntentImport) {
            importPdfIntent();
        }
        Preferences.getInstance();
        if (Preferences.isVisible()) {
            enterHelpMode();
        }

        // The 300 ms delay gives the resumed views time to settle before the rename continues. A
        // plain rename reopen is posted with no delay.
        if (lockResultPending) {
            handler.postDelayed(new RenameAfterLockRunnable(this), 300L);
        } else if (renameScreen) {

            handler.postDelayed(new ReopenRenameRunnable(this), 0L);
        }
        lockResultPending = false;
        pendingIntentImport = false;
    }


    /**
     * Calls the subclass reset hook, then hides the search view on page 0 and turns off the top
     * bar's rename state. getFragmentAt(0) must be a SearchFragment, or the cast fails.
     */
    public void exitRenameMode() {
        onModeReset();

        Preferences.getInstance();
        Preferences.setEnabled(false);
        SearchFragment searchFragment = (SearchFragment) fileAdapter.getFragmentAt(0);
        searchFragment.hideSearchView();
        TopBarFragment editBar = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);
        editBar.setRenameMode(false);

        actionModeActive = false;

    }

    /**
     * Shows the cached title without reading it again from FileSystem.
     */
    public void refreshTitle() {
        TextView header = (TextView) findViewById(ViewIds.topbar_title);
        header.setText(title);
    }

    /**
     * Wires fragments recorded in onAttachFragment to the new adapters by their concrete type; the
     * SearchFragment goes through attachPage. The list is cleared so no fragment is attached
     * twice. Both adapters are then pointed at the active folder.
     */
    public void reattachFragments() {
        for (WeakReference<Fragment> contained : attachedFragments) {
            Fragment fragment = contained.get();
            if (fragment != null) {
                if (fragment instanceof FolderPageFragment) {
                    folderAdapter.attachFolderPage((FolderPageFragment) fragment);
                } else if (fragment instanceof FilePageFragment) {
                    fileAdapter.attachFilePage((FilePageFragment) fragment);

                } else if (fragment instanceof SearchFragment) {
                    fileAdapter.attachPage((PagedFileFragment) fragment);
                }
            }
        }
        // The list is always non-null here, so it is always cleared after the loop.
        if (attachedFragments != null) {
            attachedFragments.clear();
        }
        folderAdapter.setGroupId(activeFolderKey);
        fileAdapter.setGroupId(activeFolderKey);


        folderAdapter.refreshFolder(activeFolderKey);



    }

    public void changeColor(View view) {
        mainView.changeColor(view);
    }


    /**
     * Updates both the cached title used by refreshTitle and the top bar fragment.
     */
    public void setTopTitle(String title) {
        this.title = title;
        topBar.setTitle(title);
    }



// ------------------------------------------------------------
// PDF import

    private void importPdfIntent() {
        
        // Acts only on an ACTION_VIEW intent with MIME type application/pdf. It copies the
        // document into the app directory under a generated document path for the active folder,
        // then queues a runnable that will show it under its display name.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getType() != null
                && getIntent().getAction().equals(Intent.ACTION_VIEW) && getIntent().getType().equals("application/pdf")) {
            Uri intentUri = getIntent().getData();
            String scheme = intentUri.getScheme();
            Cursor cursor = null;
            String filename = null;
            File file = null;
            System.out.println(intentUri.getPath() + " " + scheme);
            // A file URI takes its name from the path. A content URI reads the provider's
            // display-name column. Any other scheme leaves filename null.
            if (scheme.equals("file")) {
                file = new File(intentUri.getPath());
                filename = file.getName();
            } else if (scheme.equals("content")) {
                cursor = getContentResolver().query(intentUri,
                        new String[]{"_display_name"}, null, null, null);
                cursor.moveToFirst();

                filename = cursor.getString(
                        cursor.getColumnIndex("_display_name"));
                cursor.close();
            }

            // The generated path is used both as the destination file name and as the document
            // path handed to the runnable, so the two stay identical.
            String timestamp = FileSystem.getInstance().buildDocumentPath(activeFolderKey, new Date());
            long total = 0;
            String destination = FileUtils.getAppDirectory() + "/" + timestamp;

            FileOutputStream out = null;
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(intentUri);
                out = new FileOutputStream(destination);
                int count;
                byte[] data = new byte[4096];
                // read returns -1 at end of stream, which ends the loop. Each chunk of up to 4096
                // bytes is written with its exact count, so a final partial chunk, e.g. 1000
                // bytes, is not padded.
                while ((count = inputStream.read(data)) > 0) {
                    total += count;
                    out.write(data, 0, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A failed copy removes the partial destination file and queues nothing.
                if (destination != null) (new File(destination)).delete();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (destination != null) (new File(destination)).delete();
                return;
            } finally {
                if (inputStream != null) try {
                    inputStream.close();
                } catch (Exception e2) {
                }
                if (out != null) try {
                    out.close();
                } catch (Exception e2) {
                }
            }

            // Queued rather than run here, because the file pages may not have built their views
            // yet when onResume calls this.
            AnimateAndClickRunnable runnable = new AnimateAndClickRunnable(this, timestamp, filename);
            pendingRunnables.add(runnable);
        }
    }

    /**
     * Choosing the folder already shown just returns to the first file page. Any other key
     * switches folders and scrolls the folder strip to it.
     */
    public void selectFolder(int key) {

        if (key == activeFolderKey) {
            filePager.setCurrentItem(1);
        } else {
            switchFolderQuiet(key, false, false);
            folderAdapter.showFolder(key, folderPager.getCurrentItem());
        }

        }

    public void openFolderByKey(int key) {
        switchFolderQuiet(key, false, false);
    }


    /**
     * Both this method and openFolderByKey forward to switchFolderQuiet with locked and check
     * false.
     */
    public void switchFolder(int key, boolean locked) {
        switchFolderQuiet(key, false, false);
    }



    public void  switchFolderQuiet(int key, boolean locked, boolean check) {
        switchFolderChecked(key, locked, check, false);
    }

    /**
     * Switches the file pager to another folder. A folder with a non-empty description is treated
     * as password-protected: unless authorized, it opens the unlock screen, remembers the key and
     * returns. onActivityResult repeats the call with authorized true after RESULT_UNLOCKED.
     */
    public void switchFolderChecked(int key, boolean locked, boolean check, boolean authorized) {

        if (key == activeFolderKey) {
            return;
        }
        // Cleared first so that a switch which completes leaves no stale replay target.
        switchToFolderKey = 0;

        FolderItem folder = FileSystem.getInstance().getFolder(key);
        // A key that FileSystem does not know is still switched to. It is also remembered in
        // switchToFolderKey, which gets saved in the bundle.
        if (folder == null) {
            switchToFolderKey = key;
        } else {
            // The description doubles as the lock's password hash; promptUnlock passes it as
            // activityPasswordHash.
            if (folder.getDescription() != null && !"".equals(folder.getDescription())) {
                if (!authorized) {
                    promptUnlock(key);
                    switchToFolderKey = key;
                    return;
                }
            }
        }

        if (actionModeActive) {
            exitRenameMode();
        }
        // The hook runs before activeFolderKey changes, so overrides still see the old folder.
        onFolderChanged();
        activeFolderKey = key;

        title = FileSystem.getInstance().getFolderTitle(activeFolderKey);
        if (activeFolderKey == -2) {
            title = "";
        }

        FileSystem.getInstance();

        FileSystem.setCounter(activeFolderKey);
        TextView header = (TextView) findViewById(ViewIds.topbar_title);
        header.setText(title);
        fileAdapter.setFolder(activeFolderKey);
        folderAdapter.setFolder(activeFolderKey);
        fileAdapter.notifyDataSetChanged();
        // With locked true the file pager keeps its current page. Otherwise it jumps to the first
        // file page.
        if (!locked) {
            filePager.setCurrentItem(1);
        }

        pagerDots.updateDots(fileAdapter.getCount(), filePager.getCurrentItem());

        // hideEmptyHints is called on the fragment at the current item. That fragment must be a
        // FilePageFragment, so this fails on the search page at 0.
        if (check) {
            FilePageFragment page = (FilePageFragment) fileAdapter.getFragmentAt(filePager.getCurrentItem());
            page.hideEmptyHints();
        }
        onModeReset();
    }

    /**
     * Leaves any action mode, swaps the add and edit buttons for a back button, titles the screen
     * Help and clears the file pages. It sets helpEnabled, which is saved and reapplied on resume.
     */
    public void enterHelpMode() {
        if (actionModeActive) {
            filePager.setCurrentItem(1);
            exitRenameMode();
        }
        Preferences.getInstance();
        Preferences.setVisible(true);

        TopBarFragment fragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);

        ImageButton addButton = (ImageButton) fragment.getContentView().findViewById(ViewIds.topbar_add);
        addButton.setVisibility(View.GONE);

        Button editButton = (Button) fragment.getContentView().findViewById(ViewIds.topbar_editBtn);
        editButton.setVisibility(View.GONE);

        ImageButton helpBack = (ImageButton) fragment.getContentView().findViewById(ViewIds.topbar_web_back);
        helpBack.setVisibility(View.VISIBLE);
        helpBack.setOnClickListener(new HelpBackClickListener(this));


        title = getString(AppStringIds.Help);
        // File pages are cleared, while folder views are only refreshed in place.
        fileAdapter.clearPages();
        folderAdapter.refreshAllViews();
        TextView header = (TextView) findViewById(ViewIds.topbar_title);
        header.setText(title);


        helpEnabled = true;
    }

    /**
     * Reverses enterHelpMode's top bar changes and reloads the active folder's files and title.
     */
    public void exitHelpMode(boolean deleted) {
        Preferences.getInstance();
        Preferences.setVisible(false);

        TopBarFragment fragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);

        ImageButton addButton = (ImageButton) fragment.getContentView().findViewById(ViewIds.topbar_add);
        addButton.setVisibility(View.VISIBLE);

        Button editButton = (Button) fragment.getContentView().findViewById(ViewIds.topbar_editBtn);
        editButton.setVisibility(View.VISIBLE);

        ImageButton helpBack = (ImageButton) fragment.getContentView().findViewById(ViewIds.topbar_web_back);
        helpBack.setVisibility(View.GONE);

        // The -2 blanking done elsewhere is not repeated here, so the title is whatever FileSystem
        // returns for the key.
        title = FileSystem.getInstance().getFolderTitle(activeFolderKey);

        fileAdapter.setFolderId(activeFolderKey);
        folderAdapter.refreshFolder(activeFolderKey);

        TextView header = (TextView) findViewById(ViewIds.topbar_title);
        header.setText(title);



        helpEnabled = false;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Shows the add popup under the view-mode button. The photo button is shown only on devices
     * with a camera. Photo and new-document are disabled and dimmed to 0.4 when the active key is
     * -2, while new folder always stays enabled.
     */
    private void showAddPopup() {
        View layout = getLayoutInflater().inflate(LayoutIds.popup_add, null);
        PopupWindow popup = new BasePopup(layout);
        popup.showAsDropDown(findViewById(ViewIds.topbar_viewmode), 0, -20);

        StateBgButton photoBtn = (StateBgButton) layout.findViewById(ViewIds.take_photo_button);
        if (DeviceUtils.hasCamera()) {
            photoBtn.setVisibility(View.VISIBLE);
        } else {
            photoBtn.setVisibility(View.GONE);
        }

        photoBtn.setOnClickListener(new TakePhotoClickListener(this, popup));
        if (activeFolderKey == -2) {
            photoBtn.setEnabled(false);
            photoBtn.setAlpha(0.4f);
        } else {
            photoBtn.setEnabled(true);
            photoBtn.setAlpha(1f);
        }

        StateBgButton addDocBtn = (StateBgButton) layout.findViewById(ViewIds.add_document_button);
        addDocBtn.setOnClickListener(new NewDocumentClickListener(this, popup));
        if (activeFolderKey == -2) {
            addDocBtn.setEnabled(false);
            addDocBtn.setAlpha(0.4f);
        } else {
            addDocBtn.setEnabled(true);
            addDocBtn.setAlpha(1f);
        }

        StateBgButton addFolderBtn = (StateBgButton) layout.findViewById(ViewIds.add_folder_button);
        addFolderBtn.setOnClickListener(new NewFolderClickListener(this, popup));

    }


    /**
     * Moves the folder strip to page 0, creates a folder with the default name and places its view
     * on that page. It returns the new folder's position, which findNextFolderKey uses as a key
     * when no folders exist.
     */
    public int addEmptyFolder(boolean runAfter) {
        log(Log.DEBUG, TAG, "addEmptyFolder: current item: " + folderPager.getCurrentItem());
        log(Log.DEBUG, TAG, "addEmptyFolder: folder adapter pages: " + folderAdapter.getCount());

        // ViewPager records the new current item at once, even when scrolling smoothly, so the
        // getPage call below gets page 0.
        folderPager.setCurrentItem(0, true);
        FolderItem folderItem = FileSystem.getInstance().addFolder(getString(AppStringIds.Default), LabelColor.CLEAR, "", "");

        PagedFileFragment page = folderAdapter.getPage(folderPager.getCurrentItem());
        log(Log.DEBUG, TAG, "addEmptyFolder: page: " + page);
        List<BaseItem> newFolders = new ArrayList<BaseItem>();
        newFolders.add(folderItem);
        log(Log.DEBUG, TAG, "addEmptyFolder: folders: " + newFolders);

        log(Log.DEBUG, TAG, "addEmptyFolder: num all folders: " + FileSystem.getInstance().getFolders().size());
        log(Log.DEBUG, TAG, "addEmptyFolder: autorename: " + runAfter);

        // The view can be null, for example when the page has no room for it. The folder still
        // exists in FileSystem either way.
        FMElementView added = page.addElements(newFolders);
        folderAdapter.updatePage(page, null);
        folderAdapter.notifyDataSetChanged();

        // With runAfter true, the new folder view is opened right away, e.g. to rename it.
        if (added != null) {
            if (runAfter) {
                ((FMFolderView) added).requestOpen();
            }
        }
        return folderItem.getPosition();

    }

    /**
     * Routes view-mode button taps by view id. The basket tap cancels any running action and then
     * starts a new one.
     */
    public void onViewMode(View view) {

        int id = view.getId();
        if (id == ViewIds.topbar_appbook) {

        } else if (id == ViewIds.tap_to_add || id == ViewIds.topbar_add) {
            showAddPopup();
        } else if (id == ViewIds.topbar_basket) {
            onActionCancelled();
            onActionStarted();

        }
    }

    /**
     * Cancel ends renaming without saving and Done saves it, both through mainView.finishRename.
     */
    public void onRenameMode(View view) {
        int id = view.getId();
        if (id == ViewIds.topbar_cancelRenameBtn) {
            mainView.finishRename(false);

        } else if (id == ViewIds.topbar_doneRenameButttn) {
            mainView.finishRename(true);

        }
    }

    /**
     * Dispatches on the id of the top-bar view that was tapped.
     */
    @Override
    public void onTopBarClick(int id) {
        if (id == ViewIds.topbar_editBtn) {
            enterEditMode();
        } else if (id == ViewIds.topbar_doneBtn) {
            exitEditMode();
        } else if (id == ViewIds.topbar_cancelBtn) {
            // Cancel returns to the first file page and leaves the mode flags unchanged.
            filePager.setCurrentItem(1);
        } else if (id == ViewIds.topbar_cancelRenameBtn) {
            mainView.finishRename(false);
        } else if (id == ViewIds.topbar_doneRenameButttn) {
            mainView.finishRename(true);

        }

    }

    public abstract boolean isPasswordRequired();

    /**
     * Merges the selected documents.
     */
    public abstract void mergeSelected();

    /**
     * Asked before the add popup creates a folder; the free app limits the number of folders.
     */
    public boolean canCreateFolder() {
        return true;
    }

    /**
     * Hook checked by lock before a new lock is set. Returning false makes lock return without
     * opening the lock screen.
     */
    public boolean canLockFolder() {
        return true;
    }

    /**
     * Starts FMLockActivity in unlock mode for one folder, passing its name and stored hash. The
     * answer arrives in onActivityResult under lockActivityRequestCode. The folder must exist,
     * since its name and description are read unguarded.
     */
    public void promptUnlock(int folderKey) {
        Intent pwdIntent = new Intent(this, FMLockActivity.class);
        pwdIntent.putExtra("activityType", "UNLOCK");
        pwdIntent.putExtra("folderTitle",
                FileSystem.getInstance().getFolder(folderKey).getName()
                );
        pwdIntent.putExtra("activityPasswordHash", FileSystem.getInstance().getFolder(folderKey).getDescription());
        startActivityForResult(pwdIntent, lockActivityRequestCode);

    }

    /**
     * Matches the literal case in onActivityResult's switch, so the two must change together.
     */
    private static int lockActivityRequestCode = 222;

    /**
     * Acts on the folder currently dragged in mainView. A folder with a stored hash gets the
     * remove-lock flow; one without gets the set-lock flow, unless canLockFolder refuses. Editing
     * is locked before the lock screen starts.
     */
    public void lock(View view) {
        Intent pwdIntent = new Intent(this, FMLockActivity.class);

        if (((FolderItem) mainView.getDraggedView().getFMFilesystemElement()).getDescription()
                != null&& !"".equals(((FolderItem) mainView
                .getDraggedView().getFMFilesystemElement()).getDescription())) {
            pwdIntent.putExtra("activityType", "DISABLE_LOCK");
            pwdIntent.putExtra("activityPasswordHash",
                    ((FolderItem) mainView.getDraggedView().getFMFilesystemElement()).getDescription()
                    );
        } else {
            if (canLockFolder()) {
                pwdIntent.putExtra("activityType", "LOCK_FOLDER");
            } else {
                return;
            }
        }

        // Editing is locked before the lock screen opens. When canLockFolder refuses, the early
        // return skips this step too.
        mainView.lockEditing();
        startActivityForResult(pwdIntent, lockActivityRequestCode);
    }

    /**
     * Handles FMLockActivity results. Lock changes set lockResultPending for onResume. A
     * successful unlock replays the deferred delete, duplicate or folder switch. A cancelled
     * unlock reselects the current folder in the strip. The deferred flags are cleared after any
     * result, so a pending delete is dropped unless the unlock succeeds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 222:
                if (resultCode == RESULT_OK) {
                    // nothing to do
                } else if (resultCode == RESULT_CANCELED) {

                    // Cancelling the lock screen also counts as a lock result, so onResume
                    // continues the interrupted edit.
                    lockResultPending = true;

                } else if (resultCode == FMLockActivity.RESULT_LOCK_REMOVED) {
                    lockResultPending = true;
                    mainView.refreshDraggedFolder();
                } else if (resultCode == FMLockActivity.RESULT_LOCK_SET) {
                    lockResultPending = true;
                    String password = data.getStringExtra("password");
                    // The extra is an ordinal into LockType. A missing extra yields 0, the first
                    // constant.
                    LockType type = LockType.values()[data.getIntExtra("type", 0)];
                    mainView.lock(password, type);
                } else if (resultCode == FMLockActivity.RESULT_UNLOCKED) {
                    // Lets initViews prefer switchToFolderKey if the activity is later recreated
                    // from saved state.
                    activeFolderOverride = true;
                    if (runDelete) {
                        deleteItems(true);
                    } else if (runDuplicate) {
                        duplicateItems(true);
                    }
                    // A waiting switch is replayed with authorized true, so switchFolderChecked
                    // does not prompt again.
                    if (switchToFolderKey > 0) {
                        switchFolderChecked(switchToFolderKey, false, false, true);
                    }
                } else if (resultCode == FMLockActivity.RESULT_UNLOCK_CANCELLED) {
                    activeFolderOverride = false;
                    folderAdapter.selectFolder(activeFolderKey);
                }
                break;
            default:
                break;
        }
        runDelete = false;
        runDuplicate = false;
    }

    /**
     * Only the first Back press in edit mode is consumed, because repeats have a nonzero repeat
     * count. Outside edit mode, Back goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && editMode) {
            setEditModeEnabled(false);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Puts mainView, both pagers and their pages into edit mode. File pages are skipped when the
     * active key is -2; folder pages always enter it.
     */
    public void enterEditMode() {
        mainView.setIsEditModeOn(true);
        folderAdapter.setDirty(true);
        filePager.setInEditMode(true);
        editMode = true;

        if (activeFolderKey != -2) {
            fileAdapter.setDirty(true);
            
            for (PagedFileFragment page : fileAdapter.getPages().values()) {
                page.enterEditMode();
            }
        }
        for (PagedFileFragment page : folderAdapter.getPages().values()) {
            page.enterEditMode();
        }

    }

    /**
     * Leaves edit mode. It disables and dims to 0.3 the merge, duplicate, trash and share buttons,
     * clears both selections and takes every page out of edit mode. File pages under the -2 key
     * only get their flag reset, mirroring enterEditMode, which never switched them.
     */
    public void exitEditMode() {
        mainView.setIsEditModeOn(false);
        filePager.setInEditMode(false);
        folderAdapter.setDirty(false);
        fileAdapter.setDirty(false);

        TopBarFragment fragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);
        fragment.setEditMode(false);
        ImageButton mergeBtn = (ImageButton) fragment.getContentView().findViewById(ViewIds.topbar_merge);
        mergeBtn.setEnabled(false);
        mergeBtn.setAlpha(0.3f);
        ImageButton duplicateBtn = (ImageButton) fragment.getContentView().findViewById(ViewIds.topbar_duplicate);
        duplicateBtn.setEnabled(false);
        duplicateBtn.setAlpha(0.3f);
        ImageButton trashBtn = (ImageButton) fragment.getContentView().findViewById(ViewIds.topbar_trash);
        trashBtn.setEnabled(false);
        trashBtn.setAlpha(0.3f);
        ImageButton shareBtn = (ImageButton) fragment.getContentView().findViewById(ViewIds.topbar_share);
        shareBtn.setEnabled(false);
        shareBtn.setAlpha(0.3f);

        // Selections are cleared here, so callers such as deleteItems and duplicateItems must use
        // them before calling this method.
        fileAdapter.clearItems();
        folderAdapter.clearItems();
        editMode = false;

        for (PagedFileFragment page : fileAdapter.getPages().values()) {
            if (activeFolderKey != -2) {
                page.exitEditMode();
            } else {

                page.setInEditMode(false);
            }
        }

        for (PagedFileFragment page : folderAdapter.getPages().values()) {
            page.exitEditMode();
        }

    }

    /**
     * Changes the top bar first and then the pagers. exitEditMode sets the top bar's edit mode to
     * false again, which repeats but does not conflict.
     */
    public void setEditModeEnabled(boolean enabled) {
        if (enabled) {
            topBar.setEditMode(true);
            enterEditMode();
        } else {
            topBar.setEditMode(false);
            exitEditMode();
        }
    }

    /**
     * Picks the folder to show after the active one is deleted. With no folders at all, it creates
     * one. Otherwise it uses the first other folder on the visible strip page, falling back to
     * findFirstFolderKey. If that page holds only the active folder, it returns 0.
     */
    private int findNextFolderKey() {

        int position = 0;

        if (FileSystem.getInstance().getFolders().size() < 1) {
            position = addEmptyFolder(false);
        } else {
            PagedFileFragment pageFragment = folderAdapter.getPage(folderPager.getCurrentItem());
            if (pageFragment != null) {
                // Only the first element whose key differs from the active one is examined,
                // because the loop returns on it.
                for (FMElementView elementView : pageFragment.getItems()) {
                    if (elementView.getFMFilesystemElement().getPosition()
                            == activeFolderKey) {
                        continue;
                    }
                    if (!((FolderItem) elementView.getFMFilesystemElement()).isChecked()) {
                        position = elementView.getFMFilesystemElement().getPosition();
                    }
                    // Example: page [active 4, checked 6] skips 4, leaves position 0 for the
                    // checked 6, and returns findFirstFolderKey's result instead.
                    if (position == 0) {
                        position = findFirstFolderKey();
                    }
                    return position;
                }
                return 0;
            }
            // With no page fragment at the current strip position, the first unlocked folder is
            // used.
            position = findFirstFolderKey();
        }

        return position;
    }

    public void deleteSelected() {
        deleteItems(false);
    }

    /**
     * Deletes the selected folders, or else the selected files. Without ignoreLock, the first
     * checked (locked) folder in the selection opens the unlock screen, sets runDelete and stops;
     * onActivityResult calls back with ignoreLock true after RESULT_UNLOCKED.
     */
    public void deleteItems(boolean ignoreLock) {
        boolean requestLock = false;
        if (!folderAdapter.getItems().isEmpty()) {
            for (BaseItem item : folderAdapter.getItems()) {
                // With ignoreLock true, every folder is skipped here, so no prompt starts and
                // requestLock stays false.
                if (!((FolderItem) item).isChecked() || ignoreLock) {
                    continue;
                }
                promptUnlock(item.getPosition());
                requestLock = true;
                break;
            }
        }
        runDelete = requestLock;
        if (requestLock) {
            return;
        }

        boolean deletedCurrentFolder = false;

        if (!folderAdapter.getItems().isEmpty()) {
            // A copy of the selection is taken before folderAdapter.deleteSelected runs, so the
            // loop walks the folders as they were selected.
            List<BaseItem> folders = new ArrayList<BaseItem>(folderAdapter.getItems());
            folderAdapter.deleteSelected(folderPager.getCurrentItem());
            folderAdapter.notifyDataSetChanged();
            int key = 0;
            for (BaseItem folder : folders) {
                // Under the -2 key every selected folder counts as the current one, so a new
                // folder key is looked up for each of them.
                if (folder.getPosition()
                        == activeFolderKey || activeFolderKey == -2) {
                    deletedCurrentFolder = true;
                    key = findNextFolderKey();
                }
                // Once set, the flag stays true, so the folders after the active one also re-run
                // showFolder and switchFolder with the last key found.
                if (deletedCurrentFolder) {
                    folderAdapter.showFolder(key, folderPager.getCurrentItem());
                    switchFolder(key, true);
                }
                onDetailsUpdated();
            }
        }

        // Selected files are deleted only when the active folder survived, since its file pages
        // were just replaced.
        if (!fileAdapter.getItems().isEmpty() && !deletedCurrentFolder) {
            fileAdapter.deleteSelected(filePager.getCurrentItem());
            fileAdapter.notifyDataSetChanged();
            onDetailsUpdated();
        }
        exitEditMode();
    }

    /**
     * Handles the edit-mode top bar buttons. Share opens a popup over the selected files plus the
     * files of the selected folders. Trash, duplicate and merge each ask for confirmation with a
     * message that counts what is selected.
     */
    public void onEditMode(View view) {

        int id = view.getId();
        TopBarFragment fragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);
        if (id == ViewIds.topbar_share) {

            SharePopup popup = new SharePopup(this);
            popup.showAsDropDown(findViewById(ViewIds.topbar_editmode), 0, -20);
            // The list starts from the file selection. Files from every selected folder other than
            // the active one are appended, and under the -2 key no folder's files are added.
            List elements = fileAdapter.getItems();
            if (!folderAdapter.getItems().isEmpty()) {
                for (BaseItem file : folderAdapter.getItems()) {
                    if (file.getPosition()
                            == activeFolderKey || activeFolderKey == -2) continue;
                    elements.addAll(FileSystem.getInstance().getFiles(file.getPosition()));
                }
            }
            ArrayList files = new ArrayList(elements);

            // Open With applies to one file only, so it is offered only when exactly one file is
            // collected.
            popup.setOpenWithVisible(files.size() == 1);

            popup.setListener(new FileActionsCallback(this, files));

        } else if (id == ViewIds.topbar_trash) {

            DeleteDialogListener listener = new DeleteDialogListener(this);

            // The localized message has a format slot, filled by String.format below with the
            // counts text.
            String message = getResources().getString(AppStringIds.Delete____);

            int folders = folderAdapter.getItems().size();
            boolean activeFolder = false;
            if (folderAdapter.getItems().size() > 0) {

                for (BaseItem item : folderAdapter.getItems()) {
                    if (item.getPosition() == activeFolderKey) activeFolder = true;

                }
            }
            int files = fileAdapter.getItems().size();

            String folderLabel;
            // The plural labels are used only for counts above 1, so 0 or 1 both use the singular.
            // For example, 2 folders and 1 file give "2" plus the plural folder label, ", ", then
            // "1" plus the singular file label.
            if (folders > 1) folderLabel = " " + getResources().getString(AppStringIds.Folders);
            else folderLabel = " " + getResources().getString(AppStringIds.Folder);
            String fileLabel = files > 1 ? " " + getResources().getString(AppStringIds.Files) : " " + getResources().getString(AppStringIds.File);

            // the special case where activefolder is being deleted results in displaying only the message for
            // deleting folders
            String counts;
            if (activeFolder) {
                counts = folders + folderLabel;
            } else {
                counts = "";
                if (folders > 0) {
                    counts += folders + folderLabel;

                }

                if (files > 0) {

                    if (folders > 0) {
                        counts += ", ";
                    }

                    counts += files + fileLabel;

                }


            }
            message = String.format(message, counts);

            // Cancel sits on the positive button and Delete on the negative, and both report to
            // the same listener.
            new AlertDialog.Builder(this).setMessage(message)
                    .setPositiveButton(AppStringIds.Cancel, listener)
                    .setNegativeButton(AppStringIds.Delete,
                            listener).show();
        } else if (id == ViewIds.topbar_duplicate) {
            DuplicateDialogListener listener = new DuplicateDialogListener(this);

            String message = getResources().getString(AppStringIds.Duplicate____);

            // The counts text is built as for trash: only the folder count when the active folder
            // is selected, otherwise folders and files joined by ", ".
            int folders = folderAdapter.getItems().size();
            boolean activeFolder = false;
            if (folderAdapter.getItems().size() > 0) {

                for (BaseItem item : folderAdapter.getItems()) {
                    if (item.getPosition() == activeFolderKey) activeFolder = true;

                }
            }
            int files = fileAdapter.getItems().size();

            String folderLabel;
            if (folders > 1) folderLabel = " " + getResources().getString(AppStringIds.Folders);
            else folderLabel = " " + getResources().getString(AppStringIds.Folder);
            String fileLabel = files > 1 ? " " + getResources().getString(AppStringIds.Files) : " " + getResources().getString(AppStringIds.File);

            String counts;
            if (activeFolder) {
                counts = folders + folderLabel;
            } else {
                counts = "";
                if (folders > 0) {
                    counts += folders + folderLabel;

                }

                if (files > 0) {

                    if (folders > 0) {
                        counts += ", ";
                    }

                    counts += files + fileLabel;

                }


            }
            message = String.format(message, counts);

            new AlertDialog.Builder(this).setMessage(message)
                    .setPositiveButton(AppStringIds.Cancel, listener)
                    .setNegativeButton(AppStringIds.Duplicate,
                            listener).show();

        } else if (id == ViewIds.topbar_merge) {
            MergeDialogListener listener = new MergeDialogListener(this);

            String message = getResources().getString(AppStringIds.Merge____);
            // Only files take part in a merge, so the message counts file selections alone; 0 and
            // 1 both take the singular label.
            int count = fileAdapter.getItems().size();
            if (count > 1) {

                message = String.format(message, count + " " + getResources().getString(AppStringIds.Files));
            } else {
                message = String.format(message, count + " " + getResources().getString(AppStringIds.File));
            }

            new AlertDialog.Builder(this).setMessage(message)
                    .setPositiveButton(AppStringIds.Cancel, listener)
                    .setNegativeButton(AppStringIds.Merge,
                            listener).show();
        }

    }


    /**
     * Set when a delete or duplicate is waiting on an unlock. The flags are saved in the bundle
     * and cleared at the end of every onActivityResult.
     */
    private boolean runDelete;
    private boolean runDuplicate;

    public void duplicateSelected() {
        duplicateItems(false);
    }

    /**
     * Duplicates the selection. It uses the same deferred-unlock scheme as deleteItems, with
     * runDuplicate in place of runDelete.
     */
    public void duplicateItems(boolean ignoreLock) {
        boolean requestLock = false;
        if (!folderAdapter.getItems().isEmpty()) {
            for (BaseItem item : folderAdapter.getItems()) {
                if (!((FolderItem) item).isChecked() || ignoreLock) {
                    continue;
                }
                promptUnlock(item.getPosition());
                requestLock = true;
                break;

            }
        }

        runDuplicate = requestLock;
        if (requestLock) {
            return;
        }

        // The top bar leaves edit mode before copying; exitEditMode at the end resets the pagers.
        TopBarFragment fragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);
        fragment.setEditMode(false);


        boolean duplicatedFolder = false;


        if (folderAdapter.getItems().size() > 0) {


            // Views are collected for the selected folders, since each copy is placed next to its
            // original's view.
            List<FMElementView> foundViews = folderAdapter.collectItems(folderAdapter.getItems());
            PagedFileFragment pagedFragment = folderAdapter.getPage(folderPager.getCurrentItem());

            for (FMElementView view : foundViews) {
                // Duplicating the active folder suppresses file duplication below, because file
                // selections belong to that folder.
                if (view.getFMFilesystemElement().getPosition()
                        == activeFolderKey) {
                    duplicatedFolder = true;
                }
                try {
                    // The copy goes right after the original in FileSystem's folder list. For
                    // example, an original at index 2 gets its copy at index 3.
                    FolderItem copy = FileSystem.getInstance().copyFolder((FolderItem) view.getFMFilesystemElement(),
                            FileSystem.getInstance().getFolders().indexOf(view.getFMFilesystemElement()) + 1);
                    int rowCount = fileAdapter.getRowCount();
                    int columnCount = fileAdapter.getColumnCount();
                    // The view limit uses the file grid's row and column counts here too. For
                    // example, a 4x1 file grid allows view positions 0 to 3.
                    if (view.getPosition() < rowCount * columnCount) {

                        List<BaseItem> folders = new ArrayList<BaseItem>();
                        folders.add(copy);
                        // The copy's view is inserted only when the next slot is still on the
                        // page. Example: with room for 4 folders, an original at 3 makes slot 4,
                        // which is not less than 4, so no view is added even though the copy
                        // exists.
                        if (view.getPosition() + 1 < GridLayout.getInstance().getFolderCount()) {
                            pagedFragment.insertElements(folders, view.getPosition() + 1);
                        }

                    }
                } catch (Exception e) {

                }
                folderAdapter.updatePage(pagedFragment, null);
                folderAdapter.notifyDataSetChanged();
            }

        }
        // Files are duplicated only when the active folder was not among the duplicated folders.
        if (!duplicatedFolder) {

            List<FMElementView> foundViews = fileAdapter.collectItems(fileAdapter.getItems());
            PagedFileFragment pagedFragment = fileAdapter.getPage(filePager.getCurrentItem());

            for (FMElementView view : foundViews) {

                FileItem file = (FileItem) view.getFMFilesystemElement();
                try {
                    // The copy lands right after the original in the active folder's file list, at
                    // the original's index plus 1.
                    FileItem copy = FileSystem.getInstance().copyFile(file, activeFolderKey,
                            FileSystem.getInstance().getFiles(activeFolderKey).indexOf(file) + 1);
                    int rowCount = fileAdapter.getRowCount();
                    int columnCount = fileAdapter.getColumnCount();
                    if (view.getPosition() < rowCount * columnCount) {

                        List<BaseItem> files = new ArrayList<BaseItem>();
                        files.add(copy);
                        // Like the folder case, a copy whose slot, i.e. the view position plus 1,
                        // falls past the page's file count gets no view on this page.
                        if (view.getPosition() + 1 < GridLayout.getInstance().getFileCount()) {
                            pagedFragment.insertElements(files, view.getPosition() + 1);
                        }

                    }
                } catch (Exception e) {

                }
                fileAdapter.updatePage(pagedFragment, null);
                fileAdapter.notifyDataSetChanged();
            }
        }
        // Runs last because it clears both selections, which the loops above still read.
        exitEditMode();
    }

    public FMElementView addDocument(String path, String name) {
        return addDocumentWithCallback(path, name, null);
    }

    /**
     * Adds a file entry to the active folder. An empty name gets the Default string and an empty
     * path a generated document path. The result is null when
     * FileException is thrown.
     */
    public FMElementView addDocumentWithCallback(String path, String name, Runnable runnable) {

        String desc = name != null && !"".equals(name) ? name : getString(AppStringIds.Default);
        String file = path != null && !"".equals(path) ? path : FileSystem.getInstance().buildDocumentPath(activeFolderKey, new Date());

        // The pager jumps to the first file page first, so the new entry lands on the page read
        // just below.
        filePager.setCurrentItem(1);
        FMElementView added = null;
        try {
            // The thumbnail path is built from the active folder and the current time, like the
            // document path, and the entry is stored in the active folder.
            FileItem doc = FileSystem.getInstance().addFileEntry(desc, LabelColor.CLEAR, file, new Date(),
                    FileSystem.getInstance().buildThumbnailPath(activeFolderKey, new Date()),
                    "", 115, activeFolderKey);

            PagedFileFragment page = (PagedFileFragment) fileAdapter.getFragmentAt(filePager.getCurrentItem());
            List<BaseItem> docs = new ArrayList<BaseItem>();
            docs.add(doc);

            added = page.addElementsWithCallback(docs, runnable);

            // The page is refreshed with the current file selection, so selected items keep their
            // state.
            fileAdapter.updatePage(page, fileAdapter.getItems());

            fileAdapter.notifyDataSetChanged();


        } catch (FileException fe) {
            added = null;
        }
        return added;

    }

    public abstract void startPhotoDocument();

    public abstract void startNewDocument();

    public abstract void onRefreshRequested();

    public void onSelectionUpdated() {

    }

    public void shareDocuments(List<BaseItem> items) {

    }

    public void onEditStarted() {

    }

    public void onDetailsUpdated() {

    }

    /**
     * Rebuilds the file pages from FileSystem, e.g. after documents were moved in the background.
     */
    public void onRefresh() {
        // All file pages are dropped and the dots resized, so the pager rebuilds its pages from
        // FileSystem and the dots match the new page count.
        fileAdapter.removeAllPages();
        fileAdapter.notifyDataSetChanged();
        pagerDots.updateDots(fileAdapter.getCount(), filePager.getCurrentItem());
    }

    /**
     * A file page has built its views (ViewsBootstrapped broadcast).
     */
    public void onFilesLoaded() {

    }

    public void exportToGallery(List<BaseItem> items) {

    }

}
