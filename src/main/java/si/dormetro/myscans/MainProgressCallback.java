package si.dormetro.myscans;

import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.services.ProgressListener;
import si.dormetro.resources.Strings;

class MainProgressCallback implements ProgressListener {
	final MyScansMain activity;

	MainProgressCallback(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		activity.showLoadingDialog(Strings.This_may_take_a_long_time_);
	}

	@Override
	public void onPageProgress(float progress, ScanPage page) {
		// A new lock for each page pairs this wait with one AddPageTask's notify.
		final Object COMPLETED_LOCK = new Object();

		//BLOCK UNTIL COMPLETED
		AddPageTask addPage = new AddPageTask(this, page, progress, COMPLETED_LOCK);
		activity.handler.postDelayed(addPage, 100);
		//until its complete, block thread so it wont continue
		try {
			synchronized (COMPLETED_LOCK) {
				// Blocks the calling thread until AddPageTask has run, unless it already has. Called
				// on the handler's own thread, it would block before the task could run.
				while (!addPage.done)
					COMPLETED_LOCK.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinished() {
		activity.handler.post(new ReloadViewsTask(this));
	}
}
