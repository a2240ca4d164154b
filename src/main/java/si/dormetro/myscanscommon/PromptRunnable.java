/*
 * Posted by schedulePrompt, it builds the rating dialog, sets PromptCallback to open the store
 * page when the dialog finishes, and shows it.
 */
package si.dormetro.myscanscommon;

class PromptRunnable implements Runnable {

    final BaseScanActivity activity;

    PromptRunnable(BaseScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        RatingDialog ratingDialog = new RatingDialog(activity);
        ratingDialog.setListener(new PromptCallback(this));
        ratingDialog.showRatingDialog();
    }
}
