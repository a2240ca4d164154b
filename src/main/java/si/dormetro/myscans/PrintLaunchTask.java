/*
 * Opens the print dialog activity for the PDF at the task's path, passing the document's name
 * under a title extra.
 */
package si.dormetro.myscans;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.printer.PrintDialogActivity;

class PrintLaunchTask implements Runnable {

	final PrintFileTask task;

	PrintLaunchTask(final PrintFileTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Intent intent_print_activity = new Intent(task.activity, PrintDialogActivity.class);
		Uri uri = Uri.fromFile(new File(task.path));
		// Data and MIME type are set in one call because setData and setType each clear the other.
		intent_print_activity.setDataAndType(uri, "application/pdf");
		intent_print_activity.putExtra("title", DocumentManager.getInstance().getDocName());
		task.activity.startActivity(intent_print_activity);
	}

}
