/*
 * Hosts the editing screen for one scanned document. onCreate opens the document named by the
 * launching intent's data URI through the DocumentManager singleton, or rebuilds it from saved
 * state. It then connects the thumbnail list, the page orderer strip, the single-page viewer and
 * the navigation bars through listener objects that each hold this activity. The camera, gallery,
 * cropper, rename and annotation-save screens are started for a result, and onActivityResult sends
 * each reply on by its request code. Saving, sharing, printing and closing all go through
 * DocumentManager.savePdf with a listener that finishes the work later, while one progress dialog
 * tagged "dialog" shows the state.
 */
package si.dormetro.myscans;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.radaee.pdf.Global;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;
import si.dormetro.resources.Strings;
import si.dormetro.myscans.activities.MyScansEditNameActivity;
import si.dormetro.myscans.annotations.AnnotationSaveDialogActivity;
import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscans.annotations.StampsAndSignaturesActivity;
import si.dormetro.myscans.camera.LiveEdgeDetectionActivity;
import si.dormetro.myscans.cropper.CropperActivity;
import si.dormetro.myscans.dialogs.ProgressDialogFragment;
import si.dormetro.myscans.fragments.NavigationBarsFragment;
import si.dormetro.myscans.fragments.PageSelectFragment;
import si.dormetro.myscans.fragments.PageViewerFragment;
import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.services.ServiceManager;
import si.dormetro.myscans.ui.AnnotationOptionsPopup;
import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.ui.FilterPopup;
import si.dormetro.myscans.ui.SharePopup;
import si.dormetro.myscans.ui.StampPopup;
import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscans.views.ImportablePageView;
import si.dormetro.myscans.views.PageOrderer;

/**
 * Abstract because refreshPageList has no body here. The protected hooks canAnnotate,
 * isFullVersion, shouldCaptureBackground and requestWatermarkRemoval have base behaviour that a
 * subclass can replace.
 */
public abstract class MyScansMain extends Activity {

	/**
	 * Extra keys of the intent that finishWithResult returns. The path and name keys are added to
	 * every OK result, and the delete key is added only by closeDocument when no pages are left.
	 */
	public static final String RESULT_PDF_PATH = "resultPdfPath";
	public static final String RESULT_DELETE = "resultDocumentDelete";
	public static final String RESULT_NAME = "resultDocumentName";

	/**
	 * Request codes that onActivityResult switches on. Each code must stay distinct so that a
	 * reply reaches the right branch.
	 */
	private static final int CAMERA_REQUEST = 0;
	private static final int CROP_REQUEST = 1;
	private static final int GALLERY_REQUEST = 2;
	private static final int EDIT_NAME_REQUEST = 3;
	private static final int ANNOTATION_SAVE_REQUEST = 4;

	/**
	 * Created in onCreate and used to post delayed work: the saving message after 100 ms and
	 * multi-photo processing after 200 ms.
	 */
	Handler handler;

	NavigationBarsFragment navigationBarsFragment;
	PageSelectFragment pageSelectFragment;
	PageViewerFragment pageViewerFragment;

	PageOrderer pageOrderer;

	private ProgressDialogFragment loadingDialog;
	SharePopup shareMenu;
	private AnnotationOptionsPopup overflowMenu;
	FilterPopup filterPopup;
	private StampPopup stampMenu;

	/**
	 * These two fields guard against starting the cropper twice. A non-null path means a new image
	 * is being cropped, and a position other than -1 means an existing page is being cropped. Both
	 * are reset when the crop result arrives and are kept in the saved instance state.
	 */
	private String cropperImagePath;
	private int cropperItemPos = -1;
	boolean pageViewerShown = false;
	/**
	 * True for the "newDocumentTakePhoto" and "newDocument" launch actions, and carried across
	 * recreation under "stateIsNewDocument".
	 */
	boolean isNewDocument = false;

	/**
	 * Uptime in milliseconds taken in onResume. dispatchTouchEvent compares event times against
	 * it.
	 */
	long resumeTime;

