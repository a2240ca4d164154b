// Part of the stand-in for the app store's billing client (see BillingHelper), which can't be had
// here: the outcome of a billing operation.
package si.dormetro.myscansfree.billing.util;

public class BillingResult {
	static final int OK = 0;
	static final int BILLING_UNAVAILABLE = 3;

	private final int response;
	private final String message;

	BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}
}
