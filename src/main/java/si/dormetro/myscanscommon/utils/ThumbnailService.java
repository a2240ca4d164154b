/*
 * Creates and caches PNG thumbnails for documents and folders in the file manager, exposed as a
 * bound service whose binder receives this service. A document's thumbnail renders up to three PDF
 * pages with the PDF library, frames them, labels the first and stacks them with small alternating
 * tilts. A folder's thumbnail is composed from up to four children, building any missing child
 * thumbnail recursively. Jobs run through RenderTask, and pages come from renderPdf, which closes
 * the opened PDF in a finally block.
 */
package si.dormetro.myscanscommon.utils;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.radaee.pdf.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import si.dormetro.myscanscommon.ResDrawableCommon;
import si.dormetro.myscanscommon.effects.BitmapFrameEffect;
import si.dormetro.myscanscommon.thumbnails.ThumbnailComposer;
import si.dormetro.myscanscommon.thumbnails.ThumbnailEntry;
import si.dormetro.filemanager.model.DisplaySettings;
import si.dormetro.filemanager.model.DocumentItem;
import si.dormetro.filemanager.model.FileNode;
import si.dormetro.filemanager.model.FileRepository;
import si.dormetro.filemanager.model.FolderItem;
import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.myscans.core.PdfPageRenderer;
import si.dormetro.myscans.render.RenderArea;

public class ThumbnailService extends Service {
    private final static String TAG = ThumbnailService.class.getSimpleName();

    private ThumbnailBinder binder = new ThumbnailBinder(this);
    /**
     * PaintFlagsDrawFilter clears then sets ANTI_ALIAS_FLAG, so every bitmap drawn through it, the
     * tilted pages included, is anti-aliased.
     */
    private final DrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Wraps the view, node and callback in a ThumbnailJob and runs it through RenderTask.execute.
     */
    private void generateThumbnail(final View thumbnailView, final FileNode item, final ThumbnailCallback callback) {
        new RenderTask(this).execute(new ThumbnailJob(this, thumbnailView, item, callback));
    }


    /**
     * Renders pages starting at request.startPage into RGB_565 bitmaps, at most request.maxPages
     * of them; returns null when the document reports no pages.
     */
    private Bitmap[] renderPages(RenderRequest request) {
        Bitmap result[] = null;

        Document d = new Document();
        d.Open(request.path, null);
        try {
            int pageCount = d.GetPageCount();
            int maxPages = request.maxPages;

            // This early return still passes through finally, so the document is closed.
            if (pageCount <= 0)
                return result;
            if (pageCount > maxPages)
                pageCount = maxPages;
            result = new Bitmap[pageCount];

            // When d.GetPageCount() returned 1, the requested size is used unchanged; otherwise both sides
            // are scaled by zoom. For example, 200x280 at 0.95 becomes 190x266.
            for (int i = 0; i < result.length; i++)
                if (d.GetPageCount() == 1)
                    result[i] = PdfPageRenderer.renderPage(d, request.startPage + i, request.width, request.height, 0, RenderArea.FULL_AREA, Config.RGB_565);
                else
                    result[i] = PdfPageRenderer.renderPage(d, request.startPage + i, request.width * request.zoom, request.height * request.zoom, 0, RenderArea.FULL_AREA, Config.RGB_565);
            // The callback receives the same array that is returned; renderPdf passes no callback.
            if (request.callback != null)
                request.callback.onPagesRendered(result);
        } finally {
            d.Close();
        }

        return result;
    }