	static {
		// Loaded once when the class initialises, before any instance exists. If the native
		// library cannot be found, class initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("opencv_java");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();

		Global.Init(this);
		StampManager.getInstance().init(this);

		boolean editMode = false;
		// A bundle without "docPages" is handled like a fresh launch: preferences are cleared and
		// the document is opened again from the intent. Otherwise DocumentManager restores itself
		// from the bundle.
		if (savedInstanceState == null || !savedInstanceState.containsKey("docPages")) {
			ServiceManager.clearPreferences(this);
			ImageStorage.initDirectories();

			// A null action or ACTION_VIEW opens the document with edit mode off. Any other action
			// not named below opens nothing here.
			if (getIntent().getAction() == null || getIntent().getAction().equals(Intent.ACTION_VIEW)) {
				// opening file
				Uri uri = getIntent().getData();
				String docName = getIntent().getStringExtra("getDocumentName");
				DocumentManager.getInstance().setOrigDocName(docName);

				DocumentManager.getInstance().openDocument(new File(uri.getPath()).getAbsolutePath());
			} else if (getIntent().getAction().equals("newDocumentTakePhoto")) {
				// opening camera
				editMode = true;
				Uri uri = getIntent().getData();
				String docName = getIntent().getStringExtra("getDocumentName");
				DocumentManager.getInstance().setOrigDocName(docName);

				DocumentManager.getInstance().openDocument(new File(uri.getPath()).getAbsolutePath());

				// The camera is started only after the document is open, so the photos it returns
				// are added to a document that is already loaded.
				startCamera();
				isNewDocument = true;
			} else if (getIntent().getAction().equals("newDocument")) {
				editMode = true;
				Uri uri = getIntent().getData();
				String docName = getIntent().getStringExtra("getDocumentName");
				DocumentManager.getInstance().setOrigDocName(docName);

				DocumentManager.getInstance().openDocument(new File(uri.getPath()).getAbsolutePath());
				isNewDocument = true;
			}
		} else {
			DocumentManager.getInstance().restoreState(savedInstanceState);
		}
		// The layout must be inflated before the fragment and view lookups that follow, because
		// they find their targets by id.
		setContentView(Layouts.main_layout);

		pageOrderer = (PageOrderer)findViewById(Ids.pageOrderer1);

		pageSelectFragment = (PageSelectFragment)getFragmentManager().findFragmentById(Ids.fragmentPageSelect);
		navigationBarsFragment = (NavigationBarsFragment)getFragmentManager().findFragmentById(Ids.fragmentNavigationBars);
		pageViewerFragment = (PageViewerFragment)getFragmentManager().findFragmentById(Ids.fragmentPageViewer);

		shareMenu = new SharePopup(this);
		filterPopup = new FilterPopup(this);

		navigationBarsFragment.getTopBar().setTitle(DocumentManager.getInstance().getDocName());

		// The viewer starts out hidden in two ways: its view is set invisible and the fragment is
		// hidden in a transaction. setPageViewerVisible(true) shows the fragment again later.
		pageViewerFragment.resetView();
		pageViewerFragment.getView().setVisibility(View.INVISIBLE);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.hide(pageViewerFragment);
		ft.commit();

		pageSelectFragment.getThumbnails().setListener(new MainItemListener(this));
		pageOrderer.getList().setListener(new ItemEventsListener(this));
		pageViewerFragment.setViewerListener(new MainPageSelectionHandler(this));

		// Starts with the orderer collapsed and no animation. updateFocusedPage then syncs the
		// orderer, the viewer and the page number with the selected thumbnail.
		animatePageOrderer(false, false);
		navigationBarsFragment.setCallback(new MainFragmentCallbacks(this));
		updateFocusedPage();
		navigationBarsFragment.setEditMode(editMode);
	}

	protected abstract void refreshPageList();

	/**
	 * Sets the orderer's focus to the selected page and attaches the focused thumbnail to the
	 * viewer. In single-page mode the thumbnail is made fully transparent so that only one copy of
	 * the page is seen, and a different view returned by the viewer is made opaque.
	 */
	final void updateFocusedPage() {
		int selectedPage = pageSelectFragment.getSelectedPage();
		pageOrderer.setFocusedItem(selectedPage);

		ImportablePageView v = pageSelectFragment.getFocusedPageView();
		if (v != null) {
			ImportablePageView pageViewerView = pageViewerFragment.attachPageItem(v);

			navigationBarsFragment.setCurrentPage(v.getPdfPageData().getPage());

			if (navigationBarsFragment.getSinglePageMode()) {
				v.setAlpha(0);
				if (pageViewerView != null && pageViewerView != v) {
					pageViewerView.setAlpha(1);
				}
			}
		}
	}

