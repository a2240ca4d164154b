package si.dormetro.myscanscommon.tracking;

public interface LicenseCallback {
	/**
	 * Called when server info has been fetched.
	 * @param trialDays days between the dates in the response, 0 when they are missing
	 */
	void onResult(long trialDays);
	void onError();
}
