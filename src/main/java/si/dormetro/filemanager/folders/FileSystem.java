/*
 * Keeps the app's folders and their scanned documents in memory and mirrors every change into
 * Files.xml in the app directory, alongside one Documents/FolderNNNN and one Thumbnails/FolderNNNN
 * directory per folder. A single instance, built by getInstance, runs ensureStorage and then
 * loadFolders, which fill folderFiles (folder to item list) and folders (display order) from the
 * XML. Most lookups walk the map for the folder whose position equals the requested key, and items
 * are found by their key inside that folder. The editing methods change the in-memory objects,
 * then parse Files.xml, patch the Folder or File element with the matching key attribute and write
 * the whole file back; copyFiles reports completion through the listener.
 */
package si.dormetro.filemanager.folders;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import si.dormetro.myscanscommon.AppStringIds;
import si.dormetro.filemanager.exceptions.FileException;
import si.dormetro.filemanager.utils.FileUtils;

public class FileSystem
    {
        /**
         * Receives onAction after copyFiles has updated both folders; null means nobody is told.
         * copyFiles is the only place in this class that fires it.
         */
        protected        Callback                              listener;
        private static final String                            TAG      = FileSystem.class
                                                                                .getSimpleName();
        /**
         * Static value changed only through setCounter; the key-finding methods here use their own
         * local counter variables instead.
         */
        private static       int                               counter  = 0;

        /**
         * Maps each folder to its item list, kept in the same order as the File elements under
         * that folder in Files.xml. Lookups by key walk the key set, while direct get calls need
         * the very FolderItem object that was put in. ensureStorage and loadFolders replace this
         * map wholesale.
         */
        LinkedHashMap<FolderItem, List<BaseItem>> folderFiles;
        /**
         * Folders in display order, matching the order of Folder elements in the XML. addFolder
         * inserts at a chosen index here while the map only appends, so iterate this list, not the
         * map, when order matters.
         */
        public List<FolderItem>                   folders;
        /**
         * Set only by getInstance(Context) on the call that creates the instance;
         * createDefaultFile reads the default folder name through it.
         */
        private              Context                           context;
        /**
         * Read without a lock on the fast path of getInstance; volatile makes the write at
         * publication visible to those unlocked reads.
         */
        private static volatile FileSystem                     sInstance;

        /**
         * Replaces any earlier listener; passing null stops notifications.
         */
        public void setListener( Callback listener )
            {
                this.listener = listener;
            }

        /**
         * Drops the shared instance so the next getInstance call builds a fresh one and re-reads
         * Files.xml. Code already holding the old instance keeps using it, and this call writes
         * nothing to disk.
         */
        public void reset()
            {
                sInstance = null;
            }

        /**
         * Private so instances come only from getInstance, which prepares storage and loads the
         * XML before handing one out.
         */
        private FileSystem()
            {
            }

        /**
         * Returns the shared instance, creating it on first use under a class lock. Creation
         * stores the context, makes sure the app directory and Files.xml exist, then loads the
         * folders from the file. The context is kept only from the call that creates the instance;
         * later calls ignore their argument.
         */
        public static FileSystem getInstance( Context context )
            {

                // Fast path: once the instance exists no lock is taken.
                if ( sInstance == null )
                    {
                        synchronized ( FileSystem.class )
                            {
                                // Checked again inside the lock because another thread may have
                                // created the instance between the first check and acquiring the
                                // lock.
                                if ( sInstance == null )
                                    {
                                        FileSystem instance = new FileSystem();
                                        // Set before ensureStorage, since creating the default
                                        // file on first run reads a string through the context.
                                        instance.context = context;
                                        try
                                            {

                                                // ensureStorage must run before loadFolders: it
                                                // creates the directory and, when missing, a
                                                // Files.xml holding one default folder, which
                                                // loadFolders then parses.
                                                instance.ensureStorage();
                                                instance.loadFolders( "" );
                                            }
                                        catch ( Exception e )
                                            {
                                                // Any failure, including the RuntimeException
                                                // loadFolders throws when its recovery fails, is
                                                // only logged; the instance is still published with
                                                // whatever collections were built by then.
                                                Log.e( TAG, "error bootrstrapping filesystem: ", e );
                                            }
                                        // Published only once set up, so no other thread sees
                                        // it half built.
                                        sInstance = instance;

                                    }
                            }
                    }

                return sInstance;
            }

        /**
         * Same double-checked creation as the overload above, except that no context is stored;
         * use it once an instance exists or Files.xml is already present.
         */
        public static FileSystem getInstance()
            {

                if ( sInstance == null )
                    {
                        synchronized ( FileSystem.class )
                            {
                                if ( sInstance == null )
                                    {
                                        FileSystem instance = new FileSystem();
                                        try
                                            {

                                                instance.ensureStorage();
                                                instance.loadFolders( "" );
                                            }
                                        catch ( Exception e )
                                            {
                                                Log.e( TAG, "error bootrstrapping filesystem: ", e );
                                            }
                                        sInstance = instance;

                                    }
                            }
                    }

                return sInstance;
            }

        /**
         * Marks as selected every item in folder parentKey whose stored relative document path
         * (getFileName) equals file, so it compares paths, not display names. Each item is cast to
         * FileItem, so the folder's list must hold only FileItem objects. An unknown key changes
         * nothing.
         */
        public void selectFile( int parentKey, String file )
            {
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == parentKey )
                            {
                                List<BaseItem> items = this.folderFiles.get( folder );

                                for ( BaseItem item : items )
                                    {
                                        FileItem selectFile = (FileItem) item;
                                        if ( selectFile.getFileName().equals( file ) )
                                            {
                                                selectFile.setSelected( true );
                                            }
                                    }
                            }
                    }
            }

        /**
         * Replaces both in-memory collections with empty ones, creates the app directory if needed
         * and creates Files.xml with a default folder when the file does not exist. It returns
         * false in every path. Because the collections are reset first, the folder added by
         * createDefaultFile lands in the fresh map and list; loadFolders rebuilds them from the
         * file afterwards.
         */
        public boolean ensureStorage() throws IOException
            {
                folderFiles = new LinkedHashMap<FolderItem, List<BaseItem>>();
                folders = new ArrayList<FolderItem>();
                File folder = new File( FileUtils.getAppDirectory() );
                if ( !folder.exists() )
                    {
                        // mkdirs also creates missing parents; its result is not checked, so a
                        // failure shows up at createNewFile, which throws IOException when the
                        // directory is absent.
                        folder.mkdirs();
                    }

                File file = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                if ( !file.exists() )
                    {
                        // The empty file is created first; createDefaultFile then writes the full
                        // document over it through insertFolderXml.
                        file.createNewFile();
                        createDefaultFile();
                    }
                return false;
            }

        /**
         * Sums the list sizes of all folders; 0 when there are no folders.
         */
        public int getFileCount()
            {
                int ct = 0;
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        List<BaseItem> includedfiles = folderFiles.get( folder );
                        ct += includedfiles.size();
                    }

                return ct;
            }

        /**
         * Item count of the folder whose key is position; 0 both for an empty folder and for an
         * unknown key, so the result alone cannot tell the two apart.
         */
        public int countFiles( int position )
            {
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == position )
                            {
                                List<BaseItem> includedfiles = folderFiles.get( folder );
                                return includedfiles.size();
                            }
                    }

                return 0;
            }

        /**
         * Linear search of the map for the folder whose position equals the key; null when none
         * matches. Keys are the values written as the key attribute in Files.xml, not indexes into
         * folders.
         */
        public FolderItem getFolder( int position )
            {
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == position )
                            {
                                return folder;
                            }
                    }

                return null;
            }

        /**
         * Name of the folder with key parentKey, or null when no folder has that key.
         */
        public String getFolderTitle( int parentKey )
            {
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == parentKey )
                            {
                                return folder.getName();
                            }
                    }

                return null;
            }

        /**
         * Looks up by two keys: folder key parentPosition, then item key position inside that
         * folder. Item keys are unique only within one folder, so the folder key is needed.
         * Returns null if either is missing.
         */
        public BaseItem getFile( int parentPosition, int position )
            {
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == parentPosition )
                            {
                                List<BaseItem> files = folderFiles.get( folder );
                                for ( BaseItem file : files )
                                    {
                                        if ( file.getPosition() == position )
                                            {
                                                return file;
                                            }
                                    }
                            }
                    }

                return null;
            }

        /**
         * Returns the folder's own item list, so changes made through it reach memory but not
         * Files.xml. Null for an unknown key.
         */
        public List<BaseItem> getFiles( int parentKey )
            {
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == parentKey )
                            {
                                return folderFiles.get( folder );
                            }
                    }

                return null;
            }

        /**
         * Convenience form that reads Files.xml with loadDocument and inserts the folder at index
         * 0. Any failure, including a missing or unparsable file, is swallowed and gives null, so
         * callers must check the result.
         */
        public FolderItem addFolder( String title, LabelColor color, String path, String type )
            {
                try
                    {
                        // Parsing first means a missing or corrupt Files.xml makes this overload
                        // return null before anything changes in memory.
                        final Document document = loadDocument();
                        FolderItem folder = addFolder( title, color, path, type, document );
                        return folder;
                    }
                catch ( Exception e )
                    {
                        return null;
                    }
            }

        /**
         * Inserts at index 0, so the new folder becomes the first one in folders and the first
         * Folder element in the XML.
         */
        public FolderItem addFolder( String title, LabelColor color, String path, String type,
                                     final Document document )
            {
                return addFolder( title, color, path, type, document, 0 );
            }

        /**
         * Creates a folder with the next free key, appends it to the map, inserts it into folders
         * at index position, writes it into the given document and saves that document as
         * Files.xml, then creates its Documents and Thumbnails directories. position must lie
         * between 0 and folders.size(), or ArrayList.add throws before anything is written. The
         * document must hold the current Files.xml content, since insertFolderXml writes all of it
         * back.
         */
        public FolderItem addFolder( String title, LabelColor color, String path, String type,
                                     final Document document, int position )
            {
                logInfo( "Write folder entry to xml" );
                FolderItem folder = new FolderItem( title, 0, color, path, type );
                // The key is assigned before the folder is stored, because the XML key attribute
                // and the directory names below are built from it.
                folder.setPosition( nextFolderKey() );
                // A non-blank path marks the folder as checked, the same rule loadFolders applies
                // to the stored password attribute; copyFolder passes the old folder's description
                // here.
                if ( path != null && !"".equals( path.trim() ) )
                    {
                        folder.setChecked( true );
                    }
                else
                    {
                        folder.setChecked( false );
                    }
                // Each new folder starts with its own empty list; the XML element written below
                // has no File children either.
                List<BaseItem> files = new ArrayList<BaseItem>();
                this.folderFiles.put( folder, files );
                // folders gets the display position while the map only appends, so the two orders
                // can differ until the next loadFolders.
                this.folders.add( position, folder );

                // position is reused as the index among Folder elements, keeping the XML order in
                // step with folders.
                insertFolderXml( folder, document, position );

                // The key is zero-padded to four digits: key 7 gives Documents/Folder0007 and
                // Thumbnails/Folder0007. buildDocumentPath and buildThumbnailPath use the same
                // format, so new files land inside these directories.
                String documentsRelativePath =
                        "Documents/Folder" + String.format( "%04d", folder.getPosition() );
                String thumbnailsRelativePath =
                        "Thumbnails/Folder" + String.format( "%04d", folder.getPosition() );
                File documents =
                        new File( FileUtils.getAppDirectory() + "/" + documentsRelativePath );
                File thumbnails =
                        new File( FileUtils.getAppDirectory() + "/" + thumbnailsRelativePath );
                // Directories that already exist, for example left from an earlier folder with the
                // same key, are reused as they are.
                if ( !documents.exists() )
                    {
                        documents.mkdirs();
                    }
                if ( !thumbnails.exists() )
                    {
                        thumbnails.mkdirs();
                    }
                return folder;
            }

        /**
         * Builds a relative path inside the folder's document directory from the date, the time to
         * the second and a random four-digit number. For folder key 3 the result has the form
         * Documents/Folder0003/Document_<yyyyMMdd>_<HHmmss>_<nnnn>.pdf. Callers prefix
         * FileUtils.getAppDirectory() and a slash to reach the real file.
         */
        public String buildDocumentPath( int folderKey, Date modified )
            {
                SimpleDateFormat sdfDate = new SimpleDateFormat( "yyyyMMdd" );
                SimpleDateFormat sdfTime = new SimpleDateFormat( "HHmmss" );
                // Math.random() is below 1, so the product is below 9999 and the cast yields 0 to
                // 9998; %04d pads it, so 42 becomes 0042. The suffix separates names built within
                // the same second.
                double random = Math.random() * 9999;
                String rand = String.format( "%04d", (int) random );
                String relativePath = "Documents/Folder" + String.format( "%04d", folderKey ) + "/Document_" +
                                      sdfDate.format( modified ) + "_" + sdfTime.format( modified ) + "_" +
                                      rand + ".pdf";
                return relativePath;
            }

        /**
         * Same scheme as buildDocumentPath but under Thumbnails/FolderNNNN with a Thumbnail_
         * prefix and a .png extension. Its random part is drawn separately, so a document and its
         * thumbnail built from one date share the date and time but usually not the last four
         * digits.
         */
        public String buildThumbnailPath( int folderKey, Date modified )
            {
                SimpleDateFormat sdfDate = new SimpleDateFormat( "yyyyMMdd" );
                SimpleDateFormat sdfTime = new SimpleDateFormat( "HHmmss" );
                double random = Math.random() * 9999;
                String rand = String.format( "%04d", (int) random );
                String relativePath =
                        "Thumbnails/Folder" + String.format( "%04d", folderKey ) + "/Thumbnail_" +
                        sdfDate.format( modified ) + "_" + sdfTime.format( modified ) + "_" +
                        rand + ".png";
                return relativePath;
            }

        /**
         * Duplicates one item into folder newFolderKey at list index position: picks a free copy
         * name there, builds new document and thumbnail paths, registers the entry in memory and
         * XML, then copies the two files on disk. addFileEntry throws FileException before any
         * file is copied when the target folder does not exist.
         */
        public FileItem copyFile( FileItem oldFile, int newFolderKey, int position )
                throws FileException
            {
                // One timestamp feeds both paths and the stored modified date, so the copy is
                // dated now rather than with the original's date.
                Date modified = new Date();
                // The name is checked only against items already in the target folder; copying
                // Scan into a folder that holds Scan copy gives Scan copy 1.
                String name = nextCopyName( newFolderKey, oldFile );
                String documentPath = buildDocumentPath( newFolderKey, modified );
                String thumbPath = buildThumbnailPath( newFolderKey, modified );
                // Argument order follows addFileEntry: the old item's getThumbnail() goes in as
                // note and getSize() as curlAngle, the values addFileXml writes to the note and
                // curlAngle attributes.
                FileItem resultItem =
                        addFileEntry( name, oldFile.getColor(), documentPath, modified, thumbPath,
                                      oldFile.getThumbnail(), oldFile.getSize(), newFolderKey,
                                      position );
                // Copies the file at the old item's getFullPath to the new item's, then does the
                // same for getFullFolderPath, after the new entry exists in memory and XML.
                FileUtils.copyFile( oldFile.getFullPath(), resultItem.getFullPath() );
                FileUtils.copyFile( oldFile.getFullFolderPath(), resultItem.getFullFolderPath() );

                return resultItem;
            }

        /**
         * Fills result with items from every folder whose lowercased name contains query, and
         * returns that same list. result is cleared first, so one list can be reused across
         * searches. The query itself is not lowercased, so callers lowercase it for a
         * case-insensitive search. Each hit gets its level set to its folder's key, so the caller
         * can tell which folder it came from.
         */
        public List<BaseItem> findFiles( String query, List<BaseItem> result )
            {
                result.clear();
                for ( FolderItem folder : this.folderFiles.keySet() )
                    {

                        if ( folder.getName().toLowerCase().contains( query ) )
                            {
                            }

                        // Items are searched in every folder, whatever the folder's own name is.
                        List<BaseItem> files = folderFiles.get( folder );
                        for ( BaseItem file : files )
                            {
                                // The contains check skips an item already collected, which only
                                // matters if the same object sits in more than one folder's list.
                                if ( file.getName().toLowerCase().contains( query ) &&
                                     !result.contains( file ) )
                                    {
                                        file.setLevel( folder.getPosition() );
                                        result.add( file );
                                    }
                            }
                    }

                return result;
            }

        /**
         * Duplicates a whole folder: the copy gets a copy name, a clear label, the old description
         * and extra, and is inserted at position in folders; then every item is re-registered
         * under the new key and its two files are copied. Items keep their names, colors and
         * modified dates. Loading and file errors go to the caller, possibly after part of the
         * copy was made.
         */
        public FolderItem copyFolder( FolderItem oldItem, int position )
                throws IOException, ParserConfigurationException, SAXException, FileException
            {
                String name = nextCopyName( oldItem );
                // addFolder writes this document before any item is added; addFileXml parses
                // Files.xml anew and finds the new Folder element only because that write already
                // happened.
                Document document = loadDocument();
                FolderItem newFolder =
                        addFolder( name, LabelColor.CLEAR, oldItem.getDescription(),
                                   oldItem.getExtra(), document, position );
                // Looked up by object, so oldItem must be the FolderItem instance held as a key in
                // folderFiles; otherwise get returns null.
                List<BaseItem> files = folderFiles.get( oldItem );
                int i = 0;
                for ( BaseItem item : files )
                    {
                        FileItem oldFile = (FileItem) item;
                        // Paths are rebased by swapping the folder prefix. With old key 2 and new
                        // key 5, Documents/Folder0002/Document_a.pdf becomes Documents/Folder0005
                        // followed by /Document_a.pdf; the thumbnail path is rebased the same way.
                        String documentPath =
                                "Documents/Folder" + String.format( "%04d", newFolder.getPosition() );
                        documentPath += oldFile.getFileName()
                                                .replace( "Documents/Folder" + String.format(
                                                        "%04d", oldItem.getPosition() ), "" );
                        String thumbPath =
                                "Thumbnails/Folder" + String.format( "%04d", newFolder.getPosition() );
                        thumbPath += oldFile.getFolderPath()
                                            .replace( "Thumbnails/Folder" + String.format( "%04d",
                                                                                           oldItem.getPosition() ),
                                                                                           "" );
                        // Index i keeps the copies in the originals' order; the new list starts
                        // empty and i equals its size at each call, so every insert lands at the
                        // end.
                        FileItem newFile =
                                addFileEntry( oldFile.getName(), oldFile.getColor(), documentPath,
                                              oldFile.getModified(), thumbPath, oldFile.getThumbnail(),
                                              oldFile.getSize(), newFolder.getPosition(), i );
                        // Content is copied only after the entry exists, using the full paths of
                        // the old and the new item.
                        FileUtils.copyFile( oldFile.getFullPath(), newFile.getFullPath() );
                        FileUtils.copyFile( oldFile.getFullFolderPath(), newFile.getFullFolderPath() );
                        i++;
                    }
                return newFolder;
            }

        /**
         * Inserts the entry at index 0, making it the first item of the folder.
         */
        public FileItem addFileEntry( String title, LabelColor color, String path, Date modified,
                                      String thumbnail, String note, int curlAngle, int parentKey )
                throws FileException
            {
                return addFileEntry( title, color, path, modified, thumbnail, note, curlAngle, parentKey, 0 );
            }

        /**
         * Creates an item with the placeholder key 0, then, in the folder whose key is parentKey,
         * gives it the next free item key, links it to the folder, inserts it at index position
         * and writes it to Files.xml at the same index. Throws FileException when no folder has
         * that key, leaving memory and XML untouched. position must be between 0 and the folder's
         * item count, or List.add throws.
         */
        public FileItem addFileEntry( String title, LabelColor color, String path, Date modified,
                                      String thumbnail, String note, int curlAngle, int parentKey,
                                      int position ) throws FileException
            {
                FileItem fileItem = new FileItem( title, 0, color, path, modified, thumbnail, note, curlAngle );
                boolean existsFolder = false;

                for ( FolderItem folder : this.folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == parentKey )
                            {
                                existsFolder = true;

                                // The key is taken before the item enters the list, so the list
                                // size nextFileKey works with excludes it; a folder holding keys 1
                                // and 2 gives 3.
                                fileItem.setPosition( nextFileKey( parentKey ) );
                                fileItem.setParent( folder );
                                // level records the folder key, the same value findFiles sets on
                                // search hits.
                                fileItem.setLevel( folder.getPosition() );
                                List<BaseItem> files = this.folderFiles.get( folder );
                                // The same index is used here and in addFileXml, so the list and
                                // the File elements stay in one order.
                                files.add( position, fileItem );
                                addFileXml( fileItem, folder, position );
                            }
                    }

                // Checked after the loop, so a missing folder is reported with nothing changed in
                // memory or in the XML.
                if ( !existsFolder )
                    {
                        throw new FileException( "Folder does not exist" );
                    }
                return fileItem;
            }

        /**
         * Returns the smallest key from 1 upward that no item of folder parentKey uses. It tries 1
         * up to the list size; if all are taken the answer is size plus one. Keys 1, 2, 4 give 3;
         * keys 1, 2, 3 give 4; an empty or unknown folder gives 1.
         */
        public int nextFileKey( int parentKey )
            {
                int counter = 0;
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == parentKey )
                            {
                                List<BaseItem> files = folderFiles.get( folder );
                                // Only 1 through size need checking: n items can occupy at most n
                                // of those keys, so either a gap exists there or every one is
                                // taken and n plus one is free.
                                for ( int i = 1; i <= files.size(); i++ )
                                    {
                                        boolean positionFound = false;
                                        for ( BaseItem file : files )
                                            {
                                                if ( file.getPosition() == i )
                                                    {
                                                        positionFound = true;
                                                    }
                                            }
                                        if ( !positionFound )
                                            {
                                                return i;
                                            }
                                        // counter ends equal to the list size when every key from
                                        // 1 to size is taken.
                                        counter = i;
                                    }
                            }
                    }
                return counter + 1;
            }

        /**
         * Same gap search as nextFileKey, over the keys of all folders: folder keys 1 and 3 give
         * 2, keys 1 and 2 give 3, an empty map gives 1. The result also names the folder's
         * Documents and Thumbnails directories, so a key freed by deleteFolders is handed out
         * again.
         */
        public int nextFolderKey()
            {
                int counter = 0;
                for ( int j = 1; j <= folderFiles.keySet().size(); j++ )
                    {
                        boolean positionFound = false;
                        for ( FolderItem folder : folderFiles.keySet() )
                            {
                                if ( folder.getPosition() == j )
                                    {
                                        positionFound = true;
                                    }
                            }
                        if ( !positionFound )
                            {
                                return j;
                            }
                        counter = j;
                    }
                return counter + 1;
            }

        /**
         * Builds a copy name for a folder. The base is the name cut before its first " copy", so
         * Scan copy 2 gives Scan. Each folder name holding the base whose remainder contains "
         * copy" yields a number: Scan copy counts as 0, Scan copy 2 as 2. With 0 and 2 taken the
         * result is Scan copy 1; with nothing taken, or only 1 taken, it is Scan copy, since 0 is
         * free.
         */
        public String nextCopyName( FolderItem newItem )
            {
                String newName = newItem.getName()
                                        .substring( 0, newItem.getName().indexOf( " copy" ) == -1
                                                       ? newItem.getName().length()
                                                       : newItem.getName().indexOf( " copy" ) );
                int position = 0;
                // The numbers are gathered across all folders. A suffix that cannot be parsed as
                // a number is logged and ignored.
                List<Integer> positions = new ArrayList<Integer>();
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getName().contains( newName ) &&
                             folder.getName().replace( newName, "" ).contains( " copy" ) )
                            {
                                // Removing the base and the word copy leaves just the number: "
                                // copy 3" becomes 3 after trim.
                                String copyNo = folder.getName().replace( newName, "" )
                                                      .replace( "copy", "" ).trim();
                                try
                                    {
                                        // An empty remainder means the name is exactly the base
                                        // plus " copy", the unnumbered copy, recorded as 0.
                                        if ( !"".equals( copyNo ) )
                                            {
                                                int copyNoValue = Integer.parseInt( copyNo );
                                                positions.add( copyNoValue );
                                            }
                                        else
                                            {
                                                positions.add( 0 );
                                            }

                                    }
                                catch ( Exception e )
                                    {
                                        Log.e( TAG, "Error parsing copy number !" );
                                    }
                            }

                        // Counts up from 0 while each number is present and stops at the first
                        // gap; position ends one past the last consecutive number, so 0 and 1
                        // taken give 2. The pass runs after each folder on a list that only grows,
                        // so the final pass decides.
                        for ( int i = 0; i < positions.size(); i++ )
                            {
                                boolean found = false;
                                for ( Integer poz : positions )
                                    {
                                        if ( i == poz )
                                            {
                                                found = true;
                                            }
                                    }
                                if ( !found )
                                    {
                                        break;
                                    }
                                position = i + 1;
                            }
                    }

                // Position 0 means the unnumbered name is free; otherwise the first free number
                // follows after a space.
                return position == 0 ? newName + " copy" : newName + " copy " + position;
            }

        /**
         * Same naming rule as the folder version, but only item names inside folder folderKey are
         * compared, so copies in other folders do not affect the number. An unknown key gives the
         * base followed by " copy".
         */
        public String nextCopyName( int folderKey, FileItem newItem )
            {
                // indexOf returns -1 when " copy" is absent, and then the whole name is kept as
                // the base.
                String newName = newItem.getName()
                                        .substring( 0, newItem.getName().indexOf( " copy" ) == -1
                                                       ? newItem.getName().length()
                                                       : newItem.getName().indexOf( " copy" ) );
                int position = 0;
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == folderKey )
                            {
                                // The number list is built inside the matching folder, so only
                                // that folder's items count.
                                List<Integer> positions = new ArrayList<Integer>();

                                List<BaseItem> items = this.folderFiles.get( folder );
                                for ( BaseItem item : items )
                                    {
                                        // Matching uses contains, so the base may appear anywhere
                                        // in the name: for base Scan, an item named Old Scan copy
                                        // also matches and leaves Old, which Integer.parseInt
                                        // rejects; that item is logged and ignored.
                                        if ( item.getName().contains( newName ) &&
                                             item.getName().replace( newName, "" )
                                                 .contains( " copy" ) )
                                            {
                                                String copyNo = item.getName().replace( newName, "" )
                                                                    .replace( "copy", "" ).trim();
                                                try
                                                    {
                                                        if ( !"".equals( copyNo ) )
                                                            {
                                                                int copyNoValue =
                                                                        Integer.parseInt( copyNo );
                                                                positions.add( copyNoValue );
                                                            }
                                                        else
                                                            {
                                                                positions.add( 0 );
                                                            }

                                                    }
                                                catch ( Exception e )
                                                    {
                                                        Log.e( TAG, "Error parsing copy number !" );
                                                    }
                                            }
                                    }

                                // First gap from 0: numbers 0 and 2 give position 1, numbers 0 and
                                // 1 give 2, no numbers give 0.
                                for ( int i = 0; i < positions.size(); i++ )
                                    {
                                        boolean found = false;
                                        for ( Integer poz : positions )
                                            {
                                                if ( i == poz )
                                                    {
                                                        found = true;
                                                    }
                                            }
                                        if ( !found )
                                            {
                                                break;
                                            }
                                        position = i + 1;
                                    }
                            }
                    }

                return position == 0 ? newName + " copy" : newName + " copy " + position;
            }

        /**
         * Parses Files.xml, deletes the File element whose key equals the item key under the
         * Folder element whose key equals the folder key, and writes the document back. In-memory
         * lists are left alone; callers remove the item themselves. Errors are logged and not
         * rethrown.
         */
        public void removeFileXml( FileItem file, FolderItem newFolder )
            {
                // Fixed path: Files.xml directly in the app directory, the one file every XML
                // method here reads and writes.
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse( input );

                        NodeList nodeList = document.getElementsByTagName( "Folder" );
                        SimpleDateFormat sdfDate = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        // Integer.parseInt throws on a missing or non-numeric key
                                        // attribute; the catch below then logs it and the file is
                                        // not rewritten.
                                        int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                        if ( newFolder.getPosition() == value )
                                            {
                                                if ( node.hasChildNodes() )
                                                    {
                                                        NodeList fileList =
                                                                ( (Element) node ).getElementsByTagName(
                                                                        "File" );

                                                        // When every key came from nextFileKey, keys are
                                                        // unique within a folder and at most one File
                                                        // element is removed here.
                                                        for ( int j = 0; j < fileList.getLength();
                                                              j++ )
                                                            {
                                                                Node subnode = fileList.item( j );
                                                                if ( subnode.getNodeType() ==
                                                                     Node.ELEMENT_NODE )
                                                                    {
                                                                        Element el = (Element) subnode;
                                                                        int val =
                                                                                Integer.parseInt( el.getAttribute(
                                                                                        "key" ) );
                                                                        if ( file.getPosition() == val )
                                                                            {

                                                                                // removeChild on the folder element works because
                                                                                // File elements are direct children of their Folder,
                                                                                // as addFileXml places them.
                                                                                elem.removeChild( el );
                                                                            }
                                                                    }

                                                            }
                                                    }
                                            }
                                    }
                            }

                        // The whole document is serialized back over Files.xml by an identity
                        // Transformer.
                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }
            }

        /**
         * Parses Files.xml, removes the Folder element with the folder's key from the root and
         * writes the file back. The return value tells whether the in-memory map is empty, which
         * reflects what the caller removed from folderFiles beforehand, not the XML. Errors are
         * logged only.
         */
        public boolean removeFolderXml( FolderItem newFolder )
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse( input );

                        NodeList nodeList = document.getElementsByTagName( "Folder" );

                        // Folder elements are removed from the root element, so they must be its
                        // direct children, as insertFolderXml places them.
                        Element newElement = document.getDocumentElement();
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                        if ( newFolder.getPosition() == value )
                                            {
                                                newElement.removeChild( elem );
                                            }
                                    }
                            }

                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }

                return folderFiles.isEmpty();
            }

        /**
         * Uses index 0, so the item is written as the first File element of its folder.
         */
        public void addFileXml( FileItem newFile, FolderItem newFolder )
            {
                addFileXml( newFile, newFolder, 0 );
            }

        // insert file to xml
        public void addFileXml( FileItem newFile, FolderItem newFolder, final int position )
            {
                // Inserts newFile's File element under the Folder element whose key matches
                // newFolder, before the File element now at index position, or at the end when
                // position is at or past the count. With three files, position 0 puts it first and
                // position 3 appends it. Using the same index as the in-memory list keeps both
                // orders equal. Errors are logged only.
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        // Each call parses its own copy of the file, so changes made in a document
                        // held elsewhere, as in addFolder, must already be written.
                        Document document = builder.parse( input );

                        NodeList nodeList = document.getElementsByTagName( "Folder" );
                        SimpleDateFormat sdfDate = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                        if ( newFolder.getPosition() == value )
                                            {

                                                Element insertNode = null;
                                                if ( node.hasChildNodes() )
                                                    {
                                                        NodeList fileList =
                                                                ( (Element) node ).getElementsByTagName(
                                                                        "File" );
                                                        for ( int j = 0; j < fileList.getLength();
                                                              j++ )
                                                            {
                                                                // Picks the element at index position among this
                                                                // folder's File elements; it stays null when the
                                                                // folder has fewer than position + 1 files.
                                                                if ( j == position )
                                                                    {
                                                                        insertNode =
                                                                                (Element) fileList.item(
                                                                                        j );
                                                                    }
                                                            }
                                                    }

                                                // Attributes read back by loadFolders: title from
                                                // getName, key from getPosition, color as the
                                                // LabelColor ordinal, file from getFileName,
                                                // thumbnail from getFolderPath, note from
                                                // getThumbnail, curlAngle from getSize. Colors are
                                                // stored by ordinal, so reordering LabelColor
                                                // constants would change the color of stored items.
                                                Element newElement = document.createElement( "File" );
                                                newElement.setAttribute( "title", newFile.getName() );
                                                newElement.setAttribute( "key",
                                                                         Integer.toString(
                                                                                 newFile.getPosition() ) );
                                                newElement
                                                        .setAttribute( "color", Integer.toString( newFile.getColor()
                                                                                                         .ordinal() ) );
                                                newElement
                                                        .setAttribute( "file", newFile.getFileName() );
                                                // modified is stored to the minute with yyyy-MM-dd
                                                // HH:mm, so seconds are lost when loadFolders reads
                                                // it back.
                                                newElement.setAttribute( "modified",
                                                                         sdfDate.format(
                                                                                 newFile.getModified() ) );
                                                newElement.setAttribute( "thumbnail",
                                                                         newFile.getFolderPath() );
                                                newElement
                                                        .setAttribute( "note", newFile.getThumbnail() );
                                                newElement.setAttribute( "curlAngle",
                                                                         Integer.toString(
                                                                                 newFile.getSize() ) );
                                                // insertBefore puts the new element directly ahead
                                                // of the one at that index, so the new element takes
                                                // over that index.
                                                if ( insertNode == null )
                                                    {
                                                        node.appendChild( newElement );
                                                    }
                                                else
                                                    {
                                                        node.insertBefore( newElement, insertNode );
                                                    }
                                            }
                                    }
                            }
                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }
            }

        // insert folder to xml
        public void insertFolderXml( FolderItem folder,
                                     final Document document, final int position )
            {
                // Inserts a Folder element into the given document before the Folder element at
                // index position, or at the end when position is past the last one, then writes
                // the document over Files.xml. Unlike the other XML writers it does not parse the
                // file itself, so the caller's document must already hold the current content.
                // Errors are logged only.
                try
                    {
                        Element newFoldNode = null;

                        Element newElement = document.getDocumentElement();
                        if ( newElement.hasChildNodes() )
                            {
                                // getElementsByTagName searches all descendants, but this class
                                // only creates Folder elements as root children, so the index
                                // matches the order in folders.
                                NodeList fileList = newElement.getElementsByTagName( "Folder" );
                                for ( int j = 0; j < fileList.getLength(); j++ )
                                    {
                                        if ( j == position )
                                            {
                                                newFoldNode = (Element) fileList.item( j );
                                            }
                                    }
                            }

                        Element folderElement = document.createElement( "Folder" );
                        // These attributes match what loadFolders reads: key, title, color
                        // ordinal, password from getDescription and passwordType from getExtra.
                        folderElement.setAttribute( "key", Integer.toString( folder.getPosition() ) );
                        folderElement.setAttribute( "title", folder.getName() );
                        folderElement.setAttribute( "color",
                                                    Integer.toString( folder.getColor().ordinal() ) );
                        // This flag is written as NO on every folder, and nothing in this class
                        // reads it back.
                        folderElement.setAttribute( "iCloud", "NO" );
                        folderElement.setAttribute( "password", folder.getDescription() );
                        folderElement.setAttribute( "passwordType", folder.getExtra() );
                        // Null here means position was at or past the number of folders, or the
                        // root had no children, so the folder goes last.
                        if ( newFoldNode == null )
                            {
                                newElement.appendChild( folderElement );
                            }
                        else
                            {
                                newElement.insertBefore( folderElement, newFoldNode );
                            }

                        // The document is saved inside this method, so callers of addFolder need
                        // not write it again.
                        writeDocument( document );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }
            }

        /**
         * Deletes the given items from folder folderKey: each is removed from the in-memory list
         * and from Files.xml, then its thumbnail file and document file under the app directory
         * are deleted. Each removal re-parses and rewrites Files.xml, so deleting n items rewrites
         * it n times. Items are cast to FileItem, and an unknown key does nothing.
         */
        public void deleteFiles( int folderKey, List<BaseItem> files )
            {
                for ( FolderItem folder : this.folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == folderKey )
                            {
                                // The loop walks the caller's list, not the folder's, so removing
                                // from includedfiles inside it is allowed.
                                List<BaseItem> includedfiles = folderFiles.get( folder );
                                for ( BaseItem delFile : files )
                                    {
                                        includedfiles.remove( delFile );
                                        removeFileXml( (FileItem) delFile, folder );
                                        // An empty thumbnail path is skipped because it would
                                        // point at the app directory itself; a failed delete is
                                        // logged and the loop goes on.
                                        if ( !"".equals( ( (FileItem) delFile ).getFolderPath() ) &&
                                             !new File(
                                                     FileUtils.getAppDirectory() + "/" + ( (FileItem) delFile ).getFolderPath() ).delete() )
                                            {
                                                Log.e( TAG, "Error delete thumb" );
                                            }
                                        // The document file is deleted when its path is non-empty;
                                        // the outcome is not logged.
                                        if ( !"".equals( ( (FileItem) delFile ).getFileName() ) &&
                                             new File(
                                                     FileUtils.getAppDirectory() + "/" + ( (FileItem) delFile ).getFileName() )
                                                     .delete() )
                                            {

                                            }
                                    }

                            }
                    }
            }

        /**
         * Deletes each folder: its File elements are removed one by one, then the map entry, the
         * list entry and the Folder element, and finally its Documents and Thumbnails directories
         * with their contents. Folders are looked up by object, so they must be the instances held
         * in folderFiles; a folder without a map entry still loses its list entry, XML element and
         * directories.
         */
        public void deleteFolders( List<BaseItem> folders )
            {
                for ( BaseItem folderItem : folders )
                    {
                        // get returns null for a folder that is not a map key, and the null check
                        // then skips the per-file XML removal.
                        List<BaseItem> includedfiles = folderFiles.get( folderItem );
                        if ( includedfiles != null )
                            {
                                for ( BaseItem delFile : includedfiles )
                                    {
                                        removeFileXml( (FileItem) delFile, (FolderItem) folderItem );
                                    }

                            }
                        // The map entry goes before removeFolderXml runs, whose return value
                        // reports whether the map is now empty.
                        folderFiles.remove( folderItem );
                        this.folders.remove( folderItem );
                        this.removeFolderXml( (FolderItem) folderItem );

                        // Directory names use the same four-digit key format as addFolder, so key
                        // 12 gives Documents/Folder0012; once removed, nextFolderKey may reuse the
                        // key for a new, empty folder.
                        String documentsRelativePath =
                                "Documents/Folder" + String.format( "%04d", folderItem.getPosition() );
                        String thumbnailsRelativePath =
                                "Thumbnails/Folder" + String.format( "%04d", folderItem.getPosition() );
                        File documents =
                                new File( FileUtils.getAppDirectory() + "/" + documentsRelativePath );
                        File thumbnails =
                                new File( FileUtils.getAppDirectory() + "/" + thumbnailsRelativePath );

                        // deleteRecursively removes the directories with their contents, after the
                        // XML entry is already gone.
                        FileUtils.deleteRecursively( documents );
                        FileUtils.deleteRecursively( thumbnails );

                    }

            }

        /**
         * Renames an item in memory and in Files.xml. The entry in the parent's list with the same
         * key is renamed as well as the passed object, in case they are different instances. The
         * parent must be a folder held in folderFiles, since its list is fetched by direct lookup.
         * XML errors are logged only.
         */
        public void renameFile( FileItem file, String newName )
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                FolderItem parent = file.getParent();

                // Direct map lookup by the parent object, which addFileEntry and loadFolders set
                // on every item they create.
                List<BaseItem> files = folderFiles.get( parent );
                for ( BaseItem item : files )
                    {
                        if ( item.getPosition() == file.getPosition() )
                            {
                                item.setName( newName );
                            }
                    }
                file.setName( newName );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse( input );

                        NodeList nodeList = document.getElementsByTagName( "Folder" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                        if ( parent.getPosition() == value )
                                            {
                                                if ( node.hasChildNodes() )
                                                    {
                                                        NodeList fileList =
                                                                ( (Element) node ).getElementsByTagName(
                                                                        "File" );

                                                        for ( int j = 0; j < fileList.getLength();
                                                              j++ )
                                                            {
                                                                Node subnode = fileList.item( j );
                                                                if ( subnode.getNodeType() ==
                                                                     Node.ELEMENT_NODE )
                                                                    {
                                                                        Element el = (Element) subnode;
                                                                        int val =
                                                                                Integer.parseInt( el.getAttribute(
                                                                                        "key" ) );
                                                                        if ( file.getPosition() == val )
                                                                            {
                                                                                el.setAttribute( "title",
                                                                                                 newName );
                                                                            }
                                                                    }

                                                            }
                                                    }
                                            }
                                    }
                            }

                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }
            }

        /**
         * Sets an item's label color the same way renameFile sets its name: on the list entry with
         * the same key, on the passed object and in the color attribute of its File element,
         * stored as the LabelColor ordinal.
         */
        public void setFileColor( FileItem file, LabelColor newColor )
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                FolderItem parent = file.getParent();

                List<BaseItem> files = folderFiles.get( parent );
                for ( BaseItem item : files )
                    {
                        if ( item.getPosition() == file.getPosition() )
                            {
                                item.setColor( newColor );
                            }
                    }
                file.setColor( newColor );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse( input );

                        NodeList nodeList = document.getElementsByTagName( "Folder" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                        if ( parent.getPosition() == value )
                                            {
                                                if ( node.hasChildNodes() )
                                                    {
                                                        NodeList fileList =
                                                                ( (Element) node ).getElementsByTagName(
                                                                        "File" );

                                                        for ( int j = 0; j < fileList.getLength();
                                                              j++ )
                                                            {
                                                                Node subnode = fileList.item( j );
                                                                if ( subnode.getNodeType() ==
                                                                     Node.ELEMENT_NODE )
                                                                    {
                                                                        Element el = (Element) subnode;
                                                                        int val =
                                                                                Integer.parseInt( el.getAttribute(
                                                                                        "key" ) );
                                                                        if ( file.getPosition() == val )
                                                                            {
                                                                                el.setAttribute( "color",
                                                                                                 Integer.toString(
                                                                                                         newColor.ordinal() ) );
                                                                            }
                                                                    }

                                                            }
                                                    }
                                            }
                                    }
                            }

                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }
            }

        /**
         * Sets the color on the passed folder object and in the color attribute of its Folder
         * element, as a LabelColor ordinal; the map is not searched, so only the object passed is
         * changed in memory.
         */
        public void setFolderColor( FolderItem folder, LabelColor newColor )
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );

                folder.setColor( newColor );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse( input );

                        NodeList nodeList = document.getElementsByTagName( "Folder" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                        if ( folder.getPosition() == value )
                                            {
                                                elem.setAttribute( "color",
                                                                   Integer.toString( newColor.ordinal() ) );
                                            }
                                    }
                            }

                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }
            }

        /**
         * Stores pass as the folder's description and the LockType ordinal, as a string, as its
         * extra, then writes both to the password and passwordType attributes of its Folder
         * element. loadFolders reads them back into description and extra and derives the checked
         * flag from whether the password is blank.
         */
        public void setFolderPassword( FolderItem folder, String pass, LockType passType )
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );

                folder.setDescription( pass );
                // The ordinal is what gets stored, so LockType constants must keep their order for
                // stored folders to keep their lock type.
                folder.setExtra( Integer.toString( passType.ordinal() ) );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse( input );

                        NodeList nodeList = document.getElementsByTagName( "Folder" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                        if ( folder.getPosition() == value )
                                            {
                                                elem.setAttribute( "password", pass );
                                                elem.setAttribute( "passwordType",
                                                                   Integer.toString( passType.ordinal() ) );
                                            }
                                    }
                            }

                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }
            }

        /**
         * Renames the folder object and the title attribute of its Folder element; directory names
         * depend on the key, not the name, so nothing on disk moves.
         */
        public void renameFolder( FolderItem folderItem, String newName )
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                folderItem.setName( newName );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse( input );

                        NodeList nodeList = document.getElementsByTagName( "Folder" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                        if ( folderItem.getPosition() == value )
                                            {
                                                elem.setAttribute( "title", newName );
                                            }
                                    }
                            }

                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }
            }

        /**
         * Starts a new thread running a GroupMove built with this instance, the source key, the
         * documents and the target key, and returns at once. That thread works on the same
         * instance, sharing its map and list with the caller's thread.
         */
        public void copyFilesAsync( int sourceKey, int targetKey, List<BaseItem> documents )
            {
                GroupMove runnable = new GroupMove( this, sourceKey, documents, targetKey );

                Thread move = new Thread( runnable );
                move.start();
            }

        /**
         * Starts a new thread running a MoveItem built with this instance and the two keys, and
         * returns at once.
         */
        public void moveFilesAsync( int sourceKey, int targetKey, List<BaseItem> documents )
            {
                MoveItem runnable = new MoveItem( this, sourceKey, targetKey );

                Thread move = new Thread( runnable );
                move.start();
            }

        /**
         * Moves the given items from folder sourceKey to folder targetKey. Each gets a new
         * FileItem made from it, parented to the target, with fresh document and thumbnail paths,
         * and both files are moved on disk to those paths. The new items go to the front of the
         * target list and XML, the originals leave the source list and XML, and the listener is
         * told at the end.
         */
        public void copyFiles( int sourceKey, int targetKey, List<BaseItem> documents )
            {
                List<FileItem> updatedDocuments = new ArrayList<FileItem>();
                FolderItem newFolder = getFolder( targetKey );
                for ( BaseItem document : documents )
                    {
                        // The copy is changed below, while the original, still keyed in the source
                        // folder, is used for the XML removal further down.
                        FileItem fileItem = new FileItem((FileItem)document);
                        // Key 0 is a placeholder; real keys are assigned once the items sit in the
                        // target list.
                        fileItem.setPosition( 0 );
                        fileItem.setParent( newFolder );
                        // Paths are rebuilt from targetKey, so the moved files end up in the
                        // target folder's Documents and Thumbnails directories.
                        fileItem.setFileName( buildDocumentPath( targetKey, new Date() ) );
                        fileItem.setFolderPath( buildThumbnailPath( targetKey, new Date() ) );
                        FileUtils.moveFile(
                                FileUtils.getAppDirectory() + "/" + ( (FileItem) document ).getFileName(),
                                FileUtils.getAppDirectory() + "/" + fileItem.getFileName() );
                        FileUtils.moveFile( FileUtils.getAppDirectory() + "/" + ( (FileItem) document )
                                                                                       .getFolderPath(),
                                            FileUtils.getAppDirectory() + "/" + fileItem.getFolderPath() );
                        updatedDocuments.add( fileItem );
                    }
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        if ( folder.getPosition() == targetKey )
                            {
                                List<BaseItem> files = this.folderFiles.get( folder );

                                // Inserted at the front in the given order, so item i of
                                // updatedDocuments sits at index i of the target list.
                                files.addAll( 0, updatedDocuments );
                                // Each key is taken once the items are in the list, so the next
                                // item sees it; the placeholder key 0 is never counted.
                                for ( FileItem item : updatedDocuments )
                                    {
                                        item.setPosition( nextFileKey( targetKey ) );
                                        // indexOf gives the item's index in updatedDocuments,
                                        // which equals its index in the target list after
                                        // addAll(0, ...), so each File element lands at the
                                        // matching XML position: the first at 0, the second at 1,
                                        // and so on.
                                        addFileXml( item, folder, updatedDocuments.indexOf( item ) );
                                    }
                            }
                        else if ( folder.getPosition() == sourceKey )
                            {
                                // Source File elements are removed by the old items' keys before
                                // those items leave the in-memory list.
                                for ( BaseItem file : documents )
                                    {
                                        removeFileXml( (FileItem) file, folder );
                                    }
                                List<BaseItem> files = this.folderFiles.get( folder );
                                // removeAll drops the original objects; only the new FileItem
                                // objects remain, in the target list.
                                files.removeAll( documents );

                            }
                    }

                // Called after both folders are updated in memory and in the XML.
                if ( listener != null )
                    {
                        listener.onAction();
                    }
            }

        /**
         * Moves the File elements of the given items within folder targetKey so they sit before
         * the element of the item now at index position + 1 of the in-memory list, or at the end
         * when there is none. The in-memory list is only read here, to find that next item.
         * Matched items are removed from the files argument as their elements are found.
         */
        public void reorderFiles( int targetKey, int position, List<FileItem> files )
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );

                FolderItem oldKey = null;
                for ( FolderItem key : this.folderFiles.keySet() )
                    {
                        if ( key.getPosition() == targetKey )
                            {
                                oldKey = key;
                            }
                    }

                if ( oldKey != null )
                    {
                        int positionKey = 0;
                        // With the list keyed 5, 2, 7 and position 0, positionKey is 2, so the
                        // moved elements go just before the File element with key 2. Position 1
                        // gives 7; position 2 leaves 0, meaning append, since keys from
                        // nextFileKey start at 1.
                        if ( position + 1 < getFiles( targetKey ).size() )
                            {
                                positionKey = ( (FileItem) getFiles( targetKey ).get( position + 1 ) ).getPosition();
                            }
                        try
                            {
                                DocumentBuilder builder =
                                        DocumentBuilderFactory.newInstance().newDocumentBuilder();
                                Document document = builder.parse( input );

                                NodeList nodeList = document.getElementsByTagName( "Folder" );
                                SimpleDateFormat sdfDate = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
                                for ( int i = 0; i < nodeList.getLength(); i++ )
                                    {
                                        Node node = nodeList.item( i );
                                        if ( node.getNodeType() == Node.ELEMENT_NODE )
                                            {
                                                Element elem = (Element) node;
                                                int value = Integer.parseInt( elem.getAttribute( "key" ) );
                                                if ( oldKey.getPosition() == value )
                                                    {
                                                        if ( node.hasChildNodes() )
                                                            {
                                                                NodeList fileList =
                                                                        ( (Element) node ).getElementsByTagName(
                                                                                "File" );

                                                                Element insertNode = null;
                                                                // Elements to move are collected first and moved
                                                                // afterwards, because moving them during the scan
                                                                // would change the live NodeList being indexed.
                                                                List<Element> toArrange = new ArrayList<Element>();
                                                                for ( int j = 0; j < fileList.getLength();
                                                                      j++ )
                                                                    {
                                                                        Node subnode = fileList.item( j );
                                                                        if ( subnode.getNodeType() ==
                                                                             Node.ELEMENT_NODE )
                                                                            {
                                                                                Element el = (Element) subnode;
                                                                                int val =
                                                                                        Integer.parseInt( el.getAttribute(
                                                                                                "key" ) );
                                                                                FileItem toDelete = null;
                                                                                for ( FileItem item : files )
                                                                                    {
                                                                                        if ( item.getPosition() == val )
                                                                                            {
                                                                                                toArrange.add(
                                                                                                        el );
                                                                                                toDelete =
                                                                                                        item;
                                                                                            }
                                                                                    }
                                                                                // Once matched, the item leaves the caller's list,
                                                                                // so later elements are compared against fewer
                                                                                // items.
                                                                                if ( toDelete != null )
                                                                                    {
                                                                                        files.remove(
                                                                                                toDelete );
                                                                                    }
                                                                                if ( positionKey == val )
                                                                                    {
                                                                                        insertNode = el;
                                                                                    }
                                                                            }

                                                                    }
                                                                for ( Element file : toArrange )
                                                                    {
                                                                        // The clone is placed first and the original removed
                                                                        // after it, so each element keeps its attributes in
                                                                        // the new place; elements are placed in the order
                                                                        // they had in the XML.
                                                                        Element copy =
                                                                                (Element) file.cloneNode( true );
                                                                        if ( insertNode != null )
                                                                            {
                                                                                node.insertBefore( copy,
                                                                                                   insertNode );
                                                                            }
                                                                        else
                                                                            {
                                                                                node.appendChild( copy );
                                                                            }
                                                                        // removeChild targets the original element, which is
                                                                        // still in its old place; only the clone remains.
                                                                        node.removeChild( file );
                                                                    }

                                                            }
                                                    }
                                            }
                                    }

                                DOMSource source = new DOMSource( document );
                                TransformerFactory.newInstance().newTransformer()
                                                  .transform( source, new StreamResult( input ) );

                            }
                        catch ( Exception e )
                            {
                                Log.e( TAG, "Error Parsing: ", e );
                            }
                    }
            }

        /**
         * Moves the Folder element with key oldKey so it sits before the element of the folder now
         * at index position + 1 in folders, or at the end of the root when there is none. folders
         * is only read, to find that neighbour. Errors are logged only.
         */
        public void reorderFile( int oldKey, int position )
            {
                Element laterNode = null;
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );

                // getFolder looks up by key; an unknown key leaves Files.xml untouched.
                FolderItem oldItem = getFolder( oldKey );
                if ( oldItem != null )
                    {
                        int positionKey = 0;
                        // With folders keyed 3, 1, 2 and position 0, positionKey is 1 and the
                        // element for oldKey is placed before Folder key 1. Position 2 is the last
                        // index, so positionKey stays 0 and the element is appended.
                        if ( position + 1 < folders.size() )
                            {
                                positionKey = folders.get( position + 1 ).getPosition();
                            }
                        try
                            {
                                DocumentBuilder builder =
                                        DocumentBuilderFactory.newInstance().newDocumentBuilder();
                                Document document = builder.parse( input );

                                NodeList nodeList = document.getElementsByTagName( "Folder" );

                                Element oldFolder = null;
                                for ( int i = 0; i < nodeList.getLength(); i++ )
                                    {
                                        Node node = nodeList.item( i );
                                        if ( node.getNodeType() == Node.ELEMENT_NODE )
                                            {
                                                Element elem = (Element) node;
                                                int val =
                                                        Integer.parseInt( elem.getAttribute( "key" ) );
                                                if ( positionKey == val )
                                                    {
                                                        laterNode = elem;
                                                    }
                                                if ( oldKey == val )
                                                    {
                                                        oldFolder = elem;
                                                    }
                                            }
                                    }

                                // Folder elements are direct children of the root, so removal and
                                // insertion both happen on the root element.
                                Element newElement = document.getDocumentElement();

                                // The clone is taken before removal; inserting it before laterNode
                                // afterwards works even when laterNode came right after the old
                                // element.
                                Element oldCopy = (Element) oldFolder.cloneNode( true );
                                newElement.removeChild( oldFolder );

                                if ( laterNode != null )
                                    {
                                        newElement.insertBefore( oldCopy, laterNode );
                                    }
                                else
                                    {
                                        newElement.appendChild( oldCopy );
                                    }

                                DOMSource source = new DOMSource( document );
                                TransformerFactory.newInstance().newTransformer()
                                                  .transform( source, new StreamResult( input ) );

                            }
                        catch ( Exception e )
                            {
                                Log.e( TAG, "Error Parsing: ", e );
                            }
                    }
            }

        /**
         * Returns the list itself, so callers see later changes, and edits made through it do not
         * reach Files.xml.
         */
        public List<FolderItem> getFolders()
            {
                return folders;
            }

        // Logging of this kind is disabled.
        private static void logInfo( String message )
            {
            }

        // Logging of this kind is disabled.
        private static void logStatus( String message )
            {
            }

        /********************************************************/
        /* LOGGING */
        /********************************************************/
        public void logInit()
            {
                Log.i( TAG, "init filesystem" );
            }

        /**
         * Writes every folder and its items to the info log in map order, after a storage check
         * whose result only goes to the no-op logStatus. Every item is cast to FileItem.
         */
        public void logDump()
            {
                checkExternalStorage();
                Log.i( TAG, "Data directory: " + Environment.getDataDirectory() );

                Log.i( TAG, "/********************************************************/" );
                Log.i( TAG, "/*                     FILESYSTEM                       */" );
                Log.i( TAG, "/********************************************************/" );
                for ( FolderItem folder : folderFiles.keySet() )
                    {
                        Log.i( TAG, "Folder: " + folder.getName() + ", " + folder.getPosition() +
                                    ", " + folder.getDescription() );
                        List<BaseItem> includedfiles = folderFiles.get( folder );
                        for ( Iterator<BaseItem> i = includedfiles.iterator(); i.hasNext(); )
                            {
                                FileItem file = (FileItem) i.next();
                                Log.i( TAG, "File      : " + file.getName() + ", " +
                                            file.getPosition() + ", " + file.getFileName() + ", " +
                                            file.getModified() + ", " + file.getThumbnail() + ", " +
                                            file.getColor() + ", " + file.getFolderPath() + ", " +
                                            file.getSize() );
                            }
                    }
                Log.i( TAG, "/********************************************************/" );
            }

        /**
         * Rewrites Files.xml with android-version set to 1.00 on the root and every folder and
         * file color set to LabelColor.CLEAR. loadFolders calls it only when that attribute is
         * missing, so after one successful run the attribute keeps it from running again. Errors
         * are logged only, and the attribute then stays missing.
         */
        public void resetColors()
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse( input );

                        Element firstTag = (Element) document.getFirstChild();
                        firstTag.setAttribute( "android-version", "1.00" );
                        NodeList nodeList = document.getElementsByTagName( "Folder" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        // CLEAR's ordinal is written, the same encoding addFileXml
                                        // and insertFolderXml use for colors.
                                        elem.setAttribute( "color", Integer.toString( LabelColor.CLEAR.ordinal() ) );
                                        if ( node.hasChildNodes() )
                                            {
                                                NodeList fileList =
                                                        ( (Element) node ).getElementsByTagName(
                                                                "File" );

                                                for ( int j = 0; j < fileList.getLength(); j++ )
                                                    {
                                                        Node subnode = fileList.item( j );
                                                        if ( subnode.getNodeType() ==
                                                             Node.ELEMENT_NODE )
                                                            {
                                                                Element el = (Element) subnode;
                                                                el.setAttribute( "color", Integer.toString( LabelColor.CLEAR.ordinal() ) );
                                                            }

                                                    }
                                            }

                                    }
                            }

                        DOMSource source = new DOMSource( document );
                        TransformerFactory.newInstance().newTransformer()
                                          .transform( source, new StreamResult( input ) );
                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }

            }

        /**
         * Rebuilds folderFiles and folders from Files.xml and returns the map. Folders and items
         * keep the XML order, keys come from the key attributes, and a non-blank password marks a
         * folder as checked. If parsing fails anywhere, or no folder is found, Files.xml is moved
         * to Files.bkp.xml, ensureStorage runs and the load is retried; a failure during that
         * recovery becomes a RuntimeException.
         */
        public LinkedHashMap<FolderItem, List<BaseItem>> loadFolders( String file )
            {
                // Fresh collections, so a failed load does not mix with earlier state.
                folderFiles = new LinkedHashMap<FolderItem, List<BaseItem>>();
                folders = new ArrayList<FolderItem>();
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                try
                    {
                        DocumentBuilder builder =
                                DocumentBuilderFactory.newInstance().newDocumentBuilder();

                        Document document = builder.parse( input );

                        // A file without android-version on its root gets resetColors first, which
                        // rewrites the file with that attribute and all colors cleared.
                        Node attr = document.getFirstChild().getAttributes().getNamedItem( "android-version" );
                        if(attr == null)
                            {
                                resetColors();
                            }

                        // The file is parsed a second time so the loop reads what resetColors may
                        // just have written, not the earlier document.
                        NodeList nodeList = builder.parse( input ).getElementsByTagName( "Folder" );

                        SimpleDateFormat sdfDate = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
                        for ( int i = 0; i < nodeList.getLength(); i++ )
                            {
                                Node node = nodeList.item( i );
                                if ( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        Element elem = (Element) node;
                                        String fTitle = elem.getAttribute( "title" );
                                        // Parsed like the other numeric attributes; a bad or
                                        // missing value throws and sends the load into the
                                        // recovery path below.
                                        int fKey = Integer.parseInt( elem.getAttribute( "key" ) );
                                        // The color is an index into LabelColor.values(); a value
                                        // outside that range throws and also triggers the
                                        // backup-and-retry path.
                                        int fColor = Integer.parseInt( elem.getAttribute( "color" ) );
                                        String fPassword = elem.getAttribute( "password" );
                                        String fPassType = elem.getAttribute( "passwordType" );

                                        // This constructor takes the key straight from the file,
                                        // unlike addFolder, which assigns one through
                                        // nextFolderKey.
                                        FolderItem folder = new FolderItem( fTitle, fKey );
                                        folder.setColor( LabelColor.values()[fColor] );
                                        folder.setExtra( fPassType );
                                        folder.setDescription( fPassword );
                                        // Checked is derived, not stored: a blank or
                                        // whitespace-only password means unchecked.
                                        if ( fPassword != null && !"".equals( fPassword.trim() ) )
                                            {
                                                folder.setChecked( true );
                                            }
                                        else
                                            {
                                                folder.setChecked( false );
                                            }

                                        List<BaseItem> files = new ArrayList<BaseItem>();

                                        if ( node.hasChildNodes() )
                                            {
                                                NodeList fileList =
                                                        ( (Element) node ).getElementsByTagName(
                                                                "File" );

                                                for ( int j = 0; j < fileList.getLength(); j++ )
                                                    {
                                                        Node subnode = fileList.item( j );
                                                        if ( subnode.getNodeType() ==
                                                             Node.ELEMENT_NODE )
                                                            {
                                                                Element el = (Element) subnode;
                                                                String title =
                                                                        el.getAttribute( "title" );
                                                                int key =
                                                                        Integer.parseInt( el.getAttribute(
                                                                                "key" ) );
                                                                int color =
                                                                        Integer.parseInt( el.getAttribute(
                                                                                "color" ) );
                                                                String fileUrl =
                                                                        el.getAttribute( "file" );
                                                                // Parsed with minute precision, matching how
                                                                // addFileXml writes it; a missing or malformed value
                                                                // throws ParseException and triggers recovery.
                                                                Date modified =
                                                                        sdfDate.parse( el.getAttribute(
                                                                                "modified" ) );
                                                                String fileThumbUrl =
                                                                        el.getAttribute( "thumbnail" );
                                                                String note =
                                                                        el.getAttribute( "note" );
                                                                int curlAngle =
                                                                        Integer.parseInt( el.getAttribute(
                                                                                "curlAngle" ) );
                                                                // The attributes map back to FileItem constructor
                                                                // arguments in the order addFileEntry uses, with
                                                                // thumbnail as the thumbnail argument and note as
                                                                // the note argument; addFileXml later writes them
                                                                // back from getFolderPath and getThumbnail.
                                                                FileItem fileItem =
                                                                        new FileItem( title, key,
                                                                                      LabelColor.values()[color],
                                                                                      fileUrl,
                                                                                      modified,
                                                                                      fileThumbUrl,
                                                                                      note,
                                                                                      curlAngle );
                                                                fileItem.setParent( folder );
                                                                files.add( fileItem );
                                                            }

                                                    }
                                            }
                                        // Map and list are filled in the same order here, so right
                                        // after a load both follow the XML order.
                                        this.folderFiles.put( folder, files );
                                        this.folders.add( folder );
                                    }
                            }
                    }
                catch ( Exception e )
                    {
                        // Recovery: the unreadable file is kept as Files.bkp.xml, ensureStorage
                        // resets the collections and, once Files.xml is gone, writes a default
                        // one, and the recursive call loads that.
                        try
                            {
                                FileUtils.moveFile( FileUtils.getAppDirectory() + "/Files.xml",
                                                    FileUtils.getAppDirectory() + "/Files.bkp.xml" );

                                ensureStorage();
                                return loadFolders( FileUtils.getAppDirectory() + "/Files.xml" );
                            }
                        catch ( Exception ex )
                            {
                                throw new RuntimeException(
                                        "This is a crash. Cannot parse Files.xml!!!" );
                            }
                    }

                // A file with no Folder elements is handled like a broken one: backed up and
                // replaced by the default file with its single folder.
                if ( folderFiles.isEmpty() )
                    {
                        try
                            {
                                FileUtils.moveFile( FileUtils.getAppDirectory() + "/Files.xml",
                                                    FileUtils.getAppDirectory() + "/Files.bkp.xml" );

                                // Same recovery steps as for a parse failure above.
                                ensureStorage();
                                return loadFolders( FileUtils.getAppDirectory() + "/Files.xml" );
                            }
                        catch ( Exception ex )
                            {
                                throw new RuntimeException(
                                        "This is a crash. Cannot parse Files.xml!!!" );
                            }
                    }

                return folderFiles;
            }

        /**
         * Writes a new Files.xml holding a root "XML" element and one folder named from
         * AppStringIds.Default. addFolder also adds that folder to the in-memory collections and
         * creates its directories. Reading the name needs the context, and any failure is only
         * logged.
         */
        public void createDefaultFile()
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                try
                    {
                        DocumentBuilderFactory documentBuilderFactory =
                                DocumentBuilderFactory.newInstance();
                        DocumentBuilder documentBuilder =
                                documentBuilderFactory.newDocumentBuilder();
                        // A brand-new empty document; nothing from any earlier Files.xml is read.
                        Document document = documentBuilder.newDocument();

                        // Element with attribute and text
                        Element element = document.createElement( "XML" );
                        // Both version attributes are set, so loadFolders does not run resetColors
                        // on a freshly made file.
                        element.setAttribute( "version", "1.00" );
                        element.setAttribute( "android-version", "1.00" );
                        document.appendChild( element );
                        String defaultFolder = context.getString( AppStringIds.Default );
                        // Passing the new document lets insertFolderXml write it as the whole
                        // Files.xml, replacing the empty file ensureStorage just created; there is
                        // no separate write step.
                        addFolder( defaultFolder, LabelColor.CLEAR, "", "", document );

                    }
                catch ( Exception e )
                    {
                        Log.e( TAG, "Error Parsing: ", e );
                    }

            }

        /**
         * Parses Files.xml into a new DOM document on each call; parse and I/O errors go to the
         * caller, unlike the methods that catch them.
         */
        public Document loadDocument()
                throws IOException, ParserConfigurationException, SAXException
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document document = builder.parse( input );
                return document;
            }

        /**
         * Serializes the document over Files.xml with an identity transform; insertFolderXml uses
         * it, while the other writers repeat the same two steps inline.
         */
        public void writeDocument( Document document ) throws TransformerException
            {
                File input = new File( FileUtils.getAppDirectory() + "/Files.xml" );
                DOMSource source = new DOMSource( document );
                TransformerFactory.newInstance().newTransformer()
                                  .transform( source, new StreamResult( input ) );
            }

        /**
         * Reports whether external storage is mounted writable; the status messages go to
         * logStatus, which logs nothing.
         */
        public static boolean checkExternalStorage()
            {
                if ( isStorageWritable() )
                    {
                        logStatus( "External memory available!" );
                        return true;
                    }
                else
                    {
                        logStatus( "External memory not available!" );
                        return false;
                    }
            }

        /**
         * True only for MEDIA_MOUNTED; a read-only mount or any other state gives false, since
         * both flags must be true.
         */
        public static boolean isStorageWritable()
            {
                boolean mExternalStorageAvailable;
                boolean mExternalStorageWriteable;
                String state = Environment.getExternalStorageState();

                if ( Environment.MEDIA_MOUNTED.equals( state ) )
                    {
                        // We can read and write the media
                        mExternalStorageAvailable = mExternalStorageWriteable = true;
                    }
                else if ( Environment.MEDIA_MOUNTED_READ_ONLY.equals( state ) )
                    {
                        // We can only read the media
                        mExternalStorageAvailable = true;
                        mExternalStorageWriteable = false;
                    }
                else
                    {
                        // Something else is wrong. It may be one of many other states, but all we
                        // need to know is we can neither read nor write
                        mExternalStorageAvailable = mExternalStorageWriteable = false;
                    }
                return ( mExternalStorageWriteable && mExternalStorageAvailable );
            }

        /**
         * Sets the static counter, which is shared by every instance.
         */
        public static void setCounter( int cnt )
            {
                counter = cnt;
            }

    }