	final void showCurrentPageMenu() {
		showPageMenuAt(pageSelectFragment.getSelectedPage());
	}

	void showMenuForPage(ScanPage item) {
		showPageMenuAt(item.getIndex());
	}

	/**
	 * A new FilterPopup replaces the field on each call, so onStop and the back key dismiss the
	 * latest one. With 3 pages, index 3 or -1 shows nothing. The popup opens preset to the page's
	 * current filter and is not shown while the activity is finishing.
	 */
	private void showPageMenuAt(int index) {
		filterPopup = new FilterPopup(this);
		if (index < DocumentManager.getInstance().pages.size() && index >= 0) {
			if (!isFinishing()) {
				filterPopup.setMode(DocumentManager.getInstance().pages.get(index).getFilter());
				filterPopup.showAt(navigationBarsFragment.getTopBar().getLeftButton(), new PageFilterHandler(this, index));
			}
		}
	}

	protected void startAnnotation() {
		if (canAnnotate()) {
			setEditMode(true);
		}
	}

	final void showAnnotationMenu() {
		// In stamp mode the stamp popup is shown. When no stamps exist, the stamps and signatures
		// screen is opened as well, and onResume later reloads the popup's stamps.
		if (StampManager.getInstance().getMode() == AnnotationTool.STAMP) {
			showStampMenu();
			if (!StampManager.getInstance().hasStamps()) {
				openStampsAndSignatures();
			}
		} else {
			// An overflow popup that is still busy is not rebuilt, so repeated taps don't
			// stack popups.
			if (overflowMenu != null && overflowMenu.isBusy()) {
				return;
			}

			overflowMenu = new AnnotationOptionsPopup(this);
			overflowMenu.showAt(navigationBarsFragment.getTopBar().getLeftButton());
			overflowMenu.setCallback(new ClickHandler(this));
		}
	}

	private void dismissMenus() {
		if (overflowMenu != null) {
			overflowMenu.dismiss();
		}

		if (stampMenu != null) {
			stampMenu.dismiss();
		}
	}

	/**
	 * A new stamp popup is built only when there is none or the current one is not busy, so
	 * repeated taps don't stack popups.
	 */
	private void showStampMenu() {
		if (stampMenu == null || !stampMenu.isBusy()) {
			stampMenu = new StampPopup(this);
			stampMenu.setListener(new StampPopupHandler(MyScansMain.this));
			stampMenu.showAt(navigationBarsFragment.getTopBar().getLeftButton());
		}
	}

	/**
	 * The thumbnail list stays visible in both cases. Showing the viewer hides the focused
	 * thumbnail, collapses the orderer, shows the fragment and enters single-page mode. Hiding it
	 * restores the thumbnail and passes ViewRefreshTask as the animation callback.
	 */
	void setPageViewerVisible(boolean visible) {
		pageViewerShown = visible;
		pageSelectFragment.getView().setVisibility(View.VISIBLE);

		if (pageViewerShown) {
			if (pageSelectFragment.getFocusedPageView() != null)
				pageSelectFragment.getFocusedPageView().setAlpha(0);

			animatePageOrderer(false, false);
			pageViewerFragment.setAnimationCallback(null, true);

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.show(pageViewerFragment);
			ft.commit();

			navigationBarsFragment.setSinglePageMode(true);
			pageViewerFragment.fitToHeight();
		} else {
			if (pageSelectFragment.getFocusedPageView() != null)
				pageSelectFragment.getFocusedPageView().setAlpha(1);

			navigationBarsFragment.setSinglePageMode(false);
			pageViewerFragment.setAnimationCallback(new ViewRefreshTask(this), false);

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.hide(pageViewerFragment);
			ft.commit();
		}
	}

