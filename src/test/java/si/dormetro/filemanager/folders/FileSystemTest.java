/*
 * Exercises the FileSystem singleton against the Robolectric application's storage. The first test
 * creates, renames, reloads, then deletes a folder and a document. The reload goes through
 * Files.xml after reset(), so it shows what was persisted rather than what stayed in memory. The
 * second test checks that documents copied together into a folder end up at different positions.
 * It also checks that copying a folder picks the next free "copy N" name. tearDown resets the
 * instance after every test, so each test's first getInstance starts from a fresh load.
 */
package si.dormetro.filemanager.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.myscanscommon.AppStringIds;

@RunWith(RobolectricTestRunner.class)
public class FileSystemTest {

    @After
    public void tearDown() {
        FileSystem.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void createsRenamesAndDeletesFolderAndDocument() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileSystem fs = FileSystem.getInstance(context);
        // Getting the instance is enough to write Files.xml into the app directory, and the folder
        // list starts with one named Default.
        assertTrue(new File(FileUtils.getAppDirectory(), "Files.xml").exists());
        assertEquals("Default", fs.getFolders().get(0).getName());

        FolderItem folder = fs.addFolder("Receipts", LabelColor.RED, "", "");
        // The folder's directory is "Folder" plus its position zero-padded to four digits:
        // position 3 gives Documents/Folder0003.
        File folderDir = new File(FileUtils.getAppDirectory(), "Documents/Folder" + String.format("%04d", folder.getPosition()));
        assertTrue(folderDir.isDirectory());
        Date now = new Date();
        // The document and its thumbnail paths are both built from the folder position and the
        // same timestamp.
        String path = fs.buildDocumentPath(folder.getPosition(), now);
        FileItem doc = fs.addFileEntry("Bill", LabelColor.CLEAR, path, now,
                fs.buildThumbnailPath(folder.getPosition(), now), "", 0, folder.getPosition());
        fs.renameFolder(folder, "Invoices");
        fs.renameFile(doc, "Bill 2");

        // a fresh load of Files.xml sees what was written
        fs.reset();
        // After reset() the instance is fetched again, so everything below reads state loaded back
        // from disk.
        fs = FileSystem.getInstance(context);
        // After the reload the renamed folder is expected at index 0, ahead of Default, which
        // returns to index 0 once this folder is deleted.
        FolderItem reloaded = fs.getFolders().get(0);
        assertEquals("Invoices", reloaded.getName());
        assertEquals("Bill 2", fs.getFiles(reloaded.getPosition()).get(0).getName());

        fs.deleteFiles(reloaded.getPosition(), new java.util.ArrayList<>(fs.getFiles(reloaded.getPosition())));
        assertTrue(fs.getFiles(reloaded.getPosition()).isEmpty());
        fs.deleteFolders(Collections.singletonList(reloaded));
        // Deleting the folder removes its directory on disk as well as its entry.
        assertFalse(folderDir.exists());
        assertEquals("Default", fs.getFolders().get(0).getName());
    }

    /** Two documents moved into a folder at once, and a folder copied when a plain copy and copy 1 exist. */
    @Test
    public void movedDocumentsGetTheirOwnKeysAndACopiedFolderTheNextNumber() throws Exception {
        FileSystem fs = FileSystem.getInstance(RuntimeEnvironment.getApplication());
        // The source folder is whichever folder is listed first, Default on a fresh load.
        int from = fs.getFolders().get(0).getPosition();
        FolderItem receipts = fs.addFolder("Receipts", LabelColor.CLEAR, "", "");
        List<BaseItem> docs = new ArrayList<>();
        for (String name : new String[]{"A", "B"}) {
            Date now = new Date();
            docs.add(fs.addFileEntry(name, LabelColor.CLEAR, fs.buildDocumentPath(from, now), now,
                    fs.buildThumbnailPath(from, now), "", 0, from));
        }
        // Both documents are handed over in one call, and each must end up at its own position in
        // the target folder.
        fs.copyFiles(from, receipts.getPosition(), docs);
        List<BaseItem> moved = fs.getFiles(receipts.getPosition());
        assertNotEquals(moved.get(0).getPosition(), moved.get(1).getPosition());

        FolderItem taxes = fs.addFolder("Taxes", LabelColor.CLEAR, "", "");
        fs.addFolder("Taxes copy", LabelColor.CLEAR, "", "");
        fs.addFolder("Taxes copy 1", LabelColor.CLEAR, "", "");
        // "Taxes copy" and "Taxes copy 1" are taken, so copying Taxes has to skip both and produce
        // "Taxes copy 2".
        assertEquals("Taxes copy 2", fs.copyFolder(taxes, 0).getName());
    }

    @Test
    public void fixedStringIdReadsTheResource() {
        // The fixed id in AppStringIds resolves through the application's resources to the text
        // "Cancel".
        assertEquals("Cancel", RuntimeEnvironment.getApplication().getString(AppStringIds.Cancel));
    }
}