    /**
     * Returns the saved thumbnail's path, an empty string when a document's pages can't be
     * rendered, or null for any other node type; level grows by one with each recursive call.
     */
    private String buildThumbnail(View thumbnailView, FileNode item, int level) {
        Resources res = thumbnailView.getContext().getResources();

        Drawable allPageFrameBoarder = res.getDrawable(ResDrawableCommon.fm_picture_boarder);
        Drawable folderFrameBoarder = res.getDrawable(ResDrawableCommon.fm_subfolder_frame);
        // The frame's aspect ratio fixes the thumbnail's shape: for a 100x140 frame and a
        // thumbnail width of 200, w is about 0.714 and height is 280.
        float w = (float) allPageFrameBoarder.getIntrinsicWidth() / allPageFrameBoarder.getIntrinsicHeight();
        float width = DisplaySettings.getInstance().getThumbnailWidth();
        float height = width / w;

        // Create a thumbnail
        Bitmap thumbnail = Bitmap.createBitmap((int) width, (int) height, Config.ARGB_8888);
        Bitmap[] bitmaps = null;
        if (item instanceof DocumentItem) {
            DocumentItem docItem = (DocumentItem) item;
            String folderName = FileRepository.getInstance().getThumbnailFolder(item.getParentId());
            String parentPath = FileRepository.getInstance().getDocumentFolder(item.getParentId());
            File file = new File(FileUtils.getRootPath(), parentPath + docItem.getFileName());
            // Up to three pages are rendered at zoom 0.95, so a multi-page document at 200x280
            // gives 190x266 pages with room around them.
            bitmaps = renderPdf(file.getAbsolutePath(),
                    (int) width, (int) height, 0.95f,
                    0, 3);
            if (bitmaps == null || bitmaps.length == 0) {
                Log.e(TAG, "Thumbnail bitmap returned null. File:" + file.getAbsolutePath());
                return "";
            }
            Bitmap allPage = bitmaps[0];

            Canvas canvas = new Canvas(thumbnail);
            canvas.setDrawFilter(drawFilter);

            // The frame is sized to the first page and drawn onto every page, so all pages get the
            // same frame bounds.
            allPageFrameBoarder.setBounds(0, 0, allPage.getWidth(), allPage.getHeight());
            for (int i = 0; i < bitmaps.length; i++) {
                Canvas c = new Canvas(bitmaps[i]);
                allPageFrameBoarder.draw(c);
            }
            // The first page is replaced by a labelled copy from BitmapFrameEffect, while allPage
            // still refers to the bitmap rendered first, whose size drives the centring below.
            bitmaps[0] = new BitmapFrameEffect().apply(bitmaps[0], ((DocumentItem) item).getLabel());


            // Centres the pages: with a 200x280 thumbnail and 190x266 pages, left is 5 and top is
            // 7.
            int left = (int) ((thumbnail.getWidth() - allPage.getWidth()) / 2f);
            int top = (int) ((thumbnail.getHeight() - allPage.getHeight()) / 2f);
            allPageFrameBoarder.setBounds(left, top, allPage.getWidth() + left, allPage.getHeight() + top);
            // Stack the pages, every page after the first one tilted alternately left and right
            for (int i = bitmaps.length - 1; i >= 0; i--) {
                canvas.save();
                int rotate = 0;
                // Drawing runs from the last page to the first so the first page lands on top; i =
                // 1 tilts by -3 degrees and i = 2 by +3, each about the thumbnail centre.
                if (i != 0)
                    rotate = (int) (3 * Math.pow(-1, i));
                canvas.rotate(rotate, thumbnail.getWidth() / 2f, thumbnail.getHeight() / 2f);
                canvas.drawBitmap(bitmaps[i], allPageFrameBoarder.getBounds().left, allPageFrameBoarder.getBounds().top, null);
                canvas.restore();
                // Each page bitmap is recycled right after it is drawn and must not be used
                // afterwards.
                bitmaps[i].recycle();
            }
            String thumbnailPath = FileUtils.getRootPath() + folderName + docItem.getThumbnailName();
            File thumbnailFile = new File(thumbnailPath);
            // Creates the thumbnail folder on first use so saveBitmap has a directory to write
            // into.
            if (!thumbnailFile.getParentFile().exists())
                thumbnailFile.getParentFile().mkdirs();
            FileUtils.saveBitmap(thumbnail, thumbnailPath, Bitmap.CompressFormat.PNG);
            return thumbnailPath;
        } else if (item instanceof FolderItem) {
            ThumbnailComposer composer = new ThumbnailComposer(thumbnailView.getContext());
            List<ThumbnailEntry> entries = new ArrayList<ThumbnailEntry>();

            String currentFolderName = FileUtils.getRootPath() + FileRepository.getInstance().getThumbnailFolder(item.getId());
            String currentFolderThumbnailBaseFolderName = FileUtils.getRootPath() + FileRepository.getInstance().getThumbnailFolder(item.getId());

            // A missing, empty or literal "null" thumbnail name is replaced by a new one from the
            // repository before the path is built.
            if (item.getThumbnailName() == null || "".equals(item.getThumbnailName()) || "null".equals(item.getThumbnailName()))
                item.setThumbnailName(FileRepository.getInstance().createThumbnailName(item.getId()));

            String fileName = currentFolderThumbnailBaseFolderName + item.getThumbnailName();
            File currentFolderThumbnailFile = new File(fileName);
            // An existing folder thumbnail is returned as it is, without looking at the children
            // again.
            if (currentFolderThumbnailFile == null || !currentFolderThumbnailFile.exists()) {
                Log.e(TAG, fileName);
                int count = 0;
                boolean isFolder = false;
                boolean isFolderWithThumbnail = false;
                // Compose the folder thumbnail from at most four children
                for (FileNode node : FileRepository.getInstance().getChildren(item.getId())) {
                    count++;
                    // count is raised before the check, so the fifth child stops the loop and at
                    // most four children are used.
                    if (count > 4)
                        break;
                    // Both flags are set again for each document or folder child; a child folder
                    // counts as having a thumbnail when its cover path is non-empty.
                    if (node instanceof DocumentItem) {
                        isFolder = false;
                        isFolderWithThumbnail = false;
                    } else if (node instanceof FolderItem) {
                        isFolder = true;
                        if (((FolderItem) node).getCoverPath() != null && !"".equals(((FolderItem) node).getCoverPath()))
                            isFolderWithThumbnail = true;
                        else
                            isFolderWithThumbnail = false;
                    }

                    String entryFileName = currentFolderName + node.getThumbnailName();
                    File entryFile = new File(entryFileName);
                    // A child without a saved thumbnail is built recursively at level + 1; a null
                    // path, which buildThumbnail returns for nodes that are neither documents nor
                    // folders, leaves the child out.
                    if (entryFile == null || !entryFile.exists()) {
                        ThumbnailEntry entry = new ThumbnailEntry(buildThumbnail(thumbnailView, node, level + 1), node.getName(), isFolder, isFolderWithThumbnail);
                        if (entry.getPath() != null)
                            entries.add(entry);
                    } else
                        entries.add(new ThumbnailEntry(currentFolderName + node.getThumbnailName(),
                                node.getName(), isFolder, isFolderWithThumbnail));
                }
                File currentFolderThumbnailFileDirs = new File(fileName);
                if (!currentFolderThumbnailFileDirs.getParentFile().exists())
                    currentFolderThumbnailFileDirs.getParentFile().mkdirs();
                // The composed image is saved only when at least one entry exists, but fileName is
                // returned in either case.
                if (!entries.isEmpty()) {
                    FileUtils.saveBitmap(composer.compose(thumbnail, entries, (int) width, (int) height), fileName, Bitmap.CompressFormat.PNG);
                }
                return fileName;
            } else
                return currentFolderThumbnailFile.getAbsolutePath();
        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Bitmap[] renderPdf(String pdf, int width, int height, float initZoom, int level, int maxPages) {
        return renderPages(new RenderRequest(this, pdf, width, height, initZoom, level, maxPages, null));
    }
}