	/**
	 * Returns early until the bars fragment has a view. Any running orderer animation is cancelled
	 * first so that a new target position is not fought by an old one.
	 */
	void animatePageOrderer(boolean expand, boolean animate) {
		if (navigationBarsFragment == null || navigationBarsFragment.getView() == null) {
			return;
		}

		navigationBarsFragment.getView().bringToFront();
		navigationBarsFragment.setExpanded(expand);

		pageOrderer.animate().cancel();

		if (expand) {
			pageOrderer.setVisibility(View.VISIBLE);
			navigationBarsFragment.getView().bringToFront();

			if (animate) {
				// Expanded Y is the page-select height minus the orderer height minus the bottom
				// bar height without its shadow. For example, 1000 - 200 - 80 gives 720, which
				// rests the strip on top of the bar. When animated, the strip slides up from the
				// bottom edge.
				pageOrderer.setY(pageSelectFragment.getView().getHeight());
				pageOrderer.animate().y(pageSelectFragment.getView().getHeight() - pageOrderer.getHeight() - navigationBarsFragment.getBottomToolBar().getHeightWithoutShadow()).setListener(new PageOrdererShowListener(this)).start();
			} else {
				pageOrderer.setY(pageSelectFragment.getView().getHeight() - pageOrderer.getHeight() - navigationBarsFragment.getBottomToolBar().getHeightWithoutShadow());
				navigationBarsFragment.getView().bringToFront();
			}

		} else {
			navigationBarsFragment.getView().bringToFront();
			if (animate) {
				// Collapsing moves the strip to the page-select height, just below the visible
				// area. Without animation the strip is simply made invisible.
				pageOrderer.animate().y(pageSelectFragment.getView().getHeight()).setListener(new PageOrdererHideListener(this)).start();
			} else {
				pageOrderer.setVisibility(View.INVISIBLE);
				navigationBarsFragment.getView().bringToFront();
			}
		}
	}

	public void rotateCurrentPage() {
		// Taps on the bars are turned off before the rotation starts, and RefreshTask is handed to
		// the rotation as its completion step.
		navigationBarsFragment.setTapEnabled(false);
		pageSelectFragment.rotateSelectedPage(new RefreshTask(this));

		if (navigationBarsFragment.getSinglePageMode()) {
			pageViewerFragment.fitToHeight();
		}
	}

	public void deleteCurrentPage() {
		// The viewer is hidden first. The page is then removed at the same index from
		// DocumentManager, the thumbnails and the orderer, so that the three lists stay aligned.
		setPageViewerVisible(false);

		// delete page
		int pagePos = pageSelectFragment.getSelectedPage();

		DocumentManager.getInstance().removePage(pagePos);
		pageSelectFragment.deletePage(pagePos);
		pageOrderer.removeItem(pagePos);

		// reset pages ui
		pageViewerFragment.getPageViewer().getAdapter().notifyDataSetChanged();
		pageViewerFragment.scrollToTop();
	}

	public void cropCurrentPage() {
		startCropperForPage(pageSelectFragment.getSelectedPage());
	}

	/**
	 * Open popups are dismissed in both directions. Leaving edit mode also resets the annotation
	 * tool to NONE.
	 */
	public void setEditMode(boolean editMode) {
		dismissMenus();
		if (!editMode) {
			StampManager.getInstance().setMode(AnnotationTool.NONE);
		}
		navigationBarsFragment.setAnnotationMode(editMode);
		pageViewerFragment.setAnnotationMode(editMode);
	}

	public void handleBack() {
		dismissMenus();
		// A zoomed viewer asks whether to keep the annotations. Otherwise annotation mode is left
		// without asking.
		if (pageViewerFragment.isZoomed()) {
			openAnnotationSaveDialog();
		} else {
			exitAnnotationMode();
		}
	}

	public void onAnnotationsSaved() {
		pageViewerFragment.zoomIn();
		pageSelectFragment.getFocusedPageView().refreshPage();
		setEditMode(false);
	}

	public void exitAnnotationMode() {
		setEditMode(false);
	}

	public void resetView() {
		pageViewerFragment.zoomOut();
		navigationBarsFragment.refreshBars();
	}

	public void startCamera() {
		// The bitmap cache is cleared before another screen takes over, here and in
		// pickFromGallery.
		DocumentManager.getInstance().clearBitmapCache();
		Intent cameraIntent = new Intent(this, LiveEdgeDetectionActivity.class);
		startActivityForResult(cameraIntent, CAMERA_REQUEST);
	}

