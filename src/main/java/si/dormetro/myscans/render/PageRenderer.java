/*
 * Renders pages of an open Radaee PDF document into Android bitmaps or OpenCV matrices, saves them
 * as image files, and stamps a bitmap onto every page. Both rendering paths draw the page in
 * 200x200 tiles. Each tile is rendered into one reused native buffer, copied into a small ARGB
 * bitmap, and then placed at its offset in the full output, so a large page never needs a
 * full-size native buffer. A tile's matrix only shifts the page by the tile origin, so scale and
 * flip are worked out once per page. Rotation, when asked for, is applied last through
 * BitmapLoader.rotate.
 */
package si.dormetro.myscans.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.pdf.PageContent;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.CropArea;
import si.dormetro.myscans.util.ImageStorage;

public class PageRenderer {

    /**
     * Uses FIT_IN, so the returned bitmap may be narrower or shorter than the requested box.
     */
    public static Bitmap renderPageBitmap(Document document, int pageID, float width, float height, int rotation, Bitmap.Config config) {
        return renderPageBitmapScaled(document, pageID, width, height, rotation, CropArea.FIT_IN, config);
    }

    /**
     * FIT_IN keeps the page aspect ratio inside width x height. FULL_AREA fills the whole box and
     * crops the centre of the page. Returns null when either size is not positive or document.IsOpened()
     * is false.
     */
    public static Bitmap renderPageBitmapScaled(Document document, int pageID, float width, float height, int rotation, CropArea cropArea, Bitmap.Config config) {

        if (width <= 0 || height <= 0 || !document.IsOpened()) {
            return null;
        }
        // Both FIT_IN branches keep the page ratio and fill one side of the box exactly. A 600x800
        // page (ratio 0.75) in a 300x300 box (ratio 1) takes the else branch and gives 225x300.
        float docRatio = document.GetPageWidth(pageID) / document.GetPageHeight(pageID);
        float cropRatio = width / height;
        int cutWidth = 0, cutHeight = 0;
        if (cropArea == CropArea.FIT_IN) {
            if (cropRatio < docRatio) {
                cutWidth = (int) width;
                cutHeight = (int) (width / docRatio);
            } else {
                cutWidth = (int) (height * docRatio);
                cutHeight = (int) height;
            }
        } else if (cropArea == CropArea.FULL_AREA) {
            cutWidth = (int) width;
            cutHeight = (int) height;
        }

        int subPageWidth = 200;
        int subPageHeight = 200;

        // Ceiling division: a width of 225 gives (225+199)/200 = 2 tile columns, and the last
        // column lies only partly inside the output.
        int numX = (cutWidth + subPageWidth - 1) / subPageWidth;
        int numY = (cutHeight + subPageHeight - 1) / subPageHeight;
        float scaleX = 0, scaleY = 0, Cx = 0, Cy = 0;
        if (cropArea == CropArea.FIT_IN) {
            // Converts page units to pixels. The y scale is negated because PDF y grows upward
            // while bitmap rows grow downward. A 600-wide page in 225 pixels gives scaleX 0.375.
            scaleX = cutWidth / document.GetPageWidth(pageID);
            scaleY = -scaleX;

        } else if (cropArea == CropArea.FULL_AREA) {
            Rect crop = new Rect();
            float desireWidth = 0, desireHeight = 0;

            // FULL_AREA picks the largest centred region of the page with the box's ratio. For a
            // 600x800 page in a 300x300 box the region is 600x600, so crop.top is 100 and 100
            // units are cut from both top and bottom.
            if (cropRatio < docRatio) {
                desireHeight = document.GetPageHeight(pageID);
                desireWidth = desireHeight * cropRatio;
            } else {
                desireWidth = document.GetPageWidth(pageID);
                desireHeight = desireWidth / cropRatio;
            }

            crop.left = Math.round((document.GetPageWidth(pageID) - desireWidth) / 2);
            crop.top = Math.round((document.GetPageHeight(pageID) - desireHeight) / 2);
            crop.right = Math.round(crop.left + desireWidth);
            crop.bottom = Math.round(crop.top + desireHeight);

            // In that example scaleX is 300/600 = 0.5, Cx is 0 and Cy is 0.5*100 = 50. With the
            // cutHeight term in the tile matrix, page y 700 maps to row 0 and y 100 maps to row
            // 300.
            scaleX = cutWidth / desireWidth;
            scaleY = -scaleX;

            Cx = 0 - scaleX * crop.left;
            Cy = 0 + scaleX * crop.top;
        }

        Bitmap subPageBitmap = Bitmap.createBitmap(subPageWidth, subPageHeight,
                Bitmap.Config.ARGB_8888);
        // The output uses the caller's config and starts white, so any area no tile covers stays
        // white.
        Bitmap combined = Bitmap.createBitmap(cutWidth, cutHeight, config);
        subPageBitmap.eraseColor(Color.WHITE);
        combined.eraseColor(Color.WHITE);
        Canvas combinedCanvas = new Canvas(combined);

        int bmp_id = 0;
        Page page = document.GetPage(pageID);
        // One native 200x200 buffer is allocated once, reused by every tile, and freed after the
        // loop.
        bmp_id = Global.dibGet(bmp_id, subPageWidth, subPageHeight);

        for (int subX = 0; subX < numX; ++subX) {
            int begx = subX * subPageWidth;

            for (int subY = 0; subY < numY; ++subY) {
                int begy = subY * subPageHeight;
                subPageBitmap.eraseColor(Color.WHITE);
                // Offsetting by -begx and -begy moves this tile's part of the page to the buffer
                // origin, while scale and flip stay the same for every tile.
                Matrix mat = new Matrix(scaleX, scaleY, Cx - begx, cutHeight - begy + Cy);

                page.RenderPrepare(bmp_id);
                page.Render(bmp_id, mat);

                mat.Destroy();
                // The bitmap stays locked while drawToBmp copies the native buffer's pixels into
                // it, and it is unlocked before the canvas draws it.
                int bmp_ptr = Global.lockBitmap(subPageBitmap);
                Global.drawToBmp(bmp_ptr, bmp_id, 0, 0);
                Global.unlockBitmap(subPageBitmap, bmp_ptr);
                // Tiles at the right and bottom edges reach past the output, and the canvas clips
                // the excess.
                combinedCanvas.drawBitmap(subPageBitmap, begx, begy, null);
            }
        }
        Global.dibFree(bmp_id);
        page.Close();
        subPageBitmap.recycle();

        // Only rotations that are not multiples of 360 call rotate; 450, for example, becomes 90.
        // If rotate returns a new bitmap, the unrotated one is recycled, and the caller owns only
        // the returned bitmap.
        int rotationMod = rotation % 360;
        if (rotationMod != 0) {
            Bitmap rotatedBmp = BitmapLoader.rotate(combined, rotationMod);
            if (combined != rotatedBmp)
                combined.recycle();
            return rotatedBmp;
        } else {
            return combined;
        }
    }

