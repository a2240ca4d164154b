package si.dormetro.myscans.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Completion callback for scanMedia; the scan result is deliberately ignored.
 */
final class ScanListener implements MediaScannerConnection.OnScanCompletedListener
{
    @Override
    public void onScanCompleted(final String path, final Uri uri)
    {
        // nothing to do when the scan completes
    }
}
