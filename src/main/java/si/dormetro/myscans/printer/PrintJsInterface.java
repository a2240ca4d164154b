package si.dormetro.myscans.printer;

/**
 * Holds only the activity that registered it as the script interface.
 */
final class PrintJsInterface
{
	final PrintDialogActivity activity;
	
	PrintJsInterface(PrintDialogActivity activity)
	{
		this.activity = activity;
	}
}