    /**
     * Renders the page at its own size in page units, about one pixel per unit, and writes it with
     * ImageStorage.saveMat. Returns false only when a page side is not positive; otherwise it
     * returns true.
     */
    public static boolean savePageToFile(Document document, int pageID, int rotation, String filePath) {
        long time = System.currentTimeMillis();
        int subPageWidth = 200;
        int subPageHeight = 200;

        float pageWidth = document.GetPageWidth(pageID);
        float pageHeight = document.GetPageHeight(pageID);
        if (pageWidth <= 0 || pageHeight <= 0) {
            return false;
        }
        float docRatio = document.GetPageWidth(pageID) / document.GetPageHeight(pageID);
        float cropRatio = pageWidth / pageHeight;
        int cutWidth = (int) pageWidth, cutHeight = (int) pageHeight;

        int numX = (cutWidth + subPageWidth - 1) / subPageWidth;
        int numY = (cutHeight + subPageHeight - 1) / subPageHeight;
        float scaleX = 0, Cx = 0, Cy = 0;

        // cutWidth is the truncated page width, so scaleX is at most 1; a 612.5-wide page gives
        // 612/612.5.
        scaleX = cutWidth / document.GetPageWidth(pageID);

        Bitmap subPageBitmap = Bitmap.createBitmap(subPageWidth, subPageHeight, Bitmap.Config.ARGB_8888);
        // A four-channel 8-bit matrix of cutHeight rows by cutWidth columns, filled tile by tile
        // below.
        Mat mat = new Mat(cutHeight, cutWidth, CvType.CV_8UC4);
        Mat submat = new Mat();
        subPageBitmap.eraseColor(Color.WHITE);

        Page page = document.GetPage(pageID);
        int bmp_id = Global.dibGet(0, subPageWidth, subPageHeight);

        for (int subX = 0; subX < numX; ++subX) {
            int begx = subX * subPageWidth;

            for (int subY = 0; subY < numY; ++subY) {
                int begy = subY * subPageHeight;
                subPageBitmap.eraseColor(Color.WHITE);
                Matrix matrix = new Matrix(scaleX, -scaleX, Cx - begx, cutHeight + Cy - begy);

                page.RenderPrepare(bmp_id);
                page.Render(bmp_id, matrix);

                matrix.Destroy();
                int bmp_ptr = Global.lockBitmap(subPageBitmap);
                Global.drawToBmp(bmp_ptr, bmp_id, 0, 0);
                Global.unlockBitmap(subPageBitmap, bmp_ptr);
                // Converts the tile bitmap to a four-channel matrix, matching mat's type for the
                // copy below.
                Utils.bitmapToMat(subPageBitmap, submat);

                // Clip the tile to the bounds of the page image
                int yEnd = begy + subPageBitmap.getHeight();
                int xEnd = begx + subPageBitmap.getWidth();
                // On a 612-wide page the fourth tile column starts at 600, and its xEnd of 800 is
                // cut to 612, so only 12 columns are copied.
                if (yEnd > mat.rows()) {
                    yEnd = mat.rows();
                }
                if (xEnd > mat.cols()) {
                    xEnd = mat.cols();
                }

                // Copies only the part of the tile that fits, taken from the tile's top-left
                // corner.
                if (begy != yEnd && begx != xEnd) {
                    submat.rowRange(0, yEnd - begy).colRange(0, xEnd - begx).copyTo(mat.rowRange(begy, yEnd).colRange(begx, xEnd));
                }
            }
        }
        Global.dibFree(bmp_id);
        page.Close();
        subPageBitmap.recycle();
        submat.release();

        int rotationMod = rotation % 360;
        if (rotationMod != 0) {
            // rotate returns the matrix that is then saved, and the final release frees that one.
            mat = BitmapLoader.rotate(mat, rotationMod);
        }
        ImageStorage.saveMat(mat, filePath);
        mat.release();

        // Logs the elapsed milliseconds at error level.
        Log.e("Saving to file", "Time: " + (System.currentTimeMillis() - time));

        return true;
    }