	public void pickFromGallery() {
		DocumentManager.getInstance().clearBitmapCache();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, GALLERY_REQUEST);
	}

	public void startCropper(String imagePath, boolean processEdges, float[] points) {
		// While a new-image crop is pending, further calls are ignored. The points extra is added
		// only when points are given.
		if (cropperImagePath == null) {
			cropperImagePath = imagePath;
			Intent cropIntent = new Intent(this, CropperActivity.class);
			cropIntent.putExtra("imgePath", imagePath);
			cropIntent.putExtra("imgeProcessEdges", processEdges);
			cropIntent.putExtra("imageIsNew", true);
			if (points != null) {
				cropIntent.putExtra("imgePoints", points);
			}
			startActivityForResult(cropIntent, CROP_REQUEST);
		}
	}

	public void startCropperForPage(int index) {
		// Crops an existing page from its original image, with its rotation cast to int and its
		// stored crop points. imageIsNew is false so the result is applied to that page.
		if (cropperItemPos == -1) {
			cropperItemPos = index;
			ScanPage item = DocumentManager.getInstance().pages.get(index);

			Intent cropIntent = new Intent(this, CropperActivity.class);
			cropIntent.putExtra("imgePath", item.getOriginalPath());
			cropIntent.putExtra("imgeRotation", (int)item.getRotation());
			cropIntent.putExtra("imgePoints", item.getCropPoints());
			cropIntent.putExtra("imageIsNew", false);
			startActivityForResult(cropIntent, CROP_REQUEST);
		}
	}

	public void editDocumentName() {
		Intent editName = new Intent(this, MyScansEditNameActivity.class);
		editName.putExtra("activityTitle", getResources().getString(Strings.Edit));
		editName.putExtra("activityDefaultText", DocumentManager.getInstance().getDocName());
		startActivityForResult(editName, EDIT_NAME_REQUEST);
	}

	public void printDocument() {
		// Keeps the current file name inside a new temp directory. For example, a document path
		// ending in "Receipt.pdf" gives "<temp dir>/Receipt.pdf".
		String newPath = ImageStorage.newTempDirPath() + "/" + new File(DocumentManager.getInstance().getDocPath()).getName();
		saveDocumentTo(newPath, new PrintFileTask(this, newPath));
	}

	public void openAnnotationSaveDialog() {
		Intent annotationIntent = new Intent(this, AnnotationSaveDialogActivity.class);
		startActivityForResult(annotationIntent, ANNOTATION_SAVE_REQUEST);
	}

	public void openStampsAndSignatures() {
		Intent signatureIntent = new Intent(this, StampsAndSignaturesActivity.class);
		startActivity(signatureIntent);
	}

	public void saveDocumentToGallery() {
		// The time passed to getTempDir is now plus 24*60*60*1000 = 86,400,000 ms, one day ahead.
		String newPath = ImageStorage.getTempDir(System.currentTimeMillis() + (24 * 60 * 60 * 1000)) + "/" + new File(DocumentManager.getInstance().getDocPath()).getName();
		saveDocumentTo(newPath, new SaveImagesTask(this, newPath));
	}

	public void shareDocumentAsPdf() {
		// The file name comes from the document name plus ".pdf". For example, the name "Receipt"
		// gives "<temp dir>/Receipt.pdf".
		String newPath = ImageStorage.getTempDir(System.currentTimeMillis() + (24 * 60 * 60 * 1000)) + "/" + new File(DocumentManager.getInstance().getDocName()).getName() + ".pdf";
		saveDocumentTo(newPath, new ShareTask(this, newPath));
	}

	/**
	 * The saving message is posted 100 ms later. A screen capture is taken only when
	 * shouldCaptureBackground allows it, and the base class passes null. saveRunnable is wrapped
	 * in PdfSaveListener.
	 */
	private void saveDocumentTo(String newPath, final Runnable saveRunnable) {
		handler.postDelayed(new ShowPagesSavingMessage(this), 100);

		Bitmap orig = null;
		if (shouldCaptureBackground()) {
			orig = BitmapLoader.captureScreen(this);
		}
		DocumentManager.getInstance().savePdf(new PdfSaveListener(this, saveRunnable), newPath, orig);
	}

	/**
	 * Reuses a fragment already tagged "dialog" so that a restored dialog is not shown twice. A
	 * messageId of -1 keeps the current message, and the progress text is cleared on every call.
	 */
	final void showLoadingDialog(int messageId) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		if (DebugFlags.ENABLED) {
			System.out.println("Prev dialog state " + prev);
		}
		if (prev != null) {
			loadingDialog = (ProgressDialogFragment)prev;
		}
		ft.addToBackStack(null);

		if (loadingDialog == null) {
			loadingDialog = new ProgressDialogFragment();
			loadingDialog.show(ft, "dialog");
		}
		if (messageId != -1) {
			loadingDialog.setMessage(messageId);
		}
		loadingDialog.setProgressMessage(null);
	}

	void setLoadingDialogProgress(float progress, float secondaryProgress) {
		@SuppressWarnings("unused")
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		// The fragment found by tag is preferred over the field, since after recreation the field
		// may not point to the visible dialog.
		if (prev != null) {
			((ProgressDialogFragment)prev).setProgress(progress, secondaryProgress);
		} else if (loadingDialog != null) {
			loadingDialog.setProgress(progress, secondaryProgress);
		}
	}

	final void dismissLoadingDialog() {
		// Exceptions from dismiss are swallowed so that the field is still cleared.
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
			}
			loadingDialog = null;
		}

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		// Also removes any dialog fragment still registered under the tag. commitAllowingStateLoss
		// does not throw when the state has already been saved.
		if (prev != null) {
			((ProgressDialogFragment)prev).dismiss();
			ft.remove(prev);
			ft.commitAllowingStateLoss();
		}
	}

	protected void saveDocument(ScanPage item, FilterMode mode) {
		// The loading dialog is shown only for a non-null mode, using the mode's string resource.
		// applyFilter runs in both cases.
		if (mode != null) {
			showLoadingDialog(mode.stringRes);
		}
		item.applyFilter(mode, new PdfProgressListener(this));
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (DebugFlags.ENABLED) {
			System.out.println("Activity result");
		}
		switch (requestCode) {
			case CAMERA_REQUEST:
				if (resultCode == RESULT_OK) {
					float[][] edges;
					// Each photo's edge points are read with its temporary path as the extra key,
					// so they must be read before the path is replaced by the moved copy. A
					// missing entry leaves a null row.
					String imagePaths[] = data.getStringArrayExtra("takenPhotos");
					edges = new float[imagePaths.length][8];

					for (int i = 0; i < imagePaths.length; i++) {
						edges[i] = data.getFloatArrayExtra(imagePaths[i]);
						String copy = ImageStorage.moveToOriginals(imagePaths[i]);
						if (DebugFlags.ENABLED) {
							System.out.println("Taken photo " + imagePaths[i] + " moved to " + copy);
						}
						imagePaths[i] = copy;
						refreshPageList();
					}

					// Several photos are handed to ProcessPagesTask after 200 ms. A single photo
					// goes straight to the cropper, which is asked to detect edges only when none
					// were returned.
					if (imagePaths.length > 1) {
						handler.postDelayed(new ProcessPagesTask(this, imagePaths, edges), 200);
					} else {
						startCropper(imagePaths[0], edges[0] == null, edges[0]);
					}
				} else {
					if (DebugFlags.ENABLED) {
						System.out.println("Taking photos canceled.");
					}
				}
				break;
			case CROP_REQUEST:
				if (resultCode == RESULT_OK) {
					// Both guard values are passed to CropResultHandler before they are cleared
					// below, so it still knows whether the crop was for a new image or for an
					// existing page.
					pageSelectFragment.getThumbnails().post(new CropResultHandler(this, data, cropperItemPos, cropperImagePath));

				} else {
					if (DebugFlags.ENABLED) {
						System.out.println("Cropping photo canceled.");
					}
				}
				// Cleared on both OK and cancel, so that the next crop can start.
				cropperImagePath = null;
				cropperItemPos = -1;
				break;
			case GALLERY_REQUEST:
				if (resultCode == RESULT_OK) {
					// Returns rather than breaks; either way nothing more is done.
					if (data == null || data.getData() == null) {
						return;
					}

					Uri uri = data.getData();
					String path = null;

					// Asks MediaStore for the file path. With no cursor, the URI's own path is
					// used. A missing column or an empty cursor leaves the path null.
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
					if (cursor == null) {
						path = uri.getPath();
					} else {
						@SuppressWarnings("null")
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex >= 0 && cursor.moveToFirst()) {
							path = cursor.getString(columnIndex);
						}
						cursor.close();
					}

					// The content is copied into a new camera image file, and the path is set only
					// if writing succeeds.
					if (path == null) {
						// no file path available, copy the content into a new image file
						InputStream stream = null;
						try {
							stream = getContentResolver().openInputStream(uri);
							String tmpPath = ImageStorage.newCamImagePath();
							if (ImageStorage.writeStream(stream, tmpPath)) {
								path = tmpPath;
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (stream != null) {
								try {
									stream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}

					// Anything that is not an image shows an error toast, and the cropper is not
					// started.
					if (!ImageStorage.isImageFile(path)) {
						Toast.makeText(this, Strings.error_loading_this_file, Toast.LENGTH_LONG).show();
						break;
					}

					if (DebugFlags.ENABLED) {
						System.out.println("Gallery image path " + path + " - " + data.getData() + " - " + uri);
					}
					refreshPageList();
					// The cropper works on a copy in the originals folder. If the copy fails and
					// returns null, the gallery path is used directly.
					String copy = ImageStorage.copyToOriginals(path);
					if (copy != null) {
						startCropper(copy, true, null);
					} else {
						startCropper(path, true, null);
					}
				} else {
					if (DebugFlags.ENABLED) {
						System.out.println("Getting photo from gallery canceled.");
					}
				}
				break;
			case EDIT_NAME_REQUEST:
				if (resultCode == RESULT_OK) {
					String result = data.getStringExtra("activityResultText");
					DocumentManager.getInstance().setDocName(result);

					navigationBarsFragment.getTopBar().setTitle(result);
				}
				break;
			case ANNOTATION_SAVE_REQUEST:
				if (resultCode == RESULT_OK) {
					// Saves when isResultSave is true and discards otherwise. A cancelled dialog
					// leaves annotation mode unchanged.
					boolean save = data.getBooleanExtra("isResultSave", false);
					if (save) {
						onAnnotationsSaved();
					} else {
						exitAnnotationMode();
					}
				}
				break;
		}
	}

	protected boolean canAnnotate() {
		return true;
	}

	/**
	 * The edition: the free build answers false.
	 */
	protected boolean isFullVersion() {
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DocumentManager.getInstance().saveState(outState);
		// Each key written here is read back in onRestoreInstanceState, and missing keys fall back
		// to the defaults given there.
		outState.putBoolean("IsEditMode", navigationBarsFragment.getEditMode());
		outState.putInt("FocusedItem", pageSelectFragment.getSelectedPage());
		outState.putBoolean("statePageViewerShown", pageViewerShown);
		outState.putBoolean("statePageOrdererShown", navigationBarsFragment.getExpanded());
		outState.putBoolean("stateIsNewDocument", isNewDocument);

		outState.putInt("cropperItemPos", cropperItemPos);
		outState.putString("cropperImagepath", cropperImagePath);

		// Written only when a dialog object exists, so its absence restores as false.
		if (loadingDialog != null)
			outState.putBoolean("stateLoadingDialog", loadingDialog.isVisible());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			boolean editMode = savedInstanceState.getBoolean("IsEditMode", false);
			int focusedItem = savedInstanceState.getInt("FocusedItem", 0);
			boolean pageViewerShown = savedInstanceState.getBoolean("statePageViewerShown", false);
			boolean pageOrdererShown = savedInstanceState.getBoolean("statePageOrdererShown", false);
			boolean showLoadingDialog = savedInstanceState.getBoolean("stateLoadingDialog", false);
			isNewDocument = savedInstanceState.getBoolean("stateIsNewDocument", false);

			cropperItemPos = savedInstanceState.getInt("cropperItemPos", -1);
			cropperImagePath = savedInstanceState.getString("cropperImagepath");

			navigationBarsFragment.setEditMode(editMode);
			pageSelectFragment.selectPage(focusedItem);

			// The orderer's expanded state is applied 50 ms later through ApplyFlagTask rather
			// than at once.
			pageOrderer.postDelayed(new ApplyFlagTask(this, pageOrdererShown), 50);

			if (showLoadingDialog) {
				showLoadingDialog(-1);
			}
		}
	}


	final void closeDocument() {
		// The order of checks decides the result. With no pages left the caller is told to delete
		// the document. Unsaved page changes are saved first and finish later through
		// CloseSaveListener. A rename alone returns OK without saving, and anything else cancels.
		if (DocumentManager.getInstance().pages.size() < 1) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra(RESULT_DELETE, true);
			finishWithResult(resultIntent);
		} else if (DocumentManager.getInstance().hasPageChanges()) {
			if (DebugFlags.ENABLED) {
				System.out.println("Saving document");
			}

			showLoadingDialog(Strings.saving_pages);
			DocumentManager.getInstance().savePdf(new CloseSaveListener(this), null);
		} else if (DocumentManager.getInstance().hasNameChanged()) {
			finishWithResult(new Intent());
		} else {
			if (DebugFlags.ENABLED) {
				System.out.println("Not saving document");
			}

			finishCancelled();
		}
	}

	/**
	 * Adds the document path and name to whatever intent is passed, including the delete result.
	 * It then stops the worker and calls initDirectories before finishing.
	 */
	public void finishWithResult(Intent data) {
		data.putExtra(RESULT_PDF_PATH, DocumentManager.getInstance().getDocPath());
		data.putExtra(RESULT_NAME, DocumentManager.getInstance().getDocName());
		setResult(RESULT_OK, data);
		ServiceManager.getInstance().stopWorker(this);
		ImageStorage.initDirectories();
		finish();
	}

	public void finishCancelled() {
		setResult(RESULT_CANCELED);
		ServiceManager.getInstance().stopWorker(this);
		ImageStorage.initDirectories();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Handles only the first back press of a key repeat. The first matching state wins:
		// annotation mode, then single-page viewer, then expanded orderer, then edit mode. In edit
		// mode an empty document is closed; otherwise edit mode ends and the filter popup is
		// dismissed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (navigationBarsFragment.getAnnotationMode()) {
				handleBack();
			} else if (navigationBarsFragment.getSinglePageMode()) {
				pageViewerFragment.getPageViewer().close();
			} else if (navigationBarsFragment.getExpanded()) {
				animatePageOrderer(false, true);
			} else if (navigationBarsFragment.getEditMode()) {
				if (DocumentManager.getInstance().pages.size() < 1) {
					closeDocument();
				} else {
					navigationBarsFragment.setEditMode(false);
					filterPopup.dismiss();
				}
			} else {
				closeDocument();
			}
		} else {
			// Keys other than the first back press go to the platform's default handling.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	protected boolean shouldCaptureBackground() {
		return false;
	}

	/**
	 * The base version runs the action at once and reports true.
	 */
	protected boolean requestWatermarkRemoval(Runnable runnable) {
		runnable.run();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ignore touches during the first moments after resuming
		return ev.getEventTime() < resumeTime + 300 ? true : super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onResume() {
		if (DebugFlags.ENABLED) {
			System.out.println("Started");
		}
		super.onResume();

		resumeTime = SystemClock.uptimeMillis();

		// A dialog left over from before the pause or recreation is removed on each resume.
		dismissLoadingDialog();

		// The worker is started in onStart, bound here and unbound in onPause, and a new progress
		// callback is registered on each resume.
		ServiceManager.getInstance().bindWorker(this);

		if (stampMenu != null) {
			stampMenu.reloadStamps();
		}

		ServiceManager.getInstance().setProgressListener(new MainProgressCallback(this));
	}

	@Override
	protected void onStart() {
		if (DebugFlags.ENABLED) {
			System.out.println("Started");
		}
		super.onStart();

		ServiceManager.getInstance().startWorker(this);
	}

	@Override
	protected void onStop() {
		if (DebugFlags.ENABLED) {
			System.out.println("Stopped");
		}
		// The filter popup is dismissed before the activity stops.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		if (DebugFlags.ENABLED) {
			System.out.println("Paused");
		}
		super.onPause();

		ServiceManager.getInstance().unbindWorker(this);
	}

	@Override
	protected void onDestroy() {
		if (DebugFlags.ENABLED) {
			System.out.println("Destroyed");
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		if (DebugFlags.ENABLED) {
			System.out.println("Finished");
		}
		// The document is closed and a cropper still running for this activity is ended before the
		// activity finishes.
		DocumentManager.getInstance().close();
		finishActivity(CROP_REQUEST);
		super.finish();
	}
}
