/*
 * Builds a send intent for the PDF at the task's path with fixed subject and text, and opens the
 * system chooser. If the file is missing or unreadable, it shows a short toast instead.
 */
package si.dormetro.myscans;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import si.dormetro.resources.Strings;

class ShareLaunchTask implements Runnable {

	final ShareTask task;

	ShareLaunchTask(final ShareTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("application/pdf");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Scans");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "I am sending you my scans.");


		File targetFile = new File(task.path);

		if ((!targetFile.exists()) || (!targetFile.canRead())) {
			Toast.makeText(task.activity, "Attachment Error", Toast.LENGTH_SHORT).show();
		}
		else {
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetFile));
			// The chooser title comes from the Send string resource.
			task.activity.startActivity(Intent.createChooser(shareIntent, task.activity.getResources().getString(Strings.Send)));
		}
	}

}
