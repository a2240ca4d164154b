package si.dormetro.myscans;

/**
 * Runs the print of the current document for the print action.
 */
class PrintTask implements Runnable {
	final ExportMenuHandler owner;

	PrintTask(ExportMenuHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.activity.printDocument();
	}
}