    /**
     * Writes each page at its own size as prefix + index + ".jpg" in targetDir. Returns null for a
     * document with no pages. document.Close() runs on every path.
     */
    public static String[] exportPagesToJpg(String filePath, String prefix, String targetDir) {
        Document document = new Document();
        document.Open(filePath, null);
        try {
            if (document.GetPageCount() <= 0) {
                return null;
            }
            String[] filePaths = new String[document.GetPageCount()];

            // For each page in document
            for (int i = 0; i < document.GetPageCount(); i++) {
                // Each page is rendered at its page-unit size in RGB_565, which has no alpha
                // channel. The bitmap is recycled once it is saved.
                Bitmap bitmap = renderPageBitmap(document, i, document.GetPageWidth(i), document.GetPageHeight(i), 0, Bitmap.Config.RGB_565);
                // Names are zero-based: the prefix "page_" gives page_0.jpg, page_1.jpg and so on,
                // and filePaths[i] holds the path of page i.
                String tmpFilePath = targetDir + "/" + prefix + i + ".jpg";
                ImageStorage.saveBitmap(bitmap, tmpFilePath);
                bitmap.recycle();
                filePaths[i] = tmpFilePath;
            }
            return filePaths;
        } finally {
            document.Close();
        }
    }

    public static void stampAllPages(String filePath, Bitmap stamp) {
        Document document = new Document();
        // Opened with an empty password, whereas exportPagesToJpg passes null.
        document.Open(filePath, "");
        // SetCache is given a path next to the file, made by appending "___" to filePath, before
        // any page is changed.
        document.SetCache(filePath + "___");
        for (int i = 0; i < document.GetPageCount(); i++) {
            Page rPage = document.GetPage(i);
            // Each page is closed right after it is stamped, and Save writes all stamped pages
            // back before Close.
            drawStamp(document, rPage, document.GetPageWidth(i), document.GetPageHeight(i), stamp);
            rPage.Close();
        }
        document.Save();
        document.Close();
    }

    private static void drawStamp(Document document, Page page, float pageWidth, float pageHeight, Bitmap stamp) {
        PageContent oPageContent = new PageContent();
        oPageContent.Create();

        // Stamp width is half of the shorter page side, height keeps the stamp's aspect ratio
        float scaleFactorX = 0, scaleFactorY = 0;

        if (pageWidth < pageHeight) {
            scaleFactorX = (pageWidth / 2);
            scaleFactorY = (scaleFactorX / stamp.getWidth()) * stamp.getHeight();
        } else {
            scaleFactorX = (pageHeight / 2);
            scaleFactorY = (scaleFactorX / stamp.getWidth()) * stamp.getHeight();
        }

        // A PDF image is drawn into the unit square, so this matrix scales it to the stamp size.
        // It places the stamp 0.2 stamp heights in from the left and from the top. For a 600x800
        // page and a 400x100 stamp the stamp is 300x75 at x 15, y 710, so its top edge is at 785,
        // 15 below the page top.
        Matrix oMatrix = new Matrix(scaleFactorX, scaleFactorY, scaleFactorY * 0.2f, pageHeight - scaleFactorY - 0.2f * scaleFactorY);
        oPageContent.GSSetMatrix(oMatrix);

        // The stamp bitmap becomes a document image and then a page resource, which the content
        // stream draws. AddContent appends that stream to the page.
        oPageContent.DrawImage(page.AddResImage(document.NewImage(stamp, true)));
        page.AddContent(oPageContent);
        oPageContent.Destroy();
    }
}
