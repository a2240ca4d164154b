/*
 * Shows a spinner dialog that the user cannot dismiss, so the caller must keep the returned dialog
 * and dismiss it when the work ends.
 */
package si.dormetro.myscans.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressDialogs
{
    public static AlertDialog showProgress(final Context context)
    {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
